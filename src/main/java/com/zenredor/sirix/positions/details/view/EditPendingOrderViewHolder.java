/*
 * Edits an existing pending order through an OrderFormFacade built on the layout's pending-order
 * tool view. initializeViews copies the order's instrument, side, trigger rate, stop loss, take
 * profit and expiry into the facade and the indicator panel. updateOnNewData refreshes the
 * at-price bound and the stop-loss hint as data arrives. Four validity flags feed
 * setInstantExecutionText, which shows the first failing one as an error label. createOrder builds
 * a NewPendingOrder only when the facade's range, rate, expiry and stop-loss/take-profit checks
 * pass. The holder also serves as the checkbox listener and as the Runnable posted to scroll the
 * form.
 */
package com.zenredor.sirix.positions.details.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.CompoundButton;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.data.Identifiable;
import com.zenredor.sirix.model.backend.data.PendingOrder;
import com.zenredor.sirix.model.backend.data.PendingOrderType;
import com.zenredor.sirix.model.frontend.data.IOrderInfoFormatted;
import com.zenredor.sirix.model.frontend.data.NewPendingOrder;
import com.zenredor.sirix.model.frontend.data.OrderInfo;
import com.zenredor.sirix.model.frontend.data.PendingOrderPrice;
import com.zenredor.sirix.model.frontend.providers.InstrumentsProvider;
import com.zenredor.sirix.model.frontend.utils.DataFormatter;
import com.zenredor.sirix.model.frontend.viewmodels.order.NewOrderViewModel;
import com.zenredor.sirix.model.techservices.Container;
import com.zenredor.sirix.order.OrderFormFacade;
import com.zenredor.sirix.range.DecimalRange;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.view.ExpiryTimeView;
import com.zenredor.sirix.view.OrderKind;
import com.zenredor.sirix.view.PendingOrderToolView;
import com.zenredor.sirix.view.RateStepperView;
import com.zenredor.sirix.view.RegulatedForcedSLDialog;
import com.zenredor.sirix.view.ScrollViewWithFading;

import java.math.BigDecimal;
import java.util.Calendar;

import xdroid.core.Global;

