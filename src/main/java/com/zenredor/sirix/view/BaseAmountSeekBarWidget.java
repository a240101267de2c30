/*
 * Lets the user pick an amount between a minimum and a maximum, in whole steps, through a seek bar
 * of 0 to 1000 progress units. The bar is split into four equal segments, with five labels at
 * their ends. The labels show five ascending boundary amounts: min and max at the ends, and three
 * inner ones set as small fractions of the step count, so each segment maps linearly onto a
 * different-sized amount interval. Setting min, max or step rebuilds the boundaries, relabels the
 * labels and repositions the bar, while a label click or updateAmountByProgress turns progress
 * back into a step-clamped amount and reports it to the control listener. setLayoutBuilder must
 * run before any setter and before the first layout, since those paths use the labels and seek bar
 * that init fetches.
 */
package com.zenredor.sirix.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.utils.PriceStepUtils;

import java.math.BigDecimal;

public class BaseAmountSeekBarWidget extends FrameLayout {

    /**
     * Five labels make four segments, so each segment spans SEEK_BAR_MAX / 4 = 250 progress units.
     */
    private static final int LABELS_COUNT = 5;
    private static final int SEEK_BAR_MAX = 1000;
    private static final int SEEK_BAR_MIN = 0;
    /**
     * One decimal digit is kept when shortening label amounts.
     */
    private static final int LABELS_SCALE = 1;
    private static final BigDecimal THOUSAND = new BigDecimal(1000);
    private static final BigDecimal MILLION = THOUSAND.multiply(THOUSAND);
    private static final BigDecimal BILLION = MILLION.multiply(THOUSAND);
    private static final BigDecimal TRILLION = BILLION.multiply(THOUSAND);
    private static final BigDecimal QUADRILLION = TRILLION.multiply(THOUSAND);
    /**
     * Two multiplications by a thousand give 10^21, so no tier sits at 10^18.
     */
    private static final BigDecimal SEXTILLION = QUADRILLION.multiply(THOUSAND).multiply(THOUSAND);
    private static final BigDecimal SEPTILLION = SEXTILLION.multiply(THOUSAND);
    private static final BigDecimal OCTILLION = SEPTILLION.multiply(THOUSAND);
    private static final BigDecimal NONTILLION = OCTILLION.multiply(THOUSAND);
    
    AmountBehaviourListener2 mBehaviourListener;
    private AmountControlListener mAmountSeekBarListener;
    private AmountSeekBarViewsProvider mLayoutBuilder;

    /**
     * Five strictly ascending amounts, one per label, or null when min, max or step is unset or
     * the computed amounts do not strictly increase; null turns off mapping between progress and
     * amount.
     */
    private BigDecimal[] mIntervalBoundaries;

    private BigDecimal mMax;
    private BigDecimal mMin;
    private BigDecimal mStep;
    /**
     * Number of selectable values, round((max - min) / step) + 1; zero until min, max and step are
     * all set.
     */
    private BigDecimal mStepsCount = BigDecimal.ZERO;

    private BigDecimal mAmount;
    private TextView[] mLabels;
    private SeekBar mSeekBar;

    public BaseAmountSeekBarWidget(Context context) {
        super(context);
    }

    public BaseAmountSeekBarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAmountSeekBarWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rounds to one decimal half up, then trims trailing fractional zeros and drops the separator
     * when nothing is left after it: 2.50 becomes "2.5", and 3.04 rounds to "3.0" and becomes "3".
     * The trimmed text is passed as the format argument of the given suffix string resource.
     */
    private String formatKMBTQSON(BigDecimal input, int suffixResId) {
        String result = input.setScale(LABELS_SCALE, BigDecimal.ROUND_HALF_UP).toPlainString();
        
        int dotIndex = result.indexOf('.');
        if (dotIndex == -1) {
            dotIndex = result.indexOf(',');
        }
        if (dotIndex >= 0) {
            int i = result.length() - 1;
            for (; i > dotIndex; i--) {
                if (result.charAt(i) != '0') {
                    break;
                }
            }
            if (i == dotIndex) {
                // Remove dot too
                result = result.substring(0, i);
            } else {
                // Don't remove dot 
                result = result.substring(0, i + 1);
            }
        }
        return getResources().getString(suffixResId, result);
    }

