/*
 * Inflates v_rate_hint into itself and switches between two modes: a hint with a formatted rate,
 * or a hint with an estimated profit text. The child views are looked up in onFinishInflate, and
 * every setter and getter checks them for null, so calls made before that lookup do nothing or
 * return null. setHintProfit hides the rate view and shows the profit view; setHintRate does the
 * reverse. The rate source and digit settings are read back from the rate view.
 */
package com.zenredor.sirix.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.frontend.utils.UpperDigitsSettings;

public class RateHintView extends LinearLayout {
    private TextView mHintView;
    private TextView mProfitView;
    private RateTextView mRateView;

    public RateHintView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public RateHintView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public String getHint() {
        return (mHintView == null) ? null : mHintView.getText().toString();
    }

    public String getRateSource() {
        // Reads the source held by the rate view, not a copy kept here.
        return (mRateView == null)? null : mRateView.getSource();
    }

    public UpperDigitsSettings getUpperDigitsSettings() {
        return (mRateView == null)? null : mRateView.getUpperDigitsSettings();
    }

    /**
     * The attribute set and style arguments are not used; only the layout is inflated, with this
     * view as its parent.
     */
    public void init(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRest) {
        LayoutInflater.from(context).inflate(R.layout.v_rate_hint, this, true);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation finishes, so the lookup happens here rather than
        // in init.
        mRateView = (RateTextView) findViewById(R.id.rate);
        mProfitView = (TextView) findViewById(R.id.profit_estimated);
        mHintView = (TextView) findViewById(R.id.hint);
    }

    /**
     * Profit mode: the rate view is removed from the layout with GONE.
     */
    public void setHintProfit(String hint, String profit) {
        if(mRateView != null)
            mRateView.setVisibility(View.GONE);
        if (mProfitView != null) {
            mProfitView.setVisibility(View.VISIBLE);
            mProfitView.setText(profit);
        }
        if (mHintView != null)
            mHintView.setText(hint);
    }

    public void setHintRate(String hint, String rateSource, UpperDigitsSettings upperDigitsSettings) {
        if(mRateView != null) {
            mRateView.setVisibility(View.VISIBLE);
            // A rate is drawn with digit styling only when both the source and the settings are
            // given; otherwise the rate view is cleared.
            if (rateSource != null && upperDigitsSettings != null)
                mRateView.setText(rateSource, upperDigitsSettings);
            else
                mRateView.setText(null);
        }
        if (mProfitView != null)
            mProfitView.setVisibility(View.GONE);
        if (mHintView != null)
            mHintView.setText(hint);
    }

    public void setTextColor(final int color) {
        if(mRateView != null)
            mRateView.setTextColor(color);
        if (mProfitView != null)
            mProfitView.setTextColor(color);
        if (mHintView != null)
            mHintView.setTextColor(color);
    }

    /**
     * The four-argument LinearLayout constructor exists only from Lollipop on, hence the target
     * API mark.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RateHintView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }
}
