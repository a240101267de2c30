/*
 * Maps text-entry names to int identifiers, as public static final fields without behaviour.
 * Literal-initialized fields are compile-time constants that javac inlines into readers. The
 * time-period fields are blank finals assigned in the static block at the end, so readers get
 * their values at run time.
 */
package com.zenredor.sirix.chart;

public final class StringRes {
    public static final int abc_action_bar_home_description = 2131230721;
    public static final int abc_action_bar_home_description_format = 2131230722;
    public static final int abc_action_bar_home_subtitle_description_format = 2131230723;
    public static final int abc_action_bar_up_description = 2131230724;
    public static final int abc_action_menu_overflow_description = 2131230725;
    public static final int abc_action_mode_done = 2131230726;
    public static final int abc_searchview_description_clear = 2131230729;
    public static final int abc_searchview_description_search = 2131230731;
    public static final int abc_searchview_description_submit = 2131230732;
    public static final int abc_searchview_description_voice = 2131230733;
    public static final int abc_shareactionprovider_share_with = 2131230734;
    public static final int abc_shareactionprovider_share_with_application = 2131230735;
    public static final int abc_activity_chooser_view_see_all = 2131230727;
    public static final int abc_activitychooserview_choose_application = 2131230728;
    public static final int abc_searchview_description_query = 2131230730;

    public static final int date_label = 2131231388;
    public static final int close_label = 2131231383;
    public static final int high_label = 2131231446;
    public static final int open_label = 2131231580;
    public static final int low_label = 2131231562;
    public static final int empty = 2131231392;
    public static final int non_breaking_hyphen = 2131231577;
    public static final int space = 2131231593;
    public static final int no_value_text = 2131231576;
    /**
     * Each period has a long-name field and a short-name field, such as one_day and one_d. They
     * are separate entries, and both are blank finals filled in by the static block.
     */
    public static final int one_day;
    public static final int one_d;
    public static final int one_week;
    public static final int one_w;
    public static final int one_month;
    public static final int one_mo;
    public static final int one_minute;
    public static final int one_m;
    public static final int one_hour;
    public static final int one_h;
    public static final int one_year;
    public static final int one_y;
    public static final int fifteen_minutes;
    public static final int fifteen_m;
    public static final int five_minutes;
    public static final int five_m;
    /**
     * Unlike the period fields around it, one_mon gets its value in its declaration, so it is a
     * compile-time constant. It is also a separate entry from one_month and one_mo.
     */
    public static final int one_mon = 2131231105;
    public static final int thirty_minutes;
    public static final int thirty_m;
    public static final int three_month;
    public static final int three_mo;
    public static final int four_hours;
    public static final int four_h;
    public static final int six_month;
    public static final int six_mo;

    static {
        // This block runs once, on class initialization, and gives each blank final above its only
        // value. Any new blank final declared above must be assigned here, or compilation fails.
        one_day = 2131231097;
        one_d = 2131231096;
        one_week = 2131231111;
        one_w = 2131231110;
        one_month = 2131231106;
        one_mo = 2131231104;
        one_minute = 2131231103;
        one_m = 2131231102;
        one_hour = 2131231100;
        one_h = 2131231099;
        one_year = 2131231113;
        one_y = 2131231112;
        fifteen_minutes = 2131230913;
        fifteen_m = 2131230912;
        five_minutes = 2131230918;
        five_m = 2131230917;
        thirty_minutes = 2131231246;
        thirty_m = 2131231245;
        three_month = 2131231251;
        three_mo = 2131231250;
        four_hours = 2131230926;
        four_h = 2131230925;
        six_month = 2131231201;
        six_mo = 2131231200;
    }
}
