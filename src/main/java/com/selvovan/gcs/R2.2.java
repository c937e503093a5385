package com.selvovan.gcs;

/**
 * Resource identifier constants, grouped by resource type.
 */
public final class R2 {

    /**
     * Callers write R2.style.Name, so renaming this nested class or moving a field out of it
     * breaks every such reference. The values run without gaps from 8494 to 8714, rising by one
     * per field in listing order: 8714 - 8494 + 1 = 221 fields.
     */
    public static final class style {
        /**
         * Fields are listed in plain character-code order of the full name, and '_' sorts after
         * every uppercase letter. So AlertDialogStyle (8498) comes before AlertDialog_AppCompat
         * (8499), and BaseDialog (8517) comes before Base_AlertDialog_AppCompat (8518). The run is
         * dense, so any new field given a number between 8494 and 8714 would duplicate an existing
         * one. Two equal constants cannot both be case labels in one switch.
         */
        public static final int ACPLDialog = 8494;
        public static final int Album_Detail_CheckBox = 8495;
        public static final int Album_Detail_TextView = 8496;
        public static final int Album_Share_Text = 8497;
        public static final int AlertDialogStyle = 8498;
        /**
         * A shared prefix creates no link in this class. AlertDialog_AppCompat (8499) and
         * AlertDialog_AppCompat_Light (8500) are separate fields with separate values, and nothing
         * here derives one from the other.
         */
        public static final int AlertDialog_AppCompat = 8499;
        public static final int AlertDialog_AppCompat_Light = 8500;
        public static final int AndroidThemeColorAccentYellow = 8501;
        public static final int AnimBottom = 8502;
        public static final int Animation_AppCompat_Dialog = 8503;
        public static final int Animation_AppCompat_DropDownUp = 8504;
        public static final int Animation_AppCompat_Tooltip = 8505;
        public static final int Animation_Design_BottomSheetDialog = 8506;
        public static final int Animation_MaterialComponents_BottomSheetDialog = 8507;
        public static final int AppTheme = 8508;
        public static final int AppTheme_StartingWindowTheme = 8509;
        public static final int AppTranslucent = 8510;
        public static final int AutoMatch = 8511;
        public static final int AutoMatch_Horizontal = 8512;
        public static final int AutoMatch_Vertical = 8513;
        public static final int AutoWrap = 8514;
        public static final int AutoWrap_Horizontal = 8515;
        public static final int AutoWrap_Vertical = 8516;
        public static final int BaseDialog = 8517;
        public static final int Base_AlertDialog_AppCompat = 8518;
        public static final int Base_AlertDialog_AppCompat_Light = 8519;
        public static final int Base_Animation_AppCompat_Dialog = 8520;
        public static final int Base_Animation_AppCompat_DropDownUp = 8521;
        public static final int Base_Animation_AppCompat_Tooltip = 8522;
        public static final int Base_CardView = 8523;
        public static final int Base_DialogWindowTitleBackground_AppCompat = 8524;
        public static final int Base_DialogWindowTitle_AppCompat = 8525;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 8526;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 8527;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 8528;
        public static final int Base_TextAppearance_AppCompat = 8529;
        public static final int Base_TextAppearance_AppCompat_Body1 = 8530;
        public static final int Base_TextAppearance_AppCompat_Body2 = 8531;
        public static final int Base_TextAppearance_AppCompat_Button = 8532;
        public static final int Base_TextAppearance_AppCompat_Caption = 8533;
        public static final int Base_TextAppearance_AppCompat_Display1 = 8534;
        public static final int Base_TextAppearance_AppCompat_Display2 = 8535;
        public static final int Base_TextAppearance_AppCompat_Display3 = 8536;
        public static final int Base_TextAppearance_AppCompat_Display4 = 8537;
        public static final int Base_TextAppearance_AppCompat_Headline = 8538;
        public static final int Base_TextAppearance_AppCompat_Inverse = 8539;
        public static final int Base_TextAppearance_AppCompat_Large = 8540;
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 8541;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 8542;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 8543;
        public static final int Base_TextAppearance_AppCompat_Medium = 8544;
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 8545;
        public static final int Base_TextAppearance_AppCompat_Menu = 8546;
        public static final int Base_TextAppearance_AppCompat_SearchResult = 8547;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 8548;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 8549;
        public static final int Base_TextAppearance_AppCompat_Small = 8550;
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 8551;
        public static final int Base_TextAppearance_AppCompat_Subhead = 8552;
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 8553;
        public static final int Base_TextAppearance_AppCompat_Title = 8554;
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 8555;
        public static final int Base_TextAppearance_AppCompat_Tooltip = 8556;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 8557;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 8558;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 8559;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 8560;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 8561;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 8562;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 8563;
        public static final int Base_TextAppearance_AppCompat_Widget_Button = 8564;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 8565;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 8566;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 8567;
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 8568;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 8569;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 8570;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 8571;
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 8572;
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 8573;
        public static final int Base_TextAppearance_MaterialComponents_Badge = 8574;
        public static final int Base_TextAppearance_MaterialComponents_Button = 8575;
        public static final int Base_TextAppearance_MaterialComponents_Headline6 = 8576;
        public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 8577;
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 8578;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 8579;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 8580;
        public static final int Base_ThemeOverlay_AppCompat = 8581;
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 8582;
        public static final int Base_ThemeOverlay_AppCompat_Dark = 8583;
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 8584;
        public static final int Base_ThemeOverlay_AppCompat_Dialog = 8585;
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 8586;
        public static final int Base_ThemeOverlay_AppCompat_Light = 8587;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 8588;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 8589;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 8590;
        public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 8591;
        public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 8592;
        public static final int Base_Theme_AppCompat = 8593;
        public static final int Base_Theme_AppCompat_CompactMenu = 8594;
        public static final int Base_Theme_AppCompat_Dialog = 8595;
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 8596;
        public static final int Base_Theme_AppCompat_Dialog_Alert = 8597;
        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 8598;
        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 8599;
        public static final int Base_Theme_AppCompat_Light = 8600;
        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 8601;
        public static final int Base_Theme_AppCompat_Light_Dialog = 8602;
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 8603;
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 8604;
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 8605;
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 8606;
        public static final int Base_Theme_MaterialComponents = 8607;
        public static final int Base_Theme_MaterialComponents_Bridge = 8608;
        public static final int Base_Theme_MaterialComponents_CompactMenu = 8609;
        public static final int Base_Theme_MaterialComponents_Dialog = 8610;
        public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 8611;
        public static final int Base_Theme_MaterialComponents_Dialog_Alert = 8612;
        public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 8613;
        public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 8614;
        public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 8615;
        public static final int Base_Theme_MaterialComponents_Light = 8616;
        public static final int Base_Theme_MaterialComponents_Light_Bridge = 8617;
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 8618;
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 8619;
        public static final int Base_Theme_MaterialComponents_Light_Dialog = 8620;
        public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 8621;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 8622;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 8623;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 8624;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 8625;
        public static final int Base_V11_Theme_AppCompat_Dialog = 8626;
        public static final int Base_V11_Theme_AppCompat_Light_Dialog = 8627;
        public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView = 8628;
        public static final int Base_V12_Widget_AppCompat_EditText = 8629;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 8630;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 8631;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 8632;
        public static final int Base_V14_Theme_MaterialComponents = 8633;
        public static final int Base_V14_Theme_MaterialComponents_Bridge = 8634;
        public static final int Base_V14_Theme_MaterialComponents_Dialog = 8635;
        public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 8636;
        public static final int Base_V14_Theme_MaterialComponents_Light = 8637;
        public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 8638;
        public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 8639;
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 8640;
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 8641;
        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 8642;
        public static final int Base_V21_Theme_AppCompat = 8643;
        public static final int Base_V21_Theme_AppCompat_Dialog = 8644;
        public static final int Base_V21_Theme_AppCompat_Light = 8645;
        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 8646;
        public static final int Base_V21_Theme_MaterialComponents = 8647;
        public static final int Base_V21_Theme_MaterialComponents_Dialog = 8648;
        public static final int Base_V21_Theme_MaterialComponents_Light = 8649;
        public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 8650;
        public static final int Base_V22_Theme_AppCompat = 8651;
        public static final int Base_V22_Theme_AppCompat_Light = 8652;
        public static final int Base_V23_Theme_AppCompat = 8653;
        public static final int Base_V23_Theme_AppCompat_Light = 8654;
        public static final int Base_V26_Theme_AppCompat = 8655;
        public static final int Base_V26_Theme_AppCompat_Light = 8656;
        public static final int Base_V26_Widget_AppCompat_Toolbar = 8657;
        public static final int Base_V28_Theme_AppCompat = 8658;
        public static final int Base_V28_Theme_AppCompat_Light = 8659;
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 8660;
        public static final int Base_V7_Theme_AppCompat = 8661;
        public static final int Base_V7_Theme_AppCompat_Dialog = 8662;
        public static final int Base_V7_Theme_AppCompat_Light = 8663;
        public static final int Base_V7_Theme_AppCompat_Light_Dialog = 8664;
        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 8665;
        public static final int Base_V7_Widget_AppCompat_EditText = 8666;
        public static final int Base_V7_Widget_AppCompat_Toolbar = 8667;
        public static final int Base_Widget_AppCompat_ActionBar = 8668;
        public static final int Base_Widget_AppCompat_ActionBar_Solid = 8669;
        public static final int Base_Widget_AppCompat_ActionBar_TabBar = 8670;
        public static final int Base_Widget_AppCompat_ActionBar_TabText = 8671;
        public static final int Base_Widget_AppCompat_ActionBar_TabView = 8672;
        public static final int Base_Widget_AppCompat_ActionButton = 8673;
        public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 8674;
        public static final int Base_Widget_AppCompat_ActionButton_Overflow = 8675;
        public static final int Base_Widget_AppCompat_ActionMode = 8676;
        public static final int Base_Widget_AppCompat_ActivityChooserView = 8677;
        public static final int Base_Widget_AppCompat_AutoCompleteTextView = 8678;
        public static final int Base_Widget_AppCompat_Button = 8679;
        public static final int Base_Widget_AppCompat_ButtonBar = 8680;
        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 8681;
        public static final int Base_Widget_AppCompat_Button_Borderless = 8682;
        public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 8683;
        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 8684;
        public static final int Base_Widget_AppCompat_Button_Colored = 8685;
        public static final int Base_Widget_AppCompat_Button_Small = 8686;
        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 8687;
        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 8688;
        public static final int Base_Widget_AppCompat_CompoundButton_Switch = 8689;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle = 8690;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 8691;
        public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 8692;
        public static final int Base_Widget_AppCompat_EditText = 8693;
        public static final int Base_Widget_AppCompat_ImageButton = 8694;
        public static final int Base_Widget_AppCompat_Light_ActionBar = 8695;
        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 8696;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 8697;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 8698;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 8699;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 8700;
        public static final int Base_Widget_AppCompat_Light_PopupMenu = 8701;
        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 8702;
        public static final int Base_Widget_AppCompat_ListMenuView = 8703;
        public static final int Base_Widget_AppCompat_ListPopupWindow = 8704;
        public static final int Base_Widget_AppCompat_ListView = 8705;
        public static final int Base_Widget_AppCompat_ListView_DropDown = 8706;
        public static final int Base_Widget_AppCompat_ListView_Menu = 8707;
        public static final int Base_Widget_AppCompat_PopupMenu = 8708;
        public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 8709;
        public static final int Base_Widget_AppCompat_PopupWindow = 8710;
        public static final int Base_Widget_AppCompat_ProgressBar = 8711;
        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 8712;
        public static final int Base_Widget_AppCompat_RatingBar = 8713;
        /**
         * This field closes the style group at 8714. The styleable group starts at 11037, so the
         * two groups do not overlap, and no value appears in both.
         */
        public static final int Base_Widget_AppCompat_RatingBar_Indicator = 8714;
    }

