package com.zenredor.sirix.view;

/**
 * Sends the request to the carousel that a value has been selected.
 */
class CarouselSelectRunnable implements Runnable {

	/**
	 * Holds the position to select
	 */
	final int 					position;

	final CarouselHorizontalChooser		chooser;
	


	/**
	 * The position is fixed at construction, and run selects exactly that position on the chooser.
	 */
	CarouselSelectRunnable ( CarouselHorizontalChooser chooser, int position ) {
		this.chooser = chooser;
		this.position = position;
	}



	@Override
	public void run () {
		chooser.setSelection( position );
	}
}
