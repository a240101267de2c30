/*
 * Opens a themed DatePickerDialog on click, preset to the year, zero-based month and day held in
 * the view's mCalendar. The date picked there goes to an ExpiryDateSetListener built around this
 * listener.
 */
package com.zenredor.sirix.view;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class ExpiryDatePickerClickListener implements View.OnClickListener {

    final ExpiryTimeView view;
    final int theme;


    ExpiryDatePickerClickListener ( ExpiryTimeView view, int theme ) {
        this.view = view;
        this.theme = theme;
    }


    @Override
    public void onClick ( View v ) {
        DatePickerDialog dpd = new DatePickerDialog( view.getContext(), theme,
                new ExpiryDateSetListener( this ), view.mCalendar.get( Calendar.YEAR ),
                view.mCalendar.get( Calendar.MONTH ), view.mCalendar.get( Calendar.DAY_OF_MONTH ) );
        dpd.show();
    }
}