    /**
     * Callers write R2.styleable.Name. The values cover 11037 to 11111 with no gaps once the
     * fields are sorted by value: 11111 - 11037 + 1 = 75 fields. Unlike the style group, listing
     * order and value order differ here around the View entries, so a field's position in the text
     * does not give its number.
     */
    public static final class styleable {
        /**
         * Each name is a group prefix such as Toolbar_, Tooltip_ or WheelView_ followed by an
         * attribute part. Fields in one group carry consecutive values: the eight Toolbar_ fields
         * hold 11037 to 11044.
         */
        public static final int Toolbar_titleMargin = 11037;
        public static final int Toolbar_titleMarginBottom = 11038;
        public static final int Toolbar_titleMarginEnd = 11039;
        public static final int Toolbar_titleMarginStart = 11040;
        public static final int Toolbar_titleMarginTop = 11041;
        public static final int Toolbar_titleMargins = 11042;
        public static final int Toolbar_titleTextAppearance = 11043;
        public static final int Toolbar_titleTextColor = 11044;
        public static final int Tooltip_android_layout_margin = 11045;
        public static final int Tooltip_android_minHeight = 11046;
        public static final int Tooltip_android_minWidth = 11047;
        public static final int Tooltip_android_padding = 11048;
        public static final int Tooltip_android_text = 11049;
        public static final int Tooltip_android_textAppearance = 11050;
        public static final int Tooltip_backgroundTint = 11051;
        public static final int UltraViewPager_upv_automeasure = 11052;
        public static final int UltraViewPager_upv_autoscroll = 11053;
        public static final int UltraViewPager_upv_disablescroll = 11054;
        public static final int UltraViewPager_upv_infiniteloop = 11055;
        public static final int UltraViewPager_upv_itemratio = 11056;
        public static final int UltraViewPager_upv_multiscreen = 11057;
        public static final int UltraViewPager_upv_ratio = 11058;
        public static final int UltraViewPager_upv_scrollmode = 11059;
        public static final int VerificationCodeInput_box = 11060;
        public static final int VerificationCodeInput_box_bg_focus = 11061;
        public static final int VerificationCodeInput_box_bg_normal = 11062;
        public static final int VerificationCodeInput_child_h_padding = 11063;
        public static final int VerificationCodeInput_child_height = 11064;
        public static final int VerificationCodeInput_child_v_padding = 11065;
        public static final int VerificationCodeInput_child_width = 11066;
        public static final int VerificationCodeInput_inputType = 11067;
        public static final int VerificationCodeInput_padding = 11068;
        public static final int VerticalSeekBar_seekBarRotation = 11069;
        /**
         * This field is listed before the View_ fields but numbered after them. The five View_
         * fields take 11070 to 11074, which lies between VerticalSeekBar_seekBarRotation (11069)
         * and ViewBackgroundHelper_android_background (11075). Numbering follows the group name,
         * where View comes before ViewBackgroundHelper. Listing follows the full field name, where
         * "View_" sorts after "ViewB" and "ViewS" because '_' sorts after uppercase letters.
         */
        public static final int ViewBackgroundHelper_android_background = 11075;
        public static final int ViewBackgroundHelper_backgroundTint = 11076;
        public static final int ViewBackgroundHelper_backgroundTintMode = 11077;
        public static final int ViewPager2_android_orientation = 11078;
        public static final int ViewStubCompat_android_id = 11079;
        public static final int ViewStubCompat_android_inflatedId = 11080;
        public static final int ViewStubCompat_android_layout = 11081;
        /**
         * The View_ group holds 11070 to 11074, the five values skipped by the lines above it.
         * Sort by value, not position, before choosing a number anywhere from 11069 to 11081, or a
         * new field may duplicate one of these.
         */
        public static final int View_android_focusable = 11070;
        public static final int View_android_theme = 11071;
        public static final int View_paddingEnd = 11072;
        public static final int View_paddingStart = 11073;
        /**
         * View_theme (11074) and View_android_theme (11071) are separate fields with different
         * values. Code that reads one gets nothing from the other.
         */
        public static final int View_theme = 11074;
        public static final int WheelHorizontalView_selectionDividerWidth = 11082;
        public static final int WheelVerticalView_selectionDividerHeight = 11083;
        /**
         * The WheelView_ fields run from 11084 to 11093. The single-field WheelHorizontalView_ and
         * WheelVerticalView_ groups just above them take 11082 and 11083, because "WheelH" and
         * "WheelV" sort before "WheelView" in both orders.
         */
        public static final int WheelView_gravityCoefficient = 11084;
        public static final int WheelView_wheelDividerColor = 11085;
        public static final int WheelView_wheelDividerSize = 11086;
        public static final int WheelView_wheelGravity = 11087;
        public static final int WheelView_wheelItemCount = 11088;
        public static final int WheelView_wheelItemSize = 11089;
        public static final int WheelView_wheelOrientation = 11090;
        public static final int WheelView_wheelTextColor = 11091;
        public static final int WheelView_wheelTextColorCenter = 11092;
        public static final int WheelView_wheelTextSize = 11093;
        /**
         * Names that begin with a lowercase letter sort after every uppercase name in
         * character-code order. That is why bigArea_imageSrc and the ucrop_ fields come last, both
         * in the listing and in value, starting at 11094 right after WheelView_wheelTextSize
         * (11093).
         */
        public static final int bigArea_imageSrc = 11094;
        /**
         * The ucrop_ names carry a second group part, AspectRatioTextView or UCropView, before the
         * attribute. The three AspectRatioTextView fields (11095 to 11097) sort ahead of the
         * UCropView fields (11098 onward) because 'A' precedes 'U'.
         */
        public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_title = 11095;
        public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_x = 11096;
        public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_y = 11097;
        public static final int ucrop_UCropView_ucrop_aspect_ratio_x = 11098;
        public static final int ucrop_UCropView_ucrop_aspect_ratio_y = 11099;
        public static final int ucrop_UCropView_ucrop_circle_dimmed_layer = 11100;
        public static final int ucrop_UCropView_ucrop_dimmed_color = 11101;
        public static final int ucrop_UCropView_ucrop_frame_color = 11102;
        public static final int ucrop_UCropView_ucrop_frame_corner_color = 11103;
        public static final int ucrop_UCropView_ucrop_frame_stroke_size = 11104;
        public static final int ucrop_UCropView_ucrop_grid_color = 11105;
        public static final int ucrop_UCropView_ucrop_grid_column_count = 11106;
        public static final int ucrop_UCropView_ucrop_grid_row_count = 11107;
        public static final int ucrop_UCropView_ucrop_grid_stroke_size = 11108;
        public static final int ucrop_UCropView_ucrop_show_frame = 11109;
        public static final int ucrop_UCropView_ucrop_show_grid = 11110;
        /**
         * This field closes the styleable group at 11111, the highest value in either group. A
         * field added after it without renumbering needs a value above 11111 to stay distinct from
         * every value shown.
         */
        public static final int ucrop_UCropView_ucrop_show_oval_crop_frame = 11111;
    }
}
