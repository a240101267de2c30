/*
 * Loads the palette colors once into an array and hands out colors by sector index modulo the
 * array length. For example, sector 7 of a 5-color palette gets color 2.
 */
package com.zenredor.sirix.widgets.portfoliopiechart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import com.hxfx.mobile.R;

/**
 * Sector colors from the app's chart palette (R.array.profile_chart_colors), repeated when there
 * are more sectors than colors.
 */
class SliceColorPalette implements SliceColorProvider {
    private final int[] colors;

    SliceColorPalette(Context context) {
        TypedArray array = context.getResources().obtainTypedArray(R.array.profile_chart_colors);
        // At least one slot, preset to gray, so an empty palette still yields a color and the
        // modulo never divides by zero.
        colors = new int[Math.max(1, array.length())];
        colors[0] = Color.GRAY;
        for (int i = 0; i < array.length(); i++) {
            colors[i] = array.getColor(i, Color.GRAY);
        }
        array.recycle();
    }

    @Override
    public int colorFor(int sectorIndex) {
        return colors[Math.abs(sectorIndex) % colors.length];
    }
}
