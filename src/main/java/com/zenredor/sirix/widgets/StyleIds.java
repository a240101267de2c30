/*
 * Holds style resource ids as int constants that code reads by name. Most fields have an
 * initializer, which makes them compile-time constants: the compiler copies their values into any
 * class that reads them, so a changed value here reaches those classes only when they are
 * recompiled. The two blank finals are assigned in the static block when this class is
 * initialized, so readers fetch them at run time and they cannot serve as switch case labels. The
 * values are neither sorted nor contiguous in declaration order, so one id cannot be derived from
 * another by an offset.
 */
package com.zenredor.sirix.widgets;

/**
 * Style resource ids.
 */
public final class StyleIds {
    /**
     * Initialized in place, unlike the two fields below, so it is a constant expression that can
     * be used as a case label and is inlined into readers.
     */
    public static final int RiskLevelViewTextStyle = 2131493050;

    /**
     * Blank final with no initializer here, so the static block must assign it exactly once or the
     * class fails to compile. Because it is not a constant expression, reading it triggers
     * initialization of this class.
     */
    public static final int DefaultTutorialOverlayStyle;

    /**
     * Also a blank final filled by the static block, so the same rules hold: one assignment, no
     * use as a case label, and its value is read at run time rather than copied into callers.
     */
    public static final int AnimationFromTop;

