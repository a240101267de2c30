/*
 * Base order form view. It hosts the amount widget, the buy/sell radio group, the action button
 * and a fading scroll view, and hands the stop-loss, take-profit, expiry and rate fields to an
 * OrderFormFacade that the subclass creates. Nothing works until setLayoutBuilder runs init. init
 * pulls every view from the OrderLayoutViews and registers this class as the checked listener for
 * the three optional tools. Validation results end up in the validity flags, and
 * setInstantExecutionText turns those flags into one status line under the amount.
 * subscribeListeners attaches the validation and rate listeners, and unSubscribeListeners detaches
 * them again.
 */
package com.zenredor.sirix.order;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.frontend.data.IOrderInfoFormatted;
import com.zenredor.sirix.model.frontend.data.OrderInfo;
import com.zenredor.sirix.model.frontend.utils.DataFormatter;
import com.zenredor.sirix.model.frontend.utils.UpperDigitsSettings;
import com.zenredor.sirix.model.frontend.viewmodels.order.NewOrderViewModel;
import com.zenredor.sirix.range.DecimalRange;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.view.ActionButton;
import com.zenredor.sirix.view.AmountControlWidget;
import com.zenredor.sirix.view.CheckedListener;
import com.zenredor.sirix.view.RateChangeListener;
import com.zenredor.sirix.view.ScrollViewWithFading;
import com.zenredor.sirix.view.ValidationListener;

import java.math.BigDecimal;

import xdroid.core.Global;

public abstract class BaseOrderParentLayout extends FrameLayout implements NewOrderLayout2, CompoundButton.OnCheckedChangeListener {

    private final static String LOG_TAG = BaseOrderParentLayout.class.getSimpleName();

    /**
     * The validity flags start true so that no error text shows before the first validation
     * callback. setInstantExecutionText reads them in a fixed priority order.
     */
    boolean mIsPriceValid = true, mIsExpiryTimeValid = true;

    boolean mIsStopLossValid = true, mIsTakeProfitValid = true;

    protected OrderFormFacade mOrderTool;

    protected AmountControlWidget mAmountControlWidget;

    protected RadioGroup mBuyRadioGroup;

    protected ScrollViewWithFading mScrollViewWithFading;

    /**
     * Stored by setRecreating for subclasses. This class never reads it.
     */
    protected boolean mIsReCreating;

    protected ActionButton mActionButton;

    /**
     * Set through setVisibilityStatus. It gates the keyboard scroll check in onMeasure and decides
     * whether scrollContentDown resets to the top.
     */
    private boolean mIsVisible;

    /**
     * Status line under the amount. Its starting text color is saved as mColorNormal in init and
     * is restored whenever no error is shown.
     */
    TextView mExecutionTypeText;

    private String mLastDatePattern, mLastTimePattern;

    private int mColorError;

    private int mColorNormal;

    /**
     * String resource id of the current execution type text. A value of 0 means none, so the
     * status line is emptied instead.
     */
    private int mExecutionType;

    /**
     * One runnable is reused for every scroll request, so each request overwrites its step or
     * target just before it is posted.
     */
    private ScrollFadingRunnable mScrollRunnable;

    private static final String BEHAVIOR_PLUS_MINUS = "+/- buttons";

    private static final String BEHAVIOR_SEEK_BAR_CLICK = "slider tap";

    private static final String BEHAVIOR_SEEK_BAR_DRAG = "slider slide";

    private static final String BEHAVIOR_KEYBOARD = "keyboard";

    private static final String BEHAVIOR_NOTHING = "no change";

    private static final String BEHAVIOR_SEPARATOR = ", ";

    private final Object finalizeGuardian = new LayoutHolder(this);

    /**
     * Amount interaction tracking, read by getAmountBehaviorDescription and
     * getPlusMinusClickCount. This class itself never writes these fields.
     */
    boolean mAmountSeekBarDragged;

    boolean mAmountSeekBarClicked;

    boolean mAmountKeyboardUsed;

    int mAmountPlusClicked;

    int mAmountMinusClicked;

    /**
     * Source of every child view. It must be set through setLayoutBuilder before the view-based
     * methods are used, because init reads all views from it.
     */
    private OrderLayoutViews mLayoutBuilder;

    public BaseOrderParentLayout (Context context) {
        super(context);
    }

