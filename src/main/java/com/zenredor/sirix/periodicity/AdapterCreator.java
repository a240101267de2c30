/*
 * Rebuilds PeriodicityAdapter instances from a Parcel for Parcelable.Creator. The untyped creator
 * methods delegate to typed helpers that construct an adapter or an array of the given size.
 */
package com.zenredor.sirix.periodicity;

import android.os.Parcel;
import android.os.Parcelable;

import xdroid.adapter.AdapterExt;

final class AdapterCreator implements Parcelable.Creator {
	public AdapterExt createAdapter(Parcel source) {
		return new PeriodicityAdapter(source);
	}
	
	public AdapterExt[] createAdapterArray(int size) {
		return new PeriodicityAdapter[size];
	}
	
	@Override
	public Object createFromParcel(Parcel source) {
		return createAdapter(source);
	}
	
	@Override
	public Object[] newArray(int size) {
		return createAdapterArray(size);
	}
}
