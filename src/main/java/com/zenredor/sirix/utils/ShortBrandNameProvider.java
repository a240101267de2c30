/*
 * Returns the brand name resource up to its first space, so "Alpha Trade" gives "Alpha".
 */
package com.zenredor.sirix.utils;

import com.hxfx.mobile.R;

import xdroid.core.Global;

public class ShortBrandNameProvider implements ProductNameSource {

    @Override
    public String getBrandName() {
        String s = Global.getContext().getString(R.string.brand_name);
        int temp = s.indexOf(" ");
        // A space at index 0, or no space, leaves the whole string unchanged.
        if (temp > 0) {
            s = s.substring(0, temp);
        }
        return s;
    }
}
