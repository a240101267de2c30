/*
 * Holds int resource identifiers as static constants. BrandConfig uses brand_name and
 * application_id to look up strings through the app's resources. Most fields are compile-time
 * constants, which Java inlines into the classes that use them. application_id and brand_name are
 * blank finals assigned in the static block, so they are not inlined and are read from this class
 * at run time.
 */
package com.zenredor.sirix.brand;

public final class ResourceIds {
    public static final int abc_action_bar_home_description = 2131230721;

    public static final int abc_action_bar_home_description_format = 2131230722;

    public static final int abc_action_bar_home_subtitle_description_format = 2131230723;

    public static final int abc_action_bar_up_description = 2131230724;

    public static final int abc_action_menu_overflow_description = 2131230725;

    public static final int abc_action_mode_done = 2131230726;

    public static final int abc_activity_chooser_view_see_all = 2131230727;

    public static final int abc_activitychooserview_choose_application = 2131230728;

    public static final int abc_searchview_description_clear = 2131230729;

    public static final int abc_searchview_description_query = 2131230730;

    public static final int abc_searchview_description_search = 2131230731;

    public static final int abc_searchview_description_submit = 2131230732;

    public static final int abc_searchview_description_voice = 2131230733;

    public static final int abc_shareactionprovider_share_with = 2131230734;

    public static final int abc_shareactionprovider_share_with_application = 2131230735;

    public static final int application_id;

    public static final int brand_name;

    public static final int empty = 2131231392;

    public static final int no_value_text = 2131231576;

    public static final int non_breaking_hyphen = 2131231577;

    public static final int space = 2131231593;

    static {
        // Each blank final must be assigned exactly once, here, before class initialization
        // finishes.
        application_id = 2131231374;
        brand_name = 2131231381;
    }
}
