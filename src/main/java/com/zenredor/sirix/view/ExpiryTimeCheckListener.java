/*
 * Reacts to the expiry check box. Checking it shows the time row, clears the box's error and fills
 * the date and time fields; unchecking hides the row with GONE.
 */
package com.zenredor.sirix.view;

import android.view.View;
import android.widget.CompoundButton;

import java.util.Calendar;

class ExpiryTimeCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final ExpiryTimeView view;


    ExpiryTimeCheckListener ( ExpiryTimeView view ) {
        this.view = view;
    }


    @Override
    public void onCheckedChanged ( CompoundButton buttonView, boolean isChecked ) {
        view.mTimeSelectContainer.setVisibility( isChecked ? View.VISIBLE : View.GONE );
        view.mExpiryCheckBox.setError( null );

        if ( isChecked ) {
            final Calendar		cal;

            // A restored view keeps its saved calendar once. Clearing the flag afterwards means
            // any later check starts from the default calendar.
            if ( view.mIsViewRestored ) {
                cal = view.mCalendar;
            }
            else {
                cal = view.getDefaultCalendar();
            }

            view.setDate( cal );
            view.setTime( cal );
            view.mIsViewRestored = false;
        }
    }
}