public class EditPendingOrderViewHolder extends BaseOrderViewHolder implements
        CompoundButton.OnCheckedChangeListener, Runnable {

  /**
   * The flags start true, so no error shows before any validity callback arrives; package
   * visibility lets other code in the same package change them.
   */
  boolean mIsPriceValid = true;
  boolean mIsExpiryTimeValid = true;
  boolean mIsStopLossValid = true;
  boolean mIsTakeProfitValid = true;
  /**
   * Pixel offset stored for run(), which applies it when the posted Runnable executes.
   */
  private int mScrollBy;
  private ScrollViewWithFading mScrollViewWithFading;


  private int mColorError;
  private Context mContext;

  /**
   * This constructor leaves mColorError at 0 and mContext null, so initializeViews never shows the
   * forced stop-loss dialog.
   */
  public EditPendingOrderViewHolder() {

  }

  public EditPendingOrderViewHolder(Context context) {
    TypedArray typedArray = UiHelper.getThemeTypedArray(context, R.attr.errorColor);
    try {
      // Colour from the theme's errorColor attribute, or 0 if the theme does not define it.
      mColorError = typedArray.getColor(0, 0);
    } finally {
      typedArray.recycle();
    }
    mContext=context;
  }

  private int calculateHeightToJump() {
    // Distance in window coordinates from the holder's root to the focused stepper. For example, a
    // stepper top at 900 px and a root top at 200 px gives 700 px to scroll.
    return getTopOf(mOrderTool.getFocusedStepper())
        - getTopOf(mView);
  }

  private void configureOrderIndicatorPanel(PendingOrder pendingOrder) {
    mOrderIndicators
        .setActionName(pendingOrder.getType().getLimitStringId(), pendingOrder.getType().isBuy());
    // A null amount is shown as zero through nullToZero.
    mOrderIndicators.setAmount(formatAmount(
        pendingOrder.getInstrumentName(),
        UiHelper.nullToZero(pendingOrder.getAmount())));
    mOrderIndicators.setActionIcon(pendingOrder.getType().isBuy());
    mOrderIndicators.setTriggerPrice(pendingOrder.getTriggerRateFormatted());
    mOrderIndicators.setStopLoss(pendingOrder.getStopLossRateFormatted());
    mOrderIndicators.setTakeProfit(pendingOrder.getTakeProfitRateFormatted());
    mOrderIndicators.setExpiryTime(pendingOrder.getExpirationTime());
  }

  private void configureOrderTool(NewOrderViewModel viewModel, PendingOrder pendingOrder) {
    mOrderTool.setOrderInfo((IOrderInfoFormatted) viewModel);
    mOrderTool.setExpiryDataFormatter(getDataFormatter(), ServiceLocator.getAccountProvider());
    mOrderTool.setRatesFormatter(ServiceLocator.getDataFormatter().getRatesFormatter());
    // The view model's instrument and side are taken from the order before viewModel.getInstrument
    // is read below.
    viewModel.setCurrentInstrument(pendingOrder.getInstrumentName());
    viewModel.setBuy(pendingOrder.getType().isBuy());
    mOrderTool.setStopLossCheckedListener(this);
    mOrderTool.setTakeProfitCheckedListener(this);
    mOrderTool.setExpiryCheckedListener(this);
    mOrderTool.setInstrument(viewModel.getInstrument());
    mOrderTool.setRateInstrument(viewModel.getInstrument());
    mOrderTool.setRateText(pendingOrder.getTriggerRateFormatted());
    if (pendingOrder.getStopLossRate() != null)
      mOrderTool.setStopLoss(pendingOrder.getStopLossRateFormatted());
    if (pendingOrder.getTakeProfitRate() != null)
      mOrderTool.setTakeProfit(pendingOrder.getTakeProfitRateFormatted());
    // Runs after setRateText because the hint uses getPrice, which reads the facade's rate.
    updateValidationHint(viewModel, pendingOrder);
    if (pendingOrder.getExpirationTime() != null)
      mOrderTool.setExpiryDate(pendingOrder.getExpirationTime(), false);
  }

  private void enableTool(View view, boolean on) {
    // Only the three label ids are handled; any other button changes nothing, not even the label.
    switch (view.getId()) {
      case R.id.stop_loss_label:
        mOrderTool.setStopLossEnabled(on);
        setInstantExecutionText();
        break;
      case R.id.take_profit_label:
        mOrderTool.setTakeProfitEnabled(on);
        setInstantExecutionText();
        break;
      case R.id.expiry_time_label:
        mOrderTool.enableExpiryTime(on);
        setInstantExecutionText();
        break;
    }
  }

  private int getTopOf(View view) {
    // The array is zero-filled, so a null view reports a top of 0.
    int[] location = new int[2];
    if (view != null)
      view.getLocationInWindow(location);
    return location[1];
  }

  private void restoreExpirationTime(Identifiable identifiable) {
    Calendar expirationTime = ((PendingOrder) identifiable).getExpirationTime();
    if (expirationTime != null) {
      mOrderTool.setExpiryDate(expirationTime, true);
    }
  }

  private void restoreStopLoss(Identifiable identifiable) {
    BigDecimal stopLossRate = ((PendingOrder) identifiable).getStopLossRate();
    if (stopLossRate != null) {
      // Uses the raw BigDecimal text, unlike the formatted text that configureOrderTool passes.
      mOrderTool.setStopLoss(String.valueOf(stopLossRate));
    }
  }

  private void restoreTakeProfit(Identifiable identifiable) {
    BigDecimal takeProfitRate = ((PendingOrder) identifiable).getTakeProfitRate();
    if (takeProfitRate != null) {
      mOrderTool.setTakeProfit(String.valueOf(takeProfitRate));
    }
  }

  private void scrollScrollViewBy(int dy) {
    // Posting defers the scroll to the view's message queue. Without a scroll view the offset is
    // only stored.
    mScrollBy = dy;
    if (mScrollViewWithFading != null)
      mScrollViewWithFading.post(this);
  }

  private void scrollWhenToolChecked(boolean checked) {
    // Only checking a tool scrolls; unchecking leaves the position unchanged.
    if (checked) {
      int dy = Global.getContext().getResources()
          .getDimensionPixelSize(R.dimen.scroll_by_to_show_hint_in_take_profit);
      scrollScrollViewBy(dy);
    }
  }

  final void setInstantExecutionText() {
    // The label is made visible first, and only the all-valid branch hides it again. Checks run in
    // priority order, so an invalid price masks any other message. Stop-loss, take-profit and
    // expiry errors count only while that tool is enabled.
    mInstantExecution.setVisibility(View.VISIBLE);
    if (!mIsPriceValid) {
      mInstantExecution.setText(getString(R.string.invalid_price));
      mInstantExecution.setTextColor(mColorError);
    } else if (!mIsStopLossValid && mOrderTool.hasStopLoss()) {
      mInstantExecution.setText(getString(R.string.invalid_stop_loss));
      mInstantExecution.setTextColor(mColorError);
    } else if (!mIsTakeProfitValid && mOrderTool.hasTakeProfit()) {
      mInstantExecution.setText(getString(R.string.invalid_take_profit));
      mInstantExecution.setTextColor(mColorError);
    } else if (!mIsExpiryTimeValid && mOrderTool.isExpiryChecked()) {
      mInstantExecution.setText(getString(R.string.invalid_expiry_time));
      mInstantExecution.setTextColor(mColorError);
    } else {
      mInstantExecution.setText(getString(R.string.instant_execution));
      mInstantExecution.setVisibility(View.INVISIBLE);
      mInstantExecution.setTextColor(mDefaultInstantExecutionColor);
    }
  }

  private void updateAtPriceHint(NewOrderViewModel viewModel, PendingOrder pendingOrder) {
    // update at price
    if (viewModel.hasRate()) {
      PendingOrderType type = pendingOrder.getType();
      BigDecimal triggerRate = type
          .calcLimit(viewModel.getDesiredRate(), viewModel.getInstrument());
      BigDecimal maxMin;
      String hint;
      // Minimum-limit types get a lower bound one pip above the computed limit; for example, a
      // limit of 1.1000 with a pip of 0.0001 gives a minimum of 1.1001. Other types get a maximum
      // one pip below the limit.
      if (type.isMinimumLimit()) {
        maxMin = triggerRate.add(viewModel.getInstrument().getPipValue());
        hint = Global.getContext().getString(R.string.rate_or_higher, "");
        mOrderTool.setMaxMin(null, maxMin);
      } else {
        maxMin = triggerRate.subtract(viewModel.getInstrument().getPipValue());
        hint = Global.getContext().getString(R.string.rate_or_lower, "");
        mOrderTool.setMaxMin(maxMin, null);
      }
      // The bound is formatted for the instrument before being shown with the digit settings and
      // the "or higher/lower" text.
      String maxMinStr = viewModel.formatRate(viewModel.getInstrument().getName(), maxMin);
      mOrderTool
          .setRateHint(maxMinStr, viewModel.getInstrumentUpperDigitsSettings(), hint);
    } else {
      // reset at price hint
      mOrderTool.removeRateHint();
    }
  }

  private boolean validateAtPrice() {
    return this.mOrderTool.isRateValid();
  }


  @Override
  public OrderInfo createOrder(Identifiable identifiable) {
    PendingOrder pendingOrder = (PendingOrder) identifiable;
    // Null validated data or an invalid rate rejects the order without a message; an invalid
    // expiry also shows the expiry error.
    DecimalRange validatedData = this.mOrderTool.getValidatedData();
    if (validatedData == null || !validateAtPrice())
      return null;
    if (!mOrderTool.isExpiryDateValid()) {
      mOrderTool.showExpiryError();
      return null;
    }
    InstrumentsProvider instrumentProvider = getInstrumentProvider();
    NewPendingOrder order = new NewPendingOrder(
        instrumentProvider.getInstrument(pendingOrder.getInstrumentName()),
        pendingOrder.getType());
    order.setId(pendingOrder.getId());
    // The lower end of the validated range becomes the stop loss and the upper end the take
    // profit; either may be absent.
    if (validatedData.hasLower())
      order.setStopLoss(validatedData.getLower());
    if (validatedData.hasUpper())
      order.setTakeProfit(validatedData.getUpper());
    // The order price is the ask side of a PendingOrderPrice built from the entered rate.
    PendingOrderPrice price = new PendingOrderPrice(mOrderTool.getRate());
    order.setPrice(price.getAsk());
    order.setExpirationTime(mOrderTool.getExpiryDate());
    // The final stop-loss/take-profit check runs after the order is built, so an invalid pair
    // still yields null.
    return mOrderTool.isStopLossTakeProfitValid() ? order : null;
  }

  @Override
  protected void createOrderTool(View view) {
    // Any of these views may be missing; a null tool view passes a null stepper and a null expiry
    // view to the facade.
    mScrollViewWithFading = (ScrollViewWithFading) view.findViewById(R.id.scroll_view);
    PendingOrderToolView pendingOrderToolView = (PendingOrderToolView) view
        .findViewById(R.id.pending_order_tools);
    RateStepperView positionSize = pendingOrderToolView != null ? pendingOrderToolView
        .getAtPriceText() : null;
    ExpiryTimeView expiryTimeView = pendingOrderToolView != null ? pendingOrderToolView
        .getExpiryTimeView() : null;
    mOrderTool = new OrderFormFacade(pendingOrderToolView, positionSize, expiryTimeView);
  }

  protected String formatAmount(String instrumentName, BigDecimal amount) {
    return getDataFormatter().getAmountFormatter().format(instrumentName, amount);
  }

  @Override
  protected String getActionName() {
    return getString(R.string.edit_order);
  }

  @Override
  protected BigDecimal getAmount(Identifiable identifiable) {
    return ((PendingOrder) identifiable).getAmount();
  }

  @Override
  protected DataFormatter getDataFormatter() {
    // Same Container lookup as the base class, routed through the protected helper.
    return getSingletonFromContainer(DataFormatter.class);
  }

  protected InstrumentsProvider getInstrumentProvider() {
    return getSingletonFromContainer(InstrumentsProvider.class);
  }

  @Override
  protected BigDecimal getPrice() {
    return mOrderTool.getRate();
  }

  protected <E> E getSingletonFromContainer(Class<E> clazz) {
    return Global.getSingleton(Container.class).get(clazz);
  }

  @Override
  protected void initializeViews(NewOrderViewModel viewModel, Identifiable identifiable) {
    PendingOrder pendingOrder = (PendingOrder) identifiable;
    configureOrderTool(viewModel, pendingOrder);
    configureOrderIndicatorPanel(pendingOrder);

    // show dialog with forced SL if needed
    if (this.mContext!=null && viewModel!=null && UiHelper.isForceStopLossCfd(viewModel.getInstrument())) {
      RegulatedForcedSLDialog dialog = new RegulatedForcedSLDialog(mContext, OrderKind.Pending);
      if (dialog.didForcedSLMessageAppeared()) {
        dialog.show();
      }
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Applies the enable state first, then scrolls by the fixed offset if the tool was checked.
    enableTool(buttonView, isChecked);
    scrollWhenToolChecked(isChecked);
  }

  @Override
  public void onJumpUp(int keyboardHeight) {
    // keyboardHeight is not used; the jump targets the focused stepper instead.
    scrollScrollViewBy(calculateHeightToJump());
  }

  @Override
  public void restore(Identifiable identifiable) {
    // Re-applies each stored value only when it is non-null.
    restoreStopLoss(identifiable);
    restoreTakeProfit(identifiable);
    restoreExpirationTime(identifiable);
  }

  @Override
  public void run() {
    // Runs on the UI thread after post and scrolls vertically by the latest stored offset, so a
    // newer scrollScrollViewBy call replaces a value that has not yet been applied.
    if (mScrollViewWithFading != null)
      mScrollViewWithFading.scrollBy(0, mScrollBy);
  }

  @Override
  public void subscribeListeners(View view, NewOrderViewModel viewModel, Identifiable identifiable) {
    // The superclass attaches the jump-up listener; each facade listener here is created from this
    // holder, the view model and the order.
    super.subscribeListeners(view, viewModel, identifiable);
    final PendingOrder pendingOrder = (PendingOrder) identifiable;

    if (mOrderTool != null) {
      mOrderTool.setRateChangedListener(new PendingPriceRateListener(this, viewModel, pendingOrder));
      mOrderTool.setStopLossRateChangedListener(new PendingHintUpdateListener(this, viewModel, pendingOrder));
      mOrderTool.setTakeProfitRateChangedListener(new PendingHintRefreshListener(this, viewModel, pendingOrder));
      mOrderTool.setExpiryTimeValidListener(new ExpiryValidityHandler(this));
      mOrderTool.setRateValidListener(new PriceValidityHandler(this));
      mOrderTool.setStopLossValidListener(new StopLossValidityHandler(this));
      mOrderTool.setTakeProfitValidListener(new TakeProfitValidityHandler(this));
    }
  }

  @Override
  protected void updateExpiryTimeAtIndicatorPanel(PendingOrder pendingOrder) {
    // A null expiry leaves the panel unchanged.
    if (pendingOrder.getExpirationTime() != null)
      mOrderIndicators.setExpiryTime(pendingOrder.getExpirationTime());
  }

  @Override
  public void updateOnNewData(NewOrderViewModel viewModel, Identifiable identifiable) {
    PendingOrder pendingOrder = (PendingOrder) identifiable;
    // The at-price bound is updated before the stop-loss hint, and both read the current view
    // model.
    updateAtPriceHint(viewModel, pendingOrder);
    updateValidationHint(viewModel, identifiable);
  }

}
