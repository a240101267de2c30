package com.zenredor.sirix.basics;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds CoolIconDrawable.SavedState from a parcel.
 */
final class SavedStateCreator implements Parcelable.Creator<CoolIconDrawable.SavedState> {
    /**
     * Reads a saved state from the parcel.
     *
     * @param source The parcel to read from.
     * @return The saved state.
     */
    public CoolIconDrawable.SavedState readSavedState(Parcel source) {
        return new CoolIconDrawable.SavedState(source);
    }

    /**
     * Creates an array of saved states.
     *
     * @param size The size of the array.
     * @return The array of saved states.
     */
    public CoolIconDrawable.SavedState[] newSavedStateArray(int size) {
        // Array slots start null; the system fills them while unparcelling.
        return new CoolIconDrawable.SavedState[size];
    }

    @Override
    public CoolIconDrawable.SavedState createFromParcel(Parcel source) {
        return readSavedState(source);
    }

    @Override
    public CoolIconDrawable.SavedState[] newArray(int size) {
        return newSavedStateArray(size);
    }
}
