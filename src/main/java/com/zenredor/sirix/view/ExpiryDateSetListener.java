/*
 * Date-picker callback that passes the picked date, through the click listener, to its
 * ExpiryTimeView.
 */
package com.zenredor.sirix.view;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zenredor.sirix.common.CommonUtils;

import java.util.Calendar;

/**
 * Applies a picked date to the expiry view and then revalidates it.
 */
class ExpiryDateSetListener implements DatePickerDialog.OnDateSetListener {
  final ExpiryDatePickerClickListener clickListener;

  ExpiryDateSetListener(ExpiryDatePickerClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
    // Only the date fields change; the view keeps its time of day.
    Calendar newCal = CommonUtils.getCalendar();
    newCal.set(year, month, dayOfMonth);

    clickListener.view.setDate(newCal);
    // With false, the new validity reaches the listener and a now-valid expiry loses its error
    // mark, but an invalid one gets no new mark.
    clickListener.view.validateData(false);
  }
}
