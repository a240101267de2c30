/*
 * Compound view that shows an action name and a rate text inflated from a layout, styled by two
 * boolean XML attributes. During layout it reports upward moves of its bottom edge to a listener.
 */
package com.zenredor.sirix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.StyleableAttrs;
import com.zenredor.sirix.model.frontend.utils.UpperDigitsSettings;

public class ActionButton extends RelativeLayout {

    @SuppressWarnings("unused")
    private final static String LOG_TAG = ActionButton.class.getSimpleName();

    /**
     * Bottom edge from the last changed layout. It starts at 0, so the first layout never reports
     * a jump.
     */
    private int mBottom;
    private TextView mSubmitText;
    private RateTextView mSubmitRateText;
    private OnJumpUpListener mJumpUpListener;

    public ActionButton(Context context) {
        this(context, null);
    }

    public ActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("UnusedParameters")
    public ActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        loadStyledAttributes(context, attrs);
    }

    private void initViews() {
        inflate(getContext(), R.layout.v_action_button, this);
        mSubmitText = (TextView) findViewById(R.id.submit);
        mSubmitRateText = (RateTextView) findViewById(R.id.submit_rate);
    }

    private void loadStyledAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // A TypedArray must be recycled, hence the finally block, which runs even if reading
            // fails.
            final TypedArray styledAttrs = context.obtainStyledAttributes(attrs, StyleableAttrs.ActionButton, 0, 0);
            try {
                // index 0: all caps for the action name, index 1: whether the rate text is shown
                mSubmitText.setAllCaps(styledAttrs.getBoolean(0, false));
                // The rate text is shown by default; only an explicit false hides it.
                if (!styledAttrs.getBoolean(1, true))
                    mSubmitRateText.setVisibility(View.GONE);

            } finally {
                styledAttrs.recycle();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Reports only when the bottom moved up: a previous bottom of 1200 and a new one of 900
        // gives onJumpUp(300). mBottom is updated on every changed layout, whether or not a
        // listener is set.
        if (changed) {
            if (b < mBottom && mJumpUpListener != null)
                mJumpUpListener.onJumpUp(mBottom - b);
            mBottom = b;
        }
    }

    /**
     * The size is taken in scaled pixels.
     */
    public void setActionFontSize(int fontSize) {
        mSubmitText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
    }

    public void setActionName(String actionName) {
        mSubmitText.setText(actionName);
    }

    /**
     * A null listener turns off jump reports.
     */
    public void setJumpUpListener(OnJumpUpListener listener) {
        mJumpUpListener = listener;
    }

    public void setRateText(String text) {
        mSubmitRateText.setText(text);
    }

    /**
     * Passes settings through to RateTextView's two-argument setText.
     */
    public void setRateText(String text, UpperDigitsSettings settings) {
        mSubmitRateText.setText(text, settings);
    }


}
