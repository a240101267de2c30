/*
 * Gives order layouts one entry point to three optional form views: the stop loss/take profit
 * block, the rate stepper and the expiry picker. Each method checks that its target view exists
 * and otherwise does nothing, so a layout built with only the stop loss view can call the whole
 * API without null checks. Queries return false or null when their view is missing, which callers
 * see as invalid or absent data. Most methods forward directly; focus handling, forced stop loss
 * and the validation hint add checks of their own.
 */
package com.zenredor.sirix.order;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.model.backend.data.ITimeConverter;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.frontend.data.IOrderInfoFormatted;
import com.zenredor.sirix.model.frontend.utils.DataFormatter;
import com.zenredor.sirix.model.frontend.utils.RatesFormatter;
import com.zenredor.sirix.model.frontend.utils.UpperDigitsSettings;
import com.zenredor.sirix.model.frontend.viewmodels.order.NewOrderViewModel;
import com.zenredor.sirix.range.DecimalRange;
import com.zenredor.sirix.utils.UiHelper;
import com.zenredor.sirix.view.BaseStopLossTakeProfitView;
import com.zenredor.sirix.view.CheckedListener;
import com.zenredor.sirix.view.ExpiryTimeView;
import com.zenredor.sirix.view.RateChangeListener;
import com.zenredor.sirix.view.RateStepperView;
import com.zenredor.sirix.view.ValidationListener;

import java.math.BigDecimal;
import java.util.Calendar;

public class OrderFormFacade {
    /**
     * Any of the three views may be null; the one-argument constructor leaves rate and expiry
     * unset, so all of their methods become no-ops.
     */
    private BaseStopLossTakeProfitView stopLoss;
    private RateStepperView rate;
    private ExpiryTimeView expiry;

    public OrderFormFacade(BaseStopLossTakeProfitView stopLoss) {
        this.stopLoss = stopLoss;
    }

    /**
     * Asks the rate stepper to hide its non-error hint as soon as it is attached, when a stepper
     * is given.
     */
    public OrderFormFacade(BaseStopLossTakeProfitView stopLoss, RateStepperView rate, ExpiryTimeView expiry) {
        this.stopLoss = stopLoss;
        this.rate = rate;
        if (this.rate != null) {
            this.rate.setIsHideNonErrorHint(true);
        }
        this.expiry = expiry;
    }

    /**
     * Checks the rate stepper first, then the stop loss stepper, then the take profit stepper, and
     * returns the first whose edit text has focus; null means none is focused.
     */
    public View getFocusedStepper() {
        if (rate != null && rate.isEditTextFocused()) {
            return rate;
        }
        if (stopLoss != null && stopLoss.getStopLossStepper().isEditTextFocused()) {
            return stopLoss.getStopLossStepper();
        }
        if (stopLoss != null && stopLoss.getTakeProfitStepper().isEditTextFocused()) {
            return stopLoss.getTakeProfitStepper();
        }
        return null;
    }

    public void setStopLossVisibility(int visibility) {
        if (stopLoss != null) {
            stopLoss.setVisibility(visibility);
        }
    }

    /**
     * Matches the focused stepper by reference against the three steppers to find its EditText,
     * then hides the soft keyboard before clearing focus; when nothing is focused it does nothing.
     * The stop loss branches run only when getFocusedStepper returned one of that view's steppers,
     * which requires stopLoss to be non-null.
     */
    public void clearFocusedRate(Context context) {
        View focusedView = getFocusedStepper();
        EditText rateValue = null;
        if (focusedView != null) {
            if (focusedView == rate) {
                rateValue = rate.getRateValue();
            } else if (focusedView == stopLoss.getStopLossStepper()) {
                rateValue = stopLoss.getStopLossStepper().getRateValue();
            } else if (focusedView == stopLoss.getTakeProfitStepper()) {
                rateValue = stopLoss.getTakeProfitStepper().getRateValue();
            }
        }
        if (rateValue != null) {
            CommonUtils.hideKeyboard(context, rateValue);
            rateValue.clearFocus();
        }
    }

