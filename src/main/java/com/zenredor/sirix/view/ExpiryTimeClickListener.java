/*
 * Opens a themed time picker seeded with the expiry view's current hour and minute; the chosen
 * time reaches the view through ExpiryTimeSetListener.
 */
package com.zenredor.sirix.view;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

class ExpiryTimeClickListener implements View.OnClickListener {
  final ExpiryTimeView expiryView;
  final int themeResId;

  ExpiryTimeClickListener(ExpiryTimeView expiryView, int themeResId) {
    this.expiryView = expiryView;
    this.themeResId = themeResId;
  }

  @Override
  public void onClick(View v) {
    Calendar current = expiryView.mCalendar;
    int theme =  themeResId;
    // The dialog shows a 24-hour clock only when the device's own setting uses 24-hour format.
    new TimePickerDialog(expiryView.getContext(), theme, new ExpiryTimeSetListener(this), current.get(Calendar.HOUR_OF_DAY), current.get(Calendar.MINUTE), android.text.format.DateFormat.is24HourFormat(expiryView.getContext())).show();
  }
}
