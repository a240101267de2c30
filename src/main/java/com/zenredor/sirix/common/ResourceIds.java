/*
 * Integer resource ids. rtl, which CommonUtils.isRtl reads below API 17, is set in a static block,
 * so it is not a compile-time constant and is read at run time instead of being inlined.
 */
package com.zenredor.sirix.common;

public final class ResourceIds {
	public static final int rtl;

	static {
		rtl = 2131296257;
	}

	public static final int abc_config_actionMenuItemAllCaps = 2131296262;
	public static final int abc_config_allowActionMenuItemTextWithIcon = 2131296259;
	public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131296263;
	public static final int abc_action_bar_expanded_action_views_exclusive = 2131296261;
	public static final int abc_action_bar_embed_tabs_pre_jb = 2131296258;
	public static final int abc_action_bar_embed_tabs = 2131296260;
}
