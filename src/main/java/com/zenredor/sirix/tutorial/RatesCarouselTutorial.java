/*
 * Runs the carousel step and lets a carousel selection finish it. Each layout pass looks for the
 * carousel until it is found, saves its selection and click listeners, and turns clicks off. One
 * second later a wrapper listener is swapped in that completes the tutorial on selection.
 * dismiss() puts both saved listeners back before the base teardown. The fields are
 * package-visible so CarouselSelectionRunnable and CarouselPagerListener can reach them.
 */
package com.zenredor.sirix.tutorial;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.hxfx.mobile.R;
import com.zenredor.sirix.widgets.carousel.CarouselScrollListener;
import com.zenredor.sirix.widgets.carousel.CarouselView;
import com.zenredor.sirix.widgets.carousel.OnItemClickListener;
import com.zenredor.sirix.widgets.tutorial.TutorialOverlay;

import xdroid.core.Global;

public class RatesCarouselTutorial extends BaseTutorial {

	CarouselView carousel;
	CarouselScrollListener carouselListener;
	private OnItemClickListener clickListener;


	public RatesCarouselTutorial(Activity a) {
		super(a);
	}

	private int computeHorizontalShift() {
		Point screenSize = new Point();
		getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
		// The shift is a tenth of the display width; on a 1080 px wide screen that gives 108 px,
		// with the float product truncated to int.
		return (int) (screenSize.x * 0.1f);
	}

	@Override
	protected void fillViews(final TutorialOverlay parent, TutorialViews views) {
		parent.addTargetView(R.id.rates_carousel);

		parent.setPointerTarget(R.id.eco_gallery);
		parent.setPointerDrawable(R.drawable.screen4_arrow, 0.76296296296f, 0, true, true);
		parent.setPointerHorizontalShift(computeHorizontalShift());
		parent.removeViewBackgroundOnDraw(R.id.rates_carousel);
		parent.removeViewBackgroundOnDraw(R.id.carousel_overlay_left);
		parent.removeViewBackgroundOnDraw(R.id.carousel_overlay_right);

		views.header.setText(getActivity().getString(R.string.instrument_carousel));
		Drawable d = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? getActivity().getDrawable
				(R.drawable.small_my_favourites_icon) : getActivity().getResources().getDrawable(R.drawable.small_my_favourites_icon);

		views.text.setTextWithIcon(getActivity().getString(R.string.slide_through_the_carousel_to_trade_popular_instruments_scroll_to), d, getActivity().getString
				(R.string.to_choose_more_pairs));

		views.nextButton.setText(getActivity().getString(R.string.next));

		markRunning();
	}

	@Override
	public void dismiss() {
		if (carousel != null) {
			carousel.setOnItemSelectedListener(carouselListener);
			if (clickListener != null) {
				carousel.setOnItemClickListener(clickListener);
			}
		}
		super.dismiss();
	}

	@Override
	protected void onLayoutChanged() {
		if (carousel == null) {
			carousel = (CarouselView) getActivity().findViewById(R.id.eco_gallery);
		}
		// carouselListener doubles as a done flag: once a listener is saved, later layout passes
		// skip this block, so the wrapper is scheduled only once.
		if (carousel != null && carouselListener == null) {
			carouselListener = carousel.getOnItemSelectedListener();
			if (carouselListener != null) {
				Global.getUiHandler().postDelayed(new CarouselSelectionRunnable(this), 1000);
			}
		}
		if (carousel != null && clickListener == null) {
			clickListener = carousel.getOnItemClickListener();
			if(clickListener != null) {
				// Clicks stay off while the tutorial is shown; dismiss() reinstalls the saved
				// click listener.
				carousel.setOnItemClickListener(null);
			}
		}
	}
}
