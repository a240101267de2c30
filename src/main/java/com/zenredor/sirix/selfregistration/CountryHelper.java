/*
 * Static helpers for the country display: one maps a country code to a flag drawable resource id,
 * the other wraps a dial code for showing.
 */
package com.zenredor.sirix.selfregistration;

import android.content.Context;

import com.hxfx.mobile.R;

public class CountryHelper {

    public static int getCountryFlagResId(Context context, String countryCode) {
        String flagDrawableName = "ic_country_flag_" + countryCode.toLowerCase();
        int res = context.getResources().getIdentifier(flagDrawableName, "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable has that name, so the default flag is used; for
        // example "GB" looks up "ic_country_flag_gb".
        if (res == 0) {
            res = R.drawable.ic_country_flag_default;
        }
        return res;
    }

    public static String formatDialCode(String dialCode) {
        return "(+" + dialCode + ")";
    }

}
