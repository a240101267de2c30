/*
 * mCalendar is the one expiry value: the picker listeners write into it through setDate and
 * setTime, updateDateAndTime renders it, and getDate hands out a copy. Checking the box is handled
 * by an ExpiryTimeCheckListener kept as a field, so enableExpiryTime can still drive it after
 * another checkbox listener has replaced it. Validity compares mCalendar with the current time,
 * converted to server time when a converter is set, and validateData reports it to a listener. The
 * view saves and restores the expiry and the check itself.
 */
package com.zenredor.sirix.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.common.CommonUtils;
import com.zenredor.sirix.model.backend.data.ITimeConverter;
import com.zenredor.sirix.model.frontend.utils.DataFormatter;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Expiry of a pending order: a checkbox (id expiry_time_label) and, while it is checked, the
 * expiry date and time, each opening a picker when tapped. Times are GMT calendars on the server
 * clock; an expiry is valid when it is unchecked or lies in the future.
 */
public class ExpiryTimeView extends LinearLayout {
    /**
     * Edited in place, never replaced, so listeners holding this view always see the latest value.
     */
    final Calendar mCalendar = CommonUtils.getCalendar();
    /**
     * Package-private for the listener classes that hold this view.
     */
    final CheckBox mExpiryCheckBox;
    final View mTimeSelectContainer;
    boolean mIsViewRestored;

    private final TextView mDateText;
    private final TextView mTimeText;
    private final ExpiryTimeCheckListener mCheckListener = new ExpiryTimeCheckListener(this);
    private DataFormatter mDataFormatter;
    private ITimeConverter mTimeConverter;
    private ValidationListener mTimeValidListener;

    public ExpiryTimeView(Context context) {
        this(context, null);
    }