    public BaseOrderParentLayout (Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two-argument constructor also ends here, so the error color is loaded from the theme for
     * both of them.
     */
    public BaseOrderParentLayout (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handleAttributeSet(context);
    }

    private void handleAttributeSet (Context context) {
        // Reads the single requested attribute at index 0, with a fallback of 0 when the theme
        // lacks it. The array is recycled in finally even if getColor throws.
        TypedArray arr = UiHelper.getThemeTypedArray(context, R.attr.errorColor);
        try {
            mColorError = arr.getColor(0, 0);
        } finally {
            arr.recycle();
        }
    }

    protected void initViews () {
        // An override that skips super leaves the amount widget without its behaviour listener.
        mAmountControlWidget.setBehaviourListener(new AmountControlListener(this));
    }

    /**
     * Order matters here. The order tool must exist before the checked listeners are attached, and
     * mColorNormal is captured before any error color is applied. initViews runs last so that
     * subclass overrides see every field set. createOrderTool is the subclass hook called from
     * this method.
     */
    private void init () {
        mAmountControlWidget = mLayoutBuilder.getAmountControlWidget();
        mBuyRadioGroup = mLayoutBuilder.getOrderTypeRadioGroup();
        setOrderTool(createOrderTool());
        mExecutionTypeText = mLayoutBuilder.getAmountText();
        mOrderTool.setExpiryCheckedListener(this);
        mOrderTool.setStopLossCheckedListener(this);
        mOrderTool.setTakeProfitCheckedListener(this);
        mColorNormal = mExecutionTypeText.getCurrentTextColor();
        mActionButton = mLayoutBuilder.getActionButton();
        // Stays hidden until a subclass calls showActionButton.
        mActionButton.setVisibility(View.INVISIBLE);
        mScrollViewWithFading = mLayoutBuilder.getScrollView();
        mScrollRunnable = new ScrollFadingRunnable(mScrollViewWithFading);
        changeButtonsMargin();
        initViews();
    }

    private void changeButtonsMargin () {
        // Looks up the subclass's radio id inside the group. When that id is absent, the margin is
        // left unchanged.
        RadioButton buy = (RadioButton) mBuyRadioGroup.findViewById(getRadioBtnId());
        if (buy != null) {
            View amount = mLayoutBuilder.getRootView();
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) amount
                    .getLayoutParams();
            // A negative top margin equal to the button's bottom padding pulls the root view up
            // over that padding. For example, a padding of 12 px gives a topMargin of -12.
            marginParams.topMargin = -buy.getPaddingBottom();
            amount.requestLayout();
        }
    }

    @Override
    public void onCheckedChanged (CompoundButton buttonView, boolean isChecked) {
        // init registers this layout as the checked listener for the expiry, stop-loss and
        // take-profit toggles, so buttonView is one of those three.
        enableTool(buttonView, isChecked);
        scrollWhenToolChecked(isChecked);
    }

    protected abstract int getRadioBtnId ();

    private void scrollWhenToolChecked (boolean isChecked) {
        // Only checking a tool scrolls, by the scroll_by_to_show_hint_in_take_profit dimension.
        // Unchecking leaves the scroll position alone.
        if (isChecked) scrollScrollViewBy(getContext().getResources()
                .getDimensionPixelSize(R.dimen.scroll_by_to_show_hint_in_take_profit));
    }

    private void enableTool (View buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // Each case enables the matching tool and then refreshes the status line, because a
        // stop-loss, take-profit or expiry error counts only while its tool is enabled. Any other
        // id is ignored.
        switch (id) {
            case R.id.stop_loss_label:
                mOrderTool.setStopLossEnabled(isChecked);
                setInstantExecutionText();
                break;
            case R.id.take_profit_label:
                mOrderTool.setTakeProfitEnabled(isChecked);
                setInstantExecutionText();
                break;
            case R.id.expiry_time_label:
                mOrderTool.enableExpiryTime(isChecked);
                setInstantExecutionText();
                break;
        }
    }

    @Override
    public int getIdOfCheckedSellBuyRadioButton () {
        return mBuyRadioGroup.getCheckedRadioButtonId();
    }

    @Override
    public void initWithViewModel (NewOrderViewModel viewModel) {
        // The view model is cast to IOrderInfoFormatted, so it must implement that interface or a
        // ClassCastException is thrown.
        mOrderTool.setOrderInfo((IOrderInfoFormatted) viewModel);
    }

    @Override
    public boolean isValidToSubmit (NewOrderViewModel viewModel) {
        return validateStopLossAndAmount(viewModel);
    }

    @Override
    public boolean isStopLossTakeProfitValid () {
        return mOrderTool.isStopLossTakeProfitValid();
    }

    protected void setForcedSL (NewOrderViewModel viewModel) {
        mOrderTool.applyForcedStopLoss(viewModel);
    }