    /**
     * Amounts under a thousand print as they are; larger ones are rounded to one decimal and
     * divided by the largest tier they reach. divide with only a rounding mode keeps the
     * dividend's scale of one, so 1,250,000.0 / MILLION gives 1.25, which rounds to 1.3, and the
     * str_m resource gets "1.3". Null yields null, so the label text is cleared.
     */
    private String formatLabel(BigDecimal input) {
        String result;

        if (input == null) {
            result = null;
        } else if (input.compareTo(THOUSAND) < 0) {
            result = input.toPlainString();
        } else {
            BigDecimal truncated = input.setScale(LABELS_SCALE, BigDecimal.ROUND_HALF_UP);
            if (truncated.compareTo(NONTILLION) >= 0) {
                result = formatKMBTQSON(truncated.divide(NONTILLION, BigDecimal.ROUND_HALF_UP), R.string.str_n);
            } else if (truncated.compareTo(OCTILLION) >= 0) {
                result = formatKMBTQSON(truncated.divide(OCTILLION, BigDecimal.ROUND_HALF_UP), R.string.str_o);
            } else if (truncated.compareTo(SEPTILLION) >= 0) {
                result = formatKMBTQSON(truncated.divide(SEPTILLION, BigDecimal.ROUND_HALF_UP), R.string.str_sep);
            } else if (truncated.compareTo(SEXTILLION) >= 0) {
                result = formatKMBTQSON(truncated.divide(SEXTILLION, BigDecimal.ROUND_HALF_UP), R.string.str_s);
            } else if (truncated.compareTo(QUADRILLION) >= 0) {
                result = formatKMBTQSON(truncated.divide(QUADRILLION, BigDecimal.ROUND_HALF_UP), R.string.str_q);
            } else if (truncated.compareTo(TRILLION) >= 0) {
                result = formatKMBTQSON(truncated.divide(TRILLION, BigDecimal.ROUND_HALF_UP), R.string.str_t);
            } else if (truncated.compareTo(BILLION) >= 0) {
                result = formatKMBTQSON(truncated.divide(BILLION, BigDecimal.ROUND_HALF_UP), R.string.str_b);
            } else if (truncated.compareTo(MILLION) >= 0) {
                result = formatKMBTQSON(truncated.divide(MILLION, BigDecimal.ROUND_HALF_UP), R.string.str_m);
            } else {
                result = formatKMBTQSON(truncated.divide(THOUSAND, BigDecimal.ROUND_HALF_UP), R.string.str_k);
            }
        }

        return result;
    }

    /**
     * Rounds weight × stepsCount to whole steps, converts that to an amount and takes one step
     * back. With min 0, step 1 and 100 steps, weight 0.1 gives 10 steps, so 10 × 1 + 0 − 1 = 9.
     * Rounding to whole steps also absorbs the tiny excess of the double-built weights.
     */
    private BigDecimal getLabelValue(BigDecimal weight, BigDecimal min, BigDecimal step, BigDecimal stepsCount) {
        return weight.multiply(stepsCount).setScale(0, BigDecimal.ROUND_HALF_UP)
                        .multiply(step).add(min).subtract(step);
    }