    public ExpiryTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mExpiryCheckBox = new CheckBox(context);
        mExpiryCheckBox.setId(R.id.expiry_time_label);
        mExpiryCheckBox.setText(R.string.label_expiry_time);
        mExpiryCheckBox.setOnCheckedChangeListener(mCheckListener);
        addView(mExpiryCheckBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout container = new LinearLayout(context);
        mDateText = new TextView(context);
        mDateText.setOnClickListener(new ExpiryDatePickerClickListener(this, 0));
        // Width 0 with weight 1 for each splits the row evenly between date and time.
        container.addView(mDateText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTimeText = new TextView(context);
        mTimeText.setOnClickListener(new ExpiryTimeClickListener(this, 0));
        container.addView(mTimeText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // The date and time row is hidden at first.
        container.setVisibility(GONE);
        mTimeSelectContainer = container;
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Renders with the default formats, as no formatter is set yet.
        updateDateAndTime();
    }

    public void setDataFormatter(DataFormatter dataFormatter, ITimeConverter timeConverter) {
        mDataFormatter = dataFormatter;
        mTimeConverter = timeConverter;
        // Re-renders with the formatter's date and time formats.
        updateDateAndTime();
    }

    private long serverNow() {
        long now = System.currentTimeMillis();
        // Without a converter the device clock is used as is.
        return mTimeConverter != null ? mTimeConverter.convertToServerTime(now) : now;
    }

    /**
     * One day from now on the server clock, to the minute.
     */
    public Calendar getDefaultCalendar() {
        // Example: a server time of 14:30:27.500 gives 14:30:00.000 on the next day.
        Calendar calendar = CommonUtils.getCalendar();
        calendar.setTimeInMillis(serverNow());
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Takes year, month and day from calendar.
     */
    public void setDate(Calendar calendar) {
        mCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Hour and minute are left as they were, so a new date keeps the chosen time.
        updateDateAndTime();
    }

    /**
     * Shows the given expiry, checking or unchecking the box; a later check keeps this expiry
     * instead of the default one.
     */
    public void setDate(Calendar calendar, boolean isChecked) {
        if (calendar != null) {
            // A null calendar keeps the current expiry and only sets the check.
            mCalendar.setTimeInMillis(calendar.getTimeInMillis());
        }
        // Set before setChecked, because setChecked notifies the checkbox listener when the state
        // changes, and that listener must already see the flag.
        mIsViewRestored = true;
        mExpiryCheckBox.setChecked(isChecked);
        updateDateAndTime();
    }

    /**
     * Takes hour and minute from calendar.
     */
    public void setTime(Calendar calendar) {
        mCalendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
        mCalendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
        // Seconds and milliseconds are zeroed so the expiry falls exactly on the picked minute.
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        updateDateAndTime();
    }

    /**
     * The expiry, or null while the box is unchecked (the order does not expire).
     */
    public Calendar getDate() {
        // A clone, so callers cannot alter the view's calendar.
        return isChecked() ? (Calendar) mCalendar.clone() : null;
    }

    public boolean isChecked() {
        return mExpiryCheckBox.isChecked();
    }

    public boolean isDateValid() {
        // Strictly later than now: an expiry equal to the current server time is invalid.
        return !isChecked() || mCalendar.getTimeInMillis() > serverNow();
    }

    /**
     * Reports the validity to the listener; an invalid expiry is flagged on the checkbox when
     * showError is set.
     */
    public void validateData(boolean showError) {
        boolean valid = isDateValid();
        if (mTimeValidListener != null) {
            mTimeValidListener.onValidated(valid);
        }
        // A valid expiry clears any error even when showError is false; an invalid one with
        // showError false keeps whatever mark the box already has.
        if (valid) {
            mExpiryCheckBox.setError(null);
        } else if (showError) {
            showError();
        }
    }

    public void showError() {
        mExpiryCheckBox.setError(getResources().getString(R.string.invalid_expiry_time));
    }

    public void setTimeValidListener(ValidationListener listener) {
        mTimeValidListener = listener;
    }

    /**
     * Replaces the view's own checkbox listener; the new listener then switches the expiry through
     * enableExpiryTime.
     */
    public void setExpiryCheckBoxOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mExpiryCheckBox.setOnCheckedChangeListener(listener);
    }

    public void enableExpiryTime(boolean enable) {
        // Calls the view's own listener directly, whatever the box shows, then reports validity
        // without adding an error mark.
        mCheckListener.onCheckedChanged(mExpiryCheckBox, enable);
        validateData(false);
    }

    public void unCheck() {
        mExpiryCheckBox.setChecked(false);
    }

    public void updateDateAndTime() {
        DateFormat dateFormat;
        DateFormat timeFormat;
        if (mDataFormatter != null) {
            dateFormat = mDataFormatter.getTimeDateFormatter().getDateFormatter();
            timeFormat = mDataFormatter.getTimeDateFormatter().getTimeFormatter();
        } else {
            // The fallback formats use the calendar's time zone, so the text shows the expiry in
            // that zone rather than the device default.
            dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
            timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
            dateFormat.setTimeZone(mCalendar.getTimeZone());
            timeFormat.setTimeZone(mCalendar.getTimeZone());
        }
        mDateText.setText(dateFormat.format(mCalendar.getTime()));
        mTimeText.setText(timeFormat.format(mCalendar.getTime()));
    }

    /**
     * The children are saved with this view, not by their ids, which other views share.
     */
    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.timeMillis = mCalendar.getTimeInMillis();
        // Only the expiry millis and the check are kept; restore rebuilds the rest from them.
        state.checked = isChecked();
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        Calendar calendar = CommonUtils.getCalendar();
        calendar.setTimeInMillis(savedState.timeMillis);
        // Restoring through setDate sets mIsViewRestored and runs the checkbox listener if the
        // check changes.
        setDate(calendar, savedState.checked);
    }

    /**
     * The expiry and whether the box is checked.
     */
    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new ExpiryTimeSavedStateCreator();

        long timeMillis;
        boolean checked;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            timeMillis = in.readLong();
            // The boolean travels as an int, read in the same order it is written.
            checked = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeLong(timeMillis);
            dest.writeInt(checked ? 1 : 0);
        }
    }
}
