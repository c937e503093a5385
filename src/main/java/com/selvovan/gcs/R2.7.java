package com.selvovan.gcs;

/**
 * Holds only int constants, grouped into nested classes by resource kind. Every field is static
 * final with a constant initializer, so the Java compiler copies each value into any class that
 * reads it. Changing a number here without recompiling those readers leaves them on the old value.
 * The same property lets these names serve as case labels in a switch.
 */
public final class R2 {

    /**
     * Values here run without gaps from 971 to 1316, which is 346 entries. They lie above every
     * value in anim and array, so no attr value equals any other value in this file. A new attr
     * value must stay out of 1 to 127, or it will equal an anim or array value.
     */
    public static final class attr {
        /**
         * Entries are ordered by name in plain character-code order rather than case-insensitive
         * alphabetical order, and the numbers rise with that order. Inserting a name in the middle
         * means renumbering every later entry. Because of the inlining noted on the class, it also
         * means recompiling every reader.
         */
        public static final int radioButtonStyle = 971;
        public static final int rangeFillColor = 972;
        public static final int ratingBarStyle = 973;
        public static final int ratingBarStyleIndicator = 974;
        public static final int ratingBarStyleSmall = 975;
        /**
         * The trailing underscore keeps this name distinct from re_bg and the rest of the group.
         * In character-code order it sorts first because it is a prefix of all of them, so it
         * takes the lowest number of the group, 976.
         */
        public static final int re_ = 976;
        public static final int re_bg = 977;
        public static final int re_desc = 978;
        public static final int re_icon = 979;
        public static final int re_left_arrow_icon = 980;
        public static final int re_left_cancel_icon = 981;
        public static final int re_right_arrow_icon = 982;
        public static final int re_right_ok_icon = 983;
        public static final int re_title = 984;
        public static final int re_title_color = 985;
        public static final int recyclerViewStyle = 986;
        public static final int reverseLayout = 987;
        public static final int rippleColor = 988;
        public static final int rockerBackground = 989;
        public static final int rockerCallBackMode = 990;
        public static final int rockerScale = 991;
        public static final int rockerSpeedLevel = 992;
        public static final int roundColor = 993;
        public static final int roundProgressColor = 994;
        public static final int roundWidth = 995;
        public static final int rv_alpha = 996;
        public static final int rv_backgroundColor = 997;
        public static final int rv_backgroundPressColor = 998;
        public static final int rv_centered = 999;
        public static final int rv_color = 1000;
        public static final int rv_cornerRadius = 1001;
        public static final int rv_cornerRadius_BL = 1002;
        public static final int rv_cornerRadius_BR = 1003;
        public static final int rv_cornerRadius_TL = 1004;
        public static final int rv_cornerRadius_TR = 1005;
        public static final int rv_framerate = 1006;
        public static final int rv_isRadiusHalfHeight = 1007;
        public static final int rv_isRippleEnable = 1008;
        public static final int rv_isWidthHeightEqual = 1009;
        public static final int rv_rippleDuration = 1010;
        public static final int rv_ripplePadding = 1011;
        public static final int rv_strokeColor = 1012;
        public static final int rv_strokePressColor = 1013;
        public static final int rv_strokeWidth = 1014;
        public static final int rv_textPressColor = 1015;
        public static final int rv_type = 1016;
        public static final int rv_zoom = 1017;
        public static final int rv_zoomDuration = 1018;
        public static final int rv_zoomScale = 1019;
        public static final int scopeUris = 1020;
        public static final int scrimAnimationDuration = 1021;
        public static final int scrimBackground = 1022;
        public static final int scrimVisibleHeightTrigger = 1023;
        public static final int searchHintIcon = 1024;
        public static final int searchIcon = 1025;
        public static final int searchViewStyle = 1026;
        public static final int secondaryProgressColour = 1027;
        public static final int seekBarIncrement = 1028;
        public static final int seekBarPreferenceStyle = 1029;
        public static final int seekBarRotation = 1030;
        public static final int seekBarStyle = 1031;
        /**
         * An underscore (code 95) sorts before a lowercase letter (code 97). That is why
         * select_src comes ahead of selectable and takes the lower number, 1032 against 1033.
         */
        public static final int select_src = 1032;
        public static final int selectable = 1033;
        public static final int selectableItemBackground = 1034;
        public static final int selectableItemBackgroundBorderless = 1035;
        public static final int selected = 1036;
        public static final int selectionDivider = 1037;
        public static final int selectionDividerActiveAlpha = 1038;
        public static final int selectionDividerDimmedAlpha = 1039;
        public static final int selectionDividerHeight = 1040;
        public static final int selectionDividerWidth = 1041;
        public static final int selectionRequired = 1042;
        public static final int shadow_position = 1043;
        public static final int shapeAppearance = 1044;
        public static final int shapeAppearanceLargeComponent = 1045;
        public static final int shapeAppearanceMediumComponent = 1046;
        public static final int shapeAppearanceOverlay = 1047;
        public static final int shapeAppearanceSmallComponent = 1048;
        public static final int shiftChecked = 1049;
        public static final int shouldDisableView = 1050;
        public static final int showAsAction = 1051;
        public static final int showDivider = 1052;
        public static final int showDividerHorizontal = 1053;
        public static final int showDividerVertical = 1054;
        public static final int showDividers = 1055;
        public static final int showMotionSpec = 1056;
        public static final int showSeekBarValue = 1057;
        public static final int showStyle = 1058;
        public static final int showText = 1059;
        public static final int showTitle = 1060;
        public static final int showType = 1061;
        public static final int shrinkMotionSpec = 1062;
        public static final int singleChoiceItemLayout = 1063;
        public static final int singleImgSize = 1064;
        public static final int singleLine = 1065;
        public static final int singleLineTitle = 1066;
        public static final int singleSelection = 1067;
        public static final int sliderStyle = 1068;
        public static final int snackbarButtonStyle = 1069;
        public static final int snackbarStyle = 1070;
        public static final int snackbarTextViewStyle = 1071;
        public static final int spanCount = 1072;
        public static final int spinBars = 1073;
        public static final int spinnerDropDownItemStyle = 1074;
        public static final int spinnerStyle = 1075;
        public static final int splitTrack = 1076;
        public static final int spv_alignment = 1077;
        public static final int spv_center_item_background = 1078;
        public static final int spv_center_item_position = 1079;
        public static final int spv_disallow_intercept_touch = 1080;
        public static final int spv_end_color = 1081;
        public static final int spv_is_circulation = 1082;
        public static final int spv_max_line_width = 1083;
        public static final int spv_max_text_size = 1084;
        public static final int spv_min_text_size = 1085;
        public static final int spv_orientation = 1086;
        public static final int spv_start_color = 1087;
        public static final int spv_visible_item_count = 1088;
        public static final int srcCompat = 1089;
        public static final int stackFromEnd = 1090;
        public static final int startDestination = 1091;
        public static final int startIconCheckable = 1092;
        public static final int startIconContentDescription = 1093;
        public static final int startIconDrawable = 1094;
        public static final int startIconTint = 1095;
        public static final int startIconTintMode = 1096;
        public static final int start_color = 1097;
        public static final int state_above_anchor = 1098;
        public static final int state_collapsed = 1099;
        public static final int state_collapsible = 1100;
        public static final int state_dragged = 1101;
        public static final int state_liftable = 1102;
        public static final int state_lifted = 1103;
        public static final int statusBarBackground = 1104;
        public static final int statusBarForeground = 1105;
        public static final int statusBarScrim = 1106;
        public static final int strokeColor = 1107;
        public static final int strokeWidth = 1108;
        public static final int style = 1109;
        public static final int subMenuArrow = 1110;
        public static final int submitBackground = 1111;
        public static final int subtitle = 1112;
        public static final int subtitleTextAppearance = 1113;
        public static final int subtitleTextColor = 1114;
        public static final int subtitleTextStyle = 1115;
        public static final int suffixText = 1116;
        public static final int suffixTextAppearance = 1117;
        public static final int suffixTextColor = 1118;
        public static final int suggestionRowLayout = 1119;
        public static final int summary = 1120;
        public static final int summaryOff = 1121;
        public static final int summaryOn = 1122;
        public static final int switchMinWidth = 1123;
        public static final int switchPadding = 1124;
        public static final int switchPreferenceCompatStyle = 1125;
        public static final int switchPreferenceStyle = 1126;
        public static final int switchStyle = 1127;
        public static final int switchTextAppearance = 1128;
        public static final int switchTextOff = 1129;
        public static final int switchTextOn = 1130;
        public static final int tabBackground = 1131;
        public static final int tabContentStart = 1132;
        public static final int tabGravity = 1133;
        public static final int tabIconTint = 1134;
        public static final int tabIconTintMode = 1135;
        public static final int tabIndicator = 1136;
        public static final int tabIndicatorAnimationDuration = 1137;
        public static final int tabIndicatorColor = 1138;
        public static final int tabIndicatorFullWidth = 1139;
        public static final int tabIndicatorGravity = 1140;
        public static final int tabIndicatorHeight = 1141;
        public static final int tabInlineLabel = 1142;
        public static final int tabMaxWidth = 1143;
        public static final int tabMinWidth = 1144;
        public static final int tabMode = 1145;
        public static final int tabPadding = 1146;
        public static final int tabPaddingBottom = 1147;
        public static final int tabPaddingEnd = 1148;
        public static final int tabPaddingStart = 1149;
        public static final int tabPaddingTop = 1150;
        public static final int tabRippleColor = 1151;
        public static final int tabSelectedTextColor = 1152;
        public static final int tabStyle = 1153;
        public static final int tabTextAppearance = 1154;
        public static final int tabTextColor = 1155;
        public static final int tabUnboundedRipple = 1156;
        /**
         * Same rule: tabUnboundedRipple has a capital U (code 85), which sorts before the
         * underscore. It therefore precedes every tab_ entry, and the tab_ group starts at 1157.
         */
        public static final int tab_imageViewHeight = 1157;
        public static final int tab_imageViewWidth = 1158;
        public static final int tab_tabViewBackgroundColor = 1159;
        public static final int tab_tabViewDefaultPosition = 1160;
        public static final int tab_tabViewGravity = 1161;
        public static final int tab_tabViewHeight = 1162;
        public static final int tab_textViewSelColor = 1163;
        public static final int tab_textViewSize = 1164;
        public static final int tab_textViewUnSelColor = 1165;
        public static final int targetPackage = 1166;
        public static final int textAllCaps = 1167;
        public static final int textAppearanceBody1 = 1168;
        public static final int textAppearanceBody2 = 1169;
        public static final int textAppearanceButton = 1170;
        public static final int textAppearanceCaption = 1171;
        public static final int textAppearanceHeadline1 = 1172;
        public static final int textAppearanceHeadline2 = 1173;
        public static final int textAppearanceHeadline3 = 1174;
        public static final int textAppearanceHeadline4 = 1175;
        public static final int textAppearanceHeadline5 = 1176;
        public static final int textAppearanceHeadline6 = 1177;
        public static final int textAppearanceLargePopupMenu = 1178;
        public static final int textAppearanceLineHeightEnabled = 1179;
        public static final int textAppearanceListItem = 1180;
        public static final int textAppearanceListItemSecondary = 1181;
        public static final int textAppearanceListItemSmall = 1182;
        public static final int textAppearanceOverline = 1183;
        public static final int textAppearancePopupMenuHeader = 1184;
        public static final int textAppearanceSearchResultSubtitle = 1185;
        public static final int textAppearanceSearchResultTitle = 1186;
        public static final int textAppearanceSmallPopupMenu = 1187;
        public static final int textAppearanceSubtitle1 = 1188;
        public static final int textAppearanceSubtitle2 = 1189;
        public static final int textColor = 1190;
        public static final int textColorAlertDialogListItem = 1191;
        public static final int textColorSearchUrl = 1192;
        public static final int textContent = 1193;
        public static final int textEndPadding = 1194;
        public static final int textInputLayoutFocusedRectEnabled = 1195;
        public static final int textInputStyle = 1196;
        public static final int textIsDisplayable = 1197;
        public static final int textLocale = 1198;
        public static final int textSize = 1199;
        public static final int textStartPadding = 1200;
        public static final int theme = 1201;
        public static final int themeLineHeight = 1202;
        public static final int thickness = 1203;
        public static final int thumbColor = 1204;
        public static final int thumbElevation = 1205;
        public static final int thumbRadius = 1206;
        public static final int thumbTextPadding = 1207;
        public static final int thumbTint = 1208;
        public static final int thumbTintMode = 1209;
        public static final int tib_drawable_off = 1210;
        public static final int tib_drawable_on = 1211;
        public static final int tickColor = 1212;
        public static final int tickColorActive = 1213;
        public static final int tickColorInactive = 1214;
        public static final int tickMark = 1215;
        public static final int tickMarkTint = 1216;
        public static final int tickMarkTintMode = 1217;
        public static final int tint = 1218;
        public static final int tintMode = 1219;
        public static final int title = 1220;
        public static final int titleEnabled = 1221;
        public static final int titleMargin = 1222;
        public static final int titleMarginBottom = 1223;
        public static final int titleMarginEnd = 1224;
        public static final int titleMarginStart = 1225;
        public static final int titleMarginTop = 1226;
        public static final int titleMargins = 1227;
        public static final int titleTextAppearance = 1228;
        public static final int titleTextColor = 1229;
        public static final int titleTextStyle = 1230;
        public static final int toolbarId = 1231;
        public static final int toolbarNavigationButtonStyle = 1232;
        public static final int toolbarStyle = 1233;
        public static final int tooltipForegroundColor = 1234;
        public static final int tooltipFrameBackground = 1235;
        public static final int tooltipStyle = 1236;
        public static final int tooltipText = 1237;
        public static final int track = 1238;
        public static final int trackColor = 1239;
        public static final int trackColorActive = 1240;
        public static final int trackColorInactive = 1241;
        public static final int trackHeight = 1242;
        public static final int trackTint = 1243;
        public static final int trackTintMode = 1244;
        public static final int transitionShapeAppearance = 1245;
        public static final int ttcIndex = 1246;
        public static final int type = 1247;
        public static final int ucrop_artv_ratio_title = 1248;
        public static final int ucrop_artv_ratio_x = 1249;
        public static final int ucrop_artv_ratio_y = 1250;
        public static final int ucrop_aspect_ratio_x = 1251;
        public static final int ucrop_aspect_ratio_y = 1252;
        public static final int ucrop_circle_dimmed_layer = 1253;
        public static final int ucrop_dimmed_color = 1254;
        public static final int ucrop_frame_color = 1255;
        public static final int ucrop_frame_corner_color = 1256;
        public static final int ucrop_frame_stroke_size = 1257;
        public static final int ucrop_grid_color = 1258;
        public static final int ucrop_grid_column_count = 1259;
        public static final int ucrop_grid_row_count = 1260;
        public static final int ucrop_grid_stroke_size = 1261;
        public static final int ucrop_show_frame = 1262;
        public static final int ucrop_show_grid = 1263;
        public static final int ucrop_show_oval_crop_frame = 1264;
        public static final int uiCompass = 1265;
        public static final int uiMapToolbar = 1266;
        public static final int uiRotateGestures = 1267;
        public static final int uiScrollGestures = 1268;
        public static final int uiScrollGesturesDuringRotateOrZoom = 1269;
        public static final int uiTiltGestures = 1270;
        public static final int uiZoomControls = 1271;
        public static final int uiZoomGestures = 1272;
        public static final int uncheckedDrawable = 1273;
        public static final int updatesContinuously = 1274;
        public static final int upv_automeasure = 1275;
        public static final int upv_autoscroll = 1276;
        public static final int upv_disablescroll = 1277;
        public static final int upv_infiniteloop = 1278;
        public static final int upv_itemratio = 1279;
        public static final int upv_multiscreen = 1280;
        public static final int upv_ratio = 1281;
        public static final int upv_scrollmode = 1282;
        public static final int uri = 1283;
        public static final int useCompatPadding = 1284;
        public static final int useMaterialThemeColors = 1285;
        public static final int useSimpleSummaryProvider = 1286;
        public static final int useViewLifecycle = 1287;
        public static final int values = 1288;
        public static final int verticalOffset = 1289;
        public static final int viewInflaterClass = 1290;
        public static final int visibleItems = 1291;
        public static final int voiceIcon = 1292;
        public static final int wheelDividerColor = 1293;
        public static final int wheelDividerSize = 1294;
        public static final int wheelGravity = 1295;
        public static final int wheelItemCount = 1296;
        public static final int wheelItemSize = 1297;
        public static final int wheelOrientation = 1298;
        public static final int wheelTextColor = 1299;
        public static final int wheelTextColorCenter = 1300;
        public static final int wheelTextSize = 1301;
        public static final int widgetLayout = 1302;
        public static final int windowActionBar = 1303;
        public static final int windowActionBarOverlay = 1304;
        public static final int windowActionModeOverlay = 1305;
        public static final int windowFixedHeightMajor = 1306;
        public static final int windowFixedHeightMinor = 1307;
        public static final int windowFixedWidthMajor = 1308;
        public static final int windowFixedWidthMinor = 1309;
        public static final int windowMinWidthMajor = 1310;
        public static final int windowMinWidthMinor = 1311;
        public static final int windowNoTitle = 1312;
        public static final int yearSelectedStyle = 1313;
        public static final int yearStyle = 1314;
        public static final int yearTodayStyle = 1315;
        public static final int zOrderOnTop = 1316;
    }

