/*
 * Enumerates the candle periods the chart offers, each pairing a full and a short display name
 * held as string resources. The names are resolved through the global context at each call, so
 * they follow the resources current at that moment.
 */
package com.zenredor.sirix.chart;

import xdroid.core.Global;

public enum Period {
    MINUTE_1(StringRes.one_minute, StringRes.one_m),
    MINUTE_5(StringRes.five_minutes, StringRes.five_m),
    MINUTE_15(StringRes.fifteen_minutes, StringRes.fifteen_m),
    MINUTE_30(StringRes.thirty_minutes, StringRes.thirty_m),
    HOUR_1(StringRes.one_hour, StringRes.one_h),
    HOUR_4(StringRes.four_hours, StringRes.four_h),
    DAY_1(StringRes.one_day, StringRes.one_d),
    WEEK_1(StringRes.one_week, StringRes.one_w),
    MONTH_1(StringRes.one_month, StringRes.one_mo),
    MONTH_3(StringRes.three_month, StringRes.three_mo),
    MONTH_6(StringRes.six_month, StringRes.six_mo),
    YEAR_1(StringRes.one_year, StringRes.one_y);

    private final int shortNameRes;
    private final int nameRes;

    /**
     * The full name's resource comes first and the short name's second, matching the order in each
     * constant above.
     */
    private Period(int nameRes, int shortNameRes) {
        this.shortNameRes = shortNameRes;
        this.nameRes = nameRes;
    }

    /**
     * Looks the string up on every call; nothing is cached.
     */
    public String getName() {
        return Global.getContext().getString(nameRes);
    }

    public String getShortName() {
        return Global.getContext().getString(shortNameRes);
    }

}
