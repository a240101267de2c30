/*
 * Pending-order tool panel whose layout is built by a PendingOrderEditorView from v_pending_tools,
 * with data, rate and amount formatters installed at construction. Every constructor runs init,
 * which also caches the at-price stepper and the expiry time view returned by the getters.
 */
package com.zenredor.sirix.view;

import android.content.Context;
import android.util.AttributeSet;

import com.hxfx.mobile.R;
import com.zenredor.sirix.utils.ServiceLocator;

public class PendingOrderToolView extends BaseStopLossTakeProfitView {
  private RateStepperView mAtPriceText;
  private ExpiryTimeView mExpiryTimeView;

  public PendingOrderToolView(Context context) {
    super(context);
    init();
  }

  public PendingOrderToolView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public PendingOrderToolView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    PendingOrderEditorView view = new PendingOrderEditorView(getContext(), R.layout.v_pending_tools, this);
    setLayoutBuilder(view);
    setDataFormatter(ServiceLocator.getDataFormatter());
    setRatesFormatter(ServiceLocator.getDataFormatter().getRatesFormatter());
    // The amount formatter is given this view.
    setMoneyFormatter(new PendingOrderAmountFormatter(this));
    mAtPriceText = view.getAtPriceView();
    mExpiryTimeView = view.getExpiryTimeView();
  }

  public RateStepperView getAtPriceText() {
    return mAtPriceText;
  }

  public ExpiryTimeView getExpiryTimeView() {
    return mExpiryTimeView;
  }
}