    /**
     * Numbering for this class starts at 1 and runs without gaps to 72. Array picks up at 73, so
     * anim and array together form one unbroken sequence from 1 to 127.
     */
    public static final class anim {
        /**
         * No constant in this file has the value 0. A zero read from a variable meant to hold one
         * of these values matches none of them.
         */
        public static final int abc_fade_in = 1;
        public static final int abc_fade_out = 2;
        public static final int abc_grow_fade_in_from_bottom = 3;
        public static final int abc_popup_enter = 4;
        public static final int abc_popup_exit = 5;
        public static final int abc_shrink_fade_out_from_bottom = 6;
        public static final int abc_slide_in_bottom = 7;
        public static final int abc_slide_in_top = 8;
        public static final int abc_slide_out_bottom = 9;
        public static final int abc_slide_out_top = 10;
        public static final int abc_tooltip_enter = 11;
        public static final int abc_tooltip_exit = 12;
        public static final int anim_alpha_out = 13;
        public static final int anim_bottom_in = 14;
        public static final int anim_bottom_out = 15;
        public static final int anim_left_in = 16;
        public static final int anim_left_out = 17;
        public static final int anim_null = 18;
        public static final int anim_right_in = 19;
        public static final int anim_right_out = 20;
        public static final int anim_top_in = 21;
        public static final int anim_top_out = 22;
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 23;
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 24;
        public static final int btn_checkbox_to_checked_icon_null_animation = 25;
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 26;
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 27;
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 28;
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 29;
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 30;
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 31;
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 32;
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 33;
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 34;
        public static final int design_bottom_sheet_slide_in = 35;
        public static final int design_bottom_sheet_slide_out = 36;
        public static final int design_snackbar_in = 37;
        public static final int design_snackbar_out = 38;
        public static final int fade_in_center = 39;
        public static final int fade_out_center = 40;
        public static final int fragment_close_enter = 41;
        public static final int fragment_close_exit = 42;
        public static final int fragment_fade_enter = 43;
        public static final int fragment_fade_exit = 44;
        public static final int fragment_fast_out_extra_slow_in = 45;
        public static final int fragment_open_enter = 46;
        public static final int fragment_open_exit = 47;
        public static final int maporvideo_big = 48;
        public static final int maporvideo_small = 49;
        public static final int mtrl_bottom_sheet_slide_in = 50;
        public static final int mtrl_bottom_sheet_slide_out = 51;
        public static final int mtrl_card_lowers_interpolator = 52;
        public static final int nav_default_enter_anim = 53;
        public static final int nav_default_exit_anim = 54;
        public static final int nav_default_pop_enter_anim = 55;
        public static final int nav_default_pop_exit_anim = 56;
        public static final int pop_enter_anim = 57;
        public static final int pop_exit_anim = 58;
        public static final int popup_in = 59;
        public static final int popup_out = 60;
        public static final int popup_topin = 61;
        public static final int popup_topout = 62;
        public static final int push_left_in = 63;
        public static final int push_left_out = 64;
        public static final int push_right_in = 65;
        public static final int push_right_out = 66;
        public static final int scale_in = 67;
        public static final int scale_out = 68;
        public static final int slide_in_bottom = 69;
        public static final int slide_out_bottom = 70;
        public static final int view_rotate_in = 71;
        /**
         * This is the last anim value. A new anim entry cannot take 73 without colliding with
         * VideoRate in array, because the two classes share one sequence. Either array moves up or
         * the new value goes elsewhere.
         */
        public static final int view_rotate_out = 72;
    }

