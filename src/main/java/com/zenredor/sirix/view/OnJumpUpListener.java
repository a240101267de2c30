package com.zenredor.sirix.view;

/**
 * Callback for when a value has jumped up.
 */
public interface OnJumpUpListener {
	
	/**
	 * aQuantity is the amount of the jump.
	 */
	void onJumpUp(int aQuantity);
}
