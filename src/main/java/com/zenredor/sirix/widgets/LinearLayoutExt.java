/*
 * Adds XML-driven repeated children and per-child weights to a LinearLayout. The constructors read
 * four resource ids. After inflation, a template is inflated once per header and id entry, and
 * each copy gets its header text and replaceable id. Any weights array is then applied to children
 * in order, including children declared in XML before the copies.
 */
package com.zenredor.sirix.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 
 * The main usage of the class is to support template inflating (repeated views)
 * in XML. The concept is to have one template view (layout with id
 * replaceables), inflate it n times and assign an unique id for each
 * replaceable.
 * 
 */
public class LinearLayoutExt extends LinearLayout {

	/**
	 * Each field holds a resource id read in init; 0 means the attribute was not set.
	 */
	private int mWeights;
	private int mHeaders;
	private int mIds;
	private int mTemplate;

	public LinearLayoutExt(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0, 0);

	}

	public LinearLayoutExt(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr, 0);

	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public LinearLayoutExt(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs, defStyleAttr, defStyleRes);
	}

	public void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {

		TypedArray ta;
		ta = context.obtainStyledAttributes(attrs, StyleableRes.LinearLayoutExt, defStyle, defStyleRes);
		mWeights = ta.getResourceId(StyleableRes.LinearLayoutExt_lleWeightsArrayId, 0);
		mHeaders = ta.getResourceId(StyleableRes.LinearLayoutExt_lleHeadersArrayId, 0);
		mIds = ta.getResourceId(StyleableRes.LinearLayoutExt_lleIdsArrayId, 0);
		mTemplate = ta.getResourceId(StyleableRes.LinearLayoutExt_lleTemplateId, 0);
		// The TypedArray must not be read after recycling.
		ta.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Layout editor previews skip both template inflation and weighting.
		if (isInEditMode())
			return;

		// Inflate the template.
		// TODO: Improve inflating performance.
		if (mHeaders != 0 && mIds != 0 && mTemplate != 0) {
			LayoutInflater inflater = LayoutInflater.from(getContext());

			final TypedArray headers = getResources().obtainTypedArray(mHeaders);
			final TypedArray ids = getResources().obtainTypedArray(mIds);
			// Copies stop at the shorter array; for example, 4 headers and 3 ids give 3 copies.
			final int count = Math.min(headers.length(), ids.length());

			for (int i = 0; i < count; ++i) {
				// Passing this layout as root with attachToRoot false gives the copy LinearLayout
				// params without adding it yet.
				View view = inflater.inflate(mTemplate, this, false);
				if (view != null) {
					View lle_header = view.findViewById(IdRes.lle_header);
					if (lle_header instanceof TextView) {
						((TextView) lle_header).setText(headers.getString(i));
					}
					View lle_replaceable = view.findViewById(IdRes.lle_replaceable);
					if (lle_replaceable != null) {
						// An ids entry that is not a resource id leaves the template's replaceable
						// id in place.
						lle_replaceable.setId(ids.getResourceId(i, IdRes.lle_replaceable));
					}
					addView(view);
				}
			}
			headers.recycle();
			ids.recycle();
		}

		// TODO : Simplify.
		if (mWeights != 0) {
			final LayoutWeightApplier applier;
			if (getOrientation() == LinearLayout.HORIZONTAL) {
				applier = new HorizontalWeightApplier();
			} else {
				applier = new VerticalWeightApplier();
			}

			final int[] weights = getResources().getIntArray(mWeights);
			// Extra weights, or extra children beyond the shorter count, are left unchanged.
			final int count = Math.min(weights.length, getChildCount());

			for (int i = 0; i < count; ++i) {
				View child = getChildAt(i);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
				applier.applyWeight(params, weights[i]);
			}
			// The params were edited in place, so a layout pass is requested to apply them.
			requestLayout();
		}
	}
}
