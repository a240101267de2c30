/*
 * Converts Country beans into ContentValues rows and builds a CursorLoader over the countries
 * content provider. The three getters read single columns from a row of that loader's cursor. The
 * converter writes a country's short name into the "phoneAreaCode" column and its telephone code
 * into "phoneCountryCode", and the getters read those same column names.
 */
package com.zenredor.sirix.model.content.facadeimpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.zenredor.sirix.model.backend.rawdata.Country;
import com.zenredor.sirix.model.content.CountriesContentFacade;
import com.zenredor.sirix.model.content.providers.CountriesContentProvider;

import java.util.List;

public class CountriesContentFacadeImpl extends BaseContentFacadeImpl implements CountriesContentFacade {

    /**
     * Calls getContentValuesFactory().newInstance() for every country, so the inherited factory
     * must be set before conversion.
     */
    private BeanToContentValuesConverter<Country> mCountriesToContentValuesConverter = new BeanToContentValuesConverter<Country>() {
        @Override
        public ContentValues toContentValues(Country bean) {
            final ContentValues result = getContentValuesFactory().newInstance();
            put(result, "name", bean.getName());
            put(result, "phoneAreaCode", bean.getShortName());
            put(result, "phoneCountryCode", bean.getTelephoneCode());
            return result;
        }
    };


    /**
     * A null or empty list yields an empty array; otherwise the array has one row per country, in
     * list order.
     */
    public ContentValues[] getCVCountries(List<Country> countries) {
        return toContentValuesArray(countries, mCountriesToContentValuesConverter);
    }

    @Override
    public CursorLoader getCountries(Context context) {
        final Uri uri = CountriesContentProvider.getUri();
        final String[] columns = { "_id", "name", "phoneAreaCode", "phoneCountryCode" };
        // The projection includes the row _id next to the three data columns, and rows come back
        // sorted by country name ascending.
        return new CursorLoader(context, uri, columns, null, null, "name ASC");
    }

    @Override
    public String getCountryName(Cursor cursor) {
        // Reads from the cursor's current row, so the cursor must be positioned and must include
        // the "name" column, as the getCountries projection does.
        return cursor.getString(cursor.getColumnIndex("name"));
    }

    @Override
    public String getPhoneAreaCode(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("phoneAreaCode"));
    }

    @Override
    public String getPhoneCountryCode(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("phoneCountryCode"));
    }
}
