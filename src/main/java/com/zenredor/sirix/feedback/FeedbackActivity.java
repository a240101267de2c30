/*
 * Container screen for feedback that takes its event dispatcher from the feedback XML resource and
 * shows no main action bar item.
 */
package com.zenredor.sirix.feedback;

import com.hxfx.mobile.R;
import com.zenredor.sirix.basics.BaseContainerActivity;

/**
 * Feedback activity.
 */
public class FeedbackActivity extends BaseContainerActivity {

    @Override
    public int getEventDispatcherXmlId() {
        return R.xml.aed_feedback;
    }

    @Override
    protected boolean hasMainActionBarItem() {
        return false;
    }
}
