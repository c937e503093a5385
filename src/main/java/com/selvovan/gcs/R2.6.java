package com.selvovan.gcs;

/**
 * Holds two groups of named integer constants, one per nested class. Every field is public static
 * final with a literal value, so each is a compile-time constant. The Java compiler copies such
 * values into every class that reads them. Changing a number here therefore does nothing for
 * already-compiled callers until they are recompiled too.
 */
public final class R2 {
    /**
     * Identifiers in this group run from 1327 to 1702 with no gaps and no repeats, giving 376
     * entries. Each value is one more than the value on the line above. A new entry needs a value
     * outside 1327–1702 unless every later entry is renumbered, or two names will share a number.
     */
    public static final class color {
        /**
         * This is the lowest value in the group. Names are ordered by character code, not by
         * meaning or numeric suffix, and values are assigned in that order.
         */
        public static final int abc_background_cache_hint_selector_material_dark = 1327;
        public static final int abc_background_cache_hint_selector_material_light = 1328;
        public static final int abc_btn_colored_borderless_text_material = 1329;
        public static final int abc_btn_colored_text_material = 1330;
        public static final int abc_color_highlight_material = 1331;
        public static final int abc_decor_view_status_guard = 1332;
        public static final int abc_decor_view_status_guard_light = 1333;
        public static final int abc_hint_foreground_material_dark = 1334;
        public static final int abc_hint_foreground_material_light = 1335;
        public static final int abc_input_method_navigation_guard = 1336;
        public static final int abc_primary_text_disable_only_material_dark = 1337;
        public static final int abc_primary_text_disable_only_material_light = 1338;
        public static final int abc_primary_text_material_dark = 1339;
        public static final int abc_primary_text_material_light = 1340;
        public static final int abc_search_url_text = 1341;
        public static final int abc_search_url_text_normal = 1342;
        public static final int abc_search_url_text_pressed = 1343;
        public static final int abc_search_url_text_selected = 1344;
        public static final int abc_secondary_text_material_dark = 1345;
        public static final int abc_secondary_text_material_light = 1346;
        public static final int abc_tint_btn_checkable = 1347;
        public static final int abc_tint_default = 1348;
        public static final int abc_tint_edittext = 1349;
        public static final int abc_tint_seek_thumb = 1350;
        public static final int abc_tint_spinner = 1351;
        public static final int abc_tint_switch_track = 1352;
        public static final int accent_material_dark = 1353;
        public static final int accent_material_light = 1354;
        public static final int actionsheet_blue = 1355;
        public static final int actionsheet_gray = 1356;
        public static final int actionsheet_red = 1357;
        public static final int after_sales_black = 1358;
        public static final int after_sales_gray = 1359;
        public static final int after_sales_red = 1360;
        public static final int after_sales_unit = 1361;
        public static final int aircraft_black = 1362;
        public static final int aircraft_camera_text_selector = 1363;
        public static final int aircraft_content_line_bg = 1364;
        public static final int aircraft_msg_notice = 1365;
        public static final int aircraft_msg_warning = 1366;
        public static final int aircraft_seekbar_frame_line = 1367;
        public static final int aircraft_setting_text_selector = 1368;
        public static final int aircraft_white = 1369;
        public static final int album_black = 1370;
        public static final int album_cannot_edit_text = 1371;
        public static final int album_edit_black = 1372;
        public static final int album_gray = 1373;
        public static final int album_photo_saved_text = 1374;
        public static final int album_share_bg = 1375;
        public static final int album_text = 1376;
        public static final int album_text_color_selector = 1377;
        public static final int alertdialog_line = 1378;
        /**
         * These entries fall between the alertdialog_ and background_ names purely by spelling.
         * Their values are only as stable as the entries before them.
         */
        public static final int androidx_core_ripple_material_light = 1379;
        public static final int androidx_core_secondary_text_default_material_light = 1380;
        public static final int background_floating_material_dark = 1381;
        public static final int background_floating_material_light = 1382;
        public static final int background_material_dark = 1383;
        public static final int background_material_light = 1384;
        public static final int backiconbg_color = 1385;
        public static final int biz_audio_progress_bg = 1386;
        public static final int biz_audio_progress_first = 1387;
        public static final int biz_audio_progress_second = 1388;
        public static final int black = 1389;
        public static final int black_alpha_10 = 1390;
        public static final int black_alpha_20 = 1391;
        public static final int black_alpha_30 = 1392;
        public static final int black_alpha_40 = 1393;
        public static final int black_alpha_50 = 1394;
        public static final int black_alpha_60 = 1395;
        public static final int black_alpha_70 = 1396;
        public static final int black_alpha_75 = 1397;
        public static final int black_alpha_80 = 1398;
        public static final int black_alpha_90 = 1399;
        public static final int black_color = 1400;
        public static final int black_overlay = 1401;
        public static final int black_text_color = 1402;
        public static final int blue = 1403;
        public static final int blue_27 = 1404;
        public static final int bright_foreground_disabled_material_dark = 1405;
        public static final int bright_foreground_disabled_material_light = 1406;
        public static final int bright_foreground_inverse_material_dark = 1407;
        public static final int bright_foreground_inverse_material_light = 1408;
        public static final int bright_foreground_material_dark = 1409;
        public static final int bright_foreground_material_light = 1410;
        /**
         * The name stands as written. Callers refer to the field by this exact spelling, so
         * renaming it changes every reference.
         */
        public static final int bule = 1411;
        public static final int button_material_dark = 1412;
        public static final int button_material_light = 1413;
        public static final int can_not_touch = 1414;
        public static final int cardview_dark_background = 1415;
        public static final int cardview_light_background = 1416;
        public static final int cardview_shadow_end_color = 1417;
        public static final int cardview_shadow_start_color = 1418;
        public static final int check_item_tv_commom_color = 1419;
        public static final int check_item_tv_error_color = 1420;
        public static final int check_item_tv_normal_color = 1421;
        public static final int check_running_tv_color = 1422;
        public static final int check_top_bg = 1423;
        public static final int checkbox_themeable_attribute_color = 1424;
        public static final int child_text_color = 1425;
        /**
         * Uppercase letters sort before the underscore, so colorAccent (1426) through
         * colorPrimaryDark (1434) come before color_00EC82 (1435). Inserting a name in this
         * stretch has to respect that character order if values are to keep ascending with the
         * names.
         */
        public static final int colorAccent = 1426;
        public static final int colorPlayerBlackTrans = 1427;
        public static final int colorPlayerProgress = 1428;
        public static final int colorPlayerProgressBg = 1429;
        public static final int colorPlayerProgressSecond = 1430;
        public static final int colorPlayerTrans = 1431;
        public static final int colorPlayerWhite = 1432;
        public static final int colorPrimary = 1433;
        public static final int colorPrimaryDark = 1434;
        /**
         * The suffixes in this run are ordered as text, digits before letters, not as numbers. So
         * color_9fc7ff (1453) precedes color_aircraft_guide (1454).
         */
        public static final int color_00EC82 = 1435;
        public static final int color_0F51EA = 1436;
        public static final int color_1B1B1B = 1437;
        public static final int color_222222 = 1438;
        public static final int color_3A75F2 = 1439;
        public static final int color_40000000 = 1440;
        public static final int color_4374E6 = 1441;
        public static final int color_50_white = 1442;
        public static final int color_606060 = 1443;
        /**
         * The name is used as it stands; nothing in this file gives its suffix a meaning. Only the
         * integer on the right is what callers receive.
         */
        public static final int color_60f5cd19 = 1444;
        public static final int color_67E194 = 1445;
        public static final int color_72d810 = 1446;
        public static final int color_80ececec = 1447;
        public static final int color_854fa200 = 1448;
        public static final int color_85d21100 = 1449;
        public static final int color_85e87100 = 1450;
        public static final int color_888888 = 1451;
        public static final int color_969696 = 1452;
        public static final int color_9fc7ff = 1453;
        public static final int color_aircraft_guide = 1454;
        public static final int color_aircraft_guide_gray = 1455;
        public static final int color_beige = 1456;
        public static final int color_black = 1457;
        public static final int color_camera_set = 1458;
        public static final int color_e12b2b = 1459;
        public static final int color_e5e5e5 = 1460;
        /**
         * The sequence is still plain text order here. color_f0 (1461) sorts before color_f1f1f1
         * (1462) because it is a prefix of a longer run of characters.
         */
        public static final int color_f0 = 1461;
        public static final int color_f1f1f1 = 1462;
        public static final int color_f3f7ff = 1463;
        public static final int color_f5f7f8 = 1464;
        public static final int color_ff4fa200 = 1465;
        public static final int color_ffe856 = 1466;
        public static final int color_gray_line = 1467;
        public static final int color_gray_shadow = 1468;
        public static final int color_green = 1469;
        public static final int color_light_white = 1470;
        public static final int color_medium_gray = 1471;
        public static final int color_red = 1472;
        public static final int color_select_white_blue = 1473;
        public static final int color_sixty_trans_white = 1474;
        public static final int color_typeface = 1475;
        public static final int color_white = 1476;
        public static final int color_white_alpha = 1477;
        public static final int color_yellow = 1478;
        public static final int common_google_signin_btn_text_dark = 1479;
        public static final int common_google_signin_btn_text_dark_default = 1480;
        public static final int common_google_signin_btn_text_dark_disabled = 1481;
        public static final int common_google_signin_btn_text_dark_focused = 1482;
        public static final int common_google_signin_btn_text_dark_pressed = 1483;
        public static final int common_google_signin_btn_text_light = 1484;
        public static final int common_google_signin_btn_text_light_default = 1485;
        public static final int common_google_signin_btn_text_light_disabled = 1486;
        public static final int common_google_signin_btn_text_light_focused = 1487;
        public static final int common_google_signin_btn_text_light_pressed = 1488;
        public static final int common_google_signin_btn_tint = 1489;
        public static final int connect_already_text = 1490;
        public static final int connect_guide_bottom_btn_text_color_selector = 1491;
        public static final int content_light_gray_color = 1492;
        public static final int content_red_color = 1493;
        public static final int cursor_color = 1494;
        public static final int dark_gray_color = 1495;
        public static final int dark_gray_text_color = 1496;
        public static final int default_bg = 1497;
        public static final int default_indexBar_selectedTextColor = 1498;
        public static final int default_indexBar_textColor = 1499;
        public static final int delete_confrim_red = 1500;
        public static final int design_bottom_navigation_shadow_color = 1501;
        public static final int design_box_stroke_color = 1502;
        public static final int design_dark_default_color_background = 1503;
        public static final int design_dark_default_color_error = 1504;
        public static final int design_dark_default_color_on_background = 1505;
        public static final int design_dark_default_color_on_error = 1506;
        public static final int design_dark_default_color_on_primary = 1507;
        public static final int design_dark_default_color_on_secondary = 1508;
        public static final int design_dark_default_color_on_surface = 1509;
        public static final int design_dark_default_color_primary = 1510;
        public static final int design_dark_default_color_primary_dark = 1511;
        public static final int design_dark_default_color_primary_variant = 1512;
        public static final int design_dark_default_color_secondary = 1513;
        public static final int design_dark_default_color_secondary_variant = 1514;
        public static final int design_dark_default_color_surface = 1515;
        public static final int design_default_color_background = 1516;
        public static final int design_default_color_error = 1517;
        public static final int design_default_color_on_background = 1518;
        public static final int design_default_color_on_error = 1519;
        public static final int design_default_color_on_primary = 1520;
        public static final int design_default_color_on_secondary = 1521;
        public static final int design_default_color_on_surface = 1522;
        public static final int design_default_color_primary = 1523;
        public static final int design_default_color_primary_dark = 1524;
        public static final int design_default_color_primary_variant = 1525;
        public static final int design_default_color_secondary = 1526;
        public static final int design_default_color_secondary_variant = 1527;
        public static final int design_default_color_surface = 1528;
        public static final int design_error = 1529;
        public static final int design_fab_shadow_end_color = 1530;
        public static final int design_fab_shadow_mid_color = 1531;
        public static final int design_fab_shadow_start_color = 1532;
        public static final int design_fab_stroke_end_inner_color = 1533;
        public static final int design_fab_stroke_end_outer_color = 1534;
        public static final int design_fab_stroke_top_inner_color = 1535;
        public static final int design_fab_stroke_top_outer_color = 1536;
        public static final int design_icon_tint = 1537;
        public static final int design_snackbar_background_color = 1538;
        public static final int design_tint_password_toggle = 1539;
        public static final int dialog_bg = 1540;
        public static final int dim_foreground_disabled_material_dark = 1541;
        public static final int dim_foreground_disabled_material_light = 1542;
        public static final int dim_foreground_material_dark = 1543;
        public static final int dim_foreground_material_light = 1544;
        public static final int divider_color = 1545;
        public static final int divider_line_color = 1546;
        public static final int edit_frame_color = 1547;
        public static final int egg_seek_bar_line = 1548;
        public static final int error_color_material_dark = 1549;
        public static final int error_color_material_light = 1550;
        public static final int error_red = 1551;
        public static final int firmare_progress_color = 1552;
        public static final int fly_divider_color = 1553;
        public static final int fly_gray_text = 1554;
        public static final int fly_list_title_bg = 1555;
        public static final int foreground_material_dark = 1556;
        public static final int foreground_material_light = 1557;
        /**
         * The name stands as written and sits between foreground_ and gcs_ by spelling. Like every
         * entry here, its value is fixed by position.
         */
        public static final int gary = 1558;
        public static final int gcs_color_803f3f3f = 1559;
        public static final int gcs_firmware_update_sure_bg = 1560;
        public static final int gcs_ship_media_color_primary = 1561;
        public static final int gcs_ship_media_color_primary_unclickable = 1562;
        public static final int gcs_ship_update_progress_bg_end = 1563;
        public static final int gcs_ship_update_progress_bg_start = 1564;
        public static final int gcs_ship_update_progress_end = 1565;
        public static final int gcs_ship_update_progress_start = 1566;
        public static final int gray_btn_check = 1567;
        public static final int gray_color = 1568;
        public static final int gray_color_16 = 1569;
        public static final int gray_color_85 = 1570;
        public static final int gray_color_97 = 1571;
        public static final int gray_color_f1 = 1572;
        public static final int gray_color_f2 = 1573;
        public static final int gray_color_f3 = 1574;
        public static final int gray_color_live = 1575;
        public static final int gray_color_live_time = 1576;
        public static final int gray_device_state_color = 1577;
        public static final int gray_lite = 1578;
        public static final int gray_normal_white_enable = 1579;
        public static final int gray_text_color = 1580;
        public static final int green = 1581;
        public static final int grey = 1582;
        public static final int grey_line = 1583;
        public static final int grey_title = 1584;
        public static final int guide_grey_back_ground_color = 1585;
        public static final int highlighted_text_material_dark = 1586;
        public static final int highlighted_text_material_light = 1587;
        public static final int hint_foreground_material_dark = 1588;
        public static final int hint_foreground_material_light = 1589;
        public static final int hint_text_color = 1590;
        public static final int home_dv_connect_selector = 1591;
        public static final int item_light_gray_color = 1592;
        public static final int item_light_gray_pressed_color = 1593;
        public static final int ksw_md_back_color = 1594;
        public static final int ksw_md_ripple_checked = 1595;
        public static final int ksw_md_ripple_normal = 1596;
        public static final int ksw_md_solid_checked = 1597;
        public static final int ksw_md_solid_checked_disable = 1598;
        public static final int ksw_md_solid_disable = 1599;
        public static final int ksw_md_solid_normal = 1600;
        public static final int ksw_md_solid_shadow = 1601;
        public static final int ku_ya_black = 1602;
        public static final int ku_ya_black_2 = 1603;
        public static final int ku_ya_black_content = 1604;
        public static final int light_blue_gray = 1605;
        public static final int light_gray = 1606;
        public static final int light_gray_color = 1607;
        public static final int light_gray_text_color = 1608;
        public static final int line_divider = 1609;
        public static final int lite_trans_black = 1610;
        public static final int live_green = 1611;
        public static final int live_red = 1612;
        public static final int live_red_color = 1613;
        public static final int login_verifycode_bg = 1614;
        public static final int main_bg = 1615;
        public static final int main_mission_control_bg = 1616;
        public static final int main_title_normal = 1617;
        public static final int main_title_pressed = 1618;
        public static final int map_bottom_bg = 1619;
        public static final int map_stroke_line_color = 1620;
        public static final int mask_bg = 1621;
        public static final int mask_text_color = 1622;
        public static final int material_blue_grey_800 = 1623;
        public static final int material_blue_grey_900 = 1624;
        public static final int material_blue_grey_950 = 1625;
        public static final int material_deep_teal_200 = 1626;
        public static final int material_deep_teal_500 = 1627;
        public static final int material_grey_100 = 1628;
        public static final int material_grey_300 = 1629;
        public static final int material_grey_50 = 1630;
        public static final int material_grey_600 = 1631;
        public static final int material_grey_800 = 1632;
        public static final int material_grey_850 = 1633;
        public static final int material_grey_900 = 1634;
        public static final int material_on_background_disabled = 1635;
        public static final int material_on_background_emphasis_high_type = 1636;
        public static final int material_on_background_emphasis_medium = 1637;
        public static final int material_on_primary_disabled = 1638;
        public static final int material_on_primary_emphasis_high_type = 1639;
        public static final int material_on_primary_emphasis_medium = 1640;
        public static final int material_on_surface_disabled = 1641;
        public static final int material_on_surface_emphasis_high_type = 1642;
        public static final int material_on_surface_emphasis_medium = 1643;
        public static final int material_on_surface_stroke = 1644;
        public static final int material_slider_active_tick_marks_color = 1645;
        public static final int material_slider_active_track_color = 1646;
        public static final int material_slider_halo_color = 1647;
        public static final int material_slider_inactive_tick_marks_color = 1648;
        public static final int material_slider_inactive_track_color = 1649;
        public static final int material_slider_thumb_color = 1650;
        public static final int media_manager_blue_text_selector = 1651;
        public static final int mtrl_bottom_nav_colored_item_tint = 1652;
        public static final int mtrl_bottom_nav_colored_ripple_color = 1653;
        public static final int mtrl_bottom_nav_item_tint = 1654;
        public static final int mtrl_bottom_nav_ripple_color = 1655;
        public static final int mtrl_btn_bg_color_disabled = 1656;
        public static final int mtrl_btn_bg_color_selector = 1657;
        public static final int mtrl_btn_ripple_color = 1658;
        public static final int mtrl_btn_stroke_color_selector = 1659;
        public static final int mtrl_btn_text_btn_bg_color_selector = 1660;
        public static final int mtrl_btn_text_btn_ripple_color = 1661;
        public static final int mtrl_btn_text_color_disabled = 1662;
        public static final int mtrl_btn_text_color_selector = 1663;
        public static final int mtrl_btn_transparent_bg_color = 1664;
        public static final int mtrl_calendar_item_stroke_color = 1665;
        public static final int mtrl_calendar_selected_range = 1666;
        public static final int mtrl_card_view_foreground = 1667;
        public static final int mtrl_card_view_ripple = 1668;
        public static final int mtrl_chip_background_color = 1669;
        public static final int mtrl_chip_close_icon_tint = 1670;
        public static final int mtrl_chip_ripple_color = 1671;
        public static final int mtrl_chip_surface_color = 1672;
        public static final int mtrl_chip_text_color = 1673;
        public static final int mtrl_choice_chip_background_color = 1674;
        public static final int mtrl_choice_chip_ripple_color = 1675;
        public static final int mtrl_choice_chip_text_color = 1676;
        public static final int mtrl_error = 1677;
        public static final int mtrl_fab_bg_color_selector = 1678;
        public static final int mtrl_fab_icon_text_color_selector = 1679;
        public static final int mtrl_fab_ripple_color = 1680;
        public static final int mtrl_filled_background_color = 1681;
        public static final int mtrl_filled_icon_tint = 1682;
        public static final int mtrl_filled_stroke_color = 1683;
        public static final int mtrl_indicator_text_color = 1684;
        public static final int mtrl_navigation_item_background_color = 1685;
        public static final int mtrl_navigation_item_icon_tint = 1686;
        public static final int mtrl_navigation_item_text_color = 1687;
        public static final int mtrl_on_primary_text_btn_text_color_selector = 1688;
        public static final int mtrl_outlined_icon_tint = 1689;
        public static final int mtrl_outlined_stroke_color = 1690;
        public static final int mtrl_popupmenu_overlay_color = 1691;
        public static final int mtrl_scrim_color = 1692;
        public static final int mtrl_tabs_colored_ripple_color = 1693;
        public static final int mtrl_tabs_icon_color_selector = 1694;
        public static final int mtrl_tabs_icon_color_selector_colored = 1695;
        public static final int mtrl_tabs_legacy_text_color_selector = 1696;
        public static final int mtrl_tabs_ripple_color = 1697;
        public static final int mtrl_text_btn_text_color_selector = 1698;
        public static final int mtrl_textinput_default_box_stroke_color = 1699;
        public static final int mtrl_textinput_disabled_color = 1700;
        public static final int mtrl_textinput_filled_box_default_background_color = 1701;
        /**
         * This is the highest value in the group. The next group starts at 2350, so the numbers
         * 1703 to 2349 are not used in this file. A color value and a dimen value can never be
         * equal within it.
         */
        public static final int mtrl_textinput_focused_box_stroke_color = 1702;
    }

