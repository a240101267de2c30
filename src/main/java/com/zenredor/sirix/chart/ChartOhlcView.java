/*
 * Grid panel that shows the open, high, low and close of one candle in four text views, which are
 * found by id once inflation finishes and then updated one at a time by the setters.
 */
package com.zenredor.sirix.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.TextView;

public class ChartOhlcView extends GridLayout {

    private TextView mClose;
    private TextView mHigh;
    private TextView mLow;
    private TextView mOpen;

    public ChartOhlcView(Context context) {
        super(context);
    }

    public ChartOhlcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartOhlcView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The setters use these four references, so they work only after this has run; if the inflated
     * layout lacks one of the ids, findViewById leaves that field null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mOpen = (TextView) findViewById(IdRes.open_value);
        mHigh = (TextView) findViewById(IdRes.high_value);
        mLow = (TextView) findViewById(IdRes.low_value);
        mClose = (TextView) findViewById(IdRes.close_value);
    }

    /**
     * ChartView calls this both when a candle is touched and when a live rate arrives for the last
     * candle, so the close shown can change while the other three stay fixed.
     */
    public void setCloseText(CharSequence valueText) {
        mClose.setText(valueText);
    }

    public void setHighText(CharSequence valueText) {
        mHigh.setText(valueText);
    }

    public void setLowText(CharSequence valueText) {
        mLow.setText(valueText);
    }

    public void setOpenText(CharSequence valueText) {
        mOpen.setText(valueText);
    }
}
