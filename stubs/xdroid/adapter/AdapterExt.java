package xdroid.adapter;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import xdroid.collections.Indexed;

/**
 * Stand-in for xdroid's AdapterExt: a list adapter over Indexed data that inflates one layout per
 * row and lets a ViewBinder fill it. Parcels its layout id and its data (when that is Parcelable).
 */
public class AdapterExt<D, V extends View> extends BaseAdapter implements Parcelable {
    private Indexed<D> mData;
    private int mLayoutId;
    private ViewBinder<D, V> mBinder;

    public AdapterExt() {
    }

    @SuppressWarnings("unchecked")
    protected AdapterExt(Parcel source) {
        mLayoutId = source.readInt();
        mData = (Indexed<D>) source.readValue(AdapterExt.class.getClassLoader());
    }

    public Indexed<D> getData() {
        return mData;
    }

    public void setData(Indexed<D> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setLayoutId(int layoutId) {
        mLayoutId = layoutId;
    }

    public void setBinder(ViewBinder<D, V> binder) {
        mBinder = binder;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public D getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        V view = (V) convertView;
        if (view == null) {
            view = (V) LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
            if (mBinder != null) {
                mBinder.onNewView(position, view);
            }
        }
        if (mBinder != null) {
            mBinder.onNewData(position, view, getItem(position));
        }
        return view;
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