    /**
     * Identifiers in this group run from 2350 to 2415 with no gaps and no repeats, giving 66
     * entries in ascending character order. Both groups hold plain ints, so the compiler will
     * accept a color constant wherever a dimen constant is expected. Only the disjoint number
     * ranges tell them apart.
     */
    public static final class dimen {
        /**
         * Suffixes sort as text. px_34 (2350) comes before px_4 (2351), which comes before px_40
         * (2352), because '3' is less than '4' and "4" is a prefix of "40".
         */
        public static final int px_34 = 2350;
        public static final int px_4 = 2351;
        public static final int px_40 = 2352;
        /**
         * The same text ordering applies. px_6 (2353) comes before px_60 (2354), and px_96 (2355)
         * ends the px_ run because '9' is the largest leading digit here.
         */
        public static final int px_6 = 2353;
        public static final int px_60 = 2354;
        public static final int px_96 = 2355;
        public static final int seekbar_line_width = 2356;
        public static final int seekbar_nail_radius = 2357;
        public static final int seekbar_nail_stroke_width = 2358;
        public static final int seekbar_thumb_radius = 2359;
        public static final int sel_img = 2360;
        public static final int set_text = 2361;
        /**
         * six_sp sorts after set_text and before sp_10 by spelling alone. The word in its name has
         * no bearing on its position or value.
         */
        public static final int six_sp = 2362;
        public static final int sp_10 = 2363;
        public static final int sp_11 = 2364;
        public static final int sp_12 = 2365;
        public static final int sp_13 = 2366;
        /**
         * sp_130 (2367) sits between sp_13 (2366) and sp_14 (2368). It shares the prefix "sp_13"
         * and is longer, so it follows sp_13 in text order.
         */
        public static final int sp_130 = 2367;
        public static final int sp_14 = 2368;
        public static final int sp_15 = 2369;
        public static final int sp_16 = 2370;
        public static final int sp_17 = 2371;
        public static final int sp_18 = 2372;
        public static final int sp_19 = 2373;
        public static final int sp_20 = 2374;
        public static final int sp_24 = 2375;
        public static final int sp_26 = 2376;
        public static final int sp_30 = 2377;
        public static final int sp_36 = 2378;
        /**
         * sp_7 (2379) and sp_8 (2380) come after sp_36 (2378) because '7' and '8' sort above '3'
         * as characters. They do not come after sp_36 because 7 and 8 are greater than 36.
         */
        public static final int sp_7 = 2379;
        public static final int sp_8 = 2380;
        public static final int special_set_text = 2381;
        public static final int subtitle_corner_radius = 2382;
        public static final int subtitle_outline_width = 2383;
        public static final int subtitle_shadow_offset = 2384;
        public static final int subtitle_shadow_radius = 2385;
        public static final int test_mtrl_calendar_day_cornerSize = 2386;
        public static final int text_margin = 2387;
        /**
         * This text_size_ run is ordered by character, not by the number in the name. That is why
         * text_size_5sp (2399) and text_size_8sp (2400) come after text_size_30sp (2398).
         */
        public static final int text_size_10sp = 2388;
        public static final int text_size_11sp = 2389;
        public static final int text_size_12sp = 2390;
        public static final int text_size_13sp = 2391;
        public static final int text_size_14sp = 2392;
        public static final int text_size_15sp = 2393;
        public static final int text_size_16sp = 2394;
        public static final int text_size_18sp = 2395;
        public static final int text_size_20sp = 2396;
        public static final int text_size_24sp = 2397;
        public static final int text_size_30sp = 2398;
        public static final int text_size_5sp = 2399;
        public static final int text_size_8sp = 2400;
        /**
         * three_px falls between text_size_ and tooltip_ by spelling. Its value is set by that
         * position, not by the word in its name.
         */
        public static final int three_px = 2401;
        public static final int tooltip_corner_radius = 2402;
        public static final int tooltip_horizontal_padding = 2403;
        public static final int tooltip_margin = 2404;
        public static final int tooltip_precise_anchor_extra_offset = 2405;
        public static final int tooltip_precise_anchor_threshold = 2406;
        public static final int tooltip_vertical_padding = 2407;
        public static final int tooltip_y_offset_non_touch = 2408;
        public static final int tooltip_y_offset_touch = 2409;
        public static final int twelve_sp = 2410;
        /**
         * The ucrop_ entries repeat the field names of the seekbar_ entries at 2356–2359 under a
         * prefix. They are separate constants with different values, so one set cannot be swapped
         * for the other.
         */
        public static final int ucrop_seekbar_line_width = 2411;
        public static final int ucrop_seekbar_nail_radius = 2412;
        public static final int ucrop_seekbar_nail_stroke_width = 2413;
        public static final int ucrop_seekbar_thumb_radius = 2414;
        /**
         * This is the highest value in the group, and the last constant declared in this file.
         */
        public static final int ucrop_wheel_seekbar_line_width = 2415;
    }
}
