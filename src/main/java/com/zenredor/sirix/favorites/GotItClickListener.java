/*
 * Handles a tap on a row's got-it view: it reads the instrument name from the view's tag, asks the
 * fragment for that rate, then selects the instrument, scrolling the list to the top first if
 * needed.
 */
package com.zenredor.sirix.favorites;

import android.view.View;

import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.common.LockableClickListener;
import com.zenredor.sirix.utils.UiHelper;

class GotItClickListener extends LockableClickListener {
    final InstrumentViewBinder binder;

    GotItClickListener(final InstrumentViewBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClickFiltered(View v) {
        String instrumentName = null;
        // Taps are ignored while the fragment is hidden or its content is busy.
        if (binder.fragment.isVisible() && !binder.fragment.isContentBusy()) {
            // hide the keyboard
            CommonUtils.hideKeyboard(binder.fragment.getContext(), binder.fragment.getActivity().getWindow());

            // InstrumentViewBinder sets this tag to the instrument name on every bind.
            instrumentName = (String) v.getTag();
            binder.fragment.getRate(instrumentName);

            // scroll to top
            if (UiHelper.getListScrollOffset(binder.fragment.mListView) > 0) {
                binder.fragment.mScrollingToBottom = true;
                binder.fragment.mListView.smoothScrollToPosition(0);
                binder.fragment.mListView.setOnScrollListener(new ScrollEndListener(this, instrumentName));
            } else {
                // The list is already at the top, so the instrument is selected at once.
                binder.fragment.selectInstrument(instrumentName);
            }
        }
    }
}
