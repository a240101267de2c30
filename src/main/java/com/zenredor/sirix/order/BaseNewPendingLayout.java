/*
 * Pending-order form on the same parent screen as the market form, producing a NewPendingOrder. It
 * adds four radio buttons (buy or sell, limit or stop), an at-price field and an expiry. The
 * checked radio button is the only record of the order type: getPendingOrderType re-reads it on
 * each call, and the at-price default, the bound hint and createOrder all go through it.
 * onNewInstrument resets the views, restores a retried order, then pre-fills the at-price from the
 * model's desired rate. update refreshes the SL/TP hint and the at-price bound hint. Listeners are
 * attached in initWithViewModel for the order type and in subscribeListeners for the entered rate.
 */
package com.zenredor.sirix.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.data.PendingOrderType;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.backend.domain.InstrumentRate;
import com.zenredor.sirix.model.frontend.data.NewPendingOrder;
import com.zenredor.sirix.model.frontend.data.OrderInfo;
import com.zenredor.sirix.model.frontend.utils.DataFormatter;
import com.zenredor.sirix.model.frontend.utils.ForexUtils;
import com.zenredor.sirix.model.frontend.viewmodels.order.NewOrderViewModel;
import com.zenredor.sirix.range.DecimalRange;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.view.PendingOrderToolView;

import java.math.BigDecimal;
import java.util.Calendar;

public class BaseNewPendingLayout extends BaseOrderParentLayout {

    /**
     * Host supplying the PendingOrderToolView. createOrderTool reads it, so setLayoutBuilder must
     * run first.
     */
    private PendingOrderToolHost mLayoutBuilder;

    public BaseNewPendingLayout(final Context context) {
        super(context);
    }

