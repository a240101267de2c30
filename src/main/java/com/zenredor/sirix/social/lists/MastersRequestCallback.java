/*
 * Handles the result of the friends request. On success, the fragment applies its data first and
 * then hides the progress; on error, it only hides the progress. The count and list given to
 * onSuccess are not passed to the fragment.
 */
package com.zenredor.sirix.social.lists;

import com.zenredor.sirix.v2.model.CopierInfo;
import com.zenredor.sirix.v2.session.callback.ListCallback;

import java.util.ArrayList;

class MastersRequestCallback implements ListCallback {
    final BaseTradersCopyingAndWatchingFragment fragment;

    MastersRequestCallback(BaseTradersCopyingAndWatchingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int totalCount, ArrayList<CopierInfo> currentList) {
        fragment.updateMastersRequestData();
        fragment.hideProgressBar();
    }

    @Override
    public void onError(Throwable t) {
        fragment.hideProgressBar();
    }
}
