/*
 * Makes the labelled seek bar pick a span between two neighbouring labels: progress i stands for
 * labels i and i + 1, so n labels give n - 1 positions. setUI wraps each label between two
 * clickable spacers. seekBarProgressChanged highlights both labels of the chosen span and reports
 * mValues[progress], and setThumbnail widens the thumb to one label slot.
 */
package com.zenredor.sirix.view.seekbar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.utils.ColorUtils;

public class RangeSeekBar extends LinearSeekBar {
    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RangeSeekBar(Context context, String[] labels, int[] values) {
        super(context, labels, values);
    }

    @Override
    public int getValue() {
        return this.isSeekBarInitiated ? -1 : this.mValues[this.mSeekBar.getProgress()];
    }

    @Override
    protected void seekBarProgressChanged(int progress, boolean fromUser) {
        updateInitThumbnailColor();
        for (int i = 0; i < this.mLabelsDataSet.length; i++) {
            boolean selected;
            TextView label = (TextView) ((LinearLayout) this.mLabelsContainer.getChildAt(i)).getChildAt(1);
            Context context = getContext();
            // With 4 labels, progress 1 highlights labels 1 and 2.
            if (i == progress || i == progress + 1) {
                selected = true;
            } else {
                selected = false;
            }
            label.setTextColor(ColorUtils.getColor(context, selected ? 17170443 : R.color.join_regulated_gray_color));
        }
        if (this.valueSelectedListener != null) {
            // Reports the value of the span's first label.
            this.valueSelectedListener.onValue(this.mValues[progress]);
        }
    }

    @Override
    protected void setThumbnail(int width, int height, int leftPadding) {
        // The width and left padding passed in from the layout listener are ignored: the thumb
        // spans one label slot, so 400 px over 4 labels gives 100, with zero offset.
        super.setThumbnail(this.mLabelsContainer.getWidth() / this.mLabelsDataSet.length, height, 0);
    }

    @Override
    protected void setUI() {
        int i = 0;
        while (i < this.mLabelsDataSet.length) {
            // Each slot is a horizontal wrapper holding a spacer, the label and a spacer; the two
            // spacers share the free width equally.
            LinearLayout labelWrapper = new LinearLayout(getContext());
            labelWrapper.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0f));
            labelWrapper.setOrientation(0);
            TextView beforeText = new TextView(getContext());
            beforeText.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
            // The spacer before and the label carry i - 1, the span ending at this label, and the
            // spacer after carries i, the span starting here; each kind has its own listener type.
            beforeText.setTag(Integer.valueOf(i - 1));
            beforeText.setOnClickListener(new RangeSeekBarNonNegativeClickListener(this));
            TextView afterText = new TextView(getContext());
            afterText.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
            afterText.setTag(Integer.valueOf(i));
            afterText.setOnClickListener(new RangeSeekBarLastTagClickListener(this));
            TextView label = new TextView(getContext());
            label.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(-2, -2));
            label.setText(this.mLabelsDataSet[i]);
            label.setTextSize(1, 12.0f);
            label.setGravity(17);
            label.setTextColor(ColorUtils.getColor(getContext(), R.color.join_regulated_gray_color));
            label.setSingleLine(false);
            label.setTag(Integer.valueOf(i - 1));
            label.setOnClickListener(new RangeSeekBarTagClickListener(this));
            labelWrapper.addView(beforeText);
            labelWrapper.addView(label);
            labelWrapper.addView(afterText);
            this.mLabelsContainer.addView(labelWrapper);
            i++;
        }
        // Progress runs over the n - 1 spans between n labels, from 0 to n - 2.
        this.mSeekBar.setMax(this.mLabelsDataSet.length - 2);
        this.mSeekBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.linear_seekbar_no_progress));
    }
}
