/*
 * Seek bar widget in which every constructor, after the base constructor, installs an
 * AmountSeekBarViews built around this instance as its layout builder; all other behaviour comes
 * from BaseAmountSeekBarWidget.
 */
package com.zenredor.sirix.view;

import android.content.Context;
import android.util.AttributeSet;

public class AmountSeekBarWidget extends BaseAmountSeekBarWidget {
    public AmountSeekBarWidget(Context context) {
        super(context);
        setLayoutBuilder(new AmountSeekBarViews(this));
    }

    public AmountSeekBarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutBuilder(new AmountSeekBarViews(this));
    }

    @SuppressWarnings("UnusedParameters")
    public AmountSeekBarWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutBuilder(new AmountSeekBarViews(this));
    }
}
