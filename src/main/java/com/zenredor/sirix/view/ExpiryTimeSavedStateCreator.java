/*
 * Rebuilds ExpiryTimeView.SavedState objects from a Parcel for Android state restore.
 */
package com.zenredor.sirix.view;

import android.os.Parcel;
import android.os.Parcelable;

final class ExpiryTimeSavedStateCreator implements Parcelable.Creator<ExpiryTimeView.SavedState> {
  @Override
  public ExpiryTimeView.SavedState createFromParcel(Parcel source) {
    return new ExpiryTimeView.SavedState(source);
  }

  @Override
  public ExpiryTimeView.SavedState[] newArray(int size) {
    // Slots of the returned array start as null.
    return new ExpiryTimeView.SavedState[size];
  }
}
