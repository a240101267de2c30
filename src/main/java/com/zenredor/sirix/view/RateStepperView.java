/*
 * Concrete rate stepper that fills BaseRateStepperView with a RateDisplayFormatter, a
 * RateStepperBinder bound to this view and the localized est string, using rateStepperViewStyle as
 * the default style attribute when built from XML.
 */
package com.zenredor.sirix.view;

import android.content.Context;
import android.util.AttributeSet;

import com.hxfx.mobile.R;

public class RateStepperView extends BaseRateStepperView {
    public RateStepperView(final Context context, final AttributeSet attrs) {
        this(context, attrs, R.attr.rateStepperViewStyle);
    }

    public RateStepperView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // Runs once the base constructor has finished, so the base is fully built before its
        // formatter, binder and string are set.
        init();
    }

    private void init() {
        setResourceProvider(new RateDisplayFormatter());
        setLayoutBuilder(new RateStepperBinder(this));
        setEstimationString(getResources().getString(R.string.est));
    }
}
