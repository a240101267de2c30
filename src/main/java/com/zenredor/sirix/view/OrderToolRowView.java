/*
 * Inflates an order tool layout and hands out its stop loss and take profit controls through
 * StopLossViewsHolder. Nothing is cached: every getter searches the view tree under root by id on
 * each call and casts the result.
 */
package com.zenredor.sirix.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxfx.mobile.R;

/**
 * Inflates an order tool layout and looks up its stop loss
 * and take profit views; extended by the pending order view
 */
public class OrderToolRowView implements StopLossViewsHolder {
  private View root;

  OrderToolRowView(Context context, int layoutResourceId, ViewGroup container) {
    // With a non-null container, View.inflate attaches the layout and returns the container
    // itself, so root is the container, not the inflated layout.
    this.root = View.inflate(context, layoutResourceId, container);
  }

  @Override
  public RateStepperView getSlStepper() {
    // Returns null if the id is absent, and throws ClassCastException if the view found has
    // another type.
    return (RateStepperView) root.findViewById(R.id.stop_loss_edit);
  }

  @Override
  public CheckBox getSlCheckBox() {
    return (CheckBox) root.findViewById(R.id.stop_loss_label);
  }

  @Override
  public RateStepperView getTpStepper() {
    return (RateStepperView) root.findViewById(R.id.take_profit_edit);
  }

  @Override
  public CheckBox getTpCheckBox() {
    return (CheckBox) root.findViewById(R.id.take_profit_label);
  }

  @Override
  public View getSlContainer() {
    return root.findViewById(R.id.master_stop_loss);
  }

  @Override
  public TextView getTitleText() {
    return (TextView) root.findViewById(R.id.master_stop_loss_text);
  }

  @Override
  public ImageView getInfoIcon() {
    return (ImageView) root.findViewById(R.id.regulated_forced_stop_loss_tooltip_image_view);
  }

  @Override
  public View getTpContainer() {
    return root.findViewById(R.id.master_take_profit);
  }

  @Override
  public TextView getTpLabel() {
    return (TextView) root.findViewById(R.id.master_take_profit_text);
  }

  /**
   * Subclasses use this for lookups of their own extra views.
   */
  public View getRoot() {
    return this.root;
  }
}
