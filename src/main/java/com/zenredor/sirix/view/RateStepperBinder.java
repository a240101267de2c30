/*
 * Inflates the stepper layout into a container and finds its plus, minus, rate and hint views by
 * id.
 */
package com.zenredor.sirix.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.hxfx.mobile.R;

class RateStepperBinder implements RateStepperViews {
  private ViewGroup container;

  public RateStepperBinder(ViewGroup container) {
    this.container = container;
    // Done once here; the getters below rely on these children already being in the container.
    View.inflate(this.container.getContext(), R.layout.v_stepper, this.container);
  }

  @Override
  public RateFontIconView getPlusIcon() {
    // Searched anew on each call; a missing id gives null, a wrong type ClassCastException.
    return (RateFontIconView) this.container.findViewById(R.id.plus);
  }

  @Override
  public RateFontIconView getMinusIcon() {
    return (RateFontIconView) this.container.findViewById(R.id.minus);
  }

  @Override
  public EditText getRateEditText() {
    return (EditText) this.container.findViewById(R.id.rate);
  }

  @Override
  public RateHintView getHintView() {
    return (RateHintView) this.container.findViewById(R.id.rate_hint);
  }
}
