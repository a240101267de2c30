/*
 * Button whose text can be shrunk to fit a single line: scaling is off by default, and once
 * switched on, each measure pass that finds the last line ellipsized cuts the text size by one
 * pixel and measures again.
 */
package com.zenredor.sirix.view;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

public class ScaledTextSingleLineButton extends Button {

    private boolean isScaleEnabled;

    public ScaledTextSingleLineButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        isScaleEnabled = false;
    }

    public ScaledTextSingleLineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        isScaleEnabled = false;
    }

    public ScaledTextSingleLineButton(Context context) {
        super(context);
        isScaleEnabled = false;
    }

    @Override
    protected void onMeasure(int specWidth, int specHeight) {

        super.onMeasure(specWidth, specHeight);

        // With scaling off, the button measures like a plain Button.
        if(isScaleEnabled) {
            Layout layout = getLayout();
            if (layout != null) {
                int linesCount = layout.getLineCount();
                if (linesCount > 0 && layout.getEllipsisCount(linesCount - 1) > 0) {
                    // No lower size bound here; the loop ends only when the text is no longer cut
                    // off.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() - 1);
                    // measure calls onMeasure again, repeating the check at the smaller size.
                    measure(specWidth, specHeight);
                }
            }
        }
    }

    public void setScaleEnabled(final boolean isScaleEnabled) {
        this.isScaleEnabled = isScaleEnabled;
        // Turning scaling on forces single-line mode with an end ellipsis, which the ellipsis
        // check in onMeasure needs; turning it off does not undo those settings.
        if(this.isScaleEnabled) {
            this.setSingleLine();
            this.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

}