    /**
     * This run climbs by one per line, from 2131492905 here up to 2131492914 for Headline, but the
     * next field drops to 2131492867, so declaration order says nothing about numeric order.
     */
    public static final int Base_TextAppearance_AppCompat = 2131492905;
    public static final int Base_TextAppearance_AppCompat_Body1 = 2131492906;
    public static final int Base_TextAppearance_AppCompat_Body2 = 2131492907;
    public static final int Base_TextAppearance_AppCompat_Button = 2131492908;
    public static final int Base_TextAppearance_AppCompat_Caption = 2131492909;
    public static final int Base_TextAppearance_AppCompat_Display1 = 2131492910;
    public static final int Base_TextAppearance_AppCompat_Display2 = 2131492911;
    public static final int Base_TextAppearance_AppCompat_Display3 = 2131492912;
    public static final int Base_TextAppearance_AppCompat_Display4 = 2131492913;
    public static final int Base_TextAppearance_AppCompat_Headline = 2131492914;
    /**
     * 2131492867 is 47 below Headline's 2131492914 just above. The Inverse entries in this run,
     * 2131492867 to 2131492870, are interleaved with the main run instead of following it.
     */
    public static final int Base_TextAppearance_AppCompat_Inverse = 2131492867;
    public static final int Base_TextAppearance_AppCompat_Large = 2131492915;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2131492868;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131492916;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131492917;
    public static final int Base_TextAppearance_AppCompat_Medium = 2131492918;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2131492869;
    public static final int Base_TextAppearance_AppCompat_Menu = 2131492919;
    /**
     * SearchResult jumps to 2131492976, while its Subtitle and Title entries go back to the main
     * run at 2131492920 and 2131492921, so a nested name does not imply a nearby value.
     */
    public static final int Base_TextAppearance_AppCompat_SearchResult = 2131492976;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2131492920;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2131492921;
    public static final int Base_TextAppearance_AppCompat_Small = 2131492922;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2131492870;
    public static final int Base_TextAppearance_AppCompat_Subhead = 2131492923;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2131492977;
    public static final int Base_TextAppearance_AppCompat_Title = 2131492924;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2131492978;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131492925;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131492926;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131492927;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2131492928;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131492929;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131492930;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2131492931;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2131492979;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131492932;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131492933;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2131492934;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131492980;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131492935;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131492936;
    public static final int Base_ThemeOverlay_AppCompat = 2131492937;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2131492938;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 2131492939;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131492940;
    public static final int Base_ThemeOverlay_AppCompat_Light = 2131492941;
    /**
     * The Base theme entries mix two ranges: this one is 2131492871, while CompactMenu on the next
     * line is 2131492981, 110 higher.
     */
    public static final int Base_Theme_AppCompat = 2131492871;
    public static final int Base_Theme_AppCompat_CompactMenu = 2131492981;
    public static final int Base_Theme_AppCompat_Dialog = 2131492872;
    /**
     * 2131492864 is the lowest value in the class. Light_DialogWhenLarge holds 2131492865, and no
     * field holds 2131492866.
     */
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 2131492864;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2131492982;
    public static final int Base_Theme_AppCompat_Light = 2131492873;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2131492983;
    public static final int Base_Theme_AppCompat_Light_Dialog = 2131492874;
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131492865;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131492984;
    public static final int Base_V11_Theme_AppCompat = 2131492875;
    public static final int Base_V11_Theme_AppCompat_Dialog = 2131492876;
    public static final int Base_V11_Theme_AppCompat_Light = 2131492877;
    public static final int Base_V11_Theme_AppCompat_Light_Dialog = 2131492878;
    public static final int Base_V14_Theme_AppCompat = 2131492887;
    public static final int Base_V14_Theme_AppCompat_Dialog = 2131492888;
    public static final int Base_V14_Theme_AppCompat_Light = 2131492889;
    public static final int Base_V14_Theme_AppCompat_Light_Dialog = 2131492890;
    public static final int Base_V21_Theme_AppCompat = 2131492942;
    public static final int Base_V21_Theme_AppCompat_Dialog = 2131492943;
    public static final int Base_V21_Theme_AppCompat_Light = 2131492944;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2131492945;
    public static final int Base_V7_Theme_AppCompat = 2131492985;
    public static final int Base_V7_Theme_AppCompat_Dialog = 2131492986;
    public static final int Base_V7_Theme_AppCompat_Light = 2131492987;
    /**
     * The Base widget entries split between 2131492946 to 2131492966 and 2131492988 to 2131493001,
     * and the two ranges alternate from field to field rather than following position.
     */
    public static final int Base_Widget_AppCompat_ActionBar = 2131492988;
    public static final int Base_Widget_AppCompat_ActionBar_Solid = 2131492989;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2131492990;
    public static final int Base_Widget_AppCompat_ActionBar_TabText = 2131492946;
    public static final int Base_Widget_AppCompat_ActionBar_TabView = 2131492947;
    public static final int Base_Widget_AppCompat_ActionButton = 2131492948;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2131492949;
    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2131492950;
    public static final int Base_Widget_AppCompat_ActionMode = 2131492991;
    public static final int Base_Widget_AppCompat_ActivityChooserView = 2131492951;
    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2131492952;
    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2131492992;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2131492993;
    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2131492953;
    public static final int Base_Widget_AppCompat_EditText = 2131492994;
    public static final int Base_Widget_AppCompat_Light_ActionBar = 2131492995;
    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131492996;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131492997;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131492954;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131492955;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131492956;
    public static final int Base_Widget_AppCompat_Light_ActivityChooserView = 2131492998;
    public static final int Base_Widget_AppCompat_Light_AutoCompleteTextView = 2131492957;
    public static final int Base_Widget_AppCompat_Light_PopupMenu = 2131492958;
    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131492959;
    public static final int Base_Widget_AppCompat_ListPopupWindow = 2131492960;
    public static final int Base_Widget_AppCompat_ListView_DropDown = 2131492961;
    public static final int Base_Widget_AppCompat_ListView_Menu = 2131492962;
    public static final int Base_Widget_AppCompat_PopupMenu = 2131492963;
    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2131492964;
    public static final int Base_Widget_AppCompat_PopupWindow = 2131492999;
    public static final int Base_Widget_AppCompat_ProgressBar = 2131492879;
    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131492880;
    public static final int Base_Widget_AppCompat_SearchView = 2131493000;
    public static final int Base_Widget_AppCompat_Spinner = 2131492881;
    public static final int Base_Widget_AppCompat_Spinner_DropDown_ActionBar = 2131492965;
    public static final int Base_Widget_AppCompat_Toolbar = 2131493001;
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131492966;
    /**
     * The Platform entries run from 2131492882 to 2131492885. The next value, 2131492886, is held
     * by the last field in the class, not by anything in this block.
     */
    public static final int Platform_AppCompat = 2131492882;
    public static final int Platform_AppCompat_Dialog = 2131492883;
    public static final int Platform_AppCompat_Light = 2131492884;
    public static final int Platform_AppCompat_Light_Dialog = 2131492885;
    /**
     * The RtlOverlay ids run from 2131492891 to 2131492902. SearchView_MagIcon takes the top
     * value, 2131492902, although it is declared before the Search_DropDown entries at 2131492897
     * to 2131492901.
     */
    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131492891;
    public static final int RtlOverlay_Widget_AppCompat_ActionButton_CloseMode = 2131492892;
    public static final int RtlOverlay_Widget_AppCompat_ActionButton_Overflow = 2131492893;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131492894;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131492895;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131492896;
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131492902;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131492897;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131492898;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131492899;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131492900;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131492901;
    /**
     * From here the entries climb by one per line from 2131493054, so
     * TextAppearance_AppCompat_Widget_Switch at 2131493094 is exactly 40 above this one.
     */
    public static final int TextAppearance_AppCompat = 2131493054;
    public static final int TextAppearance_AppCompat_Body1 = 2131493055;
    public static final int TextAppearance_AppCompat_Body2 = 2131493056;
    public static final int TextAppearance_AppCompat_Button = 2131493057;
    public static final int TextAppearance_AppCompat_Caption = 2131493058;
    public static final int TextAppearance_AppCompat_Display1 = 2131493059;
    public static final int TextAppearance_AppCompat_Display2 = 2131493060;
    public static final int TextAppearance_AppCompat_Display3 = 2131493061;
    public static final int TextAppearance_AppCompat_Display4 = 2131493062;
    public static final int TextAppearance_AppCompat_Headline = 2131493063;
    public static final int TextAppearance_AppCompat_Inverse = 2131493064;
    public static final int TextAppearance_AppCompat_Large = 2131493065;
    public static final int TextAppearance_AppCompat_Large_Inverse = 2131493066;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131493067;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131493068;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131493069;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131493070;
    public static final int TextAppearance_AppCompat_Medium = 2131493071;
    public static final int TextAppearance_AppCompat_Medium_Inverse = 2131493072;
    public static final int TextAppearance_AppCompat_Menu = 2131493073;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131493074;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 2131493075;
    public static final int TextAppearance_AppCompat_Small = 2131493076;
    public static final int TextAppearance_AppCompat_Small_Inverse = 2131493077;
    public static final int TextAppearance_AppCompat_Subhead = 2131493078;
    public static final int TextAppearance_AppCompat_Subhead_Inverse = 2131493079;
    public static final int TextAppearance_AppCompat_Title = 2131493080;
    public static final int TextAppearance_AppCompat_Title_Inverse = 2131493081;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131493082;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131493083;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131493084;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131493085;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131493086;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131493087;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131493088;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131493089;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131493090;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131493091;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131493092;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131493093;
    public static final int TextAppearance_AppCompat_Widget_Switch = 2131493094;
    /**
     * 2131493096 skips 2131493095, so even a run that otherwise steps by one cannot be assumed
     * unbroken.
     */
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131493096;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131493097;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2131493098;
    /**
     * The ThemeOverlay entries, 2131493139 to 2131493143, are declared before the Theme entries
     * but hold higher values than those, which run from 2131493128 to 2131493137.
     */
    public static final int ThemeOverlay_AppCompat = 2131493139;
    public static final int ThemeOverlay_AppCompat_ActionBar = 2131493140;
    public static final int ThemeOverlay_AppCompat_Dark = 2131493141;
    public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2131493142;
    public static final int ThemeOverlay_AppCompat_Light = 2131493143;
    public static final int Theme_AppCompat = 2131493128;
    public static final int Theme_AppCompat_CompactMenu = 2131493129;
    public static final int Theme_AppCompat_Dialog = 2131493130;
    public static final int Theme_AppCompat_DialogWhenLarge = 2131493131;
    public static final int Theme_AppCompat_Light = 2131493132;
    public static final int Theme_AppCompat_Light_DarkActionBar = 2131493133;
    public static final int Theme_AppCompat_Light_Dialog = 2131493134;
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131493135;
    public static final int Theme_AppCompat_Light_NoActionBar = 2131493136;
    public static final int Theme_AppCompat_NoActionBar = 2131493137;
    /**
     * The Widget entries climb by one from 2131493151 to 2131493201 across these 51 lines with no
     * gaps, so each equals 2131493151 plus its line offset from here. The field after them holds
     * 2131493204, skipping two values.
     */
    public static final int Widget_AppCompat_ActionBar = 2131493151;
    public static final int Widget_AppCompat_ActionBar_Solid = 2131493152;
    public static final int Widget_AppCompat_ActionBar_TabBar = 2131493153;
    public static final int Widget_AppCompat_ActionBar_TabText = 2131493154;
    public static final int Widget_AppCompat_ActionBar_TabView = 2131493155;
    public static final int Widget_AppCompat_ActionButton = 2131493156;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 2131493157;
    public static final int Widget_AppCompat_ActionButton_Overflow = 2131493158;
    public static final int Widget_AppCompat_ActionMode = 2131493159;
    public static final int Widget_AppCompat_ActivityChooserView = 2131493160;
    public static final int Widget_AppCompat_AutoCompleteTextView = 2131493161;
    public static final int Widget_AppCompat_CompoundButton_Switch = 2131493162;
    public static final int Widget_AppCompat_DrawerArrowToggle = 2131493163;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 2131493164;
    public static final int Widget_AppCompat_EditText = 2131493165;
    public static final int Widget_AppCompat_Light_ActionBar = 2131493166;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131493167;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131493168;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131493169;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131493170;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131493171;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131493172;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131493173;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131493174;
    public static final int Widget_AppCompat_Light_ActionButton = 2131493175;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131493176;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131493177;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131493178;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 2131493179;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131493180;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131493181;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 2131493182;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 2131493183;
    public static final int Widget_AppCompat_Light_PopupMenu = 2131493184;
    public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2131493185;
    public static final int Widget_AppCompat_Light_SearchView = 2131493186;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131493187;
    public static final int Widget_AppCompat_ListPopupWindow = 2131493188;
    public static final int Widget_AppCompat_ListView_DropDown = 2131493189;
    public static final int Widget_AppCompat_ListView_Menu = 2131493190;
    public static final int Widget_AppCompat_PopupMenu = 2131493191;
    public static final int Widget_AppCompat_PopupMenu_Overflow = 2131493192;
    public static final int Widget_AppCompat_PopupWindow = 2131493193;
    public static final int Widget_AppCompat_ProgressBar = 2131493194;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131493195;
    public static final int Widget_AppCompat_SearchView = 2131493196;
    public static final int Widget_AppCompat_Spinner = 2131493197;
    public static final int Widget_AppCompat_Spinner_DropDown = 2131493198;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131493199;
    public static final int Widget_AppCompat_Toolbar = 2131493200;
    public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2131493201;
    public static final int com_mixpanel_android_SurveyActivityAnimation = 2131493204;
    /**
     * Declared last but holds 2131492886, between the Platform and V14 ranges and far below the
     * 2131493204 on the line above.
     */
    public static final int com_mixpanel_android_SurveyActivityTheme = 2131492886;

    static {
        // Both blank finals get their only assignment here, when the class is first initialized.
        // The order of these two lines does not matter because neither reads the other.
        AnimationFromTop = 2131492970;
        // Reading either blank final triggers initialization of this class, so this assignment has
        // run before a reader outside the class sees the field.
        DefaultTutorialOverlayStyle = 2131493024;
    }
}
