/*
 * Maps names to int identifiers, as public static final fields with no behaviour. Most fields are
 * literal-initialized compile-time constants, which javac inlines into the code that reads them.
 * The four value fields at the end are blank finals that the static block assigns, so code that
 * reads them gets them at run time.
 */
package com.zenredor.sirix.chart;

/**
 * The class is final with only static fields, but it keeps the implicit public constructor, so
 * nothing blocks creating an instance.
 */
public final class IdRes {
    /**
     * Fields named like keywords or common words, such as always, never, open and close, are still
     * just int constants. The field open is a different entry from open_value, and close is a
     * different one from close_value.
     */
    public static final int bottom = 2131689984;
    public static final int middle = 2131689763;
    public static final int beginning = 2131689997;
    public static final int none = 2131689969;
    public static final int array_list = 2131689998;
    public static final int linked_list = 2131690000;
    public static final int cursor = 2131689999;
    public static final int listMode = 2131689964;
    public static final int tabMode = 2131689966;
    public static final int normal = 2131689965;
    public static final int close = 2131689976;
    public static final int up = 2131689952;
    public static final int shortcut = 2131690034;
    public static final int expand_activities_button = 2131690026;
    public static final int image = 2131690027;
    public static final int activity_chooser_view_content = 2131690025;
    public static final int default_activity_button = 2131690028;
    public static final int list_item = 2131690029;
    public static final int submit_area = 2131690052;
    public static final int action_bar = 2131690041;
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
    public static final int add = 2131689974;
    public static final int always = 2131690003;
    public static final int checkbox = 2131690033;
    public static final int collapseActionView = 2131690004;
    public static final int decor_content_parent = 2131690039;
    public static final int dialog = 2131690015;
    public static final int disableHome = 2131689967;
    public static final int dropdown = 2131690016;
    public static final int edit_query = 2131690043;
    public static final int end = 2131689989;
    public static final int expanded_menu = 2131690032;
    public static final int fade = 2131689977;
    public static final int home = 2131689700;
    public static final int homeAsUp = 2131689968;
    public static final int icon = 2131690030;
    public static final int ifRoom = 2131690005;
    public static final int never = 2131690006;
    public static final int open = 2131689978;
    public static final int progress_circular = 2131689844;
    public static final int progress_horizontal = 2131689846;
    public static final int radio = 2131690035;
    public static final int replace = 2131689975;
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
    public static final int showCustom = 2131689970;
    public static final int showHome = 2131689971;
    public static final int showTitle = 2131689972;
    public static final int split_action_bar = 2131689902;
    public static final int title = 2131690031;
    public static final int top = 2131689996;
    public static final int useLogo = 2131689973;
    public static final int withText = 2131690007;
    public static final int wrap_content = 2131690017;
    public static final int CompoundButton = 2131690008;
    public static final int RatingBar = 2131690009;
    public static final int TextView = 2131690010;

    /**
     * Because these literal values are copied into callers at compile time, editing one here
     * requires recompiling every class that uses it.
     */
    public static final int action_bar_activity_content = 2131689473;

    public static final int date_value = 2131689583;

    /**
     * Blank final: its single assignment is in the static block below. It is not a constant
     * expression, so it cannot appear as a switch case label.
     */
    public static final int close_value;

    public static final int high_value;

    public static final int open_value;

    public static final int low_value;

    static {
        // This block runs once, on first class initialization, before outside code can see these
        // fields. The assignments do not depend on each other, so their order does not matter.
        close_value = 2131689544;
        high_value = 2131689698;
        open_value = 2131689781;
        low_value = 2131689744;
    }
}
