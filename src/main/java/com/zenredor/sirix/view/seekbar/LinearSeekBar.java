/*
 * A labelled, stepped seek bar built from an inflated layout: init takes labels, values and an
 * optional title from XML attributes or from arrays passed in, builds one clickable label per
 * entry through setUI, and starts the bar disabled. After the first layout, SeekBarLayoutListener
 * sizes the bar and attaches a forwarder that sends each progress change to
 * seekBarProgressChanged. That method highlights the matching label and reports mValues[progress]
 * to the ValueCallback. NonLinearSeekBar and RangeSeekBar override setData, setUI,
 * seekBarProgressChanged and related hooks to change the mapping and layout.
 */
package com.zenredor.sirix.view.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.utils.ColorUtils;
import com.zenredor.sirix.view.ValueCallback;
import com.zenredor.sirix.StyleableAttrs;

public class LinearSeekBar extends RelativeLayout {
    /**
     * Stays true until the first call to seekBarProgressChanged, so getValue returns -1 until
     * then.
     */
    protected boolean isSeekBarInitiated = true;
    protected LinearLayout mLabelsContainer;
    protected String[] mLabelsDataSet;
    protected SeekBar mSeekBar;
    protected TextView mTitleTV;
    protected int[] mValues;
    protected ValueCallback valueSelectedListener;

    public LinearSeekBar(Context context) {
        super(context);
        // Rejects construction without data: the throw comes right after the parent constructor,
        // so the layout is never inflated.
        throw new IllegalStateException("Use constructor with values");
    }

    public LinearSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public LinearSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public LinearSeekBar(Context context, String[] labels, int[] values) {
        super(context);
        // The arrays are stored before init so setUI can build labels from them; no attributes are
        // parsed on this path.
        mLabelsDataSet = labels;
        mValues = values;
        init(null);
    }

    private void init(AttributeSet mAttrs) {
        // Order matters: the title view must exist before setData may set its text, and the seek
        // bar and labels container must be found before setUI uses them.
        LayoutInflater.from(getContext()).inflate(R.layout.linear_seekbar_layout, this);
        mTitleTV = (TextView) findViewById(R.id.linearSeekBarTitle);
        if (mAttrs != null) {
            setData(mAttrs);
        }
        mSeekBar = (SeekBar) findViewById(R.id.linearSeekBarComponent);
        // Stays disabled until enableView is called.
        mSeekBar.setEnabled(false);
        mLabelsContainer = (LinearLayout) findViewById(R.id.linearSeekBarLabelsContainer);
        setUI();
        // Sizing and listener wiring wait for the first global layout, when the labels container
        // has a real width.
        mSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(new SeekBarLayoutListener(this));
    }

    public void enableView() {
        mTitleTV.setTextColor(Color.WHITE);
        mSeekBar.setEnabled(true);
    }

    protected void finishInflated() {
    }

    public int getValue() {
        // The bar's max is the label count minus one, so progress indexes mValues directly;
        // mValues must be at least as long as the labels.
        return this.isSeekBarInitiated ? -1 : this.mValues[this.mSeekBar.getProgress()];
    }

    /**
     * Marks the bar initiated, gives only the label at index progress the color resource 17170443
     * and the rest gray, then reports mValues[progress].
     */
    protected void seekBarProgressChanged(int progress, boolean fromUser) {
        updateInitThumbnailColor();
        for (int i = 0; i < this.mLabelsContainer.getChildCount(); i++) {
            ((TextView) this.mLabelsContainer.getChildAt(i)).setTextColor(ColorUtils.getColor(getContext(), i == progress ? 17170443 : R.color.join_regulated_gray_color));
        }
        if (this.valueSelectedListener != null) {
            this.valueSelectedListener.onValue(this.mValues[progress]);
        }
    }

