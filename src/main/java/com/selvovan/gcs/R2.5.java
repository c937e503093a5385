package com.selvovan.gcs;

// Resource identifier holder. Its nested classes group constant resource ids for strings,
// plurals and menus.
public final class R2 {
    /**
     * This group has a single id, 5109, which sits outside the 8265–8493 string run. It is one
     * above the menu id, so no value in this holder repeats another.
     */
    public static final class plurals {
        /**
         * A static final int with a constant initializer is a compile-time constant. The Java
         * compiler copies 5109 into every class that reads it, so a changed number reaches only
         * those classes that are compiled again.
         */
        public static final int mtrl_badge_content_description = 5109;
    }

    /**
     * String ids run without a gap from 8265 to 8493, one per field, in alphabetical order of
     * name: 8493 − 8265 + 1 = 229 fields. A name added in the middle with both the order and the
     * unbroken run kept would move every later value up by one.
     */
    public static final class string {
        /**
         * This is the base of the run, so the field at position n (counting from 0) holds 8265 +
         * n. For example, copy is at position 16 and holds 8281.
         */
        public static final int common_google_play_services_install_button = 8265;
        public static final int common_google_play_services_install_text = 8266;
        public static final int common_google_play_services_install_title = 8267;
        public static final int common_google_play_services_notification_channel_name = 8268;
        public static final int common_google_play_services_notification_ticker = 8269;
        public static final int common_google_play_services_unknown_issue = 8270;
        public static final int common_google_play_services_unsupported_text = 8271;
        public static final int common_google_play_services_update_button = 8272;
        public static final int common_google_play_services_update_text = 8273;
        public static final int common_google_play_services_update_title = 8274;
        public static final int common_google_play_services_updating_text = 8275;
        public static final int common_google_play_services_wear_update_text = 8276;
        public static final int common_open_on_phone = 8277;
        public static final int common_signin_button_text = 8278;
        public static final int common_signin_button_text_long = 8279;
        public static final int compass_adjust = 8280;
        public static final int copy = 8281;
        public static final int default_notification_channel_id = 8282;
        public static final int delete_cache = 8283;
        public static final int depth_num = 8284;
        public static final int dialog_delete_pic_tips = 8285;
        public static final int dialog_delete_video_tips = 8286;
        public static final int download_failed = 8287;
        public static final int empty_string = 8288;
        public static final int error_icon_content_description = 8289;
        public static final int exist = 8290;
        public static final int expand_button_title = 8291;
        public static final int exposed_dropdown_menu_content_description = 8292;
        public static final int fab_transformation_scrim_behavior = 8293;
        public static final int fab_transformation_sheet_behavior = 8294;
        public static final int facebook_app_id = 8295;
        public static final int fcm_fallback_notification_channel_label = 8296;
        public static final int find_new_firmware_is_upgrade = 8297;
        public static final int flightlog_flytime_min = 8298;
        public static final int flightlog_max_mileage = 8299;
        public static final int flightlog_max_speed = 8300;
        public static final int gcs_update_firmware_completed_remind = 8301;
        public static final int gcs_update_firmware_low_power = 8302;
        public static final int gcs_update_firmware_predict_time = 8303;
        public static final int gcs_update_remind = 8304;
        public static final int gcs_update_ship_firmware_data_complete = 8305;
        public static final int general_sonar_clear_cache = 8306;
        public static final int go_to_set = 8307;
        public static final int hello_blank_fragment = 8308;
        public static final int hide_bottom_view_on_scroll_behavior = 8309;
        public static final int home_animation_device_key = 8310;
        public static final int home_animation_home_device_bg_key = 8311;
        public static final int home_animation_home_device_status_img_key = 8312;
        public static final int home_animation_home_device_status_key = 8313;
        public static final int home_animation_into_key = 8314;
        public static final int home_animation_top_device_name_key = 8315;
        public static final int home_ap03_poweregg = 8316;
        public static final int home_app_name = 8317;
        public static final int home_device_handheld = 8318;
        public static final int home_fragment_intent_key = 8319;
        public static final int icon_content_description = 8320;
        public static final int ijkplayer_dummy = 8321;
        public static final int installation_cancelled = 8322;
        public static final int installation_failed = 8323;
        public static final int installing_module = 8324;
        public static final int is_loading = 8325;
        public static final int item_view_role_description = 8326;
        public static final int kilobytes_per_second = 8327;
        public static final int lapse_num_format = 8328;
        public static final int lapse_time_format = 8329;
        public static final int loading = 8330;
        public static final int map_bottom_speed = 8331;
        public static final int material_slider_range_end = 8332;
        public static final int material_slider_range_start = 8333;
        public static final int media_img_list = 8334;
        public static final int media_video_list = 8335;
        public static final int messenger_send_button_text = 8336;
        public static final int mission_pause = 8337;
        public static final int mission_sending = 8338;
        public static final int mtrl_badge_numberless_content_description = 8339;
        public static final int mtrl_chip_close_icon_content_description = 8340;
        public static final int mtrl_exceed_max_badge_number_content_description = 8341;
        public static final int mtrl_exceed_max_badge_number_suffix = 8342;
        public static final int mtrl_picker_a11y_next_month = 8343;
        public static final int mtrl_picker_a11y_prev_month = 8344;
        public static final int mtrl_picker_announce_current_selection = 8345;
        public static final int mtrl_picker_cancel = 8346;
        public static final int mtrl_picker_confirm = 8347;
        public static final int mtrl_picker_date_header_selected = 8348;
        public static final int mtrl_picker_date_header_title = 8349;
        public static final int mtrl_picker_date_header_unselected = 8350;
        public static final int mtrl_picker_day_of_week_column_header = 8351;
        public static final int mtrl_picker_invalid_format = 8352;
        public static final int mtrl_picker_invalid_format_example = 8353;
        public static final int mtrl_picker_invalid_format_use = 8354;
        public static final int mtrl_picker_invalid_range = 8355;
        public static final int mtrl_picker_navigate_to_year_description = 8356;
        public static final int mtrl_picker_out_of_range = 8357;
        public static final int mtrl_picker_range_header_only_end_selected = 8358;
        public static final int mtrl_picker_range_header_only_start_selected = 8359;
        public static final int mtrl_picker_range_header_selected = 8360;
        public static final int mtrl_picker_range_header_title = 8361;
        public static final int mtrl_picker_range_header_unselected = 8362;
        public static final int mtrl_picker_save = 8363;
        public static final int mtrl_picker_text_input_date_hint = 8364;
        public static final int mtrl_picker_text_input_date_range_end_hint = 8365;
        public static final int mtrl_picker_text_input_date_range_start_hint = 8366;
        public static final int mtrl_picker_text_input_day_abbr = 8367;
        public static final int mtrl_picker_text_input_month_abbr = 8368;
        public static final int mtrl_picker_text_input_year_abbr = 8369;
        public static final int mtrl_picker_toggle_to_calendar_input_mode = 8370;
        public static final int mtrl_picker_toggle_to_day_selection = 8371;
        public static final int mtrl_picker_toggle_to_text_input_mode = 8372;
        public static final int mtrl_picker_toggle_to_year_selection = 8373;
        public static final int nav_app_bar_navigate_up_description = 8374;
        public static final int nav_app_bar_open_drawer_description = 8375;
        public static final int nice_video_replay = 8376;
        public static final int no_date = 8377;
        public static final int not_set = 8378;
        public static final int notification_download_complete = 8379;
        public static final int notification_download_failed = 8380;
        public static final int obb_access_failed = 8381;
        public static final int obb_access_message = 8382;
        public static final int obb_download_btn_cancel = 8383;
        public static final int obb_download_btn_pause = 8384;
        public static final int obb_download_btn_resume = 8385;
        public static final int obb_download_btn_retry = 8386;
        public static final int obb_download_title_complete = 8387;
        public static final int obb_download_title_coping = 8388;
        public static final int obb_download_title_downloading = 8389;
        public static final int obb_download_title_failed = 8390;
        public static final int obb_download_title_paused = 8391;
        public static final int obb_download_title_unziping = 8392;
        /**
         * These constants can serve as case labels in a switch. Two fields with the same value
         * used in one switch would fail to compile as duplicate labels, so every new value has to
         * differ from all those already here.
         */
        public static final int ok = 8393;
        public static final int password_digit = 8394;
        public static final int password_toggle_content_description = 8395;
        public static final int path_password_eye = 8396;
        public static final int path_password_eye_mask_strike_through = 8397;
        public static final int path_password_eye_mask_visible = 8398;
        public static final int path_password_strike_through = 8399;
        public static final int preference_copied = 8400;
        public static final int progress = 8401;
        public static final int pv_sonar_unit = 8402;
        public static final int pvw4_update_body_step3_warning = 8403;
        public static final int pvw4_update_body_title = 8404;
        public static final int pvw4_update_complete_mcu = 8405;
        public static final int pvw4_update_complete_wifi = 8406;
        public static final int pvw4_update_completet_dl01 = 8407;
        public static final int pvw4_update_dl01_title = 8408;
        public static final int pvw4_update_mcu_title = 8409;
        public static final int pvw4_update_wifi_title = 8410;
        public static final int question_feedback = 8411;
        public static final int rationale_ask = 8412;
        public static final int rationale_ask_again = 8413;
        public static final int remote_pair_finder_state_save_ok = 8414;
        public static final int remove_success = 8415;
        public static final int retry = 8416;
        public static final int scan_spacing = 8417;
        public static final int search_menu_title = 8418;
        public static final int shareType = 8419;
        public static final int ship_function_airline_schem_describe0 = 8420;
        public static final int ship_function_airline_schem_describe1 = 8421;
        public static final int ship_function_airline_schem_describe2 = 8422;
        public static final int ship_function_airline_start_describe = 8423;
        public static final int ship_function_back_ship_setting = 8424;
        public static final int ship_function_list_airline_function = 8425;
        public static final int ship_function_list_airline_sche = 8426;
        public static final int ship_function_list_airline_start = 8427;
        public static final int ship_function_list_location = 8428;
        public static final int ship_function_list_more_function = 8429;
        public static final int ship_function_list_more_function_menu = 8430;
        public static final int ship_function_list_off_hook = 8431;
        public static final int ship_function_list_pw4_in_area = 8432;
        public static final int ship_function_list_record_route = 8433;
        public static final int ship_function_list_safe_area = 8434;
        public static final int ship_function_list_tip = 8435;
        public static final int ship_function_list_vr = 8436;
        public static final int ship_function_location_describe = 8437;
        public static final int ship_function_off_hook_describe = 8438;
        public static final int ship_function_rect = 8439;
        public static final int ship_function_safe_height = 8440;
        public static final int ship_function_safe_width = 8441;
        public static final int ship_function_scan_area_describe = 8442;
        public static final int ship_function_search_fish_describe0 = 8443;
        public static final int ship_function_search_fish_describe1 = 8444;
        public static final int ship_function_search_fish_describe2 = 8445;
        public static final int ship_function_speed = 8446;
        public static final int ship_function_triangle = 8447;
        public static final int ship_function_vr_describe = 8448;
        public static final int ship_general_about_update = 8449;
        public static final int ship_hint_waring = 8450;
        public static final int ship_hint_waring_desc = 8451;
        public static final int ship_route_speed = 8452;
        public static final int ship_safe_area_hint = 8453;
        public static final int ship_setting_remote_mode1 = 8454;
        public static final int ship_setting_remote_mode2 = 8455;
        public static final int ship_setting_remote_mode3 = 8456;
        public static final int ship_setting_remote_mode4 = 8457;
        public static final int sonar_pair_finder_state_connect_break = 8458;
        public static final int sonar_pair_finder_state_connect_error = 8459;
        public static final int sonar_pair_finder_state_connect_ok = 8460;
        public static final int sonar_pair_finder_state_save_ok = 8461;
        public static final int sonar_pair_finder_state_set_fail = 8462;
        public static final int state_completed = 8463;
        public static final int state_connecting = 8464;
        public static final int state_downloading = 8465;
        public static final int state_failed = 8466;
        public static final int state_failed_cancelled = 8467;
        public static final int state_failed_fetching_url = 8468;
        public static final int state_failed_sdcard_full = 8469;
        public static final int state_failed_unlicensed = 8470;
        public static final int state_fetching_url = 8471;
        public static final int state_idle = 8472;
        public static final int state_paused_by_request = 8473;
        public static final int state_paused_network_setup_failure = 8474;
        public static final int state_paused_network_unavailable = 8475;
        public static final int state_paused_roaming = 8476;
        public static final int state_paused_sdcard_unavailable = 8477;
        public static final int state_paused_wifi_disabled = 8478;
        public static final int state_paused_wifi_unavailable = 8479;
        public static final int state_unknown = 8480;
        public static final int status_bar_notification_info_overflow = 8481;
        public static final int summary_collapsed_preference_list = 8482;
        public static final int text_voltage_number = 8483;
        public static final int time_remaining = 8484;
        public static final int time_remaining_notification = 8485;
        public static final int title_settings_dialog = 8486;
        public static final int too_deep_or_too_shollw = 8487;
        public static final int upgrade = 8488;
        public static final int upgrade_body_firmware_exception_retry = 8489;
        public static final int user_app_name = 8490;
        public static final int v7_preference_off = 8491;
        public static final int v7_preference_on = 8492;
        /**
         * This is the last string id, 8493. A field that sorts after it would take 8494 to keep
         * the run unbroken.
         */
        public static final int wait_ship_location = 8493;
    }

    /**
     * The menu id, 5108, sits just below the plurals id. Both are far below the string run, so a
     * test such as id >= 8265 separates string ids from these two.
     */
    public static final class menu {
        /**
         * Like every field here, this value is inlined into its readers at compile time, so a new
         * number takes effect only where they are rebuilt.
         */
        public static final int home_bottom_menu = 5108;
    }
}
