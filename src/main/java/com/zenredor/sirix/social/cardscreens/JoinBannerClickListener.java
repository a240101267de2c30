/*
 * Click handler for the join banner on the trader list. It opens the rejoin flow, opens the
 * welcome join screen, or publishes an error event, depending on session and regulation state.
 */
package com.zenredor.sirix.social.cardscreens;

import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.analytics.Analytics;
import com.zenredor.sirix.analytics.TrackingEvent;
import com.zenredor.sirix.model.content.events.ActionCouldNotBePerformedEvent;
import com.zenredor.sirix.social.join.joinscreen.JoinScreenType;
import com.zenredor.sirix.v2.cache.OrderSession;

class JoinBannerClickListener implements View.OnClickListener {
    final TraderListFragment owner;

    JoinBannerClickListener(TraderListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.hasSession()) {
            owner.showRejoin();
        } else {
            if (OrderSession.getInstance().getContext().isRegulated()) {
                // A regulated context needs a session snapshot before the join screen can open.
                // Without one, the user gets a "something went wrong / try again" event instead.
                if (OrderSession.getInstance().getSnapshot() != null) {
                    owner.showJoinScreen(JoinScreenType.JOIN_SOCIAL_WELCOME);
                } else {
                    owner.getEventBus().publish(new ActionCouldNotBePerformedEvent(
                            v.getResources().getString(R.string.something_went_wrong),
                            v.getResources().getString(R.string.try_again)));
                }
            } else {
                owner.showJoinScreen(JoinScreenType.JOIN_SOCIAL_WELCOME);
            }
        }
        // Runs on every path, the error path included. This differs from
        // TraderListFragment.showJoinFlow, which returns before its analytics call.
        Analytics.getEvents().trackJoinSocialFormOpened(TrackingEvent.JOIN_BANNER, owner.hasSession());
    }
}
