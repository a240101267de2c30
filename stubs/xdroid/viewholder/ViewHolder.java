package xdroid.viewholder;

import android.util.SparseArray;
import android.view.View;

import java.util.HashMap;

/**
 * Stand-in for xdroid's ViewHolder: one per root view (kept in the view's keyed tags), caching
 * findViewById results and holding one value per class for the code that binds the view.
 */
public final class ViewHolder {
    /** Tag key; above every aapt-assigned id (0x7fTTEEEE with type 0xff is never used). */
    private static final int TAG_KEY = 0x7fffffff;

    private final View mRoot;
    private final SparseArray<View> mViews = new SparseArray<>();
    private final HashMap<Class<?>, Object> mValues = new HashMap<>();

    private ViewHolder(View root) {
        mRoot = root;
    }

    /** The holder of root, created on first use; null for a null root. */
    public static ViewHolder obtain(View root) {
        if (root == null) {
            return null;
        }
        ViewHolder holder = (ViewHolder) root.getTag(TAG_KEY);
        if (holder == null) {
            holder = new ViewHolder(root);
            root.setTag(TAG_KEY, holder);
        }
        return holder;
    }

    /** The descendant view with this id (or null), looked up once. */
    @SuppressWarnings("unchecked")
    public <V extends View> V get(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mRoot.findViewById(id);
            if (view != null) {
                mViews.put(id, view);
            }
        }
        return (V) view;
    }

    /** Keeps value under its class, replacing the previous value of that class. */
    public void set(Object value) {
        mValues.put(value.getClass(), value);
    }

    /** The value last set of exactly this class, or null. */
    public <T> T get(Class<T> cls) {
        return cls.cast(mValues.get(cls));
    }
}
