/*
 * One instance can serve every row of a list, because the trader comes from the clicked view's tag
 * and the adapter gets that view's id.
 */
package com.zenredor.sirix.social.lists;

import android.view.View;

import com.zenredor.sirix.v2.model.CopierInfo;

/**
 * Shared row click listener of a traders list; the row's tag is the trader it shows.
 */
class ItemClickListener implements View.OnClickListener {

    final BaseTradersCopyingAndWatchingAdapter adapter;

    ItemClickListener(BaseTradersCopyingAndWatchingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a CopierInfo or the cast fails; a null tag is passed on as null.
        CopierInfo item = (CopierInfo) v.getTag();
        // The adapters tell the row's buttons apart by the clicked view's id.
        adapter.onItemClicked(v.getId(), item);
    }
}
