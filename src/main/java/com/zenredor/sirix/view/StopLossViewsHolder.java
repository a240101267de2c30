/*
 * Gives access to the stop-loss and take-profit widgets: a container, check box and rate stepper
 * for each, plus a title, an info icon and a take-profit label.
 */
package com.zenredor.sirix.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public interface StopLossViewsHolder {

    View getSlContainer();

    TextView getTitleText();

    ImageView getInfoIcon();

    CheckBox getSlCheckBox();

    RateStepperView getSlStepper();

    View getTpContainer();

    TextView getTpLabel();

    CheckBox getTpCheckBox();

    RateStepperView getTpStepper();
}
