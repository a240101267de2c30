/*
 * Collects integer view identifiers as public static final constants, one per name, with no
 * methods or state. Each is a compile-time constant, so javac copies its value into every class
 * that reads it. A changed value therefore takes effect only once those classes are recompiled
 * too. The values are plain ints and can serve as switch case labels, as long as each label within
 * one switch is distinct.
 */
package com.zenredor.sirix.home;

/**
 * Final, so it cannot be subclassed; it has no instance members, so an instance carries nothing
 * beyond what the static fields already give.
 */
public final class ViewIds {

    /**
     * Names are kept exactly as given, including ones that match Android widget class names.
     * Outside this class, a bare TextView still means the widget type, so these ints are reached
     * as ViewIds.TextView and the like.
     */
    public static final int CompoundButton = 2131690008;
    public static final int RatingBar = 2131690009;
    public static final int TextView = 2131690010;
    /**
     * Declaration order does not follow value order; action_bar_activity_content, for instance, is
     * smaller than action_bar. Code must not rely on these ids being sorted or contiguous.
     */
    public static final int action_bar = 2131690041;
    public static final int action_bar_activity_content = 2131689473;
    public static final int action_bar_container = 2131690040;
    public static final int action_bar_root = 2131690036;
    public static final int action_bar_spinner = 2131689474;
    public static final int action_bar_subtitle = 2131690023;
    public static final int action_bar_title = 2131690022;
    public static final int action_context_bar = 2131690042;
    public static final int action_menu_divider = 2131689479;
    public static final int action_menu_presenter = 2131689480;
    public static final int action_mode_bar = 2131690038;
    public static final int action_mode_bar_stub = 2131690037;
    public static final int action_mode_close_button = 2131690024;
    public static final int activity_chooser_view_content = 2131690025;
    /**
     * These ids are compared only for equality, for example with findViewById, which returns null
     * when the current hierarchy has no view with that id; lookups should be null-checked, as
     * SetDragViewRunnable does.
     */
    public static final int add = 2131689974;
    public static final int adjust_height = 2131690001;
    public static final int adjust_width = 2131690002;
    public static final int always = 2131690003;
    public static final int anchored = 2131690011;
    public static final int array_list = 2131689998;
    public static final int beginning = 2131689997;
    public static final int bottom = 2131689984;
    public static final int checkbox = 2131690033;
    public static final int close = 2131689976;
    public static final int close_value = 2131689544;
    public static final int collapseActionView = 2131690004;
    public static final int collapsed = 2131690012;
    /**
     * Each name must be unique within the class, as Java rejects two fields with the same name,
     * while two names may in principle share a value; only distinct values are safe as case labels
     * in one switch.
     */
    public static final int com_mixpanel_android_activity_survey_id = 2131690062;
    public static final int com_mixpanel_android_button_exit = 2131690067;
    public static final int com_mixpanel_android_button_exit_wrapper = 2131690056;
    public static final int com_mixpanel_android_button_next = 2131690065;
    public static final int com_mixpanel_android_button_previous = 2131690063;
    public static final int com_mixpanel_android_multiple_choice_answer_text = 2131690068;
    public static final int com_mixpanel_android_notification_bottom_wrapper = 2131690057;
    public static final int com_mixpanel_android_notification_button = 2131690060;
    public static final int com_mixpanel_android_notification_gradient = 2131690055;
    public static final int com_mixpanel_android_notification_image = 2131690061;
    public static final int com_mixpanel_android_notification_subtext = 2131690059;
    public static final int com_mixpanel_android_notification_title = 2131690058;
    public static final int com_mixpanel_android_progress_text = 2131690064;
    public static final int com_mixpanel_android_question_card_holder = 2131690066;
    public static final int cursor = 2131689999;
    public static final int date_value = 2131689583;
    public static final int decor_content_parent = 2131690039;
    public static final int default_activity_button = 2131690028;
    public static final int dialog = 2131690015;
    public static final int disableHome = 2131689967;
    public static final int dropdown = 2131690016;
    public static final int edit_query = 2131690043;
    public static final int end = 2131689989;
    public static final int expand_activities_button = 2131690026;
    public static final int expanded = 2131690013;
    public static final int expanded_menu = 2131690032;
    public static final int fade = 2131689977;
    public static final int hidden = 2131690014;
    /**
     * hl_bottom_container and hl_sliding_up_panel resemble the HomeLayout fields mBottomContainer
     * and mSlidingUpPanel, but nothing in this file links the constants to those fields.
     */
    public static final int hl_bottom_container = 2131690186;
    public static final int hl_home_container = 2131690185;
    public static final int hl_sliding_up_panel = 2131690184;
    public static final int high_value = 2131689698;
    public static final int home = 2131689700;
    public static final int homeAsUp = 2131689968;
    public static final int icon = 2131690030;
    public static final int ifRoom = 2131690005;
    public static final int image = 2131690027;
    public static final int linked_list = 2131690000;
    public static final int listMode = 2131689964;
    public static final int list_item = 2131690029;
    public static final int lle_header = 2131689736;
    public static final int lle_replaceable = 2131689737;
    public static final int low_value = 2131689744;
    public static final int middle = 2131689763;
    public static final int never = 2131690006;
    public static final int none = 2131689969;
    public static final int normal = 2131689965;
    public static final int open = 2131689978;
    public static final int open_value = 2131689781;
    public static final int popup_message_action_button = 2131689812;
    public static final int popup_message_action_button_text = 2131689813;
    public static final int popup_message_action_container = 2131689814;
    public static final int popup_message_body_message_text = 2131689815;
    public static final int popup_message_container = 2131689816;
    public static final int popup_message_content_container = 2131689817;
    public static final int popup_message_deposit_button = 2131689818;
    public static final int popup_message_deposit_button_image = 2131689819;
    public static final int popup_message_deposit_button_text = 2131689820;
    public static final int popup_message_hint_message_text = 2131689821;
    public static final int popup_message_icon = 2131689822;
    public static final int popup_message_icon_container = 2131689823;
    public static final int popup_message_left_button = 2131690129;
    public static final int popup_message_left_button_text = 2131690130;
    public static final int progress_circular = 2131689844;
    public static final int progress_horizontal = 2131689846;
    public static final int radio = 2131690035;
    public static final int replace = 2131689975;
    public static final int risk_level_chart = 2131690132;
    public static final int search_badge = 2131690045;
    public static final int search_bar = 2131690044;
    public static final int search_button = 2131690046;
    public static final int search_close_btn = 2131690051;
    public static final int search_edit_frame = 2131690047;
    public static final int search_go_btn = 2131690053;
    public static final int search_mag_icon = 2131690048;
    public static final int search_plate = 2131690049;
    public static final int search_src_text = 2131690050;
    public static final int search_voice_btn = 2131690054;
    public static final int shortcut = 2131690034;
    public static final int showCustom = 2131689970;
    public static final int showHome = 2131689971;
    public static final int showTitle = 2131689972;
    /**
     * The numbered suffixes do not form an array, so each id must be referenced by its own name
     * rather than computed from another.
     */
    public static final int sliding_tab_layout_1 = 2131689893;
    public static final int sliding_tab_layout_2 = 2131689894;
    public static final int sliding_tab_layout_3 = 2131689895;
    public static final int split_action_bar = 2131689902;
    public static final int submit_area = 2131690052;
    public static final int tabMode = 2131689966;
    /**
     * The three text ids are declared high, low, medium, while their values rise as low, medium,
     * high; neither order carries meaning for code that compares them by equality.
     */
    public static final int text_high = 2131690135;
    public static final int text_low = 2131690133;
    public static final int text_medium = 2131690134;
    public static final int title = 2131690031;
    public static final int top = 2131689996;
    public static final int up = 2131689952;
    public static final int useLogo = 2131689973;
    public static final int withText = 2131690007;
    public static final int wrap_content = 2131690017;

}
