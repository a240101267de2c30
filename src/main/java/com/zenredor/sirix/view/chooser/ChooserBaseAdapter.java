/*
 * List adapter for the chooser. It reads its items through the owning ItemChooserAdapter's items
 * field on every call, so it shows whatever list that field currently holds. It takes the row
 * layout and label view id from the model, and reuses rows through a view holder kept in each
 * view's tag.
 */
package com.zenredor.sirix.view.chooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import xdroid.core.Global;

class ChooserBaseAdapter extends BaseAdapter {

    final ItemChooserAdapter adapter;
    final ChooserModel model;

    ChooserBaseAdapter(ItemChooserAdapter adapter, ChooserModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    public ChooserItem getItemAt(int position) {
        return adapter.items.get(position);
    }

    @Override
    public int getCount() {
        return adapter.items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a slot rather than a particular item.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final int layoutId = this.model.getLayoutId();

        ItemViewHolder vh;

        if (convertView == null) {

            // Inflation uses the global context from Global, not the parent's context.
            LayoutInflater inflater = (LayoutInflater) Global.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Passing false applies the parent's layout params without attaching the row; the list
            // view attaches it itself.
            convertView = inflater.inflate(layoutId, parent, false);

            vh = new ItemViewHolder();
            vh.label = (TextView) convertView.findViewById(this.model.getTextViewId());
            convertView.setTag(vh);
        } else {
            // Recycled rows already carry their holder in the tag, so the label lookup is skipped.
            vh = (ItemViewHolder) convertView.getTag();
        }

        ChooserItem item = getItemAt(position);

        String lbl = item.label;

        vh.label.setText(lbl);

        return convertView;
    }
}
