/*
 * Composite view that inflates a layout holding three caption TextViews and a RiskLevelChart,
 * fills the captions from XML attributes and forwards risk levels to the chart. It registers
 * itself as the chart's listener. When the chart reaches level 10 the high caption turns a fixed
 * red, and when it leaves that level the caption gets back the colour it had after inflation. Both
 * constructors run init, which requires all three caption attributes.
 */
package com.zenredor.sirix.widgets.riskslippage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenredor.sirix.widgets.IdRes;
import com.zenredor.sirix.widgets.LayoutRes;
import com.zenredor.sirix.widgets.StyleableRes;

/**
 * This View consists of {@link RiskLevelChart} and captions on top of it.
 * It also allows setting the risk level shown by the {@link RiskLevelChart}.
 */
public class RiskLevelView extends RelativeLayout implements RiskLevelListener {
    private static final int TEXT_COLOR_RED = Color.parseColor("#d73611");

    private RiskLevelChart mRiskLevelChart;
    private TextView mTextHigh;
    private int mNormalTextColor;

    public RiskLevelView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RiskLevelView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Reads the three caption strings and fails fast when any is missing, then inflates the layout
     * and wires the children. The TypedArray is recycled in finally even if reading throws.
     */
    private void init(final AttributeSet attrs) {
        String textLowText = null;
        String textMediumText = null;
        String textHighText = null;

        // Without attributes all three strings stay null, so the check below always throws in that
        // case.
        if (attrs != null) {
            TypedArray styledAttributes = null;
            try {
                styledAttributes = getContext().obtainStyledAttributes(attrs, StyleableRes.RiskLevelView);
                textLowText = styledAttributes.getString(StyleableRes.RiskLevelView_text_low);
                textMediumText = styledAttributes.getString(StyleableRes.RiskLevelView_text_medium);
                textHighText = styledAttributes.getString(StyleableRes.RiskLevelView_text_high);
            } finally {
                if (styledAttributes != null) {
                    styledAttributes.recycle();
                }
            }
        }

        // An empty string counts as missing, the same as null.
        if (textLowText == null || textLowText.isEmpty() || textMediumText == null || textMediumText.isEmpty()
                || textHighText == null || textHighText.isEmpty()) {
            throw new IllegalArgumentException("Some of attributes are null or empty!");
        }

        // Inflates into this layout, so the findViewById calls below search the inflated children.
        inflate(getContext(), LayoutRes.risk_level_view, this);
        final TextView textLow = (TextView) findViewById(IdRes.text_low);
        final TextView textMedium = (TextView) findViewById(IdRes.text_medium);
        mTextHigh = (TextView) findViewById(IdRes.text_high);

        textLow.setText(textLowText);
        textMedium.setText(textMediumText);
        mTextHigh.setText(textHighText);

        // Captured after setText but before any colour change, so chartChanged can restore it when
        // the level drops below the top.
        mNormalTextColor = mTextHigh.getCurrentTextColor();

        mRiskLevelChart = (RiskLevelChart) findViewById(IdRes.risk_level_chart);
        mRiskLevelChart.setChartListener(this);
    }

    @Override
    public void chartChanged(final boolean isAtTop) {
        if (isAtTop) {
            mTextHigh.setTextColor(TEXT_COLOR_RED);
        } else {
            mTextHigh.setTextColor(mNormalTextColor);
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Sets the current risk level.
     * @param riskLevel the level of risk to show
     */
    public void setRiskLevel(final float riskLevel) {
        // Clamping and listener calls happen inside the chart; the high caption changes colour
        // through chartChanged.
        mRiskLevelChart.setRiskLevel(riskLevel);
    }
}
