/*
 * Checked exception with no message, optionally wrapping a cause throwable.
 */
package com.zenredor.sirix.model.techservices.network.exceptions;

public class PinningException extends Exception {
	public PinningException() {
	}

	public PinningException(Throwable throwable) {
		super(throwable);
	}
}
