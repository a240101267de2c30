/*
 * Forwards amount widget gestures to the owning BaseOrderParentLayout. Each callback first updates
 * one tracking field on the layout. It then reapplies a forced stop loss, but only when the
 * widget's extra data is a NewOrderViewModel whose instrument UiHelper flags as a force stop loss
 * CFD.
 */
package com.zenredor.sirix.order;

import com.zenredor.sirix.model.frontend.viewmodels.order.NewOrderViewModel;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.view.SeekBarListener;

class AmountControlListener implements SeekBarListener {

    final BaseOrderParentLayout layout;

    AmountControlListener(BaseOrderParentLayout layout) {
        this.layout = layout;
    }

    /**
     * Null data or data that is not a view model is ignored, so gestures on a widget without order
     * data only change the tracking fields.
     */
    private void notifyAmountChanged(Object target) {
        if (target != null && target instanceof NewOrderViewModel) {
            NewOrderViewModel orderViewModel = (NewOrderViewModel) target;
            if (UiHelper.isForceStopLossCfd(orderViewModel.getInstrument())) {
                layout.mOrderTool.applyForcedStopLoss(orderViewModel);
            }
        }
    }

    @Override
    public void onTouchStarted() {
        layout.mAmountKeyboardUsed = true;
        notifyAmountChanged(layout.mAmountControlWidget.getExtraWidgetData());
    }

    @Override
    public void onProgressSet(int progress) {
        // Accumulates the progress value, so calls with 3 and then 2 raise the counter by 5.
        layout.mAmountPlusClicked += progress;
        notifyAmountChanged(layout.mAmountControlWidget.getExtraWidgetData());
    }

    @Override
    public void onTouchEnded() {
        layout.mAmountSeekBarDragged = true;
        notifyAmountChanged(layout.mAmountControlWidget.getExtraWidgetData());
    }

    @Override
    public void onLabelSelected(int value) {
        layout.mAmountMinusClicked += value;
        notifyAmountChanged(layout.mAmountControlWidget.getExtraWidgetData());
    }

    @Override
    public void onReset() {
        layout.mAmountSeekBarClicked = true;
        notifyAmountChanged(layout.mAmountControlWidget.getExtraWidgetData());
    }
}
