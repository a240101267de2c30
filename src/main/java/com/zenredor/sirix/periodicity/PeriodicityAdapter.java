/*
 * Binds chart periods to item views shown both in the owner's horizontal row and in the single
 * collapsed view. Inside the owner's container an item shows the short name with no icon,
 * highlighted only at the current index. Under any other parent it shows the full name with an
 * angle icon on the trailing side and is always highlighted.
 */
package com.zenredor.sirix.periodicity;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.hxfx.mobile.R;
import com.zenredor.sirix.chart.Period;
import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.utils.UiHelper;
import com.shamanland.fonticon.FontIconDrawable;
import com.shamanland.fonticon.FontIconTextView;

import xdroid.adapter.AdapterExt;
import xdroid.collections.Indexed;

public class PeriodicityAdapter extends AdapterExt<Period, View> {

	public static final Parcelable.Creator<AdapterExt> CREATOR = new AdapterCreator();

	/**
	 * Only the owner constructor sets this; the Parcel constructor leaves it null, and getView
	 * reads it.
	 */
	private PeriodicityContainer mOwner = null;

	public PeriodicityAdapter(Parcel source) {
		super(source);
	}

	public PeriodicityAdapter(PeriodicityContainer owner, Indexed<Period> data) {
		setData(data);
		setLayoutId(R.layout.v_periodicity_item);
		mOwner = owner;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);

		FontIconTextView fitv = (FontIconTextView) view.findViewById(android.R.id.text1);
		// The icon drawable is cached in the text view's tag, so a reused view inflates it only
		// once.
		FontIconDrawable fid = (FontIconDrawable) fitv.getTag();
		if (fid == null) {
			fid = FontIconDrawable.inflate(fitv.getContext(), R.xml.ic_table);
			fid.setText(fitv.getResources().getString(R.string.ic_angle_right));
			fitv.setTag(fid);
		}
		// The parent decides the style: the owner's row gets compact cells, and any other parent,
		// such as the collapsed view's, gets the expanded form.
		final boolean isContainer = (parent != mOwner.getContainer());
		final String text;
		if (isContainer) {
			text = getItem(position).getName();
			// The icon goes on the trailing side: right in left-to-right layouts, left in
			// right-to-left ones.
			if (CommonUtils.isRtlLayout()) {
				fitv.setCompoundDrawables(fid, null, null, null);
			} else {
				fitv.setCompoundDrawables(null, null, fid, null);
			}
		} else {
			text = getItem(position).getShortName();
			fitv.setCompoundDrawables(null, null, null, null);
		}
		fitv.setText(text);
		if ((parent != mOwner.getContainer()) || (position == mOwner.getCurrentIndex())) {
			fitv.setBackgroundResource(UiHelper.getThemeResourceId(fitv.getContext(), R.attr.brandOvalSmallBackground));
		} else {
			fitv.setBackground(null);
		}

		// For a space_mini of 6 px, an expanded item gets 10 px (5*6/3) on its leading side and 6
		// px trailing, while compact items get 6 px on both. Integer division truncates, so 4 px
		// gives 6. The larger value goes left in left-to-right layouts and right in right-to-left
		// ones.
		int tempMargin = view.getResources().getDimensionPixelSize(R.dimen.space_mini);
		final int rightAligned = isContainer ? (5 * tempMargin / 3) : tempMargin;
		final int leftAligned = tempMargin;
		if (CommonUtils.isRtlLayout()) {
			view.setPadding(leftAligned, 0, rightAligned, 0);
		} else {
			view.setPadding(rightAligned, 0, leftAligned, 0);
		}

		return view;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}
}
