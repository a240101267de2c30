/*
 * Parcelable creator for the layout manager's saved state. It rebuilds an instance through the
 * Parcel constructor and allocates typed arrays of the requested size.
 */
package com.zenredor.sirix.widgets.carousel;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<CarouselLayoutManager.SavedState>
{
  @Override
  public CarouselLayoutManager.SavedState createFromParcel(Parcel in)
  {
    return new CarouselLayoutManager.SavedState(in);
  }

  @Override
  public CarouselLayoutManager.SavedState[] newArray(int size)
  {
    return new CarouselLayoutManager.SavedState[size];
  }
}
