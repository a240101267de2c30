/*
 * Applies a time chosen in the picker to the expiry view and then revalidates it, reaching the
 * view through the click listener that opened the dialog.
 */
package com.zenredor.sirix.view;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.zenredor.sirix.common.CommonUtils;

import java.util.Calendar;

class ExpiryTimeSetListener implements TimePickerDialog.OnTimeSetListener {
  final ExpiryTimeClickListener clickListener;

  ExpiryTimeSetListener(ExpiryTimeClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    // Only hour and minute are replaced; every other field keeps what CommonUtils.getCalendar
    // returned.
    Calendar newCal = CommonUtils.getCalendar();
    newCal.set(Calendar.HOUR_OF_DAY, hourOfDay);
    newCal.set(Calendar.MINUTE, minute);

    clickListener.expiryView.setTime(newCal);
    // Runs after setTime so validation sees the new time.
    clickListener.expiryView.validateData(false);
  }
}
