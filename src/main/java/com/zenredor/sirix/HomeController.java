/*
 * Holder of the home MainActivity reference, with no behaviour of its own here.
 */
package com.zenredor.sirix;

/**
 * Holds the home screen for the callbacks that update it after the user's social profile has
 * loaded.
 */
class HomeController {
	final MainActivity activity;

	HomeController(MainActivity activity) {
		this.activity = activity;
	}
}
