/*
 * Relays amount events to the widget's mBehaviourListener under other method names: a tap becomes
 * onTouchStarted, an increase onProgressSet and a decrease onLabelSelected, each passing the
 * repeat count on.
 */
package com.zenredor.sirix.view;

class AmountControlBehaviourAdapter implements AmountBehaviourListener {
  final AmountControlWidget widget;

  AmountControlBehaviourAdapter(AmountControlWidget widget) {
    this.widget = widget;
  }

  @Override
  public void onAmountTapped() {
    // The field is read on every event, so a listener set later takes effect; while it is null the
    // event is dropped.
    if (widget.mBehaviourListener != null) {
      widget.mBehaviourListener.onTouchStarted();
    }
  }

  @Override
  public void onAmountIncreased(int repeatCount) {
    if (widget.mBehaviourListener != null) {
      widget.mBehaviourListener.onProgressSet(repeatCount);
    }
  }

  @Override
  public void onAmountDecreased(int repeatCount) {
    if (widget.mBehaviourListener != null) {
      widget.mBehaviourListener.onLabelSelected(repeatCount);
    }
  }
}