    public void setStopLossCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
        if (stopLoss != null) {
            stopLoss.setStopLossCheckedListener(listener);
        }
    }

    /**
     * Besides passing the instrument on, shows the forced stop loss tooltip only for instruments
     * that UiHelper flags as forced stop loss CFDs.
     */
    public void setInstrument(Instrument ins) {
        if (stopLoss != null) {
            stopLoss.setInstrument(ins);
            stopLoss.setForcedSLTooltipVisibility(UiHelper.isForceStopLossCfd(ins));
        }
    }

    public void setOrderInfo(IOrderInfoFormatted info) {
        if (stopLoss != null) {
            stopLoss.setOrderInfo(info);
        }
    }

    public void setExpiryDataFormatter(DataFormatter formatter, ITimeConverter timeConverter) {
        if (expiry != null) {
            expiry.setDataFormatter(formatter, timeConverter);
        }
    }

    public void setRatesFormatter(RatesFormatter hf) {
        if (rate != null) {
            rate.setRatesFormatter(hf);
        }
    }

    /**
     * Sets a forced stop loss for the view model's instrument and side only when a view model is
     * given, the stop loss view exists and that view allows it; AmountControlListener reaches this
     * on amount gestures.
     */
    public void applyForcedStopLoss(NewOrderViewModel orderViewModel) {
        if (orderViewModel != null && stopLoss != null && stopLoss.isAllowSetForcedSL()) {
            stopLoss.setForcedSL(orderViewModel.getInstrument(), orderViewModel.isBuy(), null, true);
        }
    }

    /**
     * Listeners set on a form that lacks the expiry or rate view are silently dropped and never
     * fire.
     */
    public void setExpiryTimeValidListener(ValidationListener expiryTimeValidListener) {
        if (expiry != null) {
            expiry.setTimeValidListener(expiryTimeValidListener);
        }
    }

    public void setRateChangedListener(RateChangeListener rateChangedListener) {
        if (rate != null) {
            rate.setOnRateChangedListener(rateChangedListener);
        }
    }

    public void setRateValidListener(CheckedListener rateValidListener) {
        if (rate != null) {
            rate.setRateStepperValidListener(rateValidListener);
        }
    }

    public void setStopLoss(String stopLoss) {
        if (this.stopLoss != null) {
            this.stopLoss.setStopLoss(stopLoss);
        }
    }

    public void setRateHint(String text, UpperDigitsSettings upperDigitsSettings, String hintFormat) {
        if (rate != null) {
            rate.setRateHint(text, upperDigitsSettings, hintFormat);
        }
    }

    /**
     * Takes a numeric rate, while setRateText passes raw text to the stepper's string overload.
     */
    public void setRate(BigDecimal rateValue) {
        if (rate != null) {
            rate.setRate(rateValue);
        }
    }

    public void setMaxMin(BigDecimal max, BigDecimal min) {
        if (rate != null) {
            rate.setMaxMin(max, min);
        }
    }

    /**
     * Skipped when amount or instrument is null, but a null rate value is passed through; the last
     * argument to the view is always null.
     */
    public void updateStopLossValidationHint(BigDecimal amount, boolean isBy, BigDecimal rateValue, Instrument instrument) {
        if (stopLoss != null && amount != null && instrument != null) {
            stopLoss.updateValidationHint(amount, isBy, rateValue, instrument, null);
        }
    }

    public void setExpiryDate(Calendar time, boolean isChecked) {
        if (expiry != null) {
            expiry.setDate(time, isChecked);
        }
    }

    /**
     * Enables or disables the whole stop loss view, unlike setStopLossEnabled, which calls the
     * view's own stop loss switch.
     */
    public void setStopLossViewEnabled(boolean enabled) {
        if (stopLoss != null) {
            stopLoss.setEnabled(enabled);

        }
    }

    public void updateExpiryDateAndTime() {
        if (expiry != null) {
            expiry.updateDateAndTime();
        }
    }

    public void setTakeProfitCheckedListener(CompoundButton.OnCheckedChangeListener takeProfitCheckedListener) {
        if (stopLoss != null) {
            stopLoss.setTakeProfitCheckedListener(takeProfitCheckedListener);
        }
    }

    public void setRateInstrument(Instrument instrument) {
        if (rate != null) {
            rate.setInstrument(instrument);
        }
    }

    /**
     * Attaches directly to the stop loss stepper, whereas setStopLossValidListener goes through
     * the stop loss view.
     */
    public void setStopLossRateChangedListener(RateChangeListener rateChangedListener) {
        if (stopLoss != null) {
            stopLoss.getStopLossStepper().setOnRateChangedListener(rateChangedListener);
        }
    }

    public void setTakeProfitValidListener(CheckedListener validListener) {
        if (stopLoss != null) {
            stopLoss.setTakeProfitValidListener(validListener);
        }
    }

    public void setTakeProfit(String takeProfit) {
        if (stopLoss != null) {
            stopLoss.setTakeProfit(takeProfit);
        }
    }

    public void setStopLossEnabled(boolean enabled) {
        if (stopLoss != null) {
            stopLoss.setStopLossEnabled(enabled);
        }
    }

    /**
     * PendingOrderTypeListener calls this each time the pending order type changes.
     */
    public void resetCheckedStates() {
        if (stopLoss != null) {
            stopLoss.resetCheckedStates();
        }
    }

    public void setExpiryCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
        if (expiry != null) {
            expiry.setExpiryCheckBoxOnCheckedChangeListener(listener);
        }
    }

    public void setTakeProfitRateChangedListener(RateChangeListener rateChangedListener) {
        if (stopLoss != null) {
            stopLoss.getTakeProfitStepper().setOnRateChangedListener(rateChangedListener);
        }
    }

    public void setStopLossValidListener(CheckedListener validListener) {
        if (stopLoss != null) {
            stopLoss.setStopLossValidListener(validListener);
        }
    }

    public void setRateError(String error) {
        if (rate != null) {
            rate.setError(error);
        }
    }

    public void setTakeProfitEnabled(boolean enabled) {
        if (stopLoss != null) {
            stopLoss.setTakeProfitEnabled(enabled);
        }
    }

    public void clearStopLossTakeProfit() {
        if (stopLoss != null) {
            stopLoss.clear();
        }
    }

    public void setRateText(String text) {
        if (rate != null) {
            rate.setRate(text);
        }
    }

    public void enableExpiryTime(boolean isEnable) {
        if (expiry != null) {
            expiry.enableExpiryTime(isEnable);
        }
    }

    /**
     * Returns null when there is no stop loss view, so callers must handle a missing range.
     */
    public DecimalRange getValidatedData() {
        return stopLoss != null ? stopLoss.validateData() : null;
    }

    /**
     * A missing stop loss view reads as invalid, not as valid.
     */
    public boolean isStopLossTakeProfitValid() {
        return stopLoss != null && stopLoss.isValid();
    }

    public void removeRateHint() {
        if (rate != null) {
            rate.removeRateHint();
        }
    }

    public BigDecimal getRate() {
        return rate != null ? rate.getRate() : null;
    }

    public boolean hasTakeProfit() {
        return stopLoss != null && stopLoss.withTakeProfit();
    }

    public boolean hasStopLoss() {
        return stopLoss != null && stopLoss.withStopLoss();
    }

    /**
     * Likewise false without a rate stepper, so such a form never reports a valid rate.
     */
    public boolean isRateValid() {
        return rate != null && rate.isValid();
    }

    public void uncheckExpiry() {
        if (expiry != null) {
            expiry.unCheck();
        }
    }

    /**
     * Without an expiry view the date counts as invalid and unchecked, and getExpiryDate returns
     * null.
     */
    public boolean isExpiryDateValid() {
        return expiry != null && expiry.isDateValid();
    }

    public void showExpiryError() {
        if (expiry != null) {
            expiry.showError();
        }
    }

    public boolean isExpiryChecked() {
        return expiry != null && expiry.isChecked();
    }

    public Calendar getExpiryDate() {
        return expiry != null ? expiry.getDate() : null;
    }
}