    public BaseNewPendingLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseNewPendingLayout(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Maps the checked button to an index for PendingOrderType.valueOf: buy_limit 0, sell_limit 1,
     * buy_stop 2, sell_stop 3. Any other id, including -1 when nothing is checked, gives 1, the
     * same as sell_limit, which getRadioBtnId also uses as the default.
     */
    private int getPendingIndex(final int radioBtnId) {
        int index;

        switch (radioBtnId) {
        case R.id.buy_limit:
            index = 0;
            break;
        case R.id.sell_limit:
            index = 1;
            break;
        case R.id.buy_stop:
            index = 2;
            break;
        case R.id.sell_stop:
            index = 3;
            break;
        default:
            index = 1;
        }

        return index;
    }

    final PendingOrderType getPendingOrderType() {
        return PendingOrderType.valueOf(getPendingIndex(mBuyRadioGroup.getCheckedRadioButtonId()));
    }

    private void initRadioGroupCheckedChangeListener(final NewOrderViewModel viewModel) {
        mBuyRadioGroup.setOnCheckedChangeListener(new PendingOrderTypeListener(this, viewModel));
    }

    private void initRateChangedListener(final NewOrderViewModel viewModel) {
        mOrderTool.setRateChangedListener(new PendingPriceListener(this, viewModel));
    }

    final void updateAtPriceValue(final NewOrderViewModel viewModel) {
        // Skipped during recreation so a restored at-price survives. Also skipped without a rate,
        // since there is nothing to derive a price from.
        if (mIsReCreating || !viewModel.hasRate()) {
            return;
        }

        Instrument instrument = viewModel.getInstrument();

        InstrumentRate desiredRate = viewModel.getDesiredRate();
        // The type turns the desired rate into its limit rate. ForexUtils then derives the default
        // at-price from it, also told whether the type's bound is a minimum.
        BigDecimal limitRate = getPendingOrderType().calcLimit(desiredRate, instrument);

        BigDecimal rate = ForexUtils.calcDefaultPriceForPendingOrder(limitRate, instrument, getPendingOrderType().isMinimumLimit());
        mOrderTool.setRate(rate);
        // Clears any error left from earlier input, since the field now holds a computed price.
        mOrderTool.setRateError((String) null);
    }

    final void updatePendingValidationHint(final NewOrderViewModel viewModel) {
        if (!viewModel.hasRate()) {
            // With no rate there is no bound to show, so only the hint is removed.
            mOrderTool.removeRateHint();

            return;
        }

        PendingOrderType pendingOrderType = getPendingOrderType();

        BigDecimal calcPendingOrderRate = pendingOrderType.calcLimit(viewModel.getDesiredRate(), viewModel.getInstrument());

        BigDecimal validationHint;
        String hintMarker;

        // Minimum-limit types need a price at least one pip above the limit, passed as the minimum
        // (second) argument. Other types need at most one pip below, passed as the maximum. E.g. a
        // limit of 1.2000 with a pip value of 0.0001 gives 1.2001 "or higher", or 1.1999 "or
        // lower".
        if (pendingOrderType.isMinimumLimit()) {
            validationHint = calcPendingOrderRate.add(viewModel.getInstrument().getPipValue());
            hintMarker = getContext().getString(R.string.rate_or_higher, "");
            mOrderTool.setMaxMin(null, validationHint);
        } else {
            validationHint = calcPendingOrderRate.subtract(viewModel.getInstrument().getPipValue());
            hintMarker = getContext().getString(R.string.rate_or_lower, "");
            mOrderTool.setMaxMin(validationHint, null);
        }

        // The bound is formatted using the instrument's name, so it uses that instrument's rate
        // formatting.
        String rateHint = viewModel.formatRate(viewModel.getInstrument().getName(), validationHint);
        mOrderTool.setRateHint(rateHint, viewModel.getInstrumentUpperDigitsSettings(), hintMarker);
    }

    @Override
    public void checkSellBuyRadioBtn(final boolean was, final NewOrderViewModel viewModel) {
        // If was is false the form falls back to sell_limit. Otherwise the model's side and stop
        // flag pick one of the four buttons.
        if (was) {
            if (viewModel.isBuy()) {
                if (viewModel.isStop()) {
                    mBuyRadioGroup.check(R.id.buy_stop);
                } else {
                    mBuyRadioGroup.check(R.id.buy_limit);
                }
            } else if (viewModel.isStop()) {
                mBuyRadioGroup.check(R.id.sell_stop);
            } else {
                mBuyRadioGroup.check(R.id.sell_limit);
            }
        } else {
            mBuyRadioGroup.check(R.id.sell_limit);
        }
    }

    @Override
    public OrderInfo createOrder(final NewOrderViewModel viewModel) {
        final NewPendingOrder order = new NewPendingOrder(viewModel.getInstrument(), getPendingOrderType());

        // Price, expiry and SL/TP all come from the tool's current input. The validated range's
        // lower bound is the stop-loss and its upper bound the take-profit; absent bounds are set
        // to null.
        order.setPrice(mOrderTool.getRate());
        order.setAmount(getAmount());
        order.setExpirationTime(mOrderTool.getExpiryDate());

        final DecimalRange validatedData = mOrderTool.getValidatedData();
        if (validatedData.hasLower()) {
            order.setStopLoss(validatedData.getLower());
        } else {
            order.setStopLoss(null);
        }
        if (validatedData.hasUpper()) {
            order.setTakeProfit(validatedData.getUpper());
        } else {
            order.setTakeProfit(null);
        }

        return order;
    }

    @Override
    protected OrderFormFacade createOrderTool() {
        final PendingOrderToolView view = mLayoutBuilder.getPendingOrderToolView();
        // This facade gets the tool view plus its at-price text and expiry view; the market form's
        // facade has only the SL/TP view.
        return new OrderFormFacade(view, view.getAtPriceText(), view.getExpiryTimeView());
    }

    @Override
    public BigDecimal getPendingPriceRate() {
        return mOrderTool.getRate();
    }

    @Override
    protected BigDecimal getPrice() {
        return mOrderTool.getRate();
    }

    @Override
    protected int getRadioBtnId() {
        return R.id.sell_limit;
    }

    @Override
    protected void initViews() {
        super.initViews();

        mOrderTool.setRatesFormatter(ServiceLocator.getDataFormatter().getRatesFormatter());

        final String action = getContext().getString(R.string.place_order);
        // The button text is fixed to place_order for all four types, and no rate is shown on it.
        // The market form instead sets both on each update.
        mActionButton.setActionName(action);
        setSubmitRateText(null, null);

        DataFormatter dataFormatter = getDataFormatter();
        mOrderTool.setExpiryDataFormatter(dataFormatter, ServiceLocator.getAccountProvider());

        // LayoutChangeListener is notified on each global layout pass of the scrolling container.
        mScrollViewWithFading.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(BaseNewPendingLayout.this));
    }

