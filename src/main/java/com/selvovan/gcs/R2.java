package com.selvovan.gcs;

/**
 * The class is final and holds only nested constant holders. Every field below is a static final
 * int with a literal initializer, so each is a compile-time constant. That lets it serve as an
 * annotation value or a switch case label. It also means the value is copied into each class that
 * reads it when that class is compiled, so a changed number reaches a caller only after the caller
 * is recompiled.
 */
public final class R2 {
    /**
     * The values run from 9356 to 9675 in steps of one, which makes 320 entries with no gaps and
     * no repeats. Because no two values are equal, any mix of these constants can appear as case
     * labels in one switch without a duplicate-label compile error. Renumbering one entry without
     * the others would break that guarantee.
     */
    public static final class styleable {
        /**
         * This is the lowest value in the class. Any entry's value equals 9356 plus its position
         * in the list, counting from zero. For example, ActionBar_background is tenth, which gives
         * 9356 + 9 = 9365.
         */
        public static final int AbstractWheelView_isAllVisible = 9356;
        public static final int AbstractWheelView_isCyclic = 9357;
        public static final int AbstractWheelView_itemOffsetPercent = 9358;
        public static final int AbstractWheelView_itemsDimmedAlpha = 9359;
        public static final int AbstractWheelView_itemsPadding = 9360;
        public static final int AbstractWheelView_selectionDivider = 9361;
        public static final int AbstractWheelView_selectionDividerActiveAlpha = 9362;
        public static final int AbstractWheelView_selectionDividerDimmedAlpha = 9363;
        public static final int AbstractWheelView_visibleItems = 9364;
        /**
         * The ActionBar group spans 9365 to 9393, which is 29 entries. Names run from background
         * to titleTextStyle in alphabetical order, so backgroundSplit and backgroundStacked follow
         * background directly.
         */
        public static final int ActionBar_background = 9365;
        public static final int ActionBar_backgroundSplit = 9366;
        public static final int ActionBar_backgroundStacked = 9367;
        public static final int ActionBar_contentInsetEnd = 9368;
        public static final int ActionBar_contentInsetEndWithActions = 9369;
        public static final int ActionBar_contentInsetLeft = 9370;
        public static final int ActionBar_contentInsetRight = 9371;
        public static final int ActionBar_contentInsetStart = 9372;
        public static final int ActionBar_contentInsetStartWithNavigation = 9373;
        public static final int ActionBar_customNavigationLayout = 9374;
        public static final int ActionBar_displayOptions = 9375;
        public static final int ActionBar_divider = 9376;
        public static final int ActionBar_elevation = 9377;
        public static final int ActionBar_height = 9378;
        public static final int ActionBar_hideOnContentScroll = 9379;
        public static final int ActionBar_homeAsUpIndicator = 9380;
        public static final int ActionBar_homeLayout = 9381;
        public static final int ActionBar_icon = 9382;
        public static final int ActionBar_indeterminateProgressStyle = 9383;
        public static final int ActionBar_itemPadding = 9384;
        public static final int ActionBar_logo = 9385;
        public static final int ActionBar_navigationMode = 9386;
        public static final int ActionBar_popupTheme = 9387;
        public static final int ActionBar_progressBarPadding = 9388;
        public static final int ActionBar_progressBarStyle = 9389;
        public static final int ActionBar_subtitle = 9390;
        public static final int ActionBar_subtitleTextStyle = 9391;
        public static final int ActionBar_title = 9392;
        public static final int ActionBar_titleTextStyle = 9393;
        /**
         * Ordering is by group name first, then by attribute name within the group. By
         * whole-constant text, "ActionBarLayout" would come before "ActionBar_" because 'L' sorts
         * below '_'. Instead it follows every ActionBar_ entry, at 9394, right after
         * ActionBar_titleTextStyle at 9393.
         */
        public static final int ActionBarLayout_android_layout_gravity = 9394;
        /**
         * This is a single-entry group. It still takes exactly one number, 9395, so the next group
         * starts at 9396 with no gap.
         */
        public static final int ActionMenuItemView_android_minWidth = 9395;
        public static final int ActionMode_background = 9396;
        public static final int ActionMode_backgroundSplit = 9397;
        public static final int ActionMode_closeItemLayout = 9398;
        public static final int ActionMode_height = 9399;
        public static final int ActionMode_subtitleTextStyle = 9400;
        public static final int ActionMode_titleTextStyle = 9401;
        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 9402;
        public static final int ActivityChooserView_initialActivityCount = 9403;
        public static final int ActivityNavigator_action = 9404;
        public static final int ActivityNavigator_android_name = 9405;
        public static final int ActivityNavigator_data = 9406;
        public static final int ActivityNavigator_dataPattern = 9407;
        public static final int ActivityNavigator_targetPackage = 9408;
        /**
         * These two names are used exactly as they stand in the group name and attribute name.
         * They take 9409 and 9410, and their group sorts between ActivityNavigator and AlertDialog
         * because "Ai" compares below "Al".
         */
        public static final int AircraftLongTouchStickPointView_aircraft_touch_stick_point_color = 9409;
        public static final int AircraftLongTouchStickPointView_aircraft_touch_stick_point_darg_mode = 9410;
        public static final int AlertDialog_android_layout = 9411;
        public static final int AlertDialog_buttonIconDimen = 9412;
        public static final int AlertDialog_buttonPanelSideLayout = 9413;
        public static final int AlertDialog_listItemLayout = 9414;
        public static final int AlertDialog_listLayout = 9415;
        public static final int AlertDialog_multiChoiceItemLayout = 9416;
        public static final int AlertDialog_showTitle = 9417;
        public static final int AlertDialog_singleChoiceItemLayout = 9418;
        public static final int AnimatedStateListDrawableCompat_android_constantSize = 9419;
        public static final int AnimatedStateListDrawableCompat_android_dither = 9420;
        public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 9421;
        public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 9422;
        public static final int AnimatedStateListDrawableCompat_android_variablePadding = 9423;
        public static final int AnimatedStateListDrawableCompat_android_visible = 9424;
        public static final int AnimatedStateListDrawableItem_android_drawable = 9425;
        public static final int AnimatedStateListDrawableItem_android_id = 9426;
        public static final int AnimatedStateListDrawableTransition_android_drawable = 9427;
        public static final int AnimatedStateListDrawableTransition_android_fromId = 9428;
        public static final int AnimatedStateListDrawableTransition_android_reversible = 9429;
        public static final int AnimatedStateListDrawableTransition_android_toId = 9430;
        public static final int AppBarLayout_android_background = 9431;
        public static final int AppBarLayout_android_keyboardNavigationCluster = 9432;
        public static final int AppBarLayout_android_touchscreenBlocksFocus = 9433;
        public static final int AppBarLayout_elevation = 9434;
        public static final int AppBarLayout_expanded = 9435;
        public static final int AppBarLayout_liftOnScroll = 9436;
        public static final int AppBarLayout_liftOnScrollTargetViewId = 9437;
        public static final int AppBarLayout_statusBarForeground = 9438;
        /**
         * The AppBarLayoutStates group sits between AppBarLayout and AppBarLayout_Layout because
         * group names compare character by character and 'S' sorts before '_'. That puts these
         * four entries at 9439 to 9442, and the two AppBarLayout_Layout entries at 9443 and 9444.
         */
        public static final int AppBarLayoutStates_state_collapsed = 9439;
        public static final int AppBarLayoutStates_state_collapsible = 9440;
        public static final int AppBarLayoutStates_state_liftable = 9441;
        public static final int AppBarLayoutStates_state_lifted = 9442;
        public static final int AppBarLayout_Layout_layout_scrollFlags = 9443;
        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 9444;
        public static final int AppCompatImageView_android_src = 9445;
        public static final int AppCompatImageView_srcCompat = 9446;
        public static final int AppCompatImageView_tint = 9447;
        public static final int AppCompatImageView_tintMode = 9448;
        public static final int AppCompatSeekBar_android_thumb = 9449;
        public static final int AppCompatSeekBar_tickMark = 9450;
        public static final int AppCompatSeekBar_tickMarkTint = 9451;
        public static final int AppCompatSeekBar_tickMarkTintMode = 9452;
        public static final int AppCompatTextHelper_android_drawableBottom = 9453;
        public static final int AppCompatTextHelper_android_drawableEnd = 9454;
        public static final int AppCompatTextHelper_android_drawableLeft = 9455;
        public static final int AppCompatTextHelper_android_drawableRight = 9456;
        public static final int AppCompatTextHelper_android_drawableStart = 9457;
        public static final int AppCompatTextHelper_android_drawableTop = 9458;
        public static final int AppCompatTextHelper_android_textAppearance = 9459;
        /**
         * The AppCompatTextView group spans 9460 to 9480, which is 21 entries. Its
         * android_textAppearance entry gets its own value here, separate from the
         * AppCompatTextHelper entry of the same attribute name at 9459. The two are never
         * interchangeable.
         */
        public static final int AppCompatTextView_android_textAppearance = 9460;
        public static final int AppCompatTextView_autoSizeMaxTextSize = 9461;
        public static final int AppCompatTextView_autoSizeMinTextSize = 9462;
        public static final int AppCompatTextView_autoSizePresetSizes = 9463;
        public static final int AppCompatTextView_autoSizeStepGranularity = 9464;
        public static final int AppCompatTextView_autoSizeTextType = 9465;
        public static final int AppCompatTextView_drawableBottomCompat = 9466;
        public static final int AppCompatTextView_drawableEndCompat = 9467;
        public static final int AppCompatTextView_drawableLeftCompat = 9468;
        public static final int AppCompatTextView_drawableRightCompat = 9469;
        public static final int AppCompatTextView_drawableStartCompat = 9470;
        public static final int AppCompatTextView_drawableTint = 9471;
        public static final int AppCompatTextView_drawableTintMode = 9472;
        public static final int AppCompatTextView_drawableTopCompat = 9473;
        public static final int AppCompatTextView_firstBaselineToTopHeight = 9474;
        public static final int AppCompatTextView_fontFamily = 9475;
        public static final int AppCompatTextView_fontVariationSettings = 9476;
        public static final int AppCompatTextView_lastBaselineToBottomHeight = 9477;
        public static final int AppCompatTextView_lineHeight = 9478;
        public static final int AppCompatTextView_textAllCaps = 9479;
        public static final int AppCompatTextView_textLocale = 9480;
        /**
         * AppCompatTheme is the largest group, spanning 9481 to 9605, which is 125 entries, well
         * over a third of all the values in this class.
         */
        public static final int AppCompatTheme_actionBarDivider = 9481;
        public static final int AppCompatTheme_actionBarItemBackground = 9482;
        public static final int AppCompatTheme_actionBarPopupTheme = 9483;
        public static final int AppCompatTheme_actionBarSize = 9484;
        public static final int AppCompatTheme_actionBarSplitStyle = 9485;
        public static final int AppCompatTheme_actionBarStyle = 9486;
        public static final int AppCompatTheme_actionBarTabBarStyle = 9487;
        public static final int AppCompatTheme_actionBarTabStyle = 9488;
        public static final int AppCompatTheme_actionBarTabTextStyle = 9489;
        public static final int AppCompatTheme_actionBarTheme = 9490;
        public static final int AppCompatTheme_actionBarWidgetTheme = 9491;
        public static final int AppCompatTheme_actionButtonStyle = 9492;
        public static final int AppCompatTheme_actionDropDownStyle = 9493;
        public static final int AppCompatTheme_actionMenuTextAppearance = 9494;
        public static final int AppCompatTheme_actionMenuTextColor = 9495;
        public static final int AppCompatTheme_actionModeBackground = 9496;
        public static final int AppCompatTheme_actionModeCloseButtonStyle = 9497;
        public static final int AppCompatTheme_actionModeCloseDrawable = 9498;
        public static final int AppCompatTheme_actionModeCopyDrawable = 9499;
        public static final int AppCompatTheme_actionModeCutDrawable = 9500;
        public static final int AppCompatTheme_actionModeFindDrawable = 9501;
        public static final int AppCompatTheme_actionModePasteDrawable = 9502;
        public static final int AppCompatTheme_actionModePopupWindowStyle = 9503;
        public static final int AppCompatTheme_actionModeSelectAllDrawable = 9504;
        public static final int AppCompatTheme_actionModeShareDrawable = 9505;
        public static final int AppCompatTheme_actionModeSplitBackground = 9506;
        public static final int AppCompatTheme_actionModeStyle = 9507;
        public static final int AppCompatTheme_actionModeWebSearchDrawable = 9508;
        public static final int AppCompatTheme_actionOverflowButtonStyle = 9509;
        public static final int AppCompatTheme_actionOverflowMenuStyle = 9510;
        public static final int AppCompatTheme_activityChooserViewStyle = 9511;
        public static final int AppCompatTheme_alertDialogButtonGroupStyle = 9512;
        public static final int AppCompatTheme_alertDialogCenterButtons = 9513;
        public static final int AppCompatTheme_alertDialogStyle = 9514;
        public static final int AppCompatTheme_alertDialogTheme = 9515;
        /**
         * Attributes with an android_ prefix are sorted with the rest of the group, not gathered
         * at its start. So this entry falls between alertDialogTheme at 9515 and
         * autoCompleteTextViewStyle at 9518, and android_windowIsFloating takes 9517.
         */
        public static final int AppCompatTheme_android_windowAnimationStyle = 9516;
        public static final int AppCompatTheme_android_windowIsFloating = 9517;
        public static final int AppCompatTheme_autoCompleteTextViewStyle = 9518;
        public static final int AppCompatTheme_borderlessButtonStyle = 9519;
        public static final int AppCompatTheme_buttonBarButtonStyle = 9520;
        public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 9521;
        public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 9522;
        public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 9523;
        public static final int AppCompatTheme_buttonBarStyle = 9524;
        public static final int AppCompatTheme_buttonStyle = 9525;
        public static final int AppCompatTheme_buttonStyleSmall = 9526;
        public static final int AppCompatTheme_checkboxStyle = 9527;
        public static final int AppCompatTheme_checkedTextViewStyle = 9528;
        public static final int AppCompatTheme_colorAccent = 9529;
        public static final int AppCompatTheme_colorBackgroundFloating = 9530;
        public static final int AppCompatTheme_colorButtonNormal = 9531;
        public static final int AppCompatTheme_colorControlActivated = 9532;
        public static final int AppCompatTheme_colorControlHighlight = 9533;
        public static final int AppCompatTheme_colorControlNormal = 9534;
        public static final int AppCompatTheme_colorError = 9535;
        public static final int AppCompatTheme_colorPrimary = 9536;
        public static final int AppCompatTheme_colorPrimaryDark = 9537;
        public static final int AppCompatTheme_colorSwitchThumbNormal = 9538;
        public static final int AppCompatTheme_controlBackground = 9539;
        public static final int AppCompatTheme_dialogCornerRadius = 9540;
        public static final int AppCompatTheme_dialogPreferredPadding = 9541;
        public static final int AppCompatTheme_dialogTheme = 9542;
        public static final int AppCompatTheme_dividerHorizontal = 9543;
        public static final int AppCompatTheme_dividerVertical = 9544;
        public static final int AppCompatTheme_dropDownListViewStyle = 9545;
        public static final int AppCompatTheme_dropdownListPreferredItemHeight = 9546;
        public static final int AppCompatTheme_editTextBackground = 9547;
        public static final int AppCompatTheme_editTextColor = 9548;
        public static final int AppCompatTheme_editTextStyle = 9549;
        public static final int AppCompatTheme_homeAsUpIndicator = 9550;
        public static final int AppCompatTheme_imageButtonStyle = 9551;
        public static final int AppCompatTheme_listChoiceBackgroundIndicator = 9552;
        public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 9553;
        public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 9554;
        public static final int AppCompatTheme_listDividerAlertDialog = 9555;
        public static final int AppCompatTheme_listMenuViewStyle = 9556;
        public static final int AppCompatTheme_listPopupWindowStyle = 9557;
        public static final int AppCompatTheme_listPreferredItemHeight = 9558;
        public static final int AppCompatTheme_listPreferredItemHeightLarge = 9559;
        public static final int AppCompatTheme_listPreferredItemHeightSmall = 9560;
        public static final int AppCompatTheme_listPreferredItemPaddingEnd = 9561;
        public static final int AppCompatTheme_listPreferredItemPaddingLeft = 9562;
        public static final int AppCompatTheme_listPreferredItemPaddingRight = 9563;
        public static final int AppCompatTheme_listPreferredItemPaddingStart = 9564;
        public static final int AppCompatTheme_panelBackground = 9565;
        public static final int AppCompatTheme_panelMenuListTheme = 9566;
        public static final int AppCompatTheme_panelMenuListWidth = 9567;
        public static final int AppCompatTheme_popupMenuStyle = 9568;
        public static final int AppCompatTheme_popupWindowStyle = 9569;
        public static final int AppCompatTheme_radioButtonStyle = 9570;
        public static final int AppCompatTheme_ratingBarStyle = 9571;
        public static final int AppCompatTheme_ratingBarStyleIndicator = 9572;
        public static final int AppCompatTheme_ratingBarStyleSmall = 9573;
        public static final int AppCompatTheme_searchViewStyle = 9574;
        public static final int AppCompatTheme_seekBarStyle = 9575;
        public static final int AppCompatTheme_selectableItemBackground = 9576;
        public static final int AppCompatTheme_selectableItemBackgroundBorderless = 9577;
        public static final int AppCompatTheme_spinnerDropDownItemStyle = 9578;
        public static final int AppCompatTheme_spinnerStyle = 9579;
        public static final int AppCompatTheme_switchStyle = 9580;
        public static final int AppCompatTheme_textAppearanceLargePopupMenu = 9581;
        public static final int AppCompatTheme_textAppearanceListItem = 9582;
        public static final int AppCompatTheme_textAppearanceListItemSecondary = 9583;
        public static final int AppCompatTheme_textAppearanceListItemSmall = 9584;
        public static final int AppCompatTheme_textAppearancePopupMenuHeader = 9585;
        public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 9586;
        public static final int AppCompatTheme_textAppearanceSearchResultTitle = 9587;
        public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 9588;
        public static final int AppCompatTheme_textColorAlertDialogListItem = 9589;
        public static final int AppCompatTheme_textColorSearchUrl = 9590;
        public static final int AppCompatTheme_toolbarNavigationButtonStyle = 9591;
        public static final int AppCompatTheme_toolbarStyle = 9592;
        public static final int AppCompatTheme_tooltipForegroundColor = 9593;
        public static final int AppCompatTheme_tooltipFrameBackground = 9594;
        public static final int AppCompatTheme_viewInflaterClass = 9595;
        public static final int AppCompatTheme_windowActionBar = 9596;
        public static final int AppCompatTheme_windowActionBarOverlay = 9597;
        public static final int AppCompatTheme_windowActionModeOverlay = 9598;
        public static final int AppCompatTheme_windowFixedHeightMajor = 9599;
        public static final int AppCompatTheme_windowFixedHeightMinor = 9600;
        public static final int AppCompatTheme_windowFixedWidthMajor = 9601;
        public static final int AppCompatTheme_windowFixedWidthMinor = 9602;
        public static final int AppCompatTheme_windowMinWidthMajor = 9603;
        public static final int AppCompatTheme_windowMinWidthMinor = 9604;
        public static final int AppCompatTheme_windowNoTitle = 9605;
        /**
         * This group name contains "_Layout", and both attributes follow it. As with
         * AppBarLayout_Layout, the whole text before the attribute is treated as one group name
         * for ordering.
         */
        public static final int AutoLayout_Layout_layout_auto_baseheight = 9606;
        public static final int AutoLayout_Layout_layout_auto_basewidth = 9607;
        /**
         * The android_-prefixed and unprefixed forms of selectableItemBackground are separate
         * constants, 9608 and 9609. The same attribute also appears under AppCompatTheme at 9576,
         * so all three values differ.
         */
        public static final int BackgroundStyle_android_selectableItemBackground = 9608;
        public static final int BackgroundStyle_selectableItemBackground = 9609;
        public static final int Badge_backgroundColor = 9610;
        public static final int Badge_badgeGravity = 9611;
        public static final int Badge_badgeTextColor = 9612;
        public static final int Badge_horizontalOffset = 9613;
        public static final int Badge_maxCharacterCount = 9614;
        public static final int Badge_number = 9615;
        public static final int Badge_verticalOffset = 9616;
        /**
         * The BaseBanner group spans 9617 to 9632, which is 16 entries. The bb_ prefix belongs to
         * the attribute name, so ordering within the group is by the text after it.
         */
        public static final int BaseBanner_bb_barColor = 9617;
        public static final int BaseBanner_bb_barPaddingBottom = 9618;
        public static final int BaseBanner_bb_barPaddingLeft = 9619;
        public static final int BaseBanner_bb_barPaddingRight = 9620;
        public static final int BaseBanner_bb_barPaddingTop = 9621;
        public static final int BaseBanner_bb_delay = 9622;
        public static final int BaseBanner_bb_indicatorGravity = 9623;
        public static final int BaseBanner_bb_isAutoScrollEnable = 9624;
        public static final int BaseBanner_bb_isBarShowWhenLast = 9625;
        public static final int BaseBanner_bb_isIndicatorShow = 9626;
        public static final int BaseBanner_bb_isLoopEnable = 9627;
        public static final int BaseBanner_bb_isTitleShow = 9628;
        public static final int BaseBanner_bb_period = 9629;
        public static final int BaseBanner_bb_scale = 9630;
        public static final int BaseBanner_bb_textColor = 9631;
        public static final int BaseBanner_bb_textSize = 9632;
        /**
         * The BaseIndicatorBanner group spans 9633 to 9641, which is 9 entries. It reuses the bb_
         * attribute prefix, but every constant differs from the BaseBanner ones because the group
         * name is part of each name.
         */
        public static final int BaseIndicatorBanner_bb_indicatorCornerRadius = 9633;
        public static final int BaseIndicatorBanner_bb_indicatorGap = 9634;
        public static final int BaseIndicatorBanner_bb_indicatorHeight = 9635;
        public static final int BaseIndicatorBanner_bb_indicatorSelectColor = 9636;
        public static final int BaseIndicatorBanner_bb_indicatorSelectRes = 9637;
        public static final int BaseIndicatorBanner_bb_indicatorStyle = 9638;
        public static final int BaseIndicatorBanner_bb_indicatorUnselectColor = 9639;
        public static final int BaseIndicatorBanner_bb_indicatorUnselectRes = 9640;
        public static final int BaseIndicatorBanner_bb_indicatorWidth = 9641;
        /**
         * The elevation attribute appears under several groups, such as ActionBar at 9377,
         * AppBarLayout at 9434 and this one at 9643. Each constant is tied to its own group and
         * has a different value.
         */
        public static final int BottomAppBar_backgroundTint = 9642;
        public static final int BottomAppBar_elevation = 9643;
        public static final int BottomAppBar_fabAlignmentMode = 9644;
        public static final int BottomAppBar_fabAnimationMode = 9645;
        public static final int BottomAppBar_fabCradleMargin = 9646;
        public static final int BottomAppBar_fabCradleRoundedCornerRadius = 9647;
        public static final int BottomAppBar_fabCradleVerticalOffset = 9648;
        public static final int BottomAppBar_hideOnScroll = 9649;
        public static final int BottomAppBar_paddingBottomSystemWindowInsets = 9650;
        public static final int BottomAppBar_paddingLeftSystemWindowInsets = 9651;
        public static final int BottomAppBar_paddingRightSystemWindowInsets = 9652;
        public static final int BottomNavigationView_backgroundTint = 9653;
        public static final int BottomNavigationView_elevation = 9654;
        public static final int BottomNavigationView_itemBackground = 9655;
        public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 9656;
        public static final int BottomNavigationView_itemIconSize = 9657;
        public static final int BottomNavigationView_itemIconTint = 9658;
        public static final int BottomNavigationView_itemRippleColor = 9659;
        public static final int BottomNavigationView_itemTextAppearanceActive = 9660;
        public static final int BottomNavigationView_itemTextAppearanceInactive = 9661;
        public static final int BottomNavigationView_itemTextColor = 9662;
        public static final int BottomNavigationView_labelVisibilityMode = 9663;
        public static final int BottomNavigationView_menu = 9664;
        /**
         * This group holds the highest values, 9665 to 9675, with 9675 on the last line of the
         * class. Its android_elevation entry sorts first because "android_" compares below
         * "backgroundTint" and the behavior_ names.
         */
        public static final int BottomSheetBehavior_Layout_android_elevation = 9665;
        public static final int BottomSheetBehavior_Layout_backgroundTint = 9666;
        public static final int BottomSheetBehavior_Layout_behavior_draggable = 9667;
        public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 9668;
        public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 9669;
        public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 9670;
        public static final int BottomSheetBehavior_Layout_behavior_hideable = 9671;
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 9672;
        public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 9673;
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 9674;
        public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 9675;
    }
}
