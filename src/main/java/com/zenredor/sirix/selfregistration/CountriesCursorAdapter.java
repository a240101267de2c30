/*
 * Fills rows of a countries cursor into v_country_name_code_row views. Each row shows a flag, the
 * country name and the phone country code, all read through the countries content facade from the
 * cursor's current row. newView only inflates the row, and bindView fills the three fields for
 * whichever row the cursor is positioned on.
 */
package com.zenredor.sirix.selfregistration;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.content.ContentFacade;

public class CountriesCursorAdapter extends CursorAdapter {


    public CountriesCursorAdapter(Context context, Cursor cursor) {
        // The third argument turns on CursorAdapter auto-requery, so the cursor is requeried when
        // its content changes.
        super(context, cursor, true);
    }


    /**
     * The flag is chosen from the phone area code via CountryHelper. An empty or null code skips
     * the lookup and leaves the flag view as it is.
     */
    private void bindCountryFlag(View view, Context context, Cursor cursor) {
        String countryCodeStr = ContentFacade.getCountriesContentFacade().getPhoneAreaCode(cursor);
        if (!TextUtils.isEmpty(countryCodeStr)) {
            ImageView flag = (ImageView) view.findViewById(R.id.flag);
            int countryFlagId = CountryHelper.getCountryFlagResId(context, countryCodeStr);
            flag.setImageResource(countryFlagId);
        }
    }

    /**
     * The name is set even when it is empty or null, so the text view always reflects the current
     * row.
     */
    private void bindCountryName(View view, Cursor cursor) {
        String countryNameStr = ContentFacade.getCountriesContentFacade().getCountryName(cursor);

        TextView countryNameText = (TextView) view.findViewById(R.id.country_name);
        countryNameText.setText(countryNameStr);

    }

    private void bindPhoneCountryCode(View view, Cursor cursor) {
        String countryCodeStr = ContentFacade.getCountriesContentFacade().getPhoneCountryCode(cursor);
        TextView countryCodeText = (TextView) view.findViewById(R.id.country_code);
        countryCodeText.setText(countryCodeStr);

    }

    /**
     * The three helpers each write a different child view, so their order does not matter.
     */
    @Override public void bindView(View view, Context context, Cursor cursor) {
        bindCountryFlag(view, context, cursor);
        bindCountryName(view, cursor);
        bindPhoneCountryCode(view, cursor);
    }

    @Override public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.v_country_name_code_row, null);
    }
}