    protected void setData(AttributeSet mAttrs) {
        // Attribute index 0 is the title, 1 the labels array and 2 the values array; a missing
        // labels or values array throws, while a missing title leaves the text unchanged.
        TypedArray ta = getContext().obtainStyledAttributes(mAttrs, StyleableAttrs.LinearSeekBarStyleable);
        int labelsArray = ta.getResourceId(1, 0);
        int valuesArray = ta.getResourceId(2, 0);
        int title = ta.getResourceId(0, 0);
        if (labelsArray != 0) {
            this.mLabelsDataSet = getResources().getStringArray(labelsArray);
            if (valuesArray != 0) {
                this.mValues = getResources().getIntArray(valuesArray);
                if (title != 0) {
                    this.mTitleTV.setText(getResources().getString(title));
                }
                ta.recycle();
                return;
            }
            throw new IllegalStateException("Not found valuesArray on the xml file");
        }
        throw new IllegalStateException("Not found labelsArray on the xml file");
    }

    public void setInitValue(int i) {
        if (this.mSeekBar != null) {
            // seekBarProgressChanged is also called directly, because the forwarder is attached
            // only after layout and setProgress does not notify when the progress is unchanged.
            this.mSeekBar.setProgress(i);
            seekBarProgressChanged(i, true);
        }
    }

    public void setOnValueSelectedListener(ValueCallback valueSelectedListener) {
        this.valueSelectedListener = valueSelectedListener;
    }

    protected void setThumbnail(int width, int height, int leftPadding) {
        // mutate() keeps these size changes from reaching other users of the same thumb drawable;
        // the thumb must be a DrawableContainer whose first two children are LayerDrawables of two
        // GradientDrawables each, or a cast fails.
        Drawable[] children = ((DrawableContainer.DrawableContainerState) this.mSeekBar.getThumb().mutate().getConstantState()).getChildren();
        LayerDrawable selectedThumb = (LayerDrawable) children[0];
        LayerDrawable unSelectedThumb = (LayerDrawable) children[1];
        GradientDrawable backgroundSelected = (GradientDrawable) selectedThumb.getDrawable(0);
        GradientDrawable dotSelected = (GradientDrawable) selectedThumb.getDrawable(1);
        GradientDrawable backgroundUnselected = (GradientDrawable) unSelectedThumb.getDrawable(0);
        GradientDrawable dotUnselected = (GradientDrawable) unSelectedThumb.getDrawable(1);
        backgroundSelected.setSize(width, height);
        dotSelected.setSize(width, height);
        backgroundUnselected.setSize(width, height);
        dotUnselected.setSize(width, height);
        this.mSeekBar.setThumbOffset(leftPadding);
    }

    protected void setUI() {
        for (int i = 0; i < this.mLabelsDataSet.length; i++) {
            TextView label = new TextView(getContext());
            // Zero width with weight 1 gives every label an equal share of the container, which
            // SeekBarLayoutListener relies on when it sizes the bar.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
            layoutParams.setMargins(0, 0, 0, (int) TypedValue.applyDimension(1, 3.0f, getResources().getDisplayMetrics()));
            label.setLayoutParams(layoutParams);
            label.setText(this.mLabelsDataSet[i]);
            label.setSingleLine(false);
            label.setTextSize(1, 11.0f);
            label.setGravity(17);
            label.setTextColor(ColorUtils.getColor(getContext(), R.color.join_regulated_gray_color));
            // Each label carries its index as its tag and gets its own
            // LinearSeekBarTagClickListener bound to this bar.
            label.setTag(Integer.valueOf(i));
            label.setOnClickListener(new LinearSeekBarTagClickListener(this));
            this.mLabelsContainer.addView(label);
        }
        // Five labels give progress 0 to 4, one step per label.
        this.mSeekBar.setMax(this.mLabelsDataSet.length - 1);
    }

    protected void updateInitThumbnailColor() {
        // Runs once: the first change clears the flag and marks the seek bar selected, which
        // updates its state-dependent drawables.
        if (this.isSeekBarInitiated) {
            this.isSeekBarInitiated = false;
            this.mSeekBar.setSelected(true);
        }
    }
}
