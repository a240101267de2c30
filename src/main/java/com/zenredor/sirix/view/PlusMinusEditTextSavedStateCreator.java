/*
 * Rebuilds PlusMinusEditText.SavedState objects from a Parcel for Android state restore.
 */
package com.zenredor.sirix.view;

import android.os.Parcel;
import android.os.Parcelable;

final class PlusMinusEditTextSavedStateCreator implements Parcelable.Creator<PlusMinusEditText.SavedState> {
  @Override
  public PlusMinusEditText.SavedState createFromParcel(Parcel source) {
    return new PlusMinusEditText.SavedState(source);
  }

  @Override
  public PlusMinusEditText.SavedState[] newArray(int size) {
    // Slots of the returned array start as null.
    return new PlusMinusEditText.SavedState[size];
  }
}
