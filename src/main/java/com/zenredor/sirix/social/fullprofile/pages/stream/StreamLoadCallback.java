/*
 * Updates a StreamPage's list, empty text and progress bar from the result of a profile load,
 * writing the page's package-level fields directly. Both outcomes hide the progress bar that
 * StreamPage.refresh shows.
 */
package com.zenredor.sirix.social.fullprofile.pages.stream;

import android.view.View;

import com.zenredor.sirix.v2.model.TradeRecord;
import com.zenredor.sirix.v2.model.UserProfile;
import com.zenredor.sirix.v2.session.callback.TradeCallback;

import java.util.ArrayList;

/** Handles the load callback of the page */
class StreamLoadCallback implements TradeCallback {

    final StreamPage page;

    StreamLoadCallback(StreamPage page) {
        this.page = page;
    }

    @Override
    public void onEmpty() {
        // Any adapter already set is kept, and the empty text shows only if that adapter has no
        // rows; with no adapter yet, the empty view is left unchanged.
        if (page.list.getAdapter() != null) {
            page.emptyView.setVisibility(
                    page.list.getAdapter().getCount() == 0 ? View.VISIBLE : View.GONE);
        }
        page.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(UserProfile userProfile) {
        ArrayList<TradeRecord> mSocialFeed = userProfile.getSocialFeed();

        // A null feed and an empty feed are handled alike; each non-empty result installs a new
        // adapter built on the feed list itself.
        if (mSocialFeed != null && !mSocialFeed.isEmpty()) {
            StreamAdapter adapter = new StreamAdapter(page.context, mSocialFeed);

            page.list.setAdapter(adapter);
            page.list.setVisibility(View.VISIBLE);
            page.emptyView.setVisibility(View.GONE);
        } else {
            page.list.setVisibility(View.GONE);
            page.emptyView.setVisibility(View.VISIBLE);
        }

        page.progressBar.setVisibility(View.GONE);
    }
}
