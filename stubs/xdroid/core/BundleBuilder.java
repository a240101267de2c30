package xdroid.core;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Stand-in for xdroid's BundleBuilder: fills a Bundle, choosing the put method by the value's type.
 */
public final class BundleBuilder {
    private final Bundle mBundle = new Bundle();

    public BundleBuilder() {
    }

    public BundleBuilder(String key, Object value) {
        put(key, value);
    }

    public BundleBuilder put(String key, Object value) {
        if (value == null || value instanceof String) {
            mBundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
            mBundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            mBundle.putLong(key, (Long) value);
        } else if (value instanceof Double) {
            mBundle.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
            mBundle.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            mBundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Bundle) {
            mBundle.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            mBundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            mBundle.putSerializable(key, (Serializable) value);
        } else if (value instanceof CharSequence) {
            mBundle.putCharSequence(key, (CharSequence) value);
        } else {
            throw new IllegalArgumentException(key + ": " + value.getClass().getName());
        }
        return this;
    }

    public Bundle get() {
        return mBundle;
    }
}
