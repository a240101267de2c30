package com.zenredor.sirix.view;

/**
 * Notifies the carousel that the item at the specified position has been selected.
 */
class CarouselScrollSelectRunnable implements Runnable {

	/**
	 * Stores a reference to the carousel in charge of the value being selected
	 */
	final CarouselHorizontalChooser chooser;

	/**
	 * Stores the position to select
	 */
	final int 					position;



	/**
	 * This is posted to run later. The chooser then selects the position stored here, even if the
	 * user has scrolled since.
	 */
	CarouselScrollSelectRunnable ( CarouselHorizontalChooser chooser, int position ) {
		this.chooser = chooser;
		this.position = position;
	}



	@Override
	public void run () {
		chooser.setSelection( position );
	}
}
