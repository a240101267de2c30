/*
 * Loads the country list through a CursorLoader and reads each row's country name, phone area code
 * and phone country code from the resulting cursor.
 */
package com.zenredor.sirix.model.content;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.CursorLoader;

public interface CountriesContentFacade extends BaseContentFacade {

    CursorLoader getCountries(Context context);

    String getCountryName(Cursor cursor);

    String getPhoneAreaCode(Cursor cursor);

    String getPhoneCountryCode(Cursor cursor);
}
