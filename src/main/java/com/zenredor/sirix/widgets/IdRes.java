/*
 * Collects the view ids the widgets look up inside inflated layouts, each copied from the matching
 * R.id entry when the class loads. The ids fall into three groups by prefix: the two lle ids, the
 * popup message ids, and the risk level chart with its three text ids.
 */
package com.zenredor.sirix.widgets;

import com.hxfx.mobile.R;

/**
 * View ids looked up by the widgets; the values come from the app's R (pinned in public.xml).
 */
public final class IdRes {
    public static final int lle_header = R.id.lle_header;
    public static final int lle_replaceable = R.id.lle_replaceable;
    /**
     * The popup message ids pair a clickable container with the children found inside it: the
     * action button with its text, the deposit button with its image and text, and the left button
     * with its text. Renaming a view in a layout means renaming it here too, or the line stops
     * compiling.
     */
    public static final int popup_message_action_button = R.id.popup_message_action_button;
    public static final int popup_message_action_button_text = R.id.popup_message_action_button_text;
    public static final int popup_message_action_container = R.id.popup_message_action_container;
    public static final int popup_message_body_message_text = R.id.popup_message_body_message_text;
    public static final int popup_message_container = R.id.popup_message_container;
    public static final int popup_message_deposit_button = R.id.popup_message_deposit_button;
    public static final int popup_message_deposit_button_image = R.id.popup_message_deposit_button_image;
    public static final int popup_message_deposit_button_text = R.id.popup_message_deposit_button_text;
    public static final int popup_message_hint_message_text = R.id.popup_message_hint_message_text;
    public static final int popup_message_icon = R.id.popup_message_icon;
    public static final int popup_message_icon_container = R.id.popup_message_icon_container;
    public static final int popup_message_left_button = R.id.popup_message_left_button;
    public static final int popup_message_left_button_text = R.id.popup_message_left_button_text;
    public static final int risk_level_chart = R.id.risk_level_chart;
    public static final int text_high = R.id.text_high;
    public static final int text_low = R.id.text_low;
    public static final int text_medium = R.id.text_medium;
}