    /**
     * Values run from 73 to 127, which is 55 entries, continuing directly from the 72 that ends
     * anim.
     */
    public static final class array {
        /**
         * Capitalized VideoRate sorts before airCode because uppercase letters have lower
         * character codes than lowercase ones. It therefore takes the first number of the block,
         * 73.
         */
        public static final int VideoRate = 73;
        public static final int airCode = 74;
        public static final int ap03_dv_connect_anim = 75;
        public static final int ap03_dv_disconnect_anim = 76;
        public static final int ap03_usb_connect_anim = 77;
        public static final int ap03_usb_disconnect_anim = 78;
        public static final int camera_shutter_photo_arrays = 79;
        public static final int camera_shutter_video120_arrays = 80;
        public static final int camera_shutter_video240_arrays = 81;
        public static final int camera_shutter_video30_arrays = 82;
        public static final int camera_shutter_video60_arrays = 83;
        public static final int channel = 84;
        public static final int check = 85;
        public static final int check_sub_sensor = 86;
        public static final int dolphin_changeMode_error = 87;
        public static final int dolphin_self_error = 88;
        public static final int dolphin_status_error = 89;
        public static final int dolphin_sys_error = 90;
        public static final int filterName = 91;
        public static final int filterPic = 92;
        public static final int fly_mode_array = 93;
        public static final int groundCode = 94;
        public static final int home_devices_name = 95;
        public static final int indexable_letter = 96;
        public static final int pv_sonar_refresh_rate_array = 97;
        public static final int pvsonar_setting_mode_array = 98;
        public static final int pvsonar_setting_table_array = 99;
        public static final int pvsonar_setting_unit_array = 100;
        public static final int pvw4_connect_anim = 101;
        public static final int pvw4_disconnect_anim = 102;
        public static final int ray_sonar_clutter_filter_switch_array = 103;
        public static final int ray_sonar_fish_alarm_array = 104;
        public static final int ray_sonar_fish_icon_depth_array = 105;
        public static final int ray_sonar_refresh_rate_array = 106;
        public static final int ray_sonar_scan_mode_array = 107;
        public static final int ray_sonar_unit_array = 108;
        public static final int remote_control_setting = 109;
        public static final int ship_camera_ev = 110;
        public static final int ship_camera_ev_commond = 111;
        public static final int ship_camera_iso = 112;
        public static final int ship_camera_iso_commond = 113;
        public static final int ship_camera_photo_format = 114;
        public static final int ship_camera_shooting_times = 115;
        public static final int ship_camera_video_resolution_normal = 116;
        public static final int ship_camera_video_resolution_slow = 117;
        public static final int ship_common_awb = 118;
        public static final int ship_common_awb_commond = 119;
        public static final int ship_common_effects = 120;
        public static final int ship_common_grid = 121;
        public static final int ship_common_ldc_mode = 122;
        public static final int ship_common_ldc_mode_commond = 123;
        public static final int ship_common_metering_mode = 124;
        public static final int ship_common_metering_mode_commond = 125;
        public static final int ship_common_sharpness = 126;
        /**
         * This is the highest value in array, 127. Attr begins at 971, so no constant in this file
         * uses the numbers between.
         */
        public static final int snCode = 127;
    }
}
