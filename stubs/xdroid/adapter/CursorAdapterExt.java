package xdroid.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

/**
 * Stand-in for xdroid's CursorAdapterExt: a CursorAdapter that inflates one layout per row and
 * lets a ViewBinder fill it from the cursor (moved to the row). D names what a row shows.
 */
public class CursorAdapterExt<D> extends CursorAdapter {
    private int mLayoutId;
    private ViewBinder<Cursor, View> mBinder;

    public CursorAdapterExt(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
    }

    public void setLayoutId(int layoutId) {
        mLayoutId = layoutId;
    }

    public void setBinder(ViewBinder<Cursor, View> binder) {
        mBinder = binder;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(mLayoutId, parent, false);
        if (mBinder != null) {
            mBinder.onNewView(cursor.getPosition(), view);
        }
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        if (mBinder != null) {
            mBinder.onNewData(cursor.getPosition(), view, cursor);
        }
    }
}
