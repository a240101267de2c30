package xdroid.collections;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Stand-in for xdroid's ArrayListExt: an ArrayList that is Indexed and Parcelable (elements are
 * written with Parcel.writeList, so they must be parcelable or serializable values).
 */
public class ArrayListExt<E> extends ArrayList<E> implements Indexed<E>, Parcelable {
    public static final Creator<ArrayListExt> CREATOR = new Creator<ArrayListExt>() {
        @Override
        public ArrayListExt createFromParcel(Parcel source) {
            ArrayListExt<Object> result = new ArrayListExt<>();
            source.readList(result, ArrayListExt.class.getClassLoader());
            return result;
        }

        @Override
        public ArrayListExt[] newArray(int size) {
            return new ArrayListExt[size];
        }
    };

    public ArrayListExt() {
    }

    public ArrayListExt(int capacity) {
        super(capacity);
    }

    public ArrayListExt(Collection<? extends E> items) {
        super(items);
    }

    public boolean addAll(Indexed<? extends E> items) {
        int count = items.size();
        ensureCapacity(size() + count);
        for (int i = 0; i < count; i++) {
            add(items.get(i));
        }
        return count > 0;
    }

    public boolean addAll(E[] items) {
        return Collections.addAll(this, items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this);
    }
}
