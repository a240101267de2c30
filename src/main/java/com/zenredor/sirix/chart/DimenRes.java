/*
 * Holds named int values for dimension-like entries, as public static final fields with no methods
 * and no instances in use. Most fields get a literal in their declaration, which makes them
 * compile-time constants: javac copies those values into every class that reads them. The chart
 * fields declared without a value are blank finals set in the static block at the end. Code that
 * reads those fields fetches them when this class initializes, not from a copy made at compile
 * time.
 */
package com.zenredor.sirix.chart;

/**
 * The class is final, but its implicit public constructor remains, so nothing prevents
 * instantiation. Callers only need the static fields.
 */
public final class DimenRes {
    /**
     * Because this value is inlined into callers, a change here reaches other classes only when
     * they are recompiled. All the values are plain int, so the compiler will not reject one from
     * IdRes or StringRes passed in its place.
     */
    public static final int abc_action_bar_default_height_material = 2131427328;
    public static final int abc_action_bar_default_padding_material = 2131427329;
    public static final int abc_action_bar_progress_bar_size = 2131427330;
    public static final int abc_config_prefDialogWidth = 2131427334;
    public static final int abc_search_view_text_min_width = 2131427335;
    public static final int action_bar_size = 2131427333;
    public static final int dialog_fixed_height_major = 2131427336;
    public static final int dialog_fixed_height_minor = 2131427337;
    public static final int dialog_fixed_width_major = 2131427338;
    public static final int dialog_fixed_width_minor = 2131427339;

    public static final int abc_text_size_subtitle_material_toolbar = 2131427331;
    public static final int abc_text_size_title_material_toolbar = 2131427332;

    public static final int status_bar_height = 2131427659;
    public static final int abc_dropdownitem_icon_width = 2131427386;
    public static final int abc_dropdownitem_text_padding_left = 2131427387;
    public static final int abc_dropdownitem_text_padding_right = 2131427388;
    public static final int abc_panel_menu_list_width = 2131427389;
    public static final int abc_action_bar_stacked_tab_max_width = 2131427378;
    public static final int abc_action_button_min_height_material = 2131427381;
    public static final int abc_action_button_min_width_material = 2131427382;
    public static final int abc_action_button_min_width_overflow_material = 2131427383;
    public static final int abc_search_view_preferred_width = 2131427390;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131427376;
    public static final int abc_action_bar_stacked_max_height = 2131427377;
    public static final int abc_control_inset_material = 2131427384;
    public static final int abc_control_padding_material = 2131427385;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131427380;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131427379;
    public static final int abc_text_size_body_1_material = 2131427391;
    public static final int abc_text_size_body_2_material = 2131427392;
    public static final int abc_text_size_button_material = 2131427393;
    public static final int abc_text_size_caption_material = 2131427394;
    public static final int abc_text_size_display_1_material = 2131427395;
    public static final int abc_text_size_display_2_material = 2131427396;
    public static final int abc_text_size_display_3_material = 2131427397;
    public static final int abc_text_size_display_4_material = 2131427398;
    public static final int abc_text_size_headline_material = 2131427399;
    public static final int abc_text_size_large_material = 2131427400;
    public static final int abc_text_size_medium_material = 2131427401;
    public static final int abc_text_size_menu_material = 2131427402;
    public static final int abc_text_size_small_material = 2131427403;
    public static final int abc_text_size_subhead_material = 2131427404;
    public static final int abc_text_size_title_material = 2131427405;

    /**
     * This is a blank final, so Java requires exactly one assignment, made in the static block
     * below. Leaving it unassigned there is a compile error. It is not a constant expression, so
     * it cannot be used as a switch case label or be inlined into other classes.
     */
    public static final int chart_pointer_spot_radius;

    public static final int chart_margin_bottom;

    public static final int chart_margin_left;

    public static final int chart_margin_right;
    /**
     * This literal-initialized field sits among blank finals. Declaration order has no effect on
     * the values, because no initializer here refers to another field.
     */
    public static final int raised_button_height = 2131427592;

    public static final int chart_margin_right_crypto;

    public static final int chart_margin_top;

    public static final int chart_ohlc_width = 2131427464;

    public static final int chart_ohlc_column_margin = 2131427457;

    public static final int chart_ohlc_text_size = 2131427463;

    public static final int chart_ohlc_label_margin_right = 2131427458;

    public static final int chart_ohlc_padding = 2131427461;

    public static final int chart_ohlc_row_margin = 2131427462;

    public static final int legend_text_size = 2131427544;

    public static final int default_item_height = 2131427484;
    public static final int default_item_height_half = 2131427485;

    public static final int status_bar_half_height = 2131427658;

    /**
     * The modifier order final static means the same as static final. This field is a compile-time
     * constant like its neighbours.
     */
    public final static int disabled_alpha_material_light = 2131427499;
    public static final int disabled_alpha_material_dark = 2131427498;

    /**
     * This group of blank finals is also filled only by the static block. Their values are read at
     * run time wherever they are used.
     */
    public static final int chart_title_text_size;
    public static final int labels_text_size;
    public static final int axis_title_text_size;
    public static final int chart_ohlc_margin_left;
    public static final int chart_ohlc_margin_top;
    public static final int points_size;
    public static final int y_axis_padding;
    public static final int chart_line_width;
    public static final int chart_candle_max_width;
    public static final int chart_candle_min_width;

    static {
        // This block runs once, when the class is first initialized, before any outside code can
        // read these fields. Each assignment is independent, so reordering the statements changes
        // nothing. Adding a new blank final above without assigning it here stops compilation.
        chart_pointer_spot_radius = 2131427466;
        chart_margin_bottom = 2131427452;
        chart_margin_left = 2131427453;
        chart_margin_right = 2131427454;
        chart_margin_right_crypto = 2131427455;
        chart_margin_top = 2131427456;
        chart_title_text_size = 2131427467;
        labels_text_size = 2131427543;
        axis_title_text_size = 2131427429;
        chart_ohlc_margin_left = 2131427459;
        chart_ohlc_margin_top = 2131427460;
        points_size = 2131427568;
        y_axis_padding = 2131427689;
        chart_line_width = 2131427451;
        chart_candle_max_width = 2131427449;
        chart_candle_min_width = 2131427450;
    }
}
