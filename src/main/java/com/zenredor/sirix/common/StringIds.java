/*
 * Integer string resource ids for lookups through Resources. no_value_text is the one that
 * CommonUtils.getNoValueText passes to getString.
 */
package com.zenredor.sirix.common;

public final class StringIds {
	/**
	 * Set in a static block rather than at its declaration, so it is not a compile-time constant.
	 * Code that uses it reads the field at run time instead of copying the number in.
	 */
	public static final int no_value_text;

	static {
		no_value_text = 2131231576;
	}

	/**
	 * The remaining ids are constant expressions, so the compiler copies their values into any
	 * code that uses them.
	 */
	public static final int non_breaking_hyphen = 2131231577;
	public static final int space = 2131231593;
	public static final int empty = 2131231392;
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
}
