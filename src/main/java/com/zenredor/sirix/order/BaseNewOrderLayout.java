/*
 * Market-order form that fills the shared order screen from a NewOrderViewModel and turns its
 * state into a NewOrder. The radio group, action button and SL/TP tool are inherited from
 * BaseOrderParentLayout. This class decides which button is checked, how the submit button looks
 * and when it is enabled. Its tool facade wraps only the stop-loss/take-profit view taken from the
 * host given to setLayoutBuilder. That host must be set before the tool is created. The form has
 * no entered price, so both price getters return null.
 */
package com.zenredor.sirix.order;

import android.content.Context;
import android.util.AttributeSet;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.frontend.data.NewOrder;
import com.zenredor.sirix.model.frontend.data.OrderInfo;
import com.zenredor.sirix.model.frontend.viewmodels.order.NewOrderViewModel;
import com.zenredor.sirix.range.DecimalRange;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.UiHelper;

import java.math.BigDecimal;

public class BaseNewOrderLayout extends BaseOrderParentLayout {

    private StopLossTakeProfitHost mLayoutBuilder;

    public BaseNewOrderLayout(final Context context) {
        super(context);
    }

    public BaseNewOrderLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseNewOrderLayout(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
    }

    final void updateSubmitButtonColor(final NewOrderViewModel viewModel) {
        // The theme attribute is resolved to a drawable resource, so buy and sell buttons follow
        // the current theme.
        int background = UiHelper.getThemeResourceId(getContext(),
                viewModel.isBuy() ? R.attr.actionBuyButtonBackground : R.attr.actionSellButtonBackground);

        mActionButton.setBackgroundResource(background);
    }

    final void updateSubmitButtonText(final NewOrderViewModel viewModel) {
        final int actionId = (viewModel.isBuy()) ? R.string.buy_action : R.string.sell_action;
        // The empty-string argument fills any placeholder in the action string, leaving just the
        // verb.
        final String action = getContext().getString(actionId, "");

        setSubmitText(action);
        setSubmitRateText(viewModel.getFormattedDesiredRate(), viewModel.getInstrumentUpperDigitsSettings());

        // Submit is enabled only when a rate is known and the tradeability provider reports
        // trading as unlocked.
        setSubmitEnabled(viewModel.hasRate() && !ServiceLocator.getTradeabilityProvider().isTradingLocked());
    }

    @Override
    public void checkSellBuyRadioBtn(final boolean was, final NewOrderViewModel viewModel) {
        // Buy is checked only when was is true and the model is on the buy side. Every other case
        // falls back to sell, the same id getRadioBtnId returns.
        mBuyRadioGroup.check(was && viewModel.isBuy() ? R.id.buy : R.id.sell);
    }

    @Override
    public OrderInfo createOrder(final NewOrderViewModel viewModel) {
        final NewOrder order = new NewOrder(viewModel.getInstrument());

        order.setDesiredRate(viewModel.getFormattedDesiredRate());
        order.setBuy(viewModel.isBuy());
        order.setAmount(getAmount());

        final DecimalRange stopLossTakeProfit = getStopLossTakeProfit();
        // The lower bound of the range is the stop-loss and the upper bound is the take-profit. A
        // missing bound is set to null explicitly.
        if (stopLossTakeProfit.hasLower()) {
            order.setStopLoss(stopLossTakeProfit.getLower());
        } else {
            order.setStopLoss(null);
        }
        if (stopLossTakeProfit.hasUpper()) {
            order.setTakeProfit(stopLossTakeProfit.getUpper());
        } else {
            order.setTakeProfit(null);
        }
        return order;
    }

    @Override
    protected OrderFormFacade createOrderTool() {
        return new OrderFormFacade(mLayoutBuilder.getStopLossTakeProfitView());
    }

    @Override
    public BigDecimal getPendingPriceRate() {
        return null;
    }

    @Override
    protected BigDecimal getPrice() {
        return null;
    }

    @Override
    protected int getRadioBtnId() {
        return R.id.sell;
    }

    @Override
    public void initWithViewModel(final NewOrderViewModel viewModel) {
        super.initWithViewModel(viewModel);
        // setOnCheckedChangeListener replaces any listener already on the group, so buy/sell
        // switches now go to BuySellCheckedListener with this model.
        mBuyRadioGroup.setOnCheckedChangeListener(new BuySellCheckedListener(this, viewModel));
    }

    @Override
    public void onNewInstrument(final Instrument instrument, final NewOrderViewModel viewModel, final OrderInfo orderInfo, final BigDecimal feeRate) {
        setInstrument(instrument);

        updateSLRPView(viewModel);

        resetViews(instrument);

        // The retry restore runs after resetViews, so the reset cannot wipe the restored values.
        restoreAfterTryAgainButtonClick(orderInfo, feeRate);

        // This enabling checks only for a rate; the trading-lock check happens in
        // updateSubmitButtonText.
        setSubmitEnabled(viewModel.hasRate());

        int executionType = instrument.isMarketExecution()
                ? R.string.market_execution
                : R.string.instant_execution;
        setExecutionType(executionType);

        showActionButton();

        // When UiHelper.isForceStopLossCfd holds for the model's instrument, setForcedSL applies a
        // stop-loss.
        if (UiHelper.isForceStopLossCfd(viewModel.getInstrument())) {
            setForcedSL(viewModel);
        }
    }

    @Override
    protected void restoreRadioButtons(final OrderInfo data) {
        mBuyRadioGroup.check(data.isBuy() ? R.id.buy : R.id.sell);
    }

    public void setLayoutBuilder(final StopLossTakeProfitHost layoutBuilder) {
        // Stored before the super call, so the host is already in place if the parent's handling
        // reaches createOrderTool, which dereferences it.
        mLayoutBuilder = layoutBuilder;
        super.setLayoutBuilder(layoutBuilder);
    }

    protected void setSubmitText(final String text) {
        mActionButton.setActionName(text);
    }

    @Override
    public void update(final NewOrderViewModel viewModel) {
        updateSubmitButtonText(viewModel);
        updateSubmitButtonColor(viewModel);
        updateValidationHint(viewModel);

        // The amount widget may be absent, so it receives the model only when present.
        if (mAmountControlWidget != null) {
            mAmountControlWidget.setExtraWidgetData(viewModel);
        }
    }

    protected void updateSLRPView(final NewOrderViewModel viewModel) {
        // Skipped while mIsReCreating so a rebuild keeps restored values. When there is no rate,
        // any SL/TP entry is cleared before the hint is refreshed.
        if (!mIsReCreating) {
            if (!viewModel.hasRate()) {
                mOrderTool.clearStopLossTakeProfit();
            }

            updateValidationHint(viewModel);
        }
    }
}
