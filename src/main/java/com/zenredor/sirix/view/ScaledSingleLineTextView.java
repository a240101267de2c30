/*
 * Single-line text view with an end ellipsis that, whenever the measured text is cut off, shrinks
 * its text by one pixel and measures again, stopping at a floor of 6dp. The reduced size is kept;
 * nothing here enlarges it again.
 */
package com.zenredor.sirix.view;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class ScaledSingleLineTextView extends TextView {

    private static final int TEXT_MIN_SIZE_DP = 6;

    public ScaledSingleLineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public ScaledSingleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ScaledSingleLineTextView(Context context) {
        super(context);
        init(context, null);
    }

    public void init(Context context, AttributeSet attrs) {
        this.setSingleLine();
        this.setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    protected void onMeasure(int specWidth, int specHeight) {

        super.onMeasure(specWidth, specHeight);

        Layout layout = getLayout();
        if (layout != null) {

            int linesCount = layout.getLineCount();
            // Only the last line is checked; with a single line it is the only line there is.
            if(linesCount > 0 && layout.getEllipsisCount(linesCount - 1) > 0) {
                float txtSize = getTextSize();
                float textMinSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        TEXT_MIN_SIZE_DP,
                        getResources().getDisplayMetrics());
                // Example: at density 2 the floor is 12px, so text that does not fit at 14px drops
                // to 13 and then 12 and stays there even if still cut off.
                if(txtSize > textMinSizePx){
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize - 1);
                    // measure calls onMeasure again, so the shrinking repeats one pixel at a time
                    // until the text fits or reaches the floor.
                    measure(specWidth, specHeight);
                }
            }
        }
    }

}
