/*
 * Relative layout that inflates the join-social banner and exposes its join button for click
 * handling. Each constructor ends in the same init, so the button lookup and the regulation check
 * run however the view is created.
 */
package com.zenredor.sirix.social.join.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.hxfx.mobile.R;
import com.zenredor.sirix.v2.cache.OrderSession;

/**
 * Banner with a button for joining social.
 */
public class JoinBannerLayout extends RelativeLayout {

    private Button mJoinSocialButton;

    public JoinBannerLayout(Context context) {
        super(context);
        init();
    }

    public JoinBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JoinBannerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.v_join_social_banner, this);

        mJoinSocialButton = (Button) findViewById(R.id.join_social);
        // When the session is regulated and copying is not allowed, the join button is disabled;
        // the null check covers a layout without the join_social id.
        if (OrderSession.getInstance().getContext().isRegulated() && !OrderSession.getInstance().getContext().isCopyAllowed()) {
            if (mJoinSocialButton != null) {
                mJoinSocialButton.setEnabled(false);
            }
        }

    }

    /**
     * Does nothing if the inflated layout had no join button.
     */
    public void setJoinSocialButtonClickListener(final OnClickListener listener) {
        if (mJoinSocialButton != null) {
            mJoinSocialButton.setOnClickListener(listener);
        }
    }
}
