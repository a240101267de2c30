/*
 * A LinearLayout that edits an order's stop-loss and take-profit. Each side has a rate stepper, a
 * checkbox that turns it on, and a "master" reference value. All child views come from the
 * StopLossViewsHolder passed to setLayoutBuilder, which must run before any method that touches
 * the steppers or checkboxes. updateValidationHint needs setOrderInfo, setDataFormatter and
 * setMoneyFormatter first; it sets each stepper's hint, bounds and estimated profit. Every stepper
 * rate change recolors both sides and is forwarded to the outer listener. Once setForcedSL stores
 * a forced limit, the stop-loss checkbox stays checked and disabled, and order-info or setStopLoss
 * values no longer overwrite the stepper.
 */
package com.zenredor.sirix.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.range.DecimalRange;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.backend.domain.InstrumentRate;
import com.zenredor.sirix.model.frontend.data.IOrderInfoFormatted;
import com.zenredor.sirix.model.frontend.utils.DataFormatter;
import com.zenredor.sirix.model.frontend.utils.ForexUtils;
import com.zenredor.sirix.model.frontend.utils.RatesFormatter;
import com.zenredor.sirix.utils.ServiceLocator;
import com.zenredor.sirix.utils.UiHelper;

import java.math.BigDecimal;

public class BaseStopLossTakeProfitView extends LinearLayout implements RateChangeListener {
    /**
     * Compared against zero in updateColors to pick the fallback value, and passed to
     * CommonUtils.isComparisonSatisfied.
     */
    private int mActionType;
    private DataFormatter mDataFormatter;
    /**
     * Set as a side effect of findInstrumentRateBasedOnCurrencies and read by the profit
     * estimates, so the public updateValidationHint must run before the protected overload for it
     * to hold a value.
     */
    private ForexUtils.CurrencyValuable mCurrencyValuable;

    private RateStepperView mStopLossStepper;
    private RateStepperView mTakeProfitStepper;

    private CheckBox mStopLossCheckBox;
    private CheckBox mTakeProfitCheckBox;

    private View mMasterStopLoss;
    private TextView mMasterStopLossText;
    private View mMasterTakeProfit;
    private TextView mMasterTakeProfitText;
    private ImageView mForcedSLTooltipImageView;
    
    /**
     * Dereferenced without a null check by setRateBorders, setRateHint, updateValidationHint and
     * setForcedSL when setRate is true.
     */
    private IOrderInfoFormatted mOrderInfo;
    private RateChangeListener mOnRateChangedListener;
    private StopLossViewsHolder mLayoutBuilder;
    private int mColorPrimary;
    private int mColorSecondary;
    private DecimalFormatter mMoneyFormatter;
    /**
     * Reused to build instrument names from two currency codes; cleared before each use.
     */
    private final StringBuilder mInstrumentNameBuilder = new StringBuilder();
    private final StringBuilder mSlEstimate = new StringBuilder();
    private final StringBuilder mTpEstimate = new StringBuilder();
    /**
     * Null means no forced stop-loss. Only setForcedSL assigns it, and while it is non-null the
     * stop-loss side is locked.
     */
    private BigDecimal mForcedSLLimit = null;
    boolean mAllowSetForcedSL = true;

    /**
     * This constructor skips handleAttributeSet, so both text colors keep the int default 0.
     */
    public BaseStopLossTakeProfitView(Context context) {
        super(context);
    }

    public BaseStopLossTakeProfitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleAttributeSet(context, attrs, -1);
    }

    public BaseStopLossTakeProfitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handleAttributeSet(context, attrs, defStyleAttr);
    }

    private void clearStringBuilder(StringBuilder sb) {
        int len = sb.length();
        if (len > 0) {
            try {
                sb.delete(0, len);
            } catch (StringIndexOutOfBoundsException e) {
                // ignored
            }
        }
    }

    /**
     * Looks up the instrument named currency followed by currency2, e.g. "JPY" and "USD" give
     * "JPYUSD".
     */
    private Instrument findInstrumentIfLeftCurrencyIsStronger(String currency, String currency2) {
        clearStringBuilder(mInstrumentNameBuilder);
        mInstrumentNameBuilder.append(currency).append(currency2);

        return ServiceLocator.getInstrumentsProvider().getInstrument(mInstrumentNameBuilder.toString());
    }

    /**
     * Same lookup with the codes reversed: "JPY" and "USD" give "USDJPY".
     */
    private Instrument findInstrumentIfRightCurrencyStronger(String currency, String currency2) {
        clearStringBuilder(mInstrumentNameBuilder);
        mInstrumentNameBuilder.append(currency2).append(currency);

        return ServiceLocator.getInstrumentsProvider().getInstrument(mInstrumentNameBuilder.toString());
    }

    /**
     * Gets the raw estimate from ForexUtils.estimateSLTP, applies the formatter's profit scale,
     * and formats it with mMoneyFormatter; a null result is shown as zero.
     */
    private String getFormattedSlTpEstimation(BigDecimal baseAmount, boolean buy, BigDecimal price,
                                              Instrument currentInstrument, BigDecimal ask, BigDecimal bid,
                                              StringBuilder sb, ForexUtils.CurrencyValuable currencyValuable, BigDecimal rate) {
        BigDecimal profit = ForexUtils.estimateSLTP(baseAmount, buy, price, currentInstrument, ask, bid, currencyValuable, rate);
        profit = mDataFormatter.setProfitScale(profit);
        return mMoneyFormatter.format(UiHelper.nullToZero(profit));
    }

    /**
     * An explicit price wins; otherwise it uses the live ask for a buy or the bid for a sell, and
     * null when the provider has no rate.
     */
    private BigDecimal getPrice(BigDecimal price, String instrumentName, boolean buy) {
        if (price == null) {
            InstrumentRate instrumentRate = ServiceLocator.getRatesProvider().getRate(instrumentName);
            if (instrumentRate != null) {
                return buy ? instrumentRate.getAsk() : instrumentRate.getBid();
            }
            return null;
        }

        return price;
    }

    /**
     * The attributes are not read; only the theme's primary and secondary text colors are cached
     * for updateColors.
     */
    private void handleAttributeSet(Context context, AttributeSet attrs, int defStyleAttr) {
        mColorPrimary = UiHelper.getThemeColor(getContext(), android.R.attr.textColorPrimary);
        mColorSecondary = UiHelper.getThemeColor(getContext(), android.R.attr.textColorSecondary);
    }

    /**
     * Skipped in the layout editor preview, which leaves every view field null.
     */
    private void init() {
        if (isInEditMode()) return;

        mStopLossStepper = mLayoutBuilder.getSlStepper();
        mStopLossCheckBox = mLayoutBuilder.getSlCheckBox();
        mStopLossCheckBox.setOnCheckedChangeListener(new StopLossCheckedListener(this));
        // The stepper must be fetched before this call, because setStopLossEnabled enables it and
        // may load the order's stop-loss into it.
        setStopLossEnabled(mStopLossCheckBox.isChecked());

        mTakeProfitStepper = mLayoutBuilder.getTpStepper();
        mTakeProfitCheckBox = mLayoutBuilder.getTpCheckBox();
        mTakeProfitCheckBox.setOnCheckedChangeListener(new TakeProfitCheckListener(this));
        setTakeProfitEnabled(mTakeProfitCheckBox.isChecked());

        // Below API 17 both checkboxes get explicit horizontal padding.
        if (Build.VERSION.SDK_INT < 17) {
            final int padding = getResources().getDimensionPixelSize(R.dimen.space_normal);
            mStopLossCheckBox.setPadding(padding, 0, padding, 0);
            mTakeProfitCheckBox.setPadding(padding, 0, padding, 0);
        }

        mMasterStopLoss = mLayoutBuilder.getSlContainer();
        mMasterStopLossText = mLayoutBuilder.getTitleText();
        mForcedSLTooltipImageView = mLayoutBuilder.getInfoIcon();
        mMasterTakeProfit = mLayoutBuilder.getTpContainer();
        mMasterTakeProfitText = mLayoutBuilder.getTpLabel();

        // With this view registered, each rate change on either stepper goes through onRateChanged
        // below.
        mStopLossStepper.setOnRateChangedListener(this);
        mTakeProfitStepper.setOnRateChangedListener(this);
        // Touch events on the stop-loss stepper are handed to a ForcedSlDisabler built around this
        // view.
        mStopLossStepper.setOnStepperTouchedListener(new ForcedSlDisabler(this));

        if (mForcedSLTooltipImageView != null) {
            mForcedSLTooltipImageView.setOnClickListener(new ForcedSlButtonClickListener(this));
        }
    }

    /**
     * Clears the hint and both bounds, so the stepper is unconstrained.
     */
    private void removeHint(RateStepperView stepperView) {
        stepperView.removeRateHint();
        stepperView.setMaxMin(null, null);
    }

    private void setEstimatedProfit(RateStepperView stepperView, BigDecimal baseAmount, boolean buy, BigDecimal price, Instrument currentInstrument, BigDecimal ask, BigDecimal bid, StringBuilder sb, ForexUtils.CurrencyValuable currencyValuable) {
        BigDecimal rate = stepperView.getRate();
        String formattedProfit = getFormattedSlTpEstimation(baseAmount, buy, price, currentInstrument, ask, bid, sb, currencyValuable, rate);
        stepperView.setEstimatedProfit(formattedProfit);
    }

    /**
     * The stepper gets the primary color and the master text the secondary color only when the
     * checkbox is checked and isComparisonSatisfied accepts the stepper rate against the master
     * value; otherwise the colors swap.
     */
    private void updateColors(boolean isStopLoss, RateStepperView stepper, CheckBox checkBox, TextView masterStopLossText) {
        boolean stepperEnabled;
        // Fallback used when the master text is blank: Integer.MAX_VALUE for stop-loss when the
        // action type is zero, or for take-profit when it is non-zero, and 0 in the other two
        // cases.
        long value = (CommonUtils.isZero(mActionType) && isStopLoss || (!CommonUtils.isZero(mActionType) && !isStopLoss))
                ? Integer.MAX_VALUE : 0; // fallback when no master value is shown

        if (checkBox.isChecked()) {
            BigDecimal stopLoss = stepper.getRate();
            String masterStopLoss = (String) masterStopLossText.getText();

            String closeTo;
            if (masterStopLoss == null || masterStopLoss.trim().length() <= 0) {
                closeTo = Long.toString(value);
            } else {
                closeTo = masterStopLoss;
            }

            // The master text must parse as a plain decimal, and a checked stepper must hold a
            // non-null rate. The value is rounded half-up to the stepper's scale so both compare
            // at the same precision, e.g. "1.23456" against a 4-digit rate becomes 1.2346.
            final BigDecimal masterStopLossFormatted = new BigDecimal(closeTo).setScale(stopLoss.scale(), BigDecimal.ROUND_HALF_UP);
            stepperEnabled = CommonUtils.isComparisonSatisfied(mActionType, isStopLoss, stopLoss, masterStopLossFormatted);
        } else {
            stepperEnabled = false;
        }

        if (stepperEnabled) {
            stepper.setTextColor(mColorPrimary);
            masterStopLossText.setTextColor(mColorSecondary);
        } else {
            stepper.setTextColor(mColorSecondary);
            masterStopLossText.setTextColor(mColorPrimary);
        }
    }

    /**
     * A side is skipped while its master text view is not yet bound.
     */
    final void updateSlTpColors() {
        if (mMasterStopLossText != null)
            updateColors(true, mStopLossStepper, mStopLossCheckBox, mMasterStopLossText);
        if (mMasterTakeProfitText != null)
            updateColors(false, mTakeProfitStepper, mTakeProfitCheckBox, mMasterTakeProfitText);
    }

    private void updateStopLoss() {
        // The order's stop-loss is applied only when one exists and no forced limit is set.
        if (mOrderInfo != null && mOrderInfo.getStopLossFormatted() != null && mForcedSLLimit == null) {
            mStopLossStepper.setRate(mOrderInfo.getStopLoss());
        }
    }

    private void updateTakeProfit() {
        if (mOrderInfo != null && mOrderInfo.getTakeProfitFormatted() != null) {
            mTakeProfitStepper.setRate(mOrderInfo.getTakeProfit());
        }
    }

    public void clear() {
        mStopLossStepper.setRate("");
        mTakeProfitStepper.setRate("");
    }

    /**
     * Looks up the rate of the instrument pairing the instrument's currency with the account's
     * base currency, used to estimate SL and TP amounts.
     *
     * @return InstrumentRate
     */
    public InstrumentRate findInstrumentRateBasedOnCurrencies(Instrument instrument) {
        // First tries the instrument's currency followed by the account's base currency
        // (LEFT_IS_STRONGEST), then the reverse (RIGHT_IS_STRONGEST). If neither exists it records
        // BOTH_ARE_STRONG and returns the given instrument's own rate. For instrument currency JPY
        // and base USD it tries "JPYUSD", then "USDJPY".
        Instrument tmpInstrument;
        String currentSymbol1 = instrument.getCurrency();
        final String currentSymbol2 = ServiceLocator.getAccountProvider().getAccount().getBaseCurrencyName();

        tmpInstrument = findInstrumentIfLeftCurrencyIsStronger(currentSymbol1, currentSymbol2);
        mCurrencyValuable = tmpInstrument != null ? ForexUtils.CurrencyValuable.LEFT_IS_STRONGEST : ForexUtils.CurrencyValuable.RIGHT_IS_STRONGEST;
        tmpInstrument = mCurrencyValuable == ForexUtils.CurrencyValuable.RIGHT_IS_STRONGEST ? findInstrumentIfRightCurrencyStronger(currentSymbol1, currentSymbol2) : tmpInstrument;
        mCurrencyValuable = tmpInstrument == null ? ForexUtils.CurrencyValuable.BOTH_ARE_STRONG : mCurrencyValuable;
        if (tmpInstrument != null) {
            instrument = tmpInstrument;
        }

        return ServiceLocator.getRatesProvider().getRate(instrument.getName());
    }

    public RateStepperView getStopLossStepper() {
        return mStopLossStepper;
    }

    public RateStepperView getTakeProfitStepper() {
        return mTakeProfitStepper;
    }

    public boolean isAllowSetForcedSL() {
        return mAllowSetForcedSL;
    }

    /**
     * An unchecked side always counts as valid.
     */
    public boolean isStopLossValid() {
        if (withStopLoss()) {
            return mStopLossStepper.isValid();
        } else {
            return true;
        }
    }

    public boolean isTakeProfitValid() {
        if (withTakeProfit()) {
            return mTakeProfitStepper.isValid();
        } else {
            return true;
        }
    }

    public boolean isValid() {
        return isTakeProfitValid() && isStopLossValid();
    }

    /**
     * Recolors first, so the outer listener sees updated colors.
     */
    @Override
    public void onAllDigitDeleted(boolean isStepperEnabled) {
        updateSlTpColors();
        if (mOnRateChangedListener != null) {
            mOnRateChangedListener.onAllDigitDeleted(isStepperEnabled);
        }
    }

    @Override
    public void onRateChanged(BigDecimal newRate) {
        updateSlTpColors();
        if (mOnRateChangedListener != null) {
            mOnRateChangedListener.onRateChanged(newRate);
        }
    }

    /**
     * Take-profit is always unchecked; stop-loss is unchecked only without a forced limit, and
     * otherwise is checked and locked.
     */
    public void resetCheckedStates() {
        mTakeProfitCheckBox.setChecked(false);
        if(mForcedSLLimit != null) {
            mStopLossCheckBox.setChecked(true);
            mStopLossCheckBox.setEnabled(false);
        }
        else {
            mStopLossCheckBox.setChecked(false);
        }
    }

    public void setActionType(int mActionType) {
        this.mActionType = mActionType;
        updateSlTpColors();
    }

    public void setDataFormatter(DataFormatter mDataFormatter) {
        this.mDataFormatter = mDataFormatter;
    }

    /**
     * With a forced limit the stop-loss checkbox stays checked and disabled whatever enabled is;
     * the take-profit checkbox always follows enabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mTakeProfitCheckBox.setEnabled(enabled);
        if(mForcedSLLimit != null) {
            mStopLossCheckBox.setChecked(true);
            mStopLossCheckBox.setEnabled(false);
        }
        else {
            mStopLossCheckBox.setEnabled(enabled);
        }

    }

    /**
     * Does nothing when the instrument is null or has no live rate. An explicit limit is used as
     * given; otherwise ForexUtils.calcForcedSL derives one from the ask for a buy or the bid for a
     * sell and the instrument's margin or leverage. setRate writes the formatted limit into the
     * enabled stepper. Checking the box notifies its checked-change listener only if the state
     * actually changes.
     */
    public void setForcedSL(Instrument instrument, boolean isBuy, BigDecimal forcedSTOrSOLimit, boolean setRate) {
        if (instrument != null) {
            InstrumentRate rate = ServiceLocator.getRatesProvider().getRate(instrument.getName());
            if (rate != null) {
                mForcedSLLimit = forcedSTOrSOLimit == null ? ForexUtils.calcForcedSL(
                        isBuy ? rate.getAsk() : rate.getBid(), instrument.getMROrLeverage(), isBuy) : forcedSTOrSOLimit;

                if (setRate) {
                    String forcedSLForInstrument = mOrderInfo.getFormattedValue(instrument.getName(), mForcedSLLimit);
                    if (!TextUtils.isEmpty(forcedSLForInstrument)) {
                        mStopLossStepper.setEnabled(true);
                        mStopLossStepper.setInstrument(instrument);
                        mStopLossStepper.setRate(forcedSLForInstrument);
                    }
                }

                mStopLossCheckBox.setChecked(true);
                mStopLossCheckBox.setEnabled(false);
            }
        }
    }

    /**
     * Hidden views use GONE, so the icon takes no space.
     */
    public void setForcedSLTooltipVisibility(boolean needToShowForcedSL) {
        if (mForcedSLTooltipImageView != null) {
            mForcedSLTooltipImageView.setVisibility(needToShowForcedSL ? View.VISIBLE : View.GONE);
        }
    }

    public void setInstrument(Instrument instrument) {
        mStopLossStepper.setInstrument(instrument);
        mTakeProfitStepper.setInstrument(instrument);
    }

    /**
     * Calling this again re-fetches the child views and attaches fresh listeners.
     */
    public void setLayoutBuilder(StopLossViewsHolder stopLossViewsHolder) {
        this.mLayoutBuilder = stopLossViewsHolder;
        init();
    }

    /**
     * A hidden master uses INVISIBLE, so it keeps its layout space; colors are recomputed either
     * way.
     */
    public void setMasterStopLoss(BigDecimal stopLoss, String instrumentName) {
        RatesFormatter formatter = ServiceLocator.getDataFormatter().getRatesFormatter();
        if (stopLoss != null && instrumentName != null && formatter != null) {
            String text = formatter.format(instrumentName, stopLoss);
            mMasterStopLossText.setText(text);
            mMasterStopLoss.setVisibility(View.VISIBLE);
        } else {
            mMasterStopLoss.setVisibility(View.INVISIBLE);
        }
        updateSlTpColors();
    }

    public void setMasterTakeProfit(BigDecimal takeProfit, String instrumentName) {
        RatesFormatter formatter = ServiceLocator.getDataFormatter().getRatesFormatter();
        if (takeProfit != null && instrumentName != null && formatter != null) {
            String text = formatter.format(instrumentName, takeProfit);
            mMasterTakeProfitText.setText(text);
            mMasterTakeProfit.setVisibility(View.VISIBLE);
        } else {
            mMasterTakeProfit.setVisibility(View.INVISIBLE);
        }
        updateSlTpColors();
    }

    public void setMoneyFormatter(DecimalFormatter mMoneyFormatter) {
        this.mMoneyFormatter = mMoneyFormatter;
    }

    public void setOnRateChangedListener(RateChangeListener onRateChangedListener) {
        this.mOnRateChangedListener = onRateChangedListener;
    }

    public void setOrderInfo(IOrderInfoFormatted orderInfo) {
        this.mOrderInfo = orderInfo;
    }

    /**
     * Passes the right value, then the left value, to setMaxMin, taking the long pair for a buy
     * order and the short pair for a sell.
     */
    protected void setRateBorders(RateStepperView stepper, BigDecimal leftValueLong, BigDecimal rightValueLong, BigDecimal leftValueShort, BigDecimal rightValueShort) {
        if (mOrderInfo.isBuy()) {
            stepper.setMaxMin(rightValueLong, leftValueLong);
        } else {
            stepper.setMaxMin(rightValueShort, leftValueShort);
        }
    }

    /**
     * With a forced limit the stepper builds its hint from the order info; otherwise the buy or
     * sell resource is formatted with an empty argument and shown next to the hint.
     */
    protected void setRateHint(RateStepperView stepper, int buyResId, int sellResId, String hint) {
        if (mForcedSLLimit != null) {
            stepper.updateHintForcedSL(mOrderInfo);
        } else {
            final int rateHint = !mOrderInfo.isBuy() ? sellResId : buyResId;
            stepper.setRateHint(hint, mOrderInfo.getInstrumentUpperDigitsSettings(), getResources().getString(rateHint, ""));
        }
    }

    public void setRatesFormatter(RatesFormatter ratesFormatter) {
        mStopLossStepper.setRatesFormatter(ratesFormatter);
        mTakeProfitStepper.setRatesFormatter(ratesFormatter);
    }

    /**
     * The box is checked even under a forced limit, but the given rate is written only without
     * one.
     */
    public void setStopLoss(String stopLoss) {
        mStopLossCheckBox.setChecked(true);
        // disable setting stop loss, when forced sl enabled 
        if(mForcedSLLimit == null) {
            mStopLossStepper.setRate(stopLoss);
        }
    }

    public void setStopLossCheckedListener(CompoundButton.OnCheckedChangeListener checkedListener) {
        mStopLossCheckBox.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * Enabling also focuses the stepper and reloads the order's stop-loss, subject to
     * updateStopLoss's conditions.
     */
    public void setStopLossEnabled(boolean checked) {
        mStopLossStepper.setEnabled(checked);
        if (checked) {
            mStopLossStepper.requestFocus();
        }

        updateStopLoss();
    }

    public void setStopLossValidListener(CheckedListener listener) {
        if (mStopLossStepper != null) {
            mStopLossStepper.setRateStepperValidListener(listener);
        }
    }

    public void setTakeProfit(String takeProfit) {
        mTakeProfitCheckBox.setChecked(true);
        mTakeProfitStepper.setRate(takeProfit);
    }

    public void setTakeProfitCheckedListener(CompoundButton.OnCheckedChangeListener checkedListener) {
        mTakeProfitCheckBox.setOnCheckedChangeListener(checkedListener);
    }

    public void setTakeProfitEnabled(boolean checked) {
        mTakeProfitStepper.setEnabled(checked);
        if (checked) {
            mTakeProfitStepper.requestFocus();
        }

        updateTakeProfit();
    }

    public void setTakeProfitValidListener(CheckedListener listener) {
        if (mTakeProfitStepper != null) {
            mTakeProfitStepper.setRateStepperValidListener(listener);
        }
    }

    /**
     * Resolves the conversion rate, which also sets mCurrencyValuable, then delegates with its ask
     * and bid; it does nothing when no conversion rate is found.
     */
    public void updateValidationHint(BigDecimal baseAmount, boolean buy, BigDecimal price,
                Instrument currentInstrument, BigDecimal forcedStopLossLimit) {
        InstrumentRate instrumentRate = findInstrumentRateBasedOnCurrencies(currentInstrument);

        if (instrumentRate != null) {
            updateValidationHint(baseAmount, buy, price, currentInstrument,
                    instrumentRate.getAsk(), instrumentRate.getBid(), forcedStopLossLimit);
        }
    }

    /**
     * When called from the overload above, ask and rate are the conversion instrument's ask and
     * bid, not the traded instrument's.
     */
    protected void updateValidationHint(BigDecimal baseAmount, boolean buy, BigDecimal price,
                Instrument currentInstrument, BigDecimal ask, BigDecimal rate, BigDecimal forcedStopLossLimit) {
        Instrument instrument = currentInstrument;
        
        // Without a rate or a named instrument, both steppers lose their hints and bounds.
        if (!mOrderInfo.hasRate() || instrument == null || instrument.getName() == null) {
            removeHint(mStopLossStepper);
            removeHint(mTakeProfitStepper);
        } else {
            // setRate is false here, so the stepper's value is not changed, though the checkbox is
            // locked again. Bounds become (order stop-loss, limit) for a buy and (limit, order
            // stop-loss) for a sell.
            if(mForcedSLLimit != null) {
                // Recomputes mForcedSLLimit from the current quote, using forcedStopLossLimit as the
                // explicit limit when it is not null.
                setForcedSL(instrument, buy, forcedStopLossLimit, false);
                String forcedSLForInstrument = mOrderInfo.getFormattedValue(instrument.getName(), mForcedSLLimit);
                setRateHint(mStopLossStepper, R.string.rate_or_lower, R.string.rate_or_higher, forcedSLForInstrument);
                setRateBorders(mStopLossStepper, mForcedSLLimit, mOrderInfo.getStopLoss(), mOrderInfo.getStopLoss(), mForcedSLLimit);
            }
            else {
                // Without a forced limit, the order's stop-loss bounds only one side: (stop-loss,
                // null) for a buy and (null, stop-loss) for a sell.
                setRateHint(mStopLossStepper, R.string.rate_or_lower, R.string.rate_or_higher, mOrderInfo.getStopLossFormatted());
                setRateBorders(mStopLossStepper, null, mOrderInfo.getStopLoss(), mOrderInfo.getStopLoss(), null);
            }
            // The hint resources are the reverse of the stop-loss ones: a buy take-profit reads
            // "rate or higher".
            setRateHint(mTakeProfitStepper, R.string.rate_or_higher, R.string.rate_or_lower, mOrderInfo.getTakeProfitFormatted());
            setRateBorders(mTakeProfitStepper, mOrderInfo.getTakeProfit(), null, null, mOrderInfo.getTakeProfit());

            BigDecimal currentPrice = getPrice(price, instrument.getName(), buy);

            // Estimates are refreshed only when price, amount and both conversion quotes are all
            // known; otherwise the previous estimates stay.
            if (currentPrice != null && baseAmount != null && ask != null && rate != null) {
                setEstimatedProfit(mStopLossStepper, baseAmount, buy, currentPrice, instrument, ask, rate, mSlEstimate, mCurrencyValuable);
                setEstimatedProfit(mTakeProfitStepper, baseAmount, buy, currentPrice, instrument, ask, rate, mTpEstimate, mCurrencyValuable);
            }
        }
    }

    /**
     * Returns null as soon as a checked side is invalid, checking take-profit first. An unchecked
     * side appears as null in the returned range.
     */
    public DecimalRange validateData() {
        BigDecimal stopLoss;
        BigDecimal takeProfit;

        if (withTakeProfit()) {
            if (!mTakeProfitStepper.isValid()) {
                return null;
            } else {
                takeProfit = mTakeProfitStepper.getRate();
            }
        } else {
            takeProfit = null;
        }
        if (withStopLoss()) {
            if (!mStopLossStepper.isValid()) {
                return null;
            } else {
                stopLoss = mStopLossStepper.getRate();
            }
        } else {
            stopLoss = null;
        }

        return new DecimalRange(stopLoss, takeProfit);
    }

    public boolean withStopLoss() {
        return mStopLossCheckBox.isChecked();
    }

    public boolean withTakeProfit() {
        return mTakeProfitCheckBox.isChecked();
    }
}