    @Override
    public void initWithViewModel(final NewOrderViewModel viewModel) {
        super.initWithViewModel(viewModel);

        initRadioGroupCheckedChangeListener(viewModel);
    }

    @Override
    public boolean isValidToSubmit(final NewOrderViewModel viewModel) {

        // Checks run in turn: the parent's checks, then the at-price, then the expiry. The expiry
        // error is shown only when everything before it has passed.
        boolean isValid = super.isValidToSubmit(viewModel);
        isValid = isValid && mOrderTool.isRateValid();

        if (isValid) {
            if (!mOrderTool.isExpiryDateValid()) {
                mOrderTool.showExpiryError();
                isValid = false;
            }
        }

        return isValid;
    }

    @Override
    protected void moreViewRestore(final OrderInfo orderInfo) {
        // The cast requires orderInfo to be a NewPendingOrder. A null expiration leaves the expiry
        // views in their reset state.
        final Calendar expirationTime = ((NewPendingOrder) orderInfo).getExpirationTime();
        if (expirationTime != null) {
            mOrderTool.setExpiryDate(expirationTime, true);
        }
    }

    @Override
    public void onNewInstrument(final Instrument instrument, final NewOrderViewModel viewModel, final OrderInfo orderInfo, final BigDecimal feeRate) {
        setInstrument(instrument);

        updateSLRPView(viewModel);

        resetViews(instrument);

        restoreAfterTryAgainButtonClick(orderInfo, feeRate);

        // Runs after the retry restore. Unless recreating or rateless, it overwrites the at-price
        // with the default derived from the current rate.
        updateAtPriceValue(viewModel);

        // Passes 0 instead of an execution-type string resource.
        setExecutionType(0);

        showActionButton();
    }

    @Override
    protected void resetViews(final Instrument instrument) {
        super.resetViews(instrument);

        // After the parent reset, expiry is unticked and the at-price field is bound to the new
        // instrument.
        mOrderTool.uncheckExpiry();
        mOrderTool.setRateInstrument(instrument);
    }

    @Override
    protected void restoreRadioButtons(final OrderInfo data) {
        // The cast requires a NewPendingOrder. The side and stop flag pick among the four buttons
        // exactly as checkSellBuyRadioBtn does.
        final NewPendingOrder pendingOrder = (NewPendingOrder) data;
        if (data.isBuy()) {
            if (pendingOrder.isStop()) {
                mBuyRadioGroup.check(R.id.buy_stop);
            } else {
                mBuyRadioGroup.check(R.id.buy_limit);
            }
        } else if (pendingOrder.isStop()) {
            mBuyRadioGroup.check(R.id.sell_stop);
        } else {
            mBuyRadioGroup.check(R.id.sell_limit);
        }
    }

    public void setLayoutBuilder(final PendingOrderToolHost layoutBuilder) {
        mLayoutBuilder = layoutBuilder;
        super.setLayoutBuilder(layoutBuilder);
    }

    @Override
    public void subscribeListeners(final NewOrderViewModel viewModel) {
        super.subscribeListeners(viewModel);

        // Adds PendingPriceListener as the tool's rate-changed listener on top of the parent's
        // subscriptions.
        initRateChangedListener(viewModel);
    }

    @Override
    public void update(final NewOrderViewModel viewModel) {
        updateValidationHint(viewModel);
        // Refreshes the SL/TP hint, then the at-price bound hint. Unlike the market form's update,
        // the submit button text and colour are not touched.
        updatePendingValidationHint(viewModel);
    }

    protected void updateSLRPView(final NewOrderViewModel viewModel) {
        if (!mIsReCreating) {
            // The stop-loss is always made visible here, and SL/TP values are not cleared when
            // there is no rate.
            mOrderTool.setStopLossVisibility(View.VISIBLE);
            updateValidationHint(viewModel);
        }
    }
}