    private void resetStopLossTakeProfit (Instrument instrument) {
        mOrderTool.setInstrument(instrument);
        mOrderTool.clearStopLossTakeProfit();
    }

    protected void resetViews (Instrument instrument) {
        resetStopLossTakeProfit(instrument);
    }

    protected abstract void restoreRadioButtons (OrderInfo info);

    protected abstract OrderFormFacade createOrderTool ();

    public void setOrderTool (OrderFormFacade orderTool) {
        mOrderTool = orderTool;
    }

    @Override
    public void setRecreating (boolean recreating) {
        this.mIsReCreating = recreating;
    }

    @Override
    public void setAmountWidgetSelection (BigDecimal amount) {
        mAmountControlWidget.setAmount(amount);
    }

    protected void showActionButton () {
        mActionButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setInstrument (Instrument instrument) {
        // A null instrument falls back to integer formatting and removes min, max and step from
        // the widget.
        if (instrument != null) {
            mAmountControlWidget.setFormat(ServiceLocator.getInstrumentNumberFormat(instrument
                    .getName()));
            mAmountControlWidget.setMin(instrument
                    .getTradingAmountMinimum());
            mAmountControlWidget.setMax(instrument
                    .getTradingAmountMaximum());
            mAmountControlWidget.setStep(instrument
                    .getTradingAmountStep());
        } else {
            mAmountControlWidget.setFormat(ServiceLocator.getIntegerNumberFormat());
            mAmountControlWidget.setMin(null);
            mAmountControlWidget.setMax(null);
            mAmountControlWidget.setStep(null);
        }
    }

    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        if (mIsVisible) {
            // Runs before super measures, comparing the incoming height spec with the current
            // height.
            manageScrollingOfScrollView(heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected boolean validateStopLossAndAmount (NewOrderViewModel viewModel) {
        // Passes only when the order tool returns validated stop-loss/take-profit data and the
        // view model has an instrument. A missing instrument also shows the market-closed toast,
        // while missing data fails with no message.
        if (getStopLossTakeProfit() != null) {
            if (viewModel.getInstrument() == null) {
                UiHelper.showToastResource(R.string.market_is_closed_for_this_instrument);
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void setOnActionButtonClickListener (OnClickListener listener) {
        mActionButton.setOnClickListener(listener);
    }

    protected void setSubmitRateText (String rate, UpperDigitsSettings upperDigitsSettings) {
        // If either argument is null, the rate text on the button is cleared.
        if (rate == null || upperDigitsSettings == null) {
            mActionButton.setRateText(null);
        } else {
            mActionButton.setRateText(rate, upperDigitsSettings);
        }
    }

    @Override
    public void subscribeListeners (NewOrderViewModel viewModel) {
        // Skipped while no order tool exists, that is, before setLayoutBuilder. The two rate
        // listeners also receive the view model.
        if (mOrderTool != null) {
            mOrderTool.setExpiryTimeValidListener(new ExpiryTimeValidListener(this));

            mOrderTool.setRateValidListener(new PriceValidListener(this));
            mOrderTool.setStopLossValidListener(new StopLossValidListener(this));
            mOrderTool.setTakeProfitValidListener(new TakeProfitValidListener(this));

            mOrderTool.setStopLossRateChangedListener(new ParentRateListener(this, viewModel));
            mOrderTool.setTakeProfitRateChangedListener(new ParentOrderRateListener(this, viewModel));
        }
    }

    protected DataFormatter getDataFormatter () {
        return ServiceLocator.getDataFormatter();
    }

    @Override
    public void onResume () {
        // Each pattern is compared with the formatter's current one. On the first resume, or after
        // a change, the expiry text is reformatted and the new pattern stored, so later resumes
        // with unchanged settings do nothing.
        if (mLastDatePattern == null
                || !mLastDatePattern.equals(getDataFormatter().getTimeDateFormatter().getCurrentDatePattern())) {
            updateExpiryDateAndTime();
            mLastDatePattern = getDataFormatter().getTimeDateFormatter()
                    .getCurrentDatePattern();
        }
        if (mLastTimePattern == null
                || !mLastTimePattern.equals(getDataFormatter().getTimeDateFormatter()
                .getCurrentTimePattern())) {
            updateExpiryDateAndTime();
            mLastTimePattern = getDataFormatter().getTimeDateFormatter()
                    .getCurrentTimePattern();
        }
    }

    private void updateExpiryDateAndTime () {
        if (mOrderTool != null) mOrderTool.updateExpiryDateAndTime();
    }

    protected String getString (int resId) {
        // Resolved through the application-wide context.
        return Global.getContext().getString(resId);
    }

    @Override
    public void setVisibilityStatus (boolean isVisible) {
        this.mIsVisible = isVisible;
    }

    @Override
    public void unSubscribeListeners () {
        if (mOrderTool != null) {
            // Clears every listener set in subscribeListeners, plus the main rate listener.
            mOrderTool.setRateChangedListener((RateChangeListener) null);
            mOrderTool.setStopLossRateChangedListener((RateChangeListener) null);
            mOrderTool.setTakeProfitRateChangedListener((RateChangeListener) null);

            mOrderTool.setExpiryTimeValidListener((ValidationListener) null);
            mOrderTool.setRateValidListener((CheckedListener) null);
            mOrderTool.setStopLossValidListener((CheckedListener) null);
            mOrderTool.setTakeProfitValidListener((CheckedListener) null);
        }
    }

    @Override
    public BigDecimal getSelectedAmount () {
        return mAmountControlWidget.getAmount();
    }

    protected void restoreAfterTryAgainButtonClick (OrderInfo restoredOrderInfo,
                                                    BigDecimal restoredAmount) {
        // Null order info skips the whole restore, including the amount. Otherwise radio buttons
        // come first, then amount, stop loss, take profit and finally the moreViewRestore hook.
        if (restoredOrderInfo != null) {
            restoreRadioButtons(restoredOrderInfo);
            restoreAmount(restoredAmount);
            restoreStopLoss(restoredOrderInfo);
            restoreTakeProfit(restoredOrderInfo);
            moreViewRestore(restoredOrderInfo);
        }
    }

    /**
     * Empty hook that subclasses can override to restore extra fields after the shared ones.
     */
    protected void moreViewRestore (OrderInfo restoredOrderInfo) {
    }

    private void restoreStopLoss (OrderInfo restoredOrderInfo) {
        BigDecimal stopLoss = restoredOrderInfo.getStopLoss();
        // A null value leaves the current field content untouched; the same holds for take profit.
        if (stopLoss != null) {
            mOrderTool.setStopLoss(String.valueOf(stopLoss));
        }
    }

    private void restoreTakeProfit (OrderInfo restoredOrderInfo) {
        BigDecimal takeProfit = restoredOrderInfo.getTakeProfit();
        if (takeProfit != null) {
            mOrderTool.setTakeProfit(String.valueOf(takeProfit));
        }
    }

    private void restoreAmount (BigDecimal restoredAmount) {
        // Also guarded against a missing widget, unlike setAmountWidgetSelection.
        if (restoredAmount != null && mAmountControlWidget != null) {
            mAmountControlWidget.setAmount(restoredAmount);
        }
    }

    protected DecimalRange getStopLossTakeProfit () {
        // validateStopLossAndAmount treats a null result as not valid to submit.
        return mOrderTool.getValidatedData();
    }

    // ---------------------------------------
    // SCROLLVIEW / FADING / EXECUTION TEXT
    // ---------------------------------------

    @Override
    public void scrollContentDown () {
        if (mScrollViewWithFading != null) {
            // Focus is always requested. The scroll back to the top happens only while the
            // visibility status is false.
            mScrollViewWithFading.requestFocusFromTouch();
            if (!mIsVisible) {
                scrollScrollViewTo(0);
            }
        }
    }

    private void manageScrollingOfScrollView (int heightMeasureSpec) {
        // For example, a current height of 1800 and a spec size of 1000 differ by 800, which is
        // above the threshold, so the content scrolls by 500.
        int viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        boolean isKeyboardShown = isKeyboardShown(getHeight(), viewHeight);
        if (isKeyboardShown) {
            scrollScrollViewBy(viewHeight / 2);
        }
    }

    private void scrollScrollViewBy (int by) {
        mScrollRunnable.setRelativeStep(by);
        mScrollViewWithFading.post(mScrollRunnable);
    }

    private void scrollScrollViewTo (int to) {
        mScrollRunnable.setAbsolutePosition(to);
        mScrollViewWithFading.post(mScrollRunnable);
    }

    private boolean isKeyboardShown (int rootViewHeight, int rootViewVisibleHeight) {
        // A shrink of more than 100 px counts as the soft keyboard being shown. A shrink of
        // exactly 100 does not count.
        return (rootViewHeight - rootViewVisibleHeight)
                > 100;
    }

    @Override
    public int getPlusMinusClickCount () {
        return mAmountPlusClicked + mAmountMinusClicked;
    }

    @Override
    public String getAmountBehaviorDescription () {
        // Builds a comma-separated list in a fixed order: keyboard, tap, slide, +/-. For example,
        // keyboard use plus two plus clicks give "keyboard, +/- buttons". No interaction at all
        // gives "no change".
        StringBuilder amountBehavior = new StringBuilder();
        if (mAmountKeyboardUsed) {
            appendBehavior(amountBehavior, BEHAVIOR_KEYBOARD);
        }
        if (mAmountSeekBarClicked) {
            appendBehavior(amountBehavior, BEHAVIOR_SEEK_BAR_CLICK);
        }
        if (mAmountSeekBarDragged) {
            appendBehavior(amountBehavior, BEHAVIOR_SEEK_BAR_DRAG);
        }
        int plusMinusCnt = getPlusMinusClickCount();
        if (plusMinusCnt > 0) {
            appendBehavior(amountBehavior, BEHAVIOR_PLUS_MINUS);
        }
        if (amountBehavior.length() > 0) {
            return amountBehavior.toString();
        } else {
            return BEHAVIOR_NOTHING;
        }
    }

    private void appendBehavior (StringBuilder amountBehavior, String behavior) {
        // The separator goes only between entries, never before the first one.
        if (amountBehavior.length() > 0) {
            amountBehavior.append(BEHAVIOR_SEPARATOR);
        }
        amountBehavior.append(behavior);
    }

    final void setInstantExecutionText () {
        // The first match wins: price, then stop loss, take profit and expiry, each of the last
        // three only while its tool is enabled. With no error, the execution type text or an empty
        // text is shown in the normal color.
        if (!mIsPriceValid) {
            mExecutionTypeText.setText(getString(R.string.invalid_price));
            mExecutionTypeText.setTextColor(mColorError);
        } else if (!mIsStopLossValid && mOrderTool.hasStopLoss()) {
            mExecutionTypeText.setText(getString(R.string.invalid_stop_loss));
            mExecutionTypeText.setTextColor(mColorError);
        } else if (!mIsTakeProfitValid && mOrderTool.hasTakeProfit()) {
            mExecutionTypeText.setText(getString(R.string.invalid_take_profit));
            mExecutionTypeText.setTextColor(mColorError);
        } else if (!mIsExpiryTimeValid && mOrderTool.isExpiryChecked()) {
            mExecutionTypeText.setText(getString(R.string.invalid_expiry_time));
            mExecutionTypeText.setTextColor(mColorError);
        } else if (mExecutionType != 0) {
            mExecutionTypeText.setText(mExecutionType);
            mExecutionTypeText.setTextColor(mColorNormal);
        } else {
            mExecutionTypeText.setText("");
            mExecutionTypeText.setTextColor(mColorNormal);
        }
    }

    @Override
    public void setSubmitEnabled (boolean enabled) {
        // Unlike setActionButtonEnabled, this also enables or disables the stop-loss view.
        mActionButton.setEnabled(enabled);
        mOrderTool.setStopLossViewEnabled(enabled);
    }

    @Override
    public void setActionButtonEnabled (boolean enable) {
        mActionButton.setEnabled(enable);
    }

    protected void setExecutionType (int executionType) {
        // Ignored before init has found the text view, and the type is not stored in that case
        // either. The text color is left as it is, while setInstantExecutionText sets it.
        if (mExecutionTypeText != null) {
            mExecutionType = executionType;
            if (executionType != 0) {
                mExecutionTypeText.setText(executionType);
            } else {
                mExecutionTypeText.setText("");
            }
        }
    }

    protected abstract BigDecimal getPrice ();

    protected void updateValidationHint (NewOrderViewModel viewModel) {
        // Passes the current amount, side, subclass price and instrument to the facade for the
        // stop-loss hint.
        mOrderTool.updateStopLossValidationHint(getAmount(), viewModel.isBuy(), getPrice(), viewModel.getInstrument());
    }

    public BigDecimal getAmount () {
        // Null-safe form of getSelectedAmount that returns null before the widget exists.
        return mAmountControlWidget != null ? mAmountControlWidget.getAmount() : null;
    }

    public void setLayoutBuilder (OrderLayoutViews layoutBuilder) {
        // Runs init at once, so it has to come before the methods that use the views.
        this.mLayoutBuilder = layoutBuilder;
        init();
    }

    @Override
    public void hideKeyboard () {
        if (mOrderTool != null) {
            // Delegates clearing of the focused rate field to the facade. This is a no-op before
            // init.
            mOrderTool.clearFocusedRate(getContext());
        }
    }
}