    /**
     * Caches the five labels and the seek bar from the views provider and wires them to listeners
     * that hold this widget; each call installs fresh listeners.
     */
    private void init() {
        // getting references to its views:
        mLabels = new TextView[LABELS_COUNT];
        for (int i = 0; i < LABELS_COUNT; i++) {
            mLabels[i] = mLayoutBuilder.getLabel(i);
        }

        LabelClickListener labelClickListener = new LabelClickListener(this);
        for (int i = 0; i < LABELS_COUNT; i++) {
            mLabels[i].setClickable(true); // to allow touch events
            mLabels[i].setFocusable(true); // to allow touch events
            mLabels[i].setOnClickListener(labelClickListener);
            // Moves each label to the front of its parent's drawing and touch order.
            mLabels[i].bringToFront();
        }

        mSeekBar = mLayoutBuilder.getSeekBar();
        // A max of 1000 fixes the progress range that updateAmountByProgress and
        // updateSeekBarPosition divide into four segments.
        mSeekBar.setMax(SEEK_BAR_MAX);
        mSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(BaseAmountSeekBarWidget.this));
    }

    /**
     * Shifts a laid-out label sideways so its centre sits on the given x, keeping its width, top
     * and bottom; width / 2 uses integer division, so an odd width sits half a pixel to the left.
     */
    private void layoutLabel(View label, int expectedCenterX) {
        int width = label.getWidth();
        int expectedLeft = expectedCenterX - width / 2;
        label.layout(expectedLeft, label.getTop(), expectedLeft + width, label.getBottom());
    }

    /**
     * Label index 0 moves the bar to progress 0. The bar is moved first and the amount recomputed
     * next, so the control listener hears the new amount before the behaviour listener is told.
     */
    final void onLabelClicked(int labelIndex) {
        // for label 1 expected progress is 250
        // for label 2 expected progress is 500
        // for label 3 expected progress is 750
        // for label 4 expected progress is 1000
        int newProgress = labelIndex * SEEK_BAR_MAX / (LABELS_COUNT - 1);
        mSeekBar.setProgress(newProgress);
        updateAmountByProgress(newProgress);

        if (mBehaviourListener != null) {
            mBehaviourListener.onIncreaseRequested();
        }
    }

    private void setLabel(TextView label, BigDecimal value) {
        label.setText(formatLabel(value));
    }

    private void updateAllowedValues() {
        if (mMin != null && mMax != null && mStep != null) {
            mIntervalBoundaries = new BigDecimal[LABELS_COUNT];
            // divide with a rounding mode keeps the scale of max − min, then setScale(0) rounds to
            // whole steps: min 0, max 99 and step 1 give 99 + 1 = 100 values. A zero step makes
            // divide throw ArithmeticException.
            mStepsCount = mMax.subtract(mMin).divide(mStep, BigDecimal.ROUND_HALF_UP).setScale(0, BigDecimal.ROUND_HALF_UP).add(BigDecimal.ONE);

            mIntervalBoundaries[0] = mMin;
            // Up to a thousand values, the inner labels sit at 10%, 30% and 50% of the steps;
            // beyond that, at 0.1%, 1% and 10%. With 100 values from 0 in steps of 1, the
            // boundaries become 0, 9, 29, 49, 99.
            if (mStepsCount.compareTo(THOUSAND) <= 0) {
                mIntervalBoundaries[1] = getLabelValue(PERCENT_10, mMin, mStep, mStepsCount);
                mIntervalBoundaries[2] = getLabelValue(PERCENT_30, mMin, mStep, mStepsCount);
                mIntervalBoundaries[3] = getLabelValue(PERCENT_50, mMin, mStep, mStepsCount);
            } else {
                mIntervalBoundaries[1] = getLabelValue(PERCENT_0_1, mMin, mStep, mStepsCount);
                mIntervalBoundaries[2] = getLabelValue(PERCENT_1, mMin, mStep, mStepsCount);
                mIntervalBoundaries[3] = getLabelValue(PERCENT_10, mMin, mStep, mStepsCount);
            }
            mIntervalBoundaries[4] = mMax;
            // When rounding puts the second boundary back on min, it is retried as floor(0.001 ×
            // stepsCount × step + min) in float arithmetic. With min 0, max 5 and step 1 (six
            // values), the second boundary is round(0.6) × 1 − 1 = 0. The retry gives floor(0.006)
            // = 0, and the strict check below then switches the bar off.
            if (mIntervalBoundaries[1].equals(mMin)) {
                mIntervalBoundaries[1] = new BigDecimal(PERCENT_0_1.multiply(mStepsCount).multiply(mStep).floatValue() + mMin.floatValue())
                        .setScale(0, BigDecimal.ROUND_FLOOR);
            }

            for (int i = 1; i < LABELS_COUNT; i++) {
                // The null test stops further comparisons once an earlier pair has already cleared
                // the array.
                if (mIntervalBoundaries != null && mIntervalBoundaries[i].compareTo(mIntervalBoundaries[i - 1]) <= 0) {
                    // Boundaries must strictly increase, otherwise the seek bar is not usable
                    mIntervalBoundaries = null;
                }
            }

            // Reports whether the bar is usable every time all three limits are known, even when
            // the result is unchanged.
            if (mAmountSeekBarListener != null) {
                mAmountSeekBarListener.onSeekBarVisibilityChanged(mIntervalBoundaries != null);
            }

            // Labels and bar position follow the new boundaries; with null boundaries the labels
            // are cleared and progress goes to 0.
            updateLabels();
            updateSeekBarPosition();
        } else {
            // While any limit is missing, the labels, the listener and the bar position are left
            // untouched.
            mIntervalBoundaries = null;
            mStepsCount = BigDecimal.ZERO;
        }
    }

    /**
     * Converts progress to an amount by linear interpolation inside the segment that holds it.
     * With boundaries 0, 9, 29, 49, 99, progress 600 is segment 2 with rest 100, so 0.4 × (49 −
     * 29) + 29 = 37, which is then passed to PriceStepUtils.clampToStep with min, max and step.
     * Does nothing while the boundaries are null.
     */
    final void updateAmountByProgress(int seekBarProgress) {
        if (mIntervalBoundaries != null) {
            // seekBarProgress may be: 0, 1,..., 250,..., 500,..., 750,..., 1000
            // if seekBarProgress is in [0, 250),        division result is 0, rest is integer
            // if seekBarProgress is in [250, 500),      division result is 1, rest is integer
            // if seekBarProgress is in [500, 750),      division result is 2, rest is integer
            // if seekBarProgress is in [750, 1000),     division result is 3, rest is integer
            // if seekBarProgress is 1000 or more,       division result is 4, rest is integer
            int intervalIndex = seekBarProgress * (LABELS_COUNT - 1) / SEEK_BAR_MAX;
            int restOfDivision = seekBarProgress % (SEEK_BAR_MAX / (LABELS_COUNT - 1));

            // Progress 1000 would index a fifth segment, so it is treated as the full end of the
            // fourth, landing on the last boundary, max.
            if (intervalIndex >= LABELS_COUNT - 1) {
                intervalIndex = LABELS_COUNT - 2;
                restOfDivision = SEEK_BAR_MAX / (LABELS_COUNT - 1);
            }

            // restOfDivision / [SEEK_BAR_MAX / (LABELS_COUNT - 1)] represents percentage
            // of progress (from 0 to 1), so we can use it to get amount value using simple proportion
            // (mIntervalBoundaries[intervalIndex + 1] - mIntervalBoundaries[intervalIndex]) is the length of current interval
            BigDecimal percentage = new BigDecimal((double) restOfDivision / (double) (SEEK_BAR_MAX / (LABELS_COUNT - 1)));
            BigDecimal intervalLength = mIntervalBoundaries[intervalIndex + 1].subtract(mIntervalBoundaries[intervalIndex]);
            BigDecimal newAmount = intervalLength.multiply(percentage).add(mIntervalBoundaries[intervalIndex]);
            mAmount = PriceStepUtils.clampToStep(newAmount, mMin, mMax, mStep);

            if (mAmountSeekBarListener != null) {
                mAmountSeekBarListener.onAmountChanged(mAmount);
            }
        }
    }

    private void updateLabels() {
        for (int i = 0; i < LABELS_COUNT; i++) {
            setLabel(mLabels[i], mIntervalBoundaries != null ? mIntervalBoundaries[i] : null);
        }
    }

    /**
     * Reverses updateAmountByProgress: finds the segment whose upper boundary first reaches the
     * amount and places the bar proportionally inside it. For boundaries 0, 9, 29, 49, 99, an
     * amount of 37 falls in segment 2: (37 − 29) / 20 = 0.4, and (0.4 + 2) × 250 = 600. Amounts at
     * or beyond either end pin the bar to 0 or 1000, and any missing value resets it to 0.
     */
    private void updateSeekBarPosition() {
        if (mMin != null && mMax != null && mStep != null && mAmount != null && mIntervalBoundaries != null) {
            if (mAmount.compareTo(mMax) >= 0) {
                mSeekBar.setProgress(SEEK_BAR_MAX);
            } else if (mAmount.compareTo(mMin) <= 0) {
                mSeekBar.setProgress(SEEK_BAR_MIN);
            } else {
                int i = 0;
                for (; i < LABELS_COUNT - 1; i++) {
                    if (mAmount.compareTo(mIntervalBoundaries[i + 1]) <= 0) {
                        // amount is in (i, i+1] range
                        break;
                    }
                }

                // Keeps i + 1 inside the array if no boundary reached the amount.
                if (i == LABELS_COUNT - 1) {
                    i--;
                }
                BigDecimal delta = mAmount.subtract(mIntervalBoundaries[i]);
                BigDecimal range = mIntervalBoundaries[i + 1].subtract(mIntervalBoundaries[i]);
                // The ratio goes through double, so very large amounts lose precision before the
                // progress is rounded.
                BigDecimal percentageInRange = new BigDecimal(delta.doubleValue() / range.doubleValue());

                BigDecimal progress = (percentageInRange.add(new BigDecimal(i)))
                        .multiply(new BigDecimal(SEEK_BAR_MAX / (LABELS_COUNT - 1)))
                        .setScale(0, BigDecimal.ROUND_HALF_UP);

                mSeekBar.setProgress(progress.intValue());
            }

        } else {
            mSeekBar.setProgress(SEEK_BAR_MIN);
        }
    }

    /**
     * May be null before any amount is set or computed.
     */
    public BigDecimal getAmount() {
        return mAmount;
    }

    public BigDecimal getStepsCount() {
        return mStepsCount;
    }

    /**
     * Only labels 1 and 3 are recentred, over the quarter and three-quarter points of the track
     * between the bar's paddings; the others keep their own placement. With a 440 px bar and 20 px
     * paddings the track is 400, so they centre at 120 and 320. This needs the seek bar that
     * setLayoutBuilder supplies.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int leftPadding = mSeekBar.getPaddingLeft();
        int rightPadding = mSeekBar.getPaddingRight();
        int schLength = mSeekBar.getWidth() - leftPadding - rightPadding;
        int distance = schLength / (LABELS_COUNT - 1);
        layoutLabel(mLabels[1], leftPadding + distance);
        layoutLabel(mLabels[LABELS_COUNT - 2], leftPadding + distance * (LABELS_COUNT - 2));
    }

    /**
     * Each limit setter recomputes the boundaries, which only succeeds once all three are back.
     * The amount goes last, so the bar is placed against the restored boundaries. Restoring does
     * not notify the amount listener.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof BaseAmountSeekBarWidget.SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        super.onRestoreInstanceState(((BaseAmountSeekBarWidget.SavedState) state).getSuperState());
        setMin(((BaseAmountSeekBarWidget.SavedState) state).savedMin);
        setMax(((BaseAmountSeekBarWidget.SavedState) state).savedMax);
        setStep(((BaseAmountSeekBarWidget.SavedState) state).savedStep);
        setAmount(((BaseAmountSeekBarWidget.SavedState) state).savedAmount);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final BaseAmountSeekBarWidget.SavedState ss = new BaseAmountSeekBarWidget.SavedState(superState);

        ss.savedMin = mMin;
        ss.savedMax = mMax;
        ss.savedStep = mStep;
        ss.savedAmount = mAmount;

        return ss;
    }

    /**
     * Only moves the bar; the value is neither clamped nor reported to the control listener.
     */
    public void setAmount(BigDecimal mAmount) {
        this.mAmount = mAmount;
        updateSeekBarPosition();
    }

    public void setAmountSeekBarListener(AmountControlListener mAmountSeekBarListener) {
        this.mAmountSeekBarListener = mAmountSeekBarListener;
    }

    public void setBehaviourListener(AmountBehaviourListener2 mBehaviourListener) {
        this.mBehaviourListener = mBehaviourListener;
    }

    /**
     * Must be called before any limit or amount setter, since those touch the labels and seek bar
     * fetched here.
     */
    public void setLayoutBuilder(AmountSeekBarViewsProvider layoutBuilder) {
        this.mLayoutBuilder = layoutBuilder;
        init();
    }

    /**
     * Each limit setter triggers a full recompute of the boundaries, labels and bar position.
     */
    public void setMax(BigDecimal mMax) {
        this.mMax = mMax;
        updateAllowedValues();
    }

    public void setMin(BigDecimal mMin) {
        this.mMin = mMin;
        updateAllowedValues();
    }

    public void setStep(BigDecimal mStep) {
        this.mStep = mStep;
        updateAllowedValues();
    }

    /**
     * Built from doubles, so each holds the exact binary value, for example slightly above 0.1 for
     * PERCENT_10.
     */
    private static final BigDecimal PERCENT_10 = new BigDecimal(0.1);
    private static final BigDecimal PERCENT_30 = new BigDecimal(0.3);
    private static final BigDecimal PERCENT_50 = new BigDecimal(0.5);
    private static final BigDecimal PERCENT_0_1 = new BigDecimal(0.001);
    private static final BigDecimal PERCENT_1 = new BigDecimal(0.01);

    /**
     * Carries min, max, step and amount across view state saving, with each BigDecimal written as
     * a Serializable.
     */
    static class SavedState extends View.BaseSavedState {

        BigDecimal savedMin;
        BigDecimal savedMax;
        BigDecimal savedStep;
        BigDecimal savedAmount;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Fields must be read in the same order that writeToParcel writes them.
         */
        protected SavedState(Parcel in) {
            super(in);
            savedMin = (BigDecimal) in.readSerializable();
            savedMax = (BigDecimal) in.readSerializable();
            savedStep = (BigDecimal) in.readSerializable();
            savedAmount = (BigDecimal) in.readSerializable();
        }

        /**
         * Android looks up this static CREATOR field to rebuild instances from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new BaseAmountSeekBarSavedStateCreator();

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeSerializable(savedMin);
            out.writeSerializable(savedMax);
            out.writeSerializable(savedStep);
            out.writeSerializable(savedAmount);
        }
    }
}
