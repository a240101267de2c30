/*
 * On finalization, empties the spinner recycler's scrap list, unregisters the data-set observer
 * when both the adapter and the observer exist, and removes all child views in layout.
 */
package com.zenredor.sirix.view.ecogallery;

class SpinnerCleanup {
	final EcoGalleryAbsSpinner spinner;

	SpinnerCleanup(EcoGalleryAbsSpinner spinner) {
		this.spinner = spinner;
	}

	@Override
	protected void finalize() throws Throwable {
		spinner.mRecycler.scrapViews.clear();
		if (spinner.mAdapter != null && spinner.mDataSetObserver != null)
			spinner.mAdapter.unregisterDataSetObserver(spinner.mDataSetObserver);

		spinner.removeAllViewsInLayout();
	}
}
