/*
 * Ten gradient colour pairs, one per chart segment in declaration order; getColors returns a
 * segment's start and end colour as the two gradient stops.
 */
package com.zenredor.sirix.widgets.riskslippage;

import android.graphics.Color;

enum RiskSector {
    SECTOR0(Color.parseColor("#36BC97"), Color.parseColor("#41BB95")),
    SECTOR1(Color.parseColor("#44BB95"), Color.parseColor("#63BA8D")),
    SECTOR2(Color.parseColor("#64BA8C"), Color.parseColor("#8BB87A")),
    SECTOR3(Color.parseColor("#8DB879"), Color.parseColor("#BDB55A")),
    SECTOR4(Color.parseColor("#C0B558"), Color.parseColor("#FAAA1E")),
    SECTOR5(Color.parseColor("#FBAA1C"), Color.parseColor("#F7932B")),
    SECTOR6(Color.parseColor("#F7922C"), Color.parseColor("#F47E35")),
    SECTOR7(Color.parseColor("#F47E35"), Color.parseColor("#F2693B")),
    SECTOR8(Color.parseColor("#F2693B"), Color.parseColor("#F0563F")),
    SECTOR9(Color.parseColor("#F0553F"), Color.parseColor("#EF4840"));

    int startColor;
    int endColor;

    RiskSector(final int startColor, final int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    /**
     * Indexes values() by ordinal, so index 0 gives SECTOR0's pair and index 9 SECTOR9's. An index
     * outside 0..9 throws ArrayIndexOutOfBoundsException.
     */
    public static int[] getColors(final int index) {
        return new int[] {values()[index].startColor, values()[index].endColor};
    }
}
