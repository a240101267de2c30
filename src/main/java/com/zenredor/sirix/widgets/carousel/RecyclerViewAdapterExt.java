/*
 * Holds the items and the single layout id of a RecyclerView adapter. Subclasses still create and
 * bind holders, and build item views by passing the view type to inflateLayout. setData replaces
 * the items and refreshes the whole list. The Parcel constructor reads the fields back in the
 * order writeToParcel writes them.
 */
package com.zenredor.sirix.widgets.carousel;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import xdroid.collections.Indexed;

/**
 * RecyclerView adapter over Indexed data whose items are all inflated from one layout; the layout
 * id is the view type handed to onCreateViewHolder. Parcels its layout id and its data (when that
 * is Parcelable).
 *
 * @param <T> item type
 * @param <V> item view type
 */
public abstract class RecyclerViewAdapterExt<T, V extends View> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements Parcelable {
    private Indexed<T> mData;
    private int mLayoutId;

    public RecyclerViewAdapterExt() {
    }

    @SuppressWarnings("unchecked")
    public RecyclerViewAdapterExt(Parcel source) {
        mLayoutId = source.readInt();
        // The value is null when the data written was not Parcelable, so a restored adapter
        // reports zero items until setData is called.
        mData = (Indexed<T>) source.readValue(RecyclerViewAdapterExt.class.getClassLoader());
    }

    public Indexed<T> getData() {
        return mData;
    }

    public void setData(Indexed<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setLayoutId(int layoutId) {
        mLayoutId = layoutId;
    }

    /**
     * Unlike getItemCount, this does not guard against missing data, so data must be set before
     * items are read.
     */
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, and that type is the layout id itself, so it can
        // be inflated directly as the view type.
        return mLayoutId;
    }

    /**
     * Inflates the item layout (the view type) into a view for parent, not attached to it.
     */
    @SuppressWarnings("unchecked")
    protected V inflateLayout(ViewGroup parent, int layoutId) {
        return (V) LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mLayoutId);
        dest.writeValue(mData instanceof Parcelable ? mData : null);
    }
}
