/*
 * Contract for an order-entry page layout driven by a NewOrderViewModel.
 * OrderTopTransparentFragment builds it in onViewCreated, passes the model through
 * initWithViewModel, and pairs subscribeListeners with unSubscribeListeners across resume and
 * pause. It also routes instrument changes, trading lock state, visibility and submit validation
 * through it.
 */
package com.zenredor.sirix.order;

import android.view.View;

import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.frontend.data.OrderInfo;
import com.zenredor.sirix.model.frontend.viewmodels.order.NewOrderViewModel;

import java.math.BigDecimal;

public interface NewOrderLayout2 {

    /**
     * Get current applied user selected amount.
     *
     * @return selected amount.
     */
    BigDecimal getSelectedAmount();

    void initWithViewModel(NewOrderViewModel viewModel);

    boolean isValidToSubmit(NewOrderViewModel viewModel);

    OrderInfo createOrder(NewOrderViewModel viewModel);

    boolean isStopLossTakeProfitValid();

    void setOnActionButtonClickListener(View.OnClickListener listener);

    void setActionButtonEnabled(boolean isEnabled);

    void scrollContentDown();

    void onResume();

    void update(NewOrderViewModel viewModel);

    void subscribeListeners(NewOrderViewModel viewModel);

    void unSubscribeListeners();

    /**
     * The fragment passes isCheck as true when no instrument was loaded yet or the same instrument
     * is set again.
     */
    void checkSellBuyRadioBtn(boolean isCheck, NewOrderViewModel viewModel);

    void setVisibilityStatus(boolean visible);

    void hideKeyboard();

    /**
     * The fragment passes null for restoredOrder and restoredAmount unless an order came back from
     * a popup.
     */
    void onNewInstrument(Instrument instrument, NewOrderViewModel viewModel, OrderInfo restoredOrder,
                         BigDecimal restoredAmount);

    void setInstrument(Instrument instrument);

    void setSubmitEnabled(boolean isEnabled);

    /**
     * The fragment sets this to true when the view is rebuilt from a saved state, and back to
     * false on each resume.
     */
    void setRecreating(boolean isRecreating);

    void setAmountWidgetSelection(BigDecimal maxAmount);

    BigDecimal getPendingPriceRate();

    String getAmountBehaviorDescription();

    int getPlusMinusClickCount();

    int getIdOfCheckedSellBuyRadioButton();
}
