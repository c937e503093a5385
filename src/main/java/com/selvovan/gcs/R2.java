/*
 * Holds the app's resource numbers as int constants, sorted into nested classes by kind:
 * styleable, style, string, plurals, menu, color, dimen, attr, anim, array and id. No method reads
 * or changes them here. Every field is static final, and outside the id class each is set from a
 * literal, so javac copies the number straight into any class that uses it. The numbering rises
 * with the class names in alphabetical order, not in file order: for example, menu holds 5108,
 * plurals 5109, and string starts at 0x13f6 = 5110. The id class alone takes its values from R.id
 * instead of writing numbers.
 */
package com.selvovan.gcs;

/**
 * R2 has no fields of its own and declares no constructor, only static nested classes. An instance
 * would carry nothing, so code reaches the tables only by static access, such as R2.string.ok.
 * Because each literal field is a constant variable, changing a number here does not reach classes
 * already compiled against the old one. Those classes hold the inlined value and must be
 * recompiled.
 */
public final class R2 {
    /**
     * Each styleable name joins a group name and an attribute name with an underscore. For
     * example, WheelView_wheelGravity is the WheelView group plus the attribute wheelGravity. Its
     * number belongs to this class alone: WheelView_wheelGravity is 11087 while attr.wheelGravity
     * is 1295, so a styleable constant can never stand in for the attr constant of the same
     * attribute, or the other way round.
     */
    public static final class styleable {
        /**
         * The run starting here climbs by exactly one per line, from 9356 to 9675 over 320 fields.
         * The first value, 9356, is one past the last style value (white_text_spinner = 0x248b =
         * 9355), so styleable takes up the numbering where style stops.
         */
        public static final int AbstractWheelView_isAllVisible = 9356;
        public static final int AbstractWheelView_isCyclic = 9357;
        public static final int AbstractWheelView_itemOffsetPercent = 9358;
        public static final int AbstractWheelView_itemsDimmedAlpha = 9359;
        public static final int AbstractWheelView_itemsPadding = 9360;
        /**
         * The three selectionDivider fields of this group hold 9361 to 9363. The attr class holds
         * selectionDivider, selectionDividerActiveAlpha and selectionDividerDimmedAlpha at 1037 to
         * 1039. The attribute names match, but the numbers share no fixed offset with other
         * groups, so each side must be looked up by its own name.
         */
        public static final int AbstractWheelView_selectionDivider = 9361;
        public static final int AbstractWheelView_selectionDividerActiveAlpha = 9362;
        public static final int AbstractWheelView_selectionDividerDimmedAlpha = 9363;
        /**
         * AbstractWheelView_visibleItems (9364) closes its group. The next group, ActionBar,
         * begins at 9365 because "AbstractWheelView" sorts before "ActionBar": the second letters
         * compare 'b' against 'c'.
         */
        public static final int AbstractWheelView_visibleItems = 9364;
        /**
         * The ActionBar group fills 9365 to 9393, 29 fields in name order. Field names such as
         * ActionBar_background and ActionBar_backgroundSplit sort with the shorter name first
         * because it is a prefix of the longer one.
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
        /**
         * ActionBar_elevation (9377) is not the same number as AppBarLayout_elevation (9434),
         * BottomAppBar_elevation (9643) or BottomNavigationView_elevation (9654). The attribute is
         * shared, but each group gives it a separate field.
         */
        public static final int ActionBar_elevation = 9377;
        public static final int ActionBar_height = 9378;
        public static final int ActionBar_hideOnContentScroll = 9379;
        /**
         * ActionBar_homeAsUpIndicator is 9380, while AppCompatTheme_homeAsUpIndicator lower down
         * is 9550. The same attribute appears in two groups with two numbers, so the group prefix
         * decides which value a caller gets.
         */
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
         * By pure character order, ActionBarLayout_ would sort before ActionBar_, since 'L' (0x4C)
         * is below '_' (0x5F). Yet this field follows the whole ActionBar group in both text and
         * value, 9393 then 9394. Ordering here goes by group name first, and "ActionBar" is a
         * prefix of "ActionBarLayout".
         */
        public static final int ActionBarLayout_android_layout_gravity = 9394;
        public static final int ActionMenuItemView_android_minWidth = 9395;
        /**
         * The ActionMode group holds six fields, 9396 to 9401. Its background, backgroundSplit,
         * height, subtitleTextStyle and titleTextStyle share attribute names with ActionBar fields
         * at 9365, 9366, 9378, 9391 and 9393, but the numbers differ.
         */
        public static final int ActionMode_background = 9396;
        public static final int ActionMode_backgroundSplit = 9397;
        public static final int ActionMode_closeItemLayout = 9398;
        public static final int ActionMode_height = 9399;
        public static final int ActionMode_subtitleTextStyle = 9400;
        public static final int ActionMode_titleTextStyle = 9401;
        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 9402;
        public static final int ActivityChooserView_initialActivityCount = 9403;
        /**
         * The five ActivityNavigator fields run 9404 to 9408. ActivityNavigator_android_name sorts
         * between action and data because the comparison reaches 'c' versus 'n' in "action" and
         * "android_name".
         */
        public static final int ActivityNavigator_action = 9404;
        public static final int ActivityNavigator_android_name = 9405;
        public static final int ActivityNavigator_data = 9406;
        public static final int ActivityNavigator_dataPattern = 9407;
        public static final int ActivityNavigator_targetPackage = 9408;
        /**
         * The two fields of this group take 9409 and 9410. The attribute parts must be spelled
         * exactly as written here, darg_mode included, because Java matches field names character
         * for character.
         */
        public static final int AircraftLongTouchStickPointView_aircraft_touch_stick_point_color = 9409;
        public static final int AircraftLongTouchStickPointView_aircraft_touch_stick_point_darg_mode = 9410;
        /**
         * The AlertDialog group covers 9411 to 9418, eight fields. AlertDialog_android_layout
         * comes first because "android_layout" sorts before "buttonIconDimen".
         */
        public static final int AlertDialog_android_layout = 9411;
        public static final int AlertDialog_buttonIconDimen = 9412;
        public static final int AlertDialog_buttonPanelSideLayout = 9413;
        public static final int AlertDialog_listItemLayout = 9414;
        public static final int AlertDialog_listLayout = 9415;
        public static final int AlertDialog_multiChoiceItemLayout = 9416;
        public static final int AlertDialog_showTitle = 9417;
        public static final int AlertDialog_singleChoiceItemLayout = 9418;
        /**
         * The six AnimatedStateListDrawableCompat fields (9419 to 9424) all carry android_ in
         * their names. They are followed by two AnimatedStateListDrawableItem fields (9425, 9426)
         * and four AnimatedStateListDrawableTransition fields (9427 to 9430), ordered by group
         * name: "Compat" < "Item" < "Transition".
         */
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
        /**
         * The AppBarLayout_ fields sit at 9431 to 9438, AppBarLayoutStates_ at 9439 to 9442, and
         * AppBarLayout_Layout_ at 9443 and 9444. AppBarLayoutStates lands between the other two
         * because 'S' (0x53) comes before '_' (0x5F) when the group names are compared.
         */
        public static final int AppBarLayout_android_background = 9431;
        public static final int AppBarLayout_android_keyboardNavigationCluster = 9432;
        public static final int AppBarLayout_android_touchscreenBlocksFocus = 9433;
        public static final int AppBarLayout_elevation = 9434;
        public static final int AppBarLayout_expanded = 9435;
        public static final int AppBarLayout_liftOnScroll = 9436;
        public static final int AppBarLayout_liftOnScrollTargetViewId = 9437;
        public static final int AppBarLayout_statusBarForeground = 9438;
        /**
         * AppBarLayoutStates_state_collapsed is 9439, while attr.state_collapsed is 1099. The
         * state_ attribute exists in both tables with unrelated numbers, so a drawable-state check
         * must use the attr value, not this one.
         */
        public static final int AppBarLayoutStates_state_collapsed = 9439;
        public static final int AppBarLayoutStates_state_collapsible = 9440;
        public static final int AppBarLayoutStates_state_liftable = 9441;
        public static final int AppBarLayoutStates_state_lifted = 9442;
        /**
         * The group name AppBarLayout_Layout itself contains an underscore. Splitting this field
         * name at its first underscore would therefore give the wrong group; the attribute part is
         * layout_scrollFlags. The same holds for AutoLayout_Layout and BottomSheetBehavior_Layout
         * below.
         */
        public static final int AppBarLayout_Layout_layout_scrollFlags = 9443;
        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 9444;
        /**
         * The AppCompatImageView group holds four fields, 9445 to 9448.
         * AppCompatImageView_android_src and AppCompatImageView_srcCompat are separate fields, one
         * for the platform-named attribute and one for the app's own, so each reads a different
         * attribute.
         */
        public static final int AppCompatImageView_android_src = 9445;
        public static final int AppCompatImageView_srcCompat = 9446;
        public static final int AppCompatImageView_tint = 9447;
        public static final int AppCompatImageView_tintMode = 9448;
        /**
         * The four AppCompatSeekBar fields run 9449 to 9452. android_thumb sorts before tickMark
         * because 'a' is below 't', and tickMark comes before tickMarkTint and tickMarkTintMode
         * because each is a prefix of the next.
         */
        public static final int AppCompatSeekBar_android_thumb = 9449;
        public static final int AppCompatSeekBar_tickMark = 9450;
        public static final int AppCompatSeekBar_tickMarkTint = 9451;
        public static final int AppCompatSeekBar_tickMarkTintMode = 9452;
        /**
         * The AppCompatTextHelper group holds seven android_ fields, 9453 to 9459. The drawable
         * sides sort alphabetically (Bottom, End, Left, Right, Start, Top), not in screen order.
         */
        public static final int AppCompatTextHelper_android_drawableBottom = 9453;
        public static final int AppCompatTextHelper_android_drawableEnd = 9454;
        public static final int AppCompatTextHelper_android_drawableLeft = 9455;
        public static final int AppCompatTextHelper_android_drawableRight = 9456;
        public static final int AppCompatTextHelper_android_drawableStart = 9457;
        public static final int AppCompatTextHelper_android_drawableTop = 9458;
        public static final int AppCompatTextHelper_android_textAppearance = 9459;
        /**
         * AppCompatTextView_android_textAppearance is 9460, one past
         * AppCompatTextHelper_android_textAppearance at 9459. The same attribute in two groups
         * gets two numbers, so the two are not interchangeable. This group runs to 9480, 21
         * fields.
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
         * The AppCompatTheme group is the largest here: 125 fields from 9481 to 9605, each one
         * above the last. Inserting a name would shift every later value in the generated
         * numbering, which is why the numbers must not be edited by hand.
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
         * The android_ entries are not gathered at the front of the group.
         * AppCompatTheme_android_windowAnimationStyle (9516) sorts among the other 'a' names,
         * after alertDialogTheme (9515) and before autoCompleteTextViewStyle (9518), because "al"
         * < "an" < "au".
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
        /**
         * The colorAccent through colorSwitchThumbNormal fields here (9529 to 9538) are styleable
         * ids for theme attributes. They are not the color ids in the color class, which also has
         * a colorAccent at 1426 and a colorPrimary at 1433.
         */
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
        /**
         * AppCompatTheme_homeAsUpIndicator holds 9550, while ActionBar_homeAsUpIndicator holds
         * 9380. Reading the theme-level entry instead of the ActionBar one gives a different
         * number, and so a different slot.
         */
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
        /**
         * The last ten AppCompatTheme fields, windowActionBar through windowNoTitle (9596 to
         * 9605), pair with attr fields of the same names at 1303 to 1312. Every pair differs by
         * 8293, for example 9596 minus 1303. That offset holds only for this block and is not a
         * rule to compute one from the other.
         */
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
         * AutoLayout_Layout has two fields, 9606 and 9607. layout_auto_baseheight sorts before
         * layout_auto_basewidth because 'h' is below 'w'.
         */
        public static final int AutoLayout_Layout_layout_auto_baseheight = 9606;
        public static final int AutoLayout_Layout_layout_auto_basewidth = 9607;
        /**
         * BackgroundStyle keeps both android_selectableItemBackground (9608) and
         * selectableItemBackground (9609). One is the platform-named attribute and the other the
         * unprefixed one, so each resolves separately. The android_ field sorts first because 'a'
         * precedes 's'.
         */
        public static final int BackgroundStyle_android_selectableItemBackground = 9608;
        public static final int BackgroundStyle_selectableItemBackground = 9609;
        /**
         * The Badge group holds seven fields, 9610 to 9616. Badge_backgroundColor is distinct from
         * attr values of similar name, so reading a badge's background needs this exact field.
         */
        public static final int Badge_backgroundColor = 9610;
        public static final int Badge_badgeGravity = 9611;
        public static final int Badge_badgeTextColor = 9612;
        public static final int Badge_horizontalOffset = 9613;
        public static final int Badge_maxCharacterCount = 9614;
        public static final int Badge_number = 9615;
        public static final int Badge_verticalOffset = 9616;
        /**
         * The BaseBanner group holds 16 bb_ fields, 9617 to 9632. The bb_ part belongs to each
         * attribute name, so a group name plus bb_ plus the attribute reproduces the field name.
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
         * BaseIndicatorBanner follows BaseBanner because "BaseB" sorts before "BaseI". Its nine
         * bb_indicator fields run 9633 to 9641, directly after BaseBanner_bb_textSize at 9632.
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
         * BottomAppBar holds 11 fields, 9642 to 9652. The three padding…SystemWindowInsets fields
         * sort Bottom, Left, Right, following their letters.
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
        /**
         * BottomNavigationView has 12 fields, 9653 to 9664. BottomNavigationView_itemIconSize and
         * itemIconTint sort Size before Tint because 'S' is below 'T'.
         */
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
         * BottomSheetBehavior_Layout holds 11 fields from 9665 to 9675.
         * BottomSheetBehavior_Layout_gestureInsetBottomIgnored at 9675 is the last value of this
         * run. The next shown field, Toolbar_titleMargin, jumps to 11037.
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


        /**
         * The run resumes at 11037 and climbs by one per line through Toolbar and Tooltip.
         * Toolbar_titleMargin comes first in the titleMargin fields because it is a prefix of
         * titleMarginBottom and the rest.
         */
        public static final int Toolbar_titleMargin = 11037;
        public static final int Toolbar_titleMarginBottom = 11038;
        public static final int Toolbar_titleMarginEnd = 11039;
        public static final int Toolbar_titleMarginStart = 11040;
        public static final int Toolbar_titleMarginTop = 11041;
        /**
         * Toolbar_titleMargins (11042) follows titleMarginTop (11041) because at the point where
         * they differ, 'T' (0x54) is below 's' (0x73). The attr class orders its own
         * titleMarginTop (1226) and titleMargins (1227) the same way.
         */
        public static final int Toolbar_titleMargins = 11042;
        public static final int Toolbar_titleTextAppearance = 11043;
        public static final int Toolbar_titleTextColor = 11044;
        /**
         * The Tooltip group runs 11045 to 11051. Its six android_ fields come before
         * Tooltip_backgroundTint because 'a' is below 'b', and backgroundTint here is a separate
         * number from BottomAppBar_backgroundTint (9642) and BottomNavigationView_backgroundTint
         * (9653).
         */
        public static final int Tooltip_android_layout_margin = 11045;
        public static final int Tooltip_android_minHeight = 11046;
        public static final int Tooltip_android_minWidth = 11047;
        public static final int Tooltip_android_padding = 11048;
        public static final int Tooltip_android_text = 11049;
        public static final int Tooltip_android_textAppearance = 11050;
        public static final int Tooltip_backgroundTint = 11051;
        /**
         * The UltraViewPager group holds eight upv_ fields, 11052 to 11059, matching attr
         * upv_automeasure through upv_scrollmode at 1275 to 1282. Here the offset is 9777, but for
         * WheelView_wheelGravity it is 11087 minus 1295 = 9792, so no fixed shift maps one table
         * onto the other.
         */
        public static final int UltraViewPager_upv_automeasure = 11052;
        public static final int UltraViewPager_upv_autoscroll = 11053;
        public static final int UltraViewPager_upv_disablescroll = 11054;
        public static final int UltraViewPager_upv_infiniteloop = 11055;
        public static final int UltraViewPager_upv_itemratio = 11056;
        public static final int UltraViewPager_upv_multiscreen = 11057;
        public static final int UltraViewPager_upv_ratio = 11058;
        public static final int UltraViewPager_upv_scrollmode = 11059;
        /**
         * VerificationCodeInput holds nine fields, 11060 to 11068.
         * VerificationCodeInput_child_h_padding (11063) comes before child_height (11064) because
         * '_' (0x5F) is below 'e' (0x65).
         */
        public static final int VerificationCodeInput_box = 11060;
        public static final int VerificationCodeInput_box_bg_focus = 11061;
        public static final int VerificationCodeInput_box_bg_normal = 11062;
        public static final int VerificationCodeInput_child_h_padding = 11063;
        public static final int VerificationCodeInput_child_height = 11064;
        public static final int VerificationCodeInput_child_v_padding = 11065;
        public static final int VerificationCodeInput_child_width = 11066;
        /**
         * VerificationCodeInput_inputType and VerificationCodeInput_padding (11067, 11068) are
         * this group's own entries. They differ from any attr field of the same attribute, and
         * from View_paddingEnd and View_paddingStart further down.
         */
        public static final int VerificationCodeInput_inputType = 11067;
        public static final int VerificationCodeInput_padding = 11068;
        /**
         * VerticalSeekBar_seekBarRotation is 11069, while attr.seekBarRotation is 1030. The next
         * value by number, 11070, is View_android_focusable, which appears several lines lower in
         * the text.
         */
        public static final int VerticalSeekBar_seekBarRotation = 11069;
        /**
         * From here to View_theme, text order and value order part ways. The ViewBackgroundHelper,
         * ViewPager2 and ViewStubCompat fields hold 11075 to 11081, while the View_ fields below
         * hold 11070 to 11074. The text is sorted on whole field names, where 'B', 'P' and 'S' all
         * come before '_'. The values follow the group names, where "View" is a prefix and so
         * comes first. Read in text order, the values go 11069, 11075 … 11081, 11070.
         */
        public static final int ViewBackgroundHelper_android_background = 11075;
        public static final int ViewBackgroundHelper_backgroundTint = 11076;
        public static final int ViewBackgroundHelper_backgroundTintMode = 11077;
        /**
         * ViewPager2_android_orientation holds 11078, between ViewBackgroundHelper's 11077 and
         * ViewStubCompat's 11079. Its group name ends in a digit, and "ViewP" sorts after "ViewB"
         * and before "ViewS".
         */
        public static final int ViewPager2_android_orientation = 11078;
        /**
         * The three ViewStubCompat fields (11079 to 11081) are the last of the out-of-text-order
         * block. After them the values drop back to 11070, so code must not assume each line here
         * is one above the line before.
         */
        public static final int ViewStubCompat_android_id = 11079;
        public static final int ViewStubCompat_android_inflatedId = 11080;
        public static final int ViewStubCompat_android_layout = 11081;
        /**
         * View_android_focusable is 11070, one past VerticalSeekBar_seekBarRotation at 11069, so
         * by value it belongs right after that line. The five View_ fields run 11070 to 11074 in
         * name order.
         */
        public static final int View_android_focusable = 11070;
        public static final int View_android_theme = 11071;
        public static final int View_paddingEnd = 11072;
        public static final int View_paddingStart = 11073;
        /**
         * View_theme (11074) and View_android_theme (11071) are two fields in the same group: one
         * for the unprefixed attribute and one for the platform-named one. Both differ from
         * attr.theme at 1201.
         */
        public static final int View_theme = 11074;
        /**
         * The numbering picks up at 11082 after ViewStubCompat's 11081. WheelHorizontalView, then
         * WheelVerticalView, then WheelView follow name order: "WheelH" < "WheelV", and "WheelVe"
         * < "WheelVi" since 'e' is below 'i'.
         */
        public static final int WheelHorizontalView_selectionDividerWidth = 11082;
        public static final int WheelVerticalView_selectionDividerHeight = 11083;
        /**
         * The WheelView group holds ten fields, 11084 to 11093. The attr class lists nine of its
         * attribute names, wheelDividerColor through wheelTextSize, at 1293 to 1301, in the same
         * order.
         */
        public static final int WheelView_gravityCoefficient = 11084;
        public static final int WheelView_wheelDividerColor = 11085;
        public static final int WheelView_wheelDividerSize = 11086;
        public static final int WheelView_wheelGravity = 11087;
        public static final int WheelView_wheelItemCount = 11088;
        public static final int WheelView_wheelItemSize = 11089;
        public static final int WheelView_wheelOrientation = 11090;
        public static final int WheelView_wheelTextColor = 11091;
        /**
         * WheelView_wheelTextColorCenter (11092) follows wheelTextColor (11091) because the
         * shorter name is a prefix. It comes before wheelTextSize (11093) because 'C' is below
         * 'S'.
         */
        public static final int WheelView_wheelTextColorCenter = 11092;
        public static final int WheelView_wheelTextSize = 11093;
        /**
         * bigArea_imageSrc (11094) comes after every capitalised group name, because lowercase 'b'
         * (0x62) sorts above any capital letter such as 'W' (0x57).
         */
        public static final int bigArea_imageSrc = 11094;
        /**
         * The group name ucrop_AspectRatioTextView begins with an underscore-joined prefix, so the
         * attribute part of this field is ucrop_artv_ratio_title, not AspectRatioTextView_…. Its
         * three fields, 11095 to 11097, match attr ucrop_artv_ratio_title through
         * ucrop_artv_ratio_y at 1248 to 1250.
         */
        public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_title = 11095;
        public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_x = 11096;
        public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_y = 11097;
        /**
         * ucrop_UCropView holds 14 fields, 11098 to 11111, in the same order as attr
         * ucrop_aspect_ratio_x through ucrop_show_oval_crop_frame at 1251 to 1264. "ucrop_A" sorts
         * before "ucrop_U", which places AspectRatioTextView's fields first.
         */
        public static final int ucrop_UCropView_ucrop_aspect_ratio_x = 11098;
        public static final int ucrop_UCropView_ucrop_aspect_ratio_y = 11099;
        public static final int ucrop_UCropView_ucrop_circle_dimmed_layer = 11100;
        public static final int ucrop_UCropView_ucrop_dimmed_color = 11101;
        public static final int ucrop_UCropView_ucrop_frame_color = 11102;
        public static final int ucrop_UCropView_ucrop_frame_corner_color = 11103;
        public static final int ucrop_UCropView_ucrop_frame_stroke_size = 11104;
        /**
         * ucrop_UCropView_ucrop_grid_color (11105) through grid_stroke_size (11108) sort color,
         * column_count, row_count, stroke_size, following each name's first differing letter.
         */
        public static final int ucrop_UCropView_ucrop_grid_color = 11105;
        public static final int ucrop_UCropView_ucrop_grid_column_count = 11106;
        public static final int ucrop_UCropView_ucrop_grid_row_count = 11107;
        public static final int ucrop_UCropView_ucrop_grid_stroke_size = 11108;
        public static final int ucrop_UCropView_ucrop_show_frame = 11109;
        public static final int ucrop_UCropView_ucrop_show_grid = 11110;
        /**
         * ucrop_UCropView_ucrop_show_oval_crop_frame at 11111 is the highest styleable value here.
         * Its attr counterpart, ucrop_show_oval_crop_frame, is 1264.
         */
        public static final int ucrop_UCropView_ucrop_show_oval_crop_frame = 11111;

    }

    /**
     * Style values run from 8494, one past string's last value (wait_ship_location = 8493), up to
     * 0x248b = 9355, one below styleable's first value, 9356. The three classes therefore take
     * adjoining numbers. Each value names a style, for use where the platform takes a style
     * resource, such as a theme or a dialog style.
     */
    public static final class style {
        /**
         * ACPLDialog (8494) sorts before AlertDialogStyle because its second letter, 'C' (0x43),
         * is below 'l' (0x6C). From here, the decimal run climbs by one per line to
         * Base_Widget_AppCompat_RatingBar_Indicator at 8714, 221 fields.
         */
        public static final int ACPLDialog = 8494;
        public static final int Album_Detail_CheckBox = 8495;
        public static final int Album_Detail_TextView = 8496;
        public static final int Album_Share_Text = 8497;
        /**
         * AlertDialogStyle (8498) comes before AlertDialog_AppCompat (8499) because 'S' (0x53) is
         * below '_' (0x5F). A name that continues with a capital therefore sorts ahead of one that
         * continues with an underscore.
         */
        public static final int AlertDialogStyle = 8498;
        public static final int AlertDialog_AppCompat = 8499;
        public static final int AlertDialog_AppCompat_Light = 8500;
        public static final int AndroidThemeColorAccentYellow = 8501;
        /**
         * AnimBottom (8502) precedes Animation_AppCompat_Dialog (8503) because at their fourth
         * letter, capital 'B' (0x42) is below lowercase 'a' (0x61). The sort is by character code,
         * not case-blind.
         */
        public static final int AnimBottom = 8502;
        public static final int Animation_AppCompat_Dialog = 8503;
        public static final int Animation_AppCompat_DropDownUp = 8504;
        public static final int Animation_AppCompat_Tooltip = 8505;
        public static final int Animation_Design_BottomSheetDialog = 8506;
        public static final int Animation_MaterialComponents_BottomSheetDialog = 8507;
        /**
         * Java field names cannot hold dots, and the platform's R generation turns dots in style
         * names into underscores. AppTheme_StartingWindowTheme (8509) can therefore stand for a
         * name written with a dot. It sorts right after AppTheme (8508) because AppTheme is its
         * prefix.
         */
        public static final int AppTheme = 8508;
        public static final int AppTheme_StartingWindowTheme = 8509;
        public static final int AppTranslucent = 8510;
        /**
         * AutoMatch, AutoMatch_Horizontal and AutoMatch_Vertical (8511 to 8513) are followed by
         * the AutoWrap trio (8514 to 8516). Within each trio the bare name comes first, and
         * Horizontal sorts before Vertical.
         */
        public static final int AutoMatch = 8511;
        public static final int AutoMatch_Horizontal = 8512;
        public static final int AutoMatch_Vertical = 8513;
        public static final int AutoWrap = 8514;
        public static final int AutoWrap_Horizontal = 8515;
        public static final int AutoWrap_Vertical = 8516;
        /**
         * BaseDialog (8517) sorts before Base_AlertDialog_AppCompat (8518) because 'D' (0x44) is
         * below '_' (0x5F). A plain capital after "Base" beats an underscore.
         */
        public static final int BaseDialog = 8517;
        public static final int Base_AlertDialog_AppCompat = 8518;
        public static final int Base_AlertDialog_AppCompat_Light = 8519;
        public static final int Base_Animation_AppCompat_Dialog = 8520;
        public static final int Base_Animation_AppCompat_DropDownUp = 8521;
        public static final int Base_Animation_AppCompat_Tooltip = 8522;
        public static final int Base_CardView = 8523;
        /**
         * Base_DialogWindowTitleBackground_AppCompat (8524) precedes
         * Base_DialogWindowTitle_AppCompat (8525). Both share "Base_DialogWindowTitle", and then
         * 'B' is below '_'.
         */
        public static final int Base_DialogWindowTitleBackground_AppCompat = 8524;
        public static final int Base_DialogWindowTitle_AppCompat = 8525;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 8526;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 8527;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 8528;
        /**
         * Base_TextAppearance_AppCompat at 8529 heads a block that runs to 8573. Body1, Body2 and
         * Display1 to Display4 sort by their trailing digits, which here stay single-digit, so
         * text order and numeric order agree.
         */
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
        /**
         * Base_TextAppearance_AppCompat_Large (8540) and its _Inverse form (8541) sit together
         * because the bare name is a prefix. The same pairing repeats for Medium, Small, Subhead
         * and Title.
         */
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
        /**
         * The Base_TextAppearance_MaterialComponents fields (8574 to 8577) come after all the
         * AppCompat ones because "A" sorts before "M". Base_TextAppearance_Widget (8578) follows
         * because 'W' is above 'M'.
         */
        public static final int Base_TextAppearance_MaterialComponents_Badge = 8574;
        public static final int Base_TextAppearance_MaterialComponents_Button = 8575;
        public static final int Base_TextAppearance_MaterialComponents_Headline6 = 8576;
        public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 8577;
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 8578;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 8579;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 8580;
        /**
         * Base_ThemeOverlay_… fields (8581 to 8592, 12 of them) sort before Base_Theme_… fields
         * (8593 to 8625, 33 of them). "Base_Theme" is shared, and then 'O' (0x4F) is below '_'
         * (0x5F).
         */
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
        /**
         * Base_Theme_AppCompat starts the Base_Theme_ block at 8593. AppCompat names (8593 to
         * 8606) precede MaterialComponents names (8607 to 8625) on the first letter, 'A' against
         * 'M'.
         */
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
        /**
         * The version-tagged names sort as text, not as numbers: V11, V12, V14, V21, V22, V23,
         * V26, V28 and then V7. Base_V7_Theme_AppCompat is therefore 8661, after
         * Base_V28_Theme_AppCompat_Light at 8659.
         */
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
        /**
         * Base_V21_ThemeOverlay_AppCompat_Dialog (8642) sorts before Base_V21_Theme_AppCompat
         * (8643) by the same 'O' versus '_' rule that ordered Base_ThemeOverlay before Base_Theme.
         */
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
        /**
         * Base_V7_ThemeOverlay_AppCompat_Dialog is 8660 and the seven Base_V7_ fields run to 8667.
         * They close the versioned block, because '7' (0x37) is above '2' (0x32) and so sorts
         * after every V2x name.
         */
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 8660;
        public static final int Base_V7_Theme_AppCompat = 8661;
        public static final int Base_V7_Theme_AppCompat_Dialog = 8662;
        public static final int Base_V7_Theme_AppCompat_Light = 8663;
        public static final int Base_V7_Theme_AppCompat_Light_Dialog = 8664;
        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 8665;
        public static final int Base_V7_Widget_AppCompat_EditText = 8666;
        public static final int Base_V7_Widget_AppCompat_Toolbar = 8667;
        /**
         * Base_Widget_AppCompat_ActionBar opens the widget block at 8668. It and the four
         * ActionBar_ names after it sort by the part following ActionBar: Solid, TabBar, TabText,
         * TabView.
         */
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
        /**
         * Base_Widget_AppCompat_ButtonBar (8680) and ButtonBar_AlertDialog (8681) come before
         * Button_Borderless (8682). After "Button", 'B' (0x42) is below '_' (0x5F), so the longer
         * word wins over the underscore.
         */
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
        /**
         * The Base_Widget_AppCompat_Light_ fields (8695 to 8702) sit between ImageButton (8694)
         * and ListMenuView (8703). "Li" sorts before "Lis" only via the prefix rule, and "Light"
         * before "List" since 'g' is below 's'.
         */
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
         * Base_Widget_AppCompat_RatingBar_Indicator at 8714 ends the decimal-written style run.
         * The next line switches to hex and starts at 0x2450.
         */
        public static final int Base_Widget_AppCompat_RatingBar_Indicator = 8714;


        /**
         * From here the values are written in hex. 0x2450 is 9296, and counting up one per line
         * gives 0x248b = 9355 at white_text_spinner, 60 fields. Hex and decimal literals produce
         * the same int, so the switch in notation changes nothing for callers.
         */
        public static final int WrapAuto_Horizontal=0x2450;
        public static final int WrapAuto_Vertical=0x2451;
        /**
         * WrapMatch is 0x2452 = 9298, with its _Horizontal and _Vertical forms at 0x2453 and
         * 0x2454. The WrapWrap trio follows at 0x2455 to 0x2457, in the same
         * bare-then-Horizontal-then-Vertical order.
         */
        public static final int WrapMatch=0x2452;
        public static final int WrapMatch_Horizontal=0x2453;
        public static final int WrapMatch_Vertical=0x2454;
        public static final int WrapWrap=0x2455;
        public static final int WrapWrap_Horizontal=0x2456;
        public static final int WrapWrap_Vertical=0x2457;
        /**
         * aircraft_camera_base_switch_text_style (0x2458 = 9304) is the first lowercase name in
         * the style class. Every capitalised name sorts before it because the capital letters
         * (0x41 to 0x5A) are below the lowercase ones (0x61 to 0x7A).
         */
        public static final int aircraft_camera_base_switch_text_style=0x2458;
        public static final int aircraft_camera_radio_button_style=0x2459;
        /**
         * In hex, a to f stand for 10 to 15, so aircraft_text_shadow at 0x245a is 9306, two past
         * 0x2458. The next rollover comes at divider_1dp, 0x2463.
         */
        public static final int aircraft_text_shadow=0x245a;
        public static final int blue_text=0x245b;
        /**
         * bottomDialog (0x245c) sorts before bottom_btn_style (0x245d) because 'D' (0x44) is below
         * '_' (0x5F). Mixed-case and underscored names interleave by character code.
         */
        public static final int bottomDialog=0x245c;
        public static final int bottom_btn_style=0x245d;
        public static final int circle_dialog=0x245e;
        public static final int custom_dialog_style=0x245f;
        public static final int dialog=0x2460;
        public static final int dialogAnimationEffect=0x2461;
        public static final int dialog_change_clarity=0x2462;
        public static final int divider_1dp=0x2463;
        public static final int divider_1px=0x2464;
        public static final int divider_line=0x2465;
        public static final int divider_line_1px=0x2466;
        public static final int home_tab_bottom=0x2467;
        /**
         * mProgress_custom_horizontal (0x2468) precedes mProgress_horizontal (0x2469) because 'c'
         * is below 'h'. The capital 'P' inside the name does not change their relative order,
         * since both share it.
         */
        public static final int mProgress_custom_horizontal=0x2468;
        public static final int mProgress_horizontal=0x2469;
        public static final int param_tilte=0x246a;
        public static final int param_value=0x246b;
        public static final int profile_bind_edit=0x246c;
        public static final int profile_black_text=0x246d;
        public static final int profile_divider=0x246e;
        public static final int profile_drawable_text=0x246f;
        public static final int profile_editText=0x2470;
        public static final int profile_image_arrow=0x2471;
        /**
         * sonar_seekbar_style (0x2472) and sonar_seekbar_style2 (0x2473) differ only by a trailing
         * digit. The shorter name comes first because it is a prefix of the other.
         */
        public static final int sonar_seekbar_style=0x2472;
        public static final int sonar_seekbar_style2=0x2473;
        public static final int sonar_setting_toggle_button=0x2474;
        public static final int switcher_item_text_style=0x2475;
        public static final int take_photo_anim=0x2476;
        /**
         * text_white_margin_start40px (0x2477) sorts before start60px (0x2478) on '4' versus '6'.
         * Digits in these names compare as characters, so a three-digit number would not sort by
         * its size.
         */
        public static final int text_white_margin_start40px=0x2477;
        public static final int text_white_margin_start60px=0x2478;
        public static final int text_white_match=0x2479;
        public static final int toolbar_center_style=0x247a;
        public static final int toolbar_left_style=0x247b;
        public static final int toolbar_right_style=0x247c;
        public static final int toolbar_side_style=0x247d;
        /**
         * toolbar_style (0x247e) comes after toolbar_side_style (0x247d) because "toolbar_si"
         * sorts before "toolbar_st" ('i' is below 't'). The other four toolbar_ names sort before
         * both on their first differing letter.
         */
        public static final int toolbar_style=0x247e;
        public static final int user_bind_edit=0x247f;
        public static final int user_divider=0x2480;
        public static final int user_grey_image_arrow=0x2481;
        public static final int user_info_black_text=0x2482;
        public static final int user_info_drawable_text=0x2483;
        public static final int user_info_edit=0x2484;
        public static final int user_modifyPasswordTheme=0x2485;
        public static final int user_noBgDialog=0x2486;
        public static final int white_text_large=0x2487;
        public static final int white_text_medium=0x2488;
        public static final int white_text_normal=0x2489;
        public static final int white_text_small=0x248a;
        /**
         * white_text_spinner at 0x248b = 9355 is the last style value, one below styleable's first
         * value, 9356.
         */
        public static final int white_text_spinner=0x248b;

    }

    /**
     * String values here fall into three runs: 0x13f6 to 0x1554, 0x1555 to 0x16AC, and 8265 to
     * 8493 in decimal. The first starts at 0x13f6 = 5110, one past plurals at 5109, and the last
     * ends at 8493, one below style's 8494. Each value is a string resource id, not the text, so
     * it must go through getString or a view's setText(int), never be shown as a number.
     */
    public static final class string {
        /**
         * The numbered names sort as text. AP03_AI_1 (0x13f6) is followed by AP03_AI_10, _100,
         * _101, _101_1, _102, _106, _107, _108 and only then _11 at 0x13ff. AP03_AI_2 lands at
         * 0x1408, right after AP03_AI_19 at 0x1407.
         */
        public static final int AP03_AI_1=0x13f6;
        public static final int AP03_AI_10=0x13f7;
        public static final int AP03_AI_100=0x13f8;
        public static final int AP03_AI_101=0x13f9;
        /**
         * AP03_AI_101_1 (0x13fa) sits right after AP03_AI_101, whose name is its prefix, and
         * before AP03_AI_102. Both share "AP03_AI_10", and then '1' is below '2'.
         */
        public static final int AP03_AI_101_1=0x13fa;
        public static final int AP03_AI_102=0x13fb;
        public static final int AP03_AI_106=0x13fc;
        public static final int AP03_AI_107=0x13fd;
        public static final int AP03_AI_108=0x13fe;
        public static final int AP03_AI_11=0x13ff;
        /**
         * AP03_AI_12 is 0x1400 = 5120, one past AP03_AI_11 at 0x13ff = 5119. The hex carry from ff
         * to 00 is an ordinary step of one.
         */
        public static final int AP03_AI_12=0x1400;
        public static final int AP03_AI_13=0x1401;
        public static final int AP03_AI_14=0x1402;
        public static final int AP03_AI_15=0x1403;
        public static final int AP03_AI_16=0x1404;
        public static final int AP03_AI_17=0x1405;
        public static final int AP03_AI_18=0x1406;
        public static final int AP03_AI_19=0x1407;
        /**
         * AP03_AI_2 is 0x1408 = 5128. It comes after the whole _1x block because "19" sorts before
         * "2": the first characters compare '1' against '2'.
         */
        public static final int AP03_AI_2=0x1408;
        public static final int AP03_AI_20=0x1409;
        public static final int AP03_AI_21=0x140a;
        public static final int AP03_AI_22=0x140b;
        public static final int AP03_AI_23=0x140c;
        /**
         * AP03_AI_24 (0x140d) is followed by _24_1 to _24_5 (0x140e to 0x1412) and then _25
         * (0x1413). Each _24_n name has _24 as its prefix, and "24_" sorts before "25" on '4'
         * versus '5'.
         */
        public static final int AP03_AI_24=0x140d;
        public static final int AP03_AI_24_1=0x140e;
        public static final int AP03_AI_24_2=0x140f;
        public static final int AP03_AI_24_3=0x1410;
        public static final int AP03_AI_24_4=0x1411;
        public static final int AP03_AI_24_5=0x1412;
        public static final int AP03_AI_25=0x1413;
        public static final int AP03_AI_26=0x1414;
        /**
         * AP03_AI_26_1 and _26_2 (0x1415, 0x1416) follow _26 (0x1414), in the same pattern as the
         * _24 family above.
         */
        public static final int AP03_AI_26_1=0x1415;
        public static final int AP03_AI_26_2=0x1416;
        public static final int AP03_AI_27=0x1417;
        public static final int AP03_AI_28=0x1418;
        public static final int AP03_AI_29=0x1419;
        public static final int AP03_AI_3=0x141a;
        public static final int AP03_AI_30=0x141b;
        public static final int AP03_AI_31=0x141c;
        public static final int AP03_AI_32=0x141d;
        public static final int AP03_AI_33=0x141e;
        public static final int AP03_AI_34=0x141f;
        public static final int AP03_AI_35=0x1420;
        public static final int AP03_AI_36=0x1421;
        public static final int AP03_AI_37=0x1422;
        public static final int AP03_AI_38=0x1423;
        public static final int AP03_AI_39=0x1424;
        /**
         * AP03_AI_4 is 0x1425, following AP03_AI_39 at 0x1424. Each single digit from 2 to 9 lands
         * after the last two-digit name that starts with the digit before it.
         */
        public static final int AP03_AI_4=0x1425;
        public static final int AP03_AI_40=0x1426;
        public static final int AP03_AI_41=0x1427;
        public static final int AP03_AI_42=0x1428;
        public static final int AP03_AI_43=0x1429;
        public static final int AP03_AI_44=0x142a;
        public static final int AP03_AI_45=0x142b;
        public static final int AP03_AI_46=0x142c;
        public static final int AP03_AI_47=0x142d;
        public static final int AP03_AI_48=0x142e;
        public static final int AP03_AI_49=0x142f;
        public static final int AP03_AI_5=0x1430;
        public static final int AP03_AI_50=0x1431;
        public static final int AP03_AI_51=0x1432;
        public static final int AP03_AI_52=0x1433;
        public static final int AP03_AI_53=0x1434;
        public static final int AP03_AI_54=0x1435;
        public static final int AP03_AI_55=0x1436;
        public static final int AP03_AI_56=0x1437;
        public static final int AP03_AI_57=0x1438;
        public static final int AP03_AI_58=0x1439;
        public static final int AP03_AI_59=0x143a;
        public static final int AP03_AI_6=0x143b;
        public static final int AP03_AI_60=0x143c;
        public static final int AP03_AI_61=0x143d;
        public static final int AP03_AI_62=0x143e;
        public static final int AP03_AI_63=0x143f;
        /**
         * AP03_AI_63_1 and _63_2 (0x1440, 0x1441) follow AP03_AI_63 at 0x143f. 0x143f plus one
         * carries to 0x1440.
         */
        public static final int AP03_AI_63_1=0x1440;
        public static final int AP03_AI_63_2=0x1441;
        public static final int AP03_AI_64=0x1442;
        public static final int AP03_AI_65=0x1443;
        public static final int AP03_AI_66=0x1444;
        public static final int AP03_AI_67=0x1445;
        public static final int AP03_AI_68=0x1446;
        public static final int AP03_AI_69=0x1447;
        public static final int AP03_AI_7=0x1448;
        public static final int AP03_AI_70=0x1449;
        public static final int AP03_AI_71=0x144a;
        public static final int AP03_AI_72=0x144b;
        public static final int AP03_AI_73=0x144c;
        public static final int AP03_AI_74=0x144d;
        public static final int AP03_AI_75=0x144e;
        public static final int AP03_AI_76=0x144f;
        public static final int AP03_AI_77=0x1450;
        public static final int AP03_AI_78=0x1451;
        public static final int AP03_AI_79=0x1452;
        public static final int AP03_AI_8=0x1453;
        public static final int AP03_AI_80=0x1454;
        public static final int AP03_AI_81=0x1455;
        public static final int AP03_AI_82=0x1456;
        public static final int AP03_AI_83=0x1457;
        public static final int AP03_AI_84=0x1458;
        public static final int AP03_AI_85=0x1459;
        public static final int AP03_AI_86=0x145a;
        public static final int AP03_AI_87=0x145b;
        public static final int AP03_AI_88=0x145c;
        public static final int AP03_AI_89=0x145d;
        public static final int AP03_AI_9=0x145e;
        public static final int AP03_AI_90=0x145f;
        public static final int AP03_AI_91=0x1460;
        public static final int AP03_AI_92=0x1461;
        public static final int AP03_AI_93=0x1462;
        public static final int AP03_AI_94=0x1463;
        public static final int AP03_AI_95=0x1464;
        /**
         * AP03_AI_95_1 (0x1465) is followed by _95_10 to _95_15, with _95_12_1 among them, at
         * 0x1466 to 0x146c. Only then comes _95_2 at 0x146d, because "95_1x" sorts before "95_2".
         */
        public static final int AP03_AI_95_1=0x1465;
        public static final int AP03_AI_95_10=0x1466;
        public static final int AP03_AI_95_11=0x1467;
        public static final int AP03_AI_95_12=0x1468;
        /**
         * AP03_AI_95_12_1 (0x1469) carries three number parts. It sorts after _95_12 (0x1468), its
         * prefix, and before _95_13 (0x146a).
         */
        public static final int AP03_AI_95_12_1=0x1469;
        public static final int AP03_AI_95_13=0x146a;
        public static final int AP03_AI_95_14=0x146b;
        public static final int AP03_AI_95_15=0x146c;
        public static final int AP03_AI_95_2=0x146d;
        public static final int AP03_AI_95_3=0x146e;
        public static final int AP03_AI_95_4=0x146f;
        public static final int AP03_AI_95_5=0x1470;
        public static final int AP03_AI_95_6=0x1471;
        public static final int AP03_AI_95_7=0x1472;
        public static final int AP03_AI_95_8=0x1473;
        public static final int AP03_AI_95_9=0x1474;
        public static final int AP03_AI_96=0x1475;
        public static final int AP03_AI_97=0x1476;
        public static final int AP03_AI_98=0x1477;
        /**
         * AP03_AI_99 is 0x1478, the last AP03_AI_ field. AP03_Activation_1 follows at 0x1479
         * because "AP03_AI" sorts before "AP03_Ac": 'I' (0x49) is below 'c' (0x63).
         */
        public static final int AP03_AI_99=0x1478;
        /**
         * The nine AP03_Activation fields run 0x1479 to 0x1481. With single-digit suffixes, text
         * order and numeric order agree.
         */
        public static final int AP03_Activation_1=0x1479;
        public static final int AP03_Activation_2=0x147a;
        public static final int AP03_Activation_3=0x147b;
        public static final int AP03_Activation_4=0x147c;
        public static final int AP03_Activation_5=0x147d;
        public static final int AP03_Activation_6=0x147e;
        public static final int AP03_Activation_7=0x147f;
        public static final int AP03_Activation_8=0x1480;
        public static final int AP03_Activation_9=0x1481;
        /**
         * AP03_AutoReturn_1 is 0x1482, and the group runs to _9_1 at 0x148f. AP03_AutoReturn sorts
         * after AP03_Activation because 'u' is above 'c'.
         */
        public static final int AP03_AutoReturn_1=0x1482;
        public static final int AP03_AutoReturn_10=0x1483;
        public static final int AP03_AutoReturn_11=0x1484;
        public static final int AP03_AutoReturn_12=0x1485;
        /**
         * AP03_AutoReturn_1_0 (0x1486) sorts after _12 (0x1485), not before _10. After "1", the
         * next characters are '_' (0x5F) and '2' (0x32), so every _1n name wins.
         */
        public static final int AP03_AutoReturn_1_0=0x1486;
        public static final int AP03_AutoReturn_2=0x1487;
        public static final int AP03_AutoReturn_3=0x1488;
        public static final int AP03_AutoReturn_4=0x1489;
        public static final int AP03_AutoReturn_5=0x148a;
        public static final int AP03_AutoReturn_6=0x148b;
        public static final int AP03_AutoReturn_7=0x148c;
        public static final int AP03_AutoReturn_8=0x148d;
        public static final int AP03_AutoReturn_9=0x148e;
        public static final int AP03_AutoReturn_9_1=0x148f;
        /**
         * AP03_CameraSetting covers _1 to _77 at 0x1490 to 0x14dc: 0x14dc minus 0x1490 is 0x4c =
         * 76, so there are 77 fields, one per suffix, sorted as text.
         */
        public static final int AP03_CameraSetting_1=0x1490;
        public static final int AP03_CameraSetting_10=0x1491;
        public static final int AP03_CameraSetting_11=0x1492;
        public static final int AP03_CameraSetting_12=0x1493;
        public static final int AP03_CameraSetting_13=0x1494;
        public static final int AP03_CameraSetting_14=0x1495;
        public static final int AP03_CameraSetting_15=0x1496;
        public static final int AP03_CameraSetting_16=0x1497;
        public static final int AP03_CameraSetting_17=0x1498;
        public static final int AP03_CameraSetting_18=0x1499;
        public static final int AP03_CameraSetting_19=0x149a;
        /**
         * AP03_CameraSetting_2 is 0x149b. It sits after _19 at 0x149a, and every two-digit name
         * starting with 2 follows it.
         */
        public static final int AP03_CameraSetting_2=0x149b;
        public static final int AP03_CameraSetting_20=0x149c;
        public static final int AP03_CameraSetting_21=0x149d;
        public static final int AP03_CameraSetting_22=0x149e;
        public static final int AP03_CameraSetting_23=0x149f;
        public static final int AP03_CameraSetting_24=0x14a0;
        public static final int AP03_CameraSetting_25=0x14a1;
        public static final int AP03_CameraSetting_26=0x14a2;
        public static final int AP03_CameraSetting_27=0x14a3;
        public static final int AP03_CameraSetting_28=0x14a4;
        public static final int AP03_CameraSetting_29=0x14a5;
        public static final int AP03_CameraSetting_3=0x14a6;
        public static final int AP03_CameraSetting_30=0x14a7;
        public static final int AP03_CameraSetting_31=0x14a8;
        public static final int AP03_CameraSetting_32=0x14a9;
        public static final int AP03_CameraSetting_33=0x14aa;
        public static final int AP03_CameraSetting_34=0x14ab;
        public static final int AP03_CameraSetting_35=0x14ac;
        public static final int AP03_CameraSetting_36=0x14ad;
        public static final int AP03_CameraSetting_37=0x14ae;
        public static final int AP03_CameraSetting_38=0x14af;
        public static final int AP03_CameraSetting_39=0x14b0;
        public static final int AP03_CameraSetting_4=0x14b1;
        public static final int AP03_CameraSetting_40=0x14b2;
        public static final int AP03_CameraSetting_41=0x14b3;
        public static final int AP03_CameraSetting_42=0x14b4;
        public static final int AP03_CameraSetting_43=0x14b5;
        public static final int AP03_CameraSetting_44=0x14b6;
        public static final int AP03_CameraSetting_45=0x14b7;
        public static final int AP03_CameraSetting_46=0x14b8;
        public static final int AP03_CameraSetting_47=0x14b9;
        public static final int AP03_CameraSetting_48=0x14ba;
        public static final int AP03_CameraSetting_49=0x14bb;
        public static final int AP03_CameraSetting_5=0x14bc;
        public static final int AP03_CameraSetting_50=0x14bd;
        public static final int AP03_CameraSetting_51=0x14be;
        public static final int AP03_CameraSetting_52=0x14bf;
        public static final int AP03_CameraSetting_53=0x14c0;
        public static final int AP03_CameraSetting_54=0x14c1;
        public static final int AP03_CameraSetting_55=0x14c2;
        public static final int AP03_CameraSetting_56=0x14c3;
        public static final int AP03_CameraSetting_57=0x14c4;
        public static final int AP03_CameraSetting_58=0x14c5;
        public static final int AP03_CameraSetting_59=0x14c6;
        public static final int AP03_CameraSetting_6=0x14c7;
        public static final int AP03_CameraSetting_60=0x14c8;
        public static final int AP03_CameraSetting_61=0x14c9;
        public static final int AP03_CameraSetting_62=0x14ca;
        public static final int AP03_CameraSetting_63=0x14cb;
        public static final int AP03_CameraSetting_64=0x14cc;
        public static final int AP03_CameraSetting_65=0x14cd;
        public static final int AP03_CameraSetting_66=0x14ce;
        public static final int AP03_CameraSetting_67=0x14cf;
        public static final int AP03_CameraSetting_68=0x14d0;
        public static final int AP03_CameraSetting_69=0x14d1;
        public static final int AP03_CameraSetting_7=0x14d2;
        public static final int AP03_CameraSetting_70=0x14d3;
        public static final int AP03_CameraSetting_71=0x14d4;
        public static final int AP03_CameraSetting_72=0x14d5;
        public static final int AP03_CameraSetting_73=0x14d6;
        public static final int AP03_CameraSetting_74=0x14d7;
        public static final int AP03_CameraSetting_75=0x14d8;
        public static final int AP03_CameraSetting_76=0x14d9;
        public static final int AP03_CameraSetting_77=0x14da;
        public static final int AP03_CameraSetting_8=0x14db;
        public static final int AP03_CameraSetting_9=0x14dc;
        /**
         * AP03_Check_1 starts at 0x14dd, after the last CameraSetting at 0x14dc. "CameraSetting"
         * sorts before "Check" because 'a' is below 'h'.
         */
        public static final int AP03_Check_1=0x14dd;
        public static final int AP03_Check_10=0x14de;
        public static final int AP03_Check_11=0x14df;
        public static final int AP03_Check_12=0x14e0;
        public static final int AP03_Check_13=0x14e1;
        public static final int AP03_Check_14=0x14e2;
        public static final int AP03_Check_15=0x14e3;
        public static final int AP03_Check_16=0x14e4;
        public static final int AP03_Check_17=0x14e5;
        public static final int AP03_Check_18=0x14e6;
        public static final int AP03_Check_19=0x14e7;
        public static final int AP03_Check_2=0x14e8;
        public static final int AP03_Check_20=0x14e9;
        public static final int AP03_Check_21=0x14ea;
        public static final int AP03_Check_22=0x14eb;
        public static final int AP03_Check_23=0x14ec;
        /**
         * AP03_Check_2_1 (0x14ed) follows _23 (0x14ec) because after "2" the characters compare
         * '_' (0x5F) against '3' (0x33), and the digit is lower.
         */
        public static final int AP03_Check_2_1=0x14ed;
        public static final int AP03_Check_3=0x14ee;
        /**
         * AP03_Check_4 (0x14ef) is followed straight by _40 to _43 (0x14f0 to 0x14f3), the
         * prefix-first rule, and then _5 at 0x14f4.
         */
        public static final int AP03_Check_4=0x14ef;
        public static final int AP03_Check_40=0x14f0;
        public static final int AP03_Check_41=0x14f1;
        public static final int AP03_Check_42=0x14f2;
        public static final int AP03_Check_43=0x14f3;
        public static final int AP03_Check_5=0x14f4;
        public static final int AP03_Check_6=0x14f5;
        public static final int AP03_Check_7=0x14f6;
        public static final int AP03_Check_8=0x14f7;
        public static final int AP03_Check_9=0x14f8;
        /**
         * AP03_ConnectGuide_1 starts at 0x14f9. The ConnectGuide names run through this hex run
         * and on into the next one, ending at _95 = 0x1576.
         */
        public static final int AP03_ConnectGuide_1=0x14f9;
        public static final int AP03_ConnectGuide_10=0x14fa;
        public static final int AP03_ConnectGuide_11=0x14fb;
        public static final int AP03_ConnectGuide_12=0x14fc;
        public static final int AP03_ConnectGuide_13=0x14fd;
        /**
         * The _group entries sit where text order puts them: AP03_ConnectGuide_13_14_15_group
         * (0x14fe) comes after _13 (0x14fd) and before _14 (0x14ff). The same holds for the
         * _18_19_20_group, _19_20_group, _22_23_24_25_group and later group names.
         */
        public static final int AP03_ConnectGuide_13_14_15_group=0x14fe;
        public static final int AP03_ConnectGuide_14=0x14ff;
        public static final int AP03_ConnectGuide_15=0x1500;
        public static final int AP03_ConnectGuide_16=0x1501;
        public static final int AP03_ConnectGuide_17=0x1502;
        public static final int AP03_ConnectGuide_18=0x1503;
        /**
         * AP03_ConnectGuide_18_19_20_group (0x1504) follows _18 (0x1503), and _19_20_group
         * (0x1506) follows _19 (0x1505). Each group name slots in right after the name that is its
         * prefix.
         */
        public static final int AP03_ConnectGuide_18_19_20_group=0x1504;
        public static final int AP03_ConnectGuide_19=0x1505;
        public static final int AP03_ConnectGuide_19_20_group=0x1506;
        public static final int AP03_ConnectGuide_2=0x1507;
        public static final int AP03_ConnectGuide_20=0x1508;
        public static final int AP03_ConnectGuide_21=0x1509;
        public static final int AP03_ConnectGuide_22=0x150a;
        public static final int AP03_ConnectGuide_22_23_24_25_group=0x150b;
        public static final int AP03_ConnectGuide_23=0x150c;
        public static final int AP03_ConnectGuide_24=0x150d;
        public static final int AP03_ConnectGuide_25=0x150e;
        public static final int AP03_ConnectGuide_26=0x150f;
        public static final int AP03_ConnectGuide_27=0x1510;
        public static final int AP03_ConnectGuide_28=0x1511;
        public static final int AP03_ConnectGuide_29=0x1512;
        public static final int AP03_ConnectGuide_3=0x1513;
        public static final int AP03_ConnectGuide_30=0x1514;
        public static final int AP03_ConnectGuide_31=0x1515;
        public static final int AP03_ConnectGuide_32=0x1516;
        public static final int AP03_ConnectGuide_32_33_group=0x1517;
        public static final int AP03_ConnectGuide_33=0x1518;
        public static final int AP03_ConnectGuide_34=0x1519;
        public static final int AP03_ConnectGuide_35=0x151a;
        public static final int AP03_ConnectGuide_36=0x151b;
        public static final int AP03_ConnectGuide_37=0x151c;
        public static final int AP03_ConnectGuide_38=0x151d;
        public static final int AP03_ConnectGuide_39=0x151e;
        public static final int AP03_ConnectGuide_4=0x151f;
        public static final int AP03_ConnectGuide_40=0x1520;
        public static final int AP03_ConnectGuide_41=0x1521;
        public static final int AP03_ConnectGuide_42=0x1522;
        public static final int AP03_ConnectGuide_43=0x1523;
        public static final int AP03_ConnectGuide_43_44_group=0x1524;
        public static final int AP03_ConnectGuide_44=0x1525;
        public static final int AP03_ConnectGuide_45=0x1526;
        public static final int AP03_ConnectGuide_46=0x1527;
        public static final int AP03_ConnectGuide_47=0x1528;
        public static final int AP03_ConnectGuide_48=0x1529;
        public static final int AP03_ConnectGuide_49=0x152a;
        public static final int AP03_ConnectGuide_5=0x152b;
        public static final int AP03_ConnectGuide_50=0x152c;
        public static final int AP03_ConnectGuide_51=0x152d;
        public static final int AP03_ConnectGuide_52=0x152e;
        /**
         * 21 AP03_ConnectGuide_52_ fields, 0x152f to 0x1543, sit between _52 (0x152e) and _53
         * (0x1544): 0x1543 minus 0x152f is 0x14 = 20, plus one. Text order puts _52_1 and _52_10
         * to _52_19 before _52_2.
         */
        public static final int AP03_ConnectGuide_52_1=0x152f;
        public static final int AP03_ConnectGuide_52_10=0x1530;
        public static final int AP03_ConnectGuide_52_11=0x1531;
        public static final int AP03_ConnectGuide_52_12=0x1532;
        public static final int AP03_ConnectGuide_52_13=0x1533;
        public static final int AP03_ConnectGuide_52_14=0x1534;
        public static final int AP03_ConnectGuide_52_15=0x1535;
        public static final int AP03_ConnectGuide_52_16=0x1536;
        public static final int AP03_ConnectGuide_52_17=0x1537;
        public static final int AP03_ConnectGuide_52_18=0x1538;
        public static final int AP03_ConnectGuide_52_19=0x1539;
        public static final int AP03_ConnectGuide_52_2=0x153a;
        public static final int AP03_ConnectGuide_52_20=0x153b;
        public static final int AP03_ConnectGuide_52_22=0x153c;
        public static final int AP03_ConnectGuide_52_3=0x153d;
        public static final int AP03_ConnectGuide_52_4=0x153e;
        public static final int AP03_ConnectGuide_52_5=0x153f;
        public static final int AP03_ConnectGuide_52_6=0x1540;
        public static final int AP03_ConnectGuide_52_7=0x1541;
        public static final int AP03_ConnectGuide_52_8=0x1542;
        public static final int AP03_ConnectGuide_52_9=0x1543;
        public static final int AP03_ConnectGuide_53=0x1544;
        public static final int AP03_ConnectGuide_54=0x1545;
        public static final int AP03_ConnectGuide_55=0x1546;
        public static final int AP03_ConnectGuide_56=0x1547;
        public static final int AP03_ConnectGuide_57=0x1548;
        public static final int AP03_ConnectGuide_58=0x1549;
        public static final int AP03_ConnectGuide_59=0x154a;
        /**
         * AP03_ConnectGuide_59_60_61_group (0x154b) comes after _59 and before _6 (0x154c). "59_"
         * sorts before "6" because '5' is below '6'.
         */
        public static final int AP03_ConnectGuide_59_60_61_group=0x154b;
        public static final int AP03_ConnectGuide_6=0x154c;
        public static final int AP03_ConnectGuide_60=0x154d;
        public static final int AP03_ConnectGuide_61=0x154e;
        public static final int AP03_ConnectGuide_62=0x154f;
        public static final int AP03_ConnectGuide_62_63_group=0x1550;
        public static final int AP03_ConnectGuide_63=0x1551;
        public static final int AP03_ConnectGuide_64=0x1552;
        public static final int AP03_ConnectGuide_64_65_group=0x1553;
        /**
         * AP03_ConnectGuide_65 is 0x1554 = 5460, the end of the first hex run of 351 string
         * fields. The next line continues at 0x1555.
         */
        public static final int AP03_ConnectGuide_65=0x1554;


        /**
         * Numbering continues at 0x1555 = 5461, one past 0x1554. From here the hex digits are
         * uppercase and '=' has spaces around it. The compiler reads 0x155A and 0x155a as the same
         * value.
         */
        public static final int AP03_ConnectGuide_66 = 0x1555;
        public static final int AP03_ConnectGuide_67 = 0x1556;
        public static final int AP03_ConnectGuide_68 = 0x1557;
        public static final int AP03_ConnectGuide_69 = 0x1558;
        /**
         * AP03_ConnectGuide_7 (0x1559) follows _69 (0x1558). As with the other single digits, it
         * comes after the last two-digit name beginning with the digit below it.
         */
        public static final int AP03_ConnectGuide_7 = 0x1559;
        public static final int AP03_ConnectGuide_70 = 0x155A;
        public static final int AP03_ConnectGuide_71 = 0x155B;
        public static final int AP03_ConnectGuide_72 = 0x155C;
        public static final int AP03_ConnectGuide_73 = 0x155D;
        public static final int AP03_ConnectGuide_74 = 0x155E;
        public static final int AP03_ConnectGuide_75 = 0x155F;
        public static final int AP03_ConnectGuide_76 = 0x1560;
        public static final int AP03_ConnectGuide_77 = 0x1561;
        public static final int AP03_ConnectGuide_78 = 0x1562;
        public static final int AP03_ConnectGuide_79 = 0x1563;
        public static final int AP03_ConnectGuide_8 = 0x1564;
        public static final int AP03_ConnectGuide_80 = 0x1565;
        public static final int AP03_ConnectGuide_81 = 0x1566;
        public static final int AP03_ConnectGuide_82 = 0x1567;
        public static final int AP03_ConnectGuide_83 = 0x1568;
        public static final int AP03_ConnectGuide_84 = 0x1569;
        public static final int AP03_ConnectGuide_85 = 0x156A;
        public static final int AP03_ConnectGuide_86 = 0x156B;
        public static final int AP03_ConnectGuide_87 = 0x156C;
        public static final int AP03_ConnectGuide_88 = 0x156D;
        /**
         * AP03_ConnectGuide_88_1 (0x156E) sits between _88 (0x156D) and _89 (0x156F), following
         * the prefix-first rule.
         */
        public static final int AP03_ConnectGuide_88_1 = 0x156E;
        public static final int AP03_ConnectGuide_89 = 0x156F;
        public static final int AP03_ConnectGuide_9 = 0x1570;
        public static final int AP03_ConnectGuide_90 = 0x1571;
        public static final int AP03_ConnectGuide_91 = 0x1572;
        public static final int AP03_ConnectGuide_92 = 0x1573;
        public static final int AP03_ConnectGuide_93 = 0x1574;
        public static final int AP03_ConnectGuide_94 = 0x1575;
        public static final int AP03_ConnectGuide_95 = 0x1576;
        /**
         * AP03_DV_AI_1 (0x1577) begins the AP03_DV_ names. They follow AP03_ConnectGuide because
         * 'D' (0x44) is above 'C' (0x43), and AP03_DV_AI_ is a different field family from the
         * AP03_AI_ names at the top.
         */
        public static final int AP03_DV_AI_1 = 0x1577;
        public static final int AP03_DV_AI_2 = 0x1578;
        public static final int AP03_DV_AI_3 = 0x1579;
        public static final int AP03_DV_AI_4 = 0x157A;
        /**
         * AP03_DV_CameraSetting_1 (0x157B) is followed by _10, _100 and _101 (0x157C to 0x157E),
         * then _11 at 0x157F and _12 at 0x1580, where the hex carries.
         */
        public static final int AP03_DV_CameraSetting_1 = 0x157B;
        public static final int AP03_DV_CameraSetting_10 = 0x157C;
        public static final int AP03_DV_CameraSetting_100 = 0x157D;
        public static final int AP03_DV_CameraSetting_101 = 0x157E;
        public static final int AP03_DV_CameraSetting_11 = 0x157F;
        public static final int AP03_DV_CameraSetting_12 = 0x1580;
        public static final int AP03_DV_CameraSetting_13 = 0x1581;
        public static final int AP03_DV_CameraSetting_14 = 0x1582;
        public static final int AP03_DV_CameraSetting_15 = 0x1583;
        public static final int AP03_DV_CameraSetting_16 = 0x1584;
        public static final int AP03_DV_CameraSetting_17 = 0x1585;
        public static final int AP03_DV_CameraSetting_18 = 0x1586;
        public static final int AP03_DV_CameraSetting_19 = 0x1587;
        public static final int AP03_DV_CameraSetting_2 = 0x1588;
        public static final int AP03_DV_CameraSetting_20 = 0x1589;
        public static final int AP03_DV_CameraSetting_21 = 0x158A;
        public static final int AP03_DV_CameraSetting_22 = 0x158B;
        public static final int AP03_DV_CameraSetting_23 = 0x158C;
        public static final int AP03_DV_CameraSetting_24 = 0x158D;
        public static final int AP03_DV_CameraSetting_25 = 0x158E;
        public static final int AP03_DV_CameraSetting_26 = 0x158F;
        public static final int AP03_DV_CameraSetting_27 = 0x1590;
        public static final int AP03_DV_CameraSetting_28 = 0x1591;
        public static final int AP03_DV_CameraSetting_29 = 0x1592;
        public static final int AP03_DV_CameraSetting_3 = 0x1593;
        public static final int AP03_DV_CameraSetting_30 = 0x1594;
        public static final int AP03_DV_CameraSetting_31 = 0x1595;
        public static final int AP03_DV_CameraSetting_32 = 0x1596;
        public static final int AP03_DV_CameraSetting_33 = 0x1597;
        public static final int AP03_DV_CameraSetting_34 = 0x1598;
        public static final int AP03_DV_CameraSetting_35 = 0x1599;
        public static final int AP03_DV_CameraSetting_36 = 0x159A;
        public static final int AP03_DV_CameraSetting_37 = 0x159B;
        public static final int AP03_DV_CameraSetting_38 = 0x159C;
        public static final int AP03_DV_CameraSetting_39 = 0x159D;
        public static final int AP03_DV_CameraSetting_4 = 0x159E;
        public static final int AP03_DV_CameraSetting_40 = 0x159F;
        public static final int AP03_DV_CameraSetting_41 = 0x15A0;
        public static final int AP03_DV_CameraSetting_42 = 0x15A1;
        public static final int AP03_DV_CameraSetting_43 = 0x15A2;
        public static final int AP03_DV_CameraSetting_44 = 0x15A3;
        public static final int AP03_DV_CameraSetting_45 = 0x15A4;
        public static final int AP03_DV_CameraSetting_46 = 0x15A5;
        public static final int AP03_DV_CameraSetting_47 = 0x15A6;
        public static final int AP03_DV_CameraSetting_48 = 0x15A7;
        public static final int AP03_DV_CameraSetting_49 = 0x15A8;
        public static final int AP03_DV_CameraSetting_5 = 0x15A9;
        public static final int AP03_DV_CameraSetting_50 = 0x15AA;
        public static final int AP03_DV_CameraSetting_51 = 0x15AB;
        public static final int AP03_DV_CameraSetting_52 = 0x15AC;
        public static final int AP03_DV_CameraSetting_53 = 0x15AD;
        public static final int AP03_DV_CameraSetting_54 = 0x15AE;
        public static final int AP03_DV_CameraSetting_55 = 0x15AF;
        public static final int AP03_DV_CameraSetting_56 = 0x15B0;
        public static final int AP03_DV_CameraSetting_57 = 0x15B1;
        public static final int AP03_DV_CameraSetting_58 = 0x15B2;
        public static final int AP03_DV_CameraSetting_59 = 0x15B3;
        public static final int AP03_DV_CameraSetting_6 = 0x15B4;
        public static final int AP03_DV_CameraSetting_60 = 0x15B5;
        public static final int AP03_DV_CameraSetting_61 = 0x15B6;
        public static final int AP03_DV_CameraSetting_62 = 0x15B7;
        public static final int AP03_DV_CameraSetting_63 = 0x15B8;
        public static final int AP03_DV_CameraSetting_64 = 0x15B9;
        public static final int AP03_DV_CameraSetting_65 = 0x15BA;
        /**
         * AP03_DV_CameraSetting_65_1 (0x15BB) sits between _65 (0x15BA) and _66 (0x15BC), one of
         * the few suffixed names in this family.
         */
        public static final int AP03_DV_CameraSetting_65_1 = 0x15BB;
        public static final int AP03_DV_CameraSetting_66 = 0x15BC;
        public static final int AP03_DV_CameraSetting_67 = 0x15BD;
        public static final int AP03_DV_CameraSetting_68 = 0x15BE;
        public static final int AP03_DV_CameraSetting_69 = 0x15BF;
        public static final int AP03_DV_CameraSetting_7 = 0x15C0;
        public static final int AP03_DV_CameraSetting_71 = 0x15C1;
        public static final int AP03_DV_CameraSetting_72 = 0x15C2;
        public static final int AP03_DV_CameraSetting_73 = 0x15C3;
        public static final int AP03_DV_CameraSetting_74 = 0x15C4;
        public static final int AP03_DV_CameraSetting_75 = 0x15C5;
        public static final int AP03_DV_CameraSetting_76 = 0x15C6;
        public static final int AP03_DV_CameraSetting_77 = 0x15C7;
        public static final int AP03_DV_CameraSetting_77_1 = 0x15C8;
        public static final int AP03_DV_CameraSetting_78 = 0x15C9;
        public static final int AP03_DV_CameraSetting_79 = 0x15CA;
        public static final int AP03_DV_CameraSetting_8 = 0x15CB;
        public static final int AP03_DV_CameraSetting_80 = 0x15CC;
        public static final int AP03_DV_CameraSetting_81 = 0x15CD;
        public static final int AP03_DV_CameraSetting_82 = 0x15CE;
        public static final int AP03_DV_CameraSetting_83 = 0x15CF;
        public static final int AP03_DV_CameraSetting_84 = 0x15D0;
        public static final int AP03_DV_CameraSetting_85 = 0x15D1;
        public static final int AP03_DV_CameraSetting_86 = 0x15D2;
        public static final int AP03_DV_CameraSetting_87 = 0x15D3;
        public static final int AP03_DV_CameraSetting_88 = 0x15D4;
        public static final int AP03_DV_CameraSetting_89 = 0x15D5;
        public static final int AP03_DV_CameraSetting_9 = 0x15D6;
        public static final int AP03_DV_CameraSetting_90 = 0x15D7;
        public static final int AP03_DV_CameraSetting_91 = 0x15D8;
        public static final int AP03_DV_CameraSetting_92 = 0x15D9;
        public static final int AP03_DV_CameraSetting_93 = 0x15DA;
        public static final int AP03_DV_CameraSetting_94 = 0x15DB;
        public static final int AP03_DV_CameraSetting_95 = 0x15DC;
        public static final int AP03_DV_CameraSetting_96 = 0x15DD;
        public static final int AP03_DV_CameraSetting_97 = 0x15DE;
        public static final int AP03_DV_CameraSetting_98 = 0x15DF;
        public static final int AP03_DV_CameraSetting_99 = 0x15E0;
        /**
         * AP03_DV_FollowPhoto holds four fields, 0x15E1 to 0x15E4. "FollowPhoto" sorts after
         * "CameraSetting" and before "FuncGuide" because 'o' is below 'u'.
         */
        public static final int AP03_DV_FollowPhoto_1 = 0x15E1;
        public static final int AP03_DV_FollowPhoto_2 = 0x15E2;
        public static final int AP03_DV_FollowPhoto_3 = 0x15E3;
        public static final int AP03_DV_FollowPhoto_4 = 0x15E4;
        /**
         * AP03_DV_FuncGuide covers _1 to _24 at 0x15E5 to 0x15FC: 0x15FC minus 0x15E5 is 0x17 =
         * 23, so there are 24 fields.
         */
        public static final int AP03_DV_FuncGuide_1 = 0x15E5;
        public static final int AP03_DV_FuncGuide_10 = 0x15E6;
        public static final int AP03_DV_FuncGuide_11 = 0x15E7;
        public static final int AP03_DV_FuncGuide_12 = 0x15E8;
        public static final int AP03_DV_FuncGuide_13 = 0x15E9;
        public static final int AP03_DV_FuncGuide_14 = 0x15EA;
        public static final int AP03_DV_FuncGuide_15 = 0x15EB;
        public static final int AP03_DV_FuncGuide_16 = 0x15EC;
        public static final int AP03_DV_FuncGuide_17 = 0x15ED;
        public static final int AP03_DV_FuncGuide_18 = 0x15EE;
        public static final int AP03_DV_FuncGuide_19 = 0x15EF;
        public static final int AP03_DV_FuncGuide_2 = 0x15F0;
        public static final int AP03_DV_FuncGuide_20 = 0x15F1;
        public static final int AP03_DV_FuncGuide_21 = 0x15F2;
        public static final int AP03_DV_FuncGuide_22 = 0x15F3;
        public static final int AP03_DV_FuncGuide_23 = 0x15F4;
        public static final int AP03_DV_FuncGuide_24 = 0x15F5;
        public static final int AP03_DV_FuncGuide_3 = 0x15F6;
        public static final int AP03_DV_FuncGuide_4 = 0x15F7;
        public static final int AP03_DV_FuncGuide_5 = 0x15F8;
        public static final int AP03_DV_FuncGuide_6 = 0x15F9;
        public static final int AP03_DV_FuncGuide_7 = 0x15FA;
        public static final int AP03_DV_FuncGuide_8 = 0x15FB;
        public static final int AP03_DV_FuncGuide_9 = 0x15FC;
        /**
         * AP03_DV_GeneralSetting begins at 0x15FD. Its _12 field lands on 0x1600 = 5632, where the
         * third hex digit carries.
         */
        public static final int AP03_DV_GeneralSetting_1 = 0x15FD;
        public static final int AP03_DV_GeneralSetting_10 = 0x15FE;
        public static final int AP03_DV_GeneralSetting_11 = 0x15FF;
        public static final int AP03_DV_GeneralSetting_12 = 0x1600;
        public static final int AP03_DV_GeneralSetting_13 = 0x1601;
        public static final int AP03_DV_GeneralSetting_14 = 0x1602;
        public static final int AP03_DV_GeneralSetting_15 = 0x1603;
        public static final int AP03_DV_GeneralSetting_16 = 0x1604;
        public static final int AP03_DV_GeneralSetting_17 = 0x1605;
        public static final int AP03_DV_GeneralSetting_18 = 0x1606;
        public static final int AP03_DV_GeneralSetting_19 = 0x1607;
        public static final int AP03_DV_GeneralSetting_2 = 0x1608;
        public static final int AP03_DV_GeneralSetting_20 = 0x1609;
        public static final int AP03_DV_GeneralSetting_21 = 0x160A;
        public static final int AP03_DV_GeneralSetting_22 = 0x160B;
        public static final int AP03_DV_GeneralSetting_23 = 0x160C;
        public static final int AP03_DV_GeneralSetting_24 = 0x160D;
        public static final int AP03_DV_GeneralSetting_25 = 0x160E;
        public static final int AP03_DV_GeneralSetting_26 = 0x160F;
        public static final int AP03_DV_GeneralSetting_27 = 0x1610;
        public static final int AP03_DV_GeneralSetting_28 = 0x1611;
        public static final int AP03_DV_GeneralSetting_29 = 0x1612;
        public static final int AP03_DV_GeneralSetting_3 = 0x1613;
        public static final int AP03_DV_GeneralSetting_30 = 0x1614;
        public static final int AP03_DV_GeneralSetting_31 = 0x1615;
        public static final int AP03_DV_GeneralSetting_32 = 0x1616;
        public static final int AP03_DV_GeneralSetting_33 = 0x1617;
        public static final int AP03_DV_GeneralSetting_34 = 0x1618;
        public static final int AP03_DV_GeneralSetting_35 = 0x1619;
        public static final int AP03_DV_GeneralSetting_35_1 = 0x161A;
        public static final int AP03_DV_GeneralSetting_36 = 0x161B;
        public static final int AP03_DV_GeneralSetting_37 = 0x161C;
        public static final int AP03_DV_GeneralSetting_38 = 0x161D;
        public static final int AP03_DV_GeneralSetting_39 = 0x161E;
        public static final int AP03_DV_GeneralSetting_4 = 0x161F;
        /**
         * AP03_DV_GeneralSetting_40 (0x1620) is followed by _40_1 to _40_5 (0x1621 to 0x1625),
         * then _41 (0x1626) and _41_1 (0x1627). The same pattern appears at _44 and _45.
         */
        public static final int AP03_DV_GeneralSetting_40 = 0x1620;
        public static final int AP03_DV_GeneralSetting_40_1 = 0x1621;
        public static final int AP03_DV_GeneralSetting_40_2 = 0x1622;
        public static final int AP03_DV_GeneralSetting_40_3 = 0x1623;
        public static final int AP03_DV_GeneralSetting_40_4 = 0x1624;
        public static final int AP03_DV_GeneralSetting_40_5 = 0x1625;
        public static final int AP03_DV_GeneralSetting_41 = 0x1626;
        public static final int AP03_DV_GeneralSetting_41_1 = 0x1627;
        public static final int AP03_DV_GeneralSetting_42 = 0x1628;
        public static final int AP03_DV_GeneralSetting_43 = 0x1629;
        public static final int AP03_DV_GeneralSetting_44 = 0x162A;
        public static final int AP03_DV_GeneralSetting_44_1 = 0x162B;
        public static final int AP03_DV_GeneralSetting_45 = 0x162C;
        public static final int AP03_DV_GeneralSetting_45_1 = 0x162D;
        public static final int AP03_DV_GeneralSetting_45_2 = 0x162E;
        public static final int AP03_DV_GeneralSetting_46 = 0x162F;
        public static final int AP03_DV_GeneralSetting_47 = 0x1630;
        public static final int AP03_DV_GeneralSetting_48 = 0x1631;
        public static final int AP03_DV_GeneralSetting_49 = 0x1632;
        public static final int AP03_DV_GeneralSetting_5 = 0x1633;
        public static final int AP03_DV_GeneralSetting_50 = 0x1634;
        public static final int AP03_DV_GeneralSetting_51 = 0x1635;
        public static final int AP03_DV_GeneralSetting_52 = 0x1636;
        public static final int AP03_DV_GeneralSetting_53 = 0x1637;
        public static final int AP03_DV_GeneralSetting_54 = 0x1638;
        public static final int AP03_DV_GeneralSetting_55 = 0x1639;
        public static final int AP03_DV_GeneralSetting_56 = 0x163A;
        public static final int AP03_DV_GeneralSetting_57 = 0x163B;
        public static final int AP03_DV_GeneralSetting_58 = 0x163C;
        public static final int AP03_DV_GeneralSetting_6 = 0x163D;
        public static final int AP03_DV_GeneralSetting_7 = 0x163E;
        public static final int AP03_DV_GeneralSetting_8 = 0x163F;
        public static final int AP03_DV_GeneralSetting_9 = 0x1640;
        /**
         * AP03_DV_MediaLib runs 0x1641 to 0x1665, with suffixed names _15_1 (0x1648) and _9_1
         * (0x1665). _9_1 closes the family because "9_" sorts after every other name.
         */
        public static final int AP03_DV_MediaLib_1 = 0x1641;
        public static final int AP03_DV_MediaLib_10 = 0x1642;
        public static final int AP03_DV_MediaLib_11 = 0x1643;
        public static final int AP03_DV_MediaLib_12 = 0x1644;
        public static final int AP03_DV_MediaLib_13 = 0x1645;
        public static final int AP03_DV_MediaLib_14 = 0x1646;
        public static final int AP03_DV_MediaLib_15 = 0x1647;
        public static final int AP03_DV_MediaLib_15_1 = 0x1648;
        public static final int AP03_DV_MediaLib_16 = 0x1649;
        public static final int AP03_DV_MediaLib_17 = 0x164A;
        public static final int AP03_DV_MediaLib_18 = 0x164B;
        public static final int AP03_DV_MediaLib_19 = 0x164C;
        public static final int AP03_DV_MediaLib_2 = 0x164D;
        public static final int AP03_DV_MediaLib_20 = 0x164E;
        public static final int AP03_DV_MediaLib_21 = 0x164F;
        public static final int AP03_DV_MediaLib_22 = 0x1650;
        public static final int AP03_DV_MediaLib_23 = 0x1651;
        public static final int AP03_DV_MediaLib_24 = 0x1652;
        public static final int AP03_DV_MediaLib_25 = 0x1653;
        public static final int AP03_DV_MediaLib_26 = 0x1654;
        public static final int AP03_DV_MediaLib_27 = 0x1655;
        public static final int AP03_DV_MediaLib_28 = 0x1656;
        public static final int AP03_DV_MediaLib_29 = 0x1657;
        public static final int AP03_DV_MediaLib_3 = 0x1658;
        public static final int AP03_DV_MediaLib_30 = 0x1659;
        public static final int AP03_DV_MediaLib_31 = 0x165A;
        public static final int AP03_DV_MediaLib_32 = 0x165B;
        public static final int AP03_DV_MediaLib_33 = 0x165C;
        public static final int AP03_DV_MediaLib_34 = 0x165D;
        public static final int AP03_DV_MediaLib_35 = 0x165E;
        public static final int AP03_DV_MediaLib_4 = 0x165F;
        public static final int AP03_DV_MediaLib_5 = 0x1660;
        public static final int AP03_DV_MediaLib_6 = 0x1661;
        public static final int AP03_DV_MediaLib_7 = 0x1662;
        public static final int AP03_DV_MediaLib_8 = 0x1663;
        public static final int AP03_DV_MediaLib_9 = 0x1664;
        public static final int AP03_DV_MediaLib_9_1 = 0x1665;
        /**
         * AP03_DV_Msg runs 0x1666 to 0x168B. The _14_1 to _14_4 fields (0x166C to 0x166F) follow
         * _14 and come before _15.
         */
        public static final int AP03_DV_Msg_1 = 0x1666;
        public static final int AP03_DV_Msg_10 = 0x1667;
        public static final int AP03_DV_Msg_11 = 0x1668;
        public static final int AP03_DV_Msg_12 = 0x1669;
        public static final int AP03_DV_Msg_13 = 0x166A;
        public static final int AP03_DV_Msg_14 = 0x166B;
        public static final int AP03_DV_Msg_14_1 = 0x166C;
        public static final int AP03_DV_Msg_14_2 = 0x166D;
        public static final int AP03_DV_Msg_14_3 = 0x166E;
        public static final int AP03_DV_Msg_14_4 = 0x166F;
        public static final int AP03_DV_Msg_15 = 0x1670;
        public static final int AP03_DV_Msg_16 = 0x1671;
        public static final int AP03_DV_Msg_17 = 0x1672;
        public static final int AP03_DV_Msg_18 = 0x1673;
        public static final int AP03_DV_Msg_19 = 0x1674;
        public static final int AP03_DV_Msg_2 = 0x1675;
        public static final int AP03_DV_Msg_20 = 0x1676;
        public static final int AP03_DV_Msg_21 = 0x1677;
        public static final int AP03_DV_Msg_22 = 0x1678;
        public static final int AP03_DV_Msg_23 = 0x1679;
        /**
         * AP03_DV_Msg_24_1 to _24_4 (0x167A to 0x167D) come after _23 (0x1679) and before _25
         * (0x167E), placed by the characters after "2": '3' < '4' < '5'.
         */
        public static final int AP03_DV_Msg_24_1 = 0x167A;
        public static final int AP03_DV_Msg_24_2 = 0x167B;
        public static final int AP03_DV_Msg_24_3 = 0x167C;
        public static final int AP03_DV_Msg_24_4 = 0x167D;
        public static final int AP03_DV_Msg_25 = 0x167E;
        public static final int AP03_DV_Msg_26 = 0x167F;
        public static final int AP03_DV_Msg_27 = 0x1680;
        public static final int AP03_DV_Msg_28 = 0x1681;
        public static final int AP03_DV_Msg_29 = 0x1682;
        public static final int AP03_DV_Msg_3 = 0x1683;
        public static final int AP03_DV_Msg_30 = 0x1684;
        public static final int AP03_DV_Msg_31 = 0x1685;
        public static final int AP03_DV_Msg_4 = 0x1686;
        public static final int AP03_DV_Msg_5 = 0x1687;
        public static final int AP03_DV_Msg_6 = 0x1688;
        public static final int AP03_DV_Msg_7 = 0x1689;
        public static final int AP03_DV_Msg_8 = 0x168A;
        public static final int AP03_DV_Msg_9 = 0x168B;
        /**
         * AP03_DV_Teaching holds 11 fields, 0x168C to 0x1696 (0x1696 minus 0x168C is 10). _10 and
         * _11 sit between _1 and _2.
         */
        public static final int AP03_DV_Teaching_1 = 0x168C;
        public static final int AP03_DV_Teaching_10 = 0x168D;
        public static final int AP03_DV_Teaching_11 = 0x168E;
        public static final int AP03_DV_Teaching_2 = 0x168F;
        public static final int AP03_DV_Teaching_3 = 0x1690;
        public static final int AP03_DV_Teaching_4 = 0x1691;
        public static final int AP03_DV_Teaching_5 = 0x1692;
        public static final int AP03_DV_Teaching_6 = 0x1693;
        public static final int AP03_DV_Teaching_7 = 0x1694;
        public static final int AP03_DV_Teaching_8 = 0x1695;
        public static final int AP03_DV_Teaching_9 = 0x1696;
        /**
         * AP03_DV_TimeLapsePhoto holds nine fields, 0x1697 to 0x169F. All suffixes are single
         * digits, so text and numeric order agree.
         */
        public static final int AP03_DV_TimeLapsePhoto_1 = 0x1697;
        public static final int AP03_DV_TimeLapsePhoto_2 = 0x1698;
        public static final int AP03_DV_TimeLapsePhoto_3 = 0x1699;
        public static final int AP03_DV_TimeLapsePhoto_4 = 0x169A;
        public static final int AP03_DV_TimeLapsePhoto_5 = 0x169B;
        public static final int AP03_DV_TimeLapsePhoto_6 = 0x169C;
        public static final int AP03_DV_TimeLapsePhoto_7 = 0x169D;
        public static final int AP03_DV_TimeLapsePhoto_8 = 0x169E;
        public static final int AP03_DV_TimeLapsePhoto_9 = 0x169F;
        /**
         * AP03_FlightLog_1 is 0x16A0. FlightLog sorts after every AP03_DV_ name because 'F' (0x46)
         * is above 'D' (0x44). Its _10 to _19 fields come before _2 at 0x16AB.
         */
        public static final int AP03_FlightLog_1 = 0x16A0;
        public static final int AP03_FlightLog_10 = 0x16A1;
        public static final int AP03_FlightLog_11 = 0x16A2;
        public static final int AP03_FlightLog_12 = 0x16A3;
        public static final int AP03_FlightLog_13 = 0x16A4;
        public static final int AP03_FlightLog_14 = 0x16A5;
        public static final int AP03_FlightLog_15 = 0x16A6;
        public static final int AP03_FlightLog_16 = 0x16A7;
        public static final int AP03_FlightLog_17 = 0x16A8;
        public static final int AP03_FlightLog_18 = 0x16A9;
        public static final int AP03_FlightLog_19 = 0x16AA;
        public static final int AP03_FlightLog_2 = 0x16AB;
        /**
         * AP03_FlightLog_20 at 0x16AC = 5804 ends the second hex run, 344 fields from 0x1555.
         */
        public static final int AP03_FlightLog_20 = 0x16AC;




        /**
         * The values are decimal again and step by one from 8265 to 8493 over 229 fields. The run
         * closes the string numbering one below style's 8494.
         */
        public static final int common_google_play_services_install_button = 8265;
        public static final int common_google_play_services_install_text = 8266;
        public static final int common_google_play_services_install_title = 8267;
        /**
         * common_google_play_services_notification_channel_name (8268) is a string id, like
         * default_notification_channel_id below (8282). Code that needs the text of either must
         * resolve it with getString first.
         */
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
        /**
         * copy (8281) and ok (8393) are short names, and each is a plain string id. Their values
         * say nothing about the text they stand for.
         */
        public static final int copy = 8281;
        public static final int default_notification_channel_id = 8282;
        public static final int delete_cache = 8283;
        public static final int depth_num = 8284;
        public static final int dialog_delete_pic_tips = 8285;
        public static final int dialog_delete_video_tips = 8286;
        public static final int download_failed = 8287;
        /**
         * empty_string (8288) is still an id like any other. The int 8288 is never empty or zero,
         * so a check such as id == 0 cannot tell this entry apart from another.
         */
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
        /**
         * flightlog_flytime_min, flightlog_max_mileage and flightlog_max_speed (8298 to 8300) sort
         * by text: "flytime" before "max" because 'f' is below 'm', then "mileage" before "speed".
         */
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
        /**
         * The six home_animation_…_key fields (8310 to 8315) sort by the part after
         * "home_animation_": "device" < "home" < "into" < "top".
         */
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
        /**
         * lapse_num_format (8328) and lapse_time_format (8329) are ids of string resources. Any
         * format arguments belong to the resolved text, not to these numbers.
         */
        public static final int lapse_num_format = 8328;
        public static final int lapse_time_format = 8329;
        public static final int loading = 8330;
        public static final int map_bottom_speed = 8331;
        /**
         * material_slider_range_end (8332) and material_slider_range_start (8333) are strings;
         * plurals has no entry for them, and the plurals class holds only
         * mtrl_badge_content_description.
         */
        public static final int material_slider_range_end = 8332;
        public static final int material_slider_range_start = 8333;
        public static final int media_img_list = 8334;
        public static final int media_video_list = 8335;
        public static final int messenger_send_button_text = 8336;
        public static final int mission_pause = 8337;
        public static final int mission_sending = 8338;
        /**
         * The mtrl_ fields from 8339 to 8373 sort by text. mtrl_picker_a11y_… (8343, 8344) comes
         * first among the picker names because '1' is below any letter.
         */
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
        /**
         * obb_download_btn_cancel through obb_download_btn_retry (8383 to 8386) sort
         * alphabetically: cancel, pause, resume, retry.
         */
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
        /**
         * shareType (8419) sorts between search_menu_title (8418) and
         * ship_function_airline_schem_describe0 (8420): "sea" < "sha" < "shi". The capital 'T' has
         * no effect because the names already differ earlier.
         */
        public static final int shareType = 8419;
        /**
         * ship_function_… names run 8420 to 8448. Numbered variants such as describe0 to describe2
         * (8420 to 8422) stay in digit order because the digits are single.
         */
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
        /**
         * ship_setting_remote_mode1 to mode4 (8454 to 8457) follow one another by their trailing
         * digit.
         */
        public static final int ship_setting_remote_mode1 = 8454;
        public static final int ship_setting_remote_mode2 = 8455;
        public static final int ship_setting_remote_mode3 = 8456;
        public static final int ship_setting_remote_mode4 = 8457;
        public static final int sonar_pair_finder_state_connect_break = 8458;
        public static final int sonar_pair_finder_state_connect_error = 8459;
        public static final int sonar_pair_finder_state_connect_ok = 8460;
        public static final int sonar_pair_finder_state_save_ok = 8461;
        public static final int sonar_pair_finder_state_set_fail = 8462;
        /**
         * The 18 state_ fields run 8463 to 8480, from state_completed to state_unknown.
         * state_failed (8466) comes before its longer forms, state_failed_cancelled and the
         * others, because it is their prefix.
         */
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
        /**
         * user_app_name (8490) and home_app_name (8317) are separate string ids. Choosing one over
         * the other selects a different resource.
         */
        public static final int user_app_name = 8490;
        public static final int v7_preference_off = 8491;
        public static final int v7_preference_on = 8492;
        /**
         * wait_ship_location at 8493 is the last string value, one below style's first value,
         * ACPLDialog at 8494.
         */
        public static final int wait_ship_location = 8493;

    }

    /**
     * One entry, 5109, sits between menu's 5108 and string's first value, 0x13f6 = 5110. On the
     * platform, a plurals resource is fetched with Resources.getQuantityString, which takes a
     * count, rather than with getString.
     */
    public static final class plurals {
        /**
         * mtrl_badge_content_description (5109) is a plurals id. It differs from the string ids
         * mtrl_badge_numberless_content_description (8339) and
         * mtrl_exceed_max_badge_number_content_description (8341), whose names are similar.
         */
        public static final int mtrl_badge_content_description = 5109;
    }

    /**
     * This class holds one value, 5108, one below plurals at 5109. A menu id goes to a menu
     * inflater, not to a layout inflater.
     */
    public static final class menu {
        public static final int home_bottom_menu = 5108;
    }

    /**
     * Values run 1327 to 1702 over 376 fields, one per line. Each is a resource id, not a color.
     * Passing one where an ARGB int is expected, such as setTextColor(int), paints with the id's
     * bits instead of the color. ContextCompat.getColor or Resources.getColor turns the id into a
     * color.
     */
    public static final class color {
        /**
         * The abc_ fields (1327 to 1352) come first because "ab" is the lowest prefix in this
         * class. Within them, the _dark and _light pairs sit next to each other because only that
         * suffix differs.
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
        /**
         * accent_material_dark and accent_material_light (1353, 1354) follow the abc_ names
         * because "abc" sorts before "acc".
         */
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
        /**
         * black (1389) comes before black_alpha_10 through black_alpha_90 (1390 to 1399) because
         * it is their prefix. The alpha suffixes happen to be two-digit, so they sort in numeric
         * order.
         */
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
        /**
         * black_color (1400) follows black_alpha_90 (1399) because 'c' is above 'a'. black_overlay
         * and black_text_color then follow in letter order.
         */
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
         * colorAccent (1426), colorPlayer… and colorPrimary… (up to 1434) all come before
         * color_00EC82 (1435). After "color", the capitals 'A' and 'P' are below '_'.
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
         * The digits in names such as color_00EC82 are part of the name only. color_00EC82 holds
         * 1435, an id, and its color comes from resolving that id.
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
         * color_f0 (1461) precedes color_f1f1f1 (1462) because '0' is below '1'. These names sort
         * as text, however long the digit part is.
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
        /**
         * The design_ fields run 1501 to 1548. design_dark_default_color_… (1503 to 1515) comes
         * before design_default_color_… (1516 to 1528) because 'a' is below 'e'.
         */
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
        /**
         * The eight ksw_md_ fields (1594 to 1601) sort by text: back_color, ripple_checked,
         * ripple_normal, solid_checked, solid_checked_disable, solid_disable, solid_normal,
         * solid_shadow.
         */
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
        /**
         * material_grey_50 (1630) sits between material_grey_300 (1629) and material_grey_600
         * (1631), because the digits compare as characters: '3' < '5' < '6'.
         */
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
        /**
         * The mtrl_ color fields run 1652 to 1702. mtrl_bottom_nav_colored_item_tint (1652)
         * precedes mtrl_bottom_nav_item_tint (1654) because "c" is below "i".
         */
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
         * mtrl_textinput_focused_box_stroke_color at 1702 is the last value shown in the color
         * class.
         */
        public static final int mtrl_textinput_focused_box_stroke_color = 1702;
    }

    /**
     * Each value names a dimension resource and is not a size itself: px_40 is 2352. The size must
     * come from Resources.getDimension or getDimensionPixelSize, which scale it for the device.
     */
    public static final class dimen {
        /**
         * px_34 (2350), px_4 (2351), px_40 (2352), px_6 (2353), px_60 (2354) and px_96 (2355) sort
         * as text. px_4 therefore lies between px_34 and px_40.
         */
        public static final int px_34 = 2350;
        public static final int px_4 = 2351;
        public static final int px_40 = 2352;
        public static final int px_6 = 2353;
        public static final int px_60 = 2354;
        public static final int px_96 = 2355;
        /**
         * seekbar_line_width through seekbar_thumb_radius (2356 to 2359) have counterparts with a
         * ucrop_ prefix at 2411 to 2414. Each pair is two separate ids.
         */
        public static final int seekbar_line_width = 2356;
        public static final int seekbar_nail_radius = 2357;
        public static final int seekbar_nail_stroke_width = 2358;
        public static final int seekbar_thumb_radius = 2359;
        public static final int sel_img = 2360;
        public static final int set_text = 2361;
        /**
         * six_sp (2362) sorts among the 's' names, before sp_10, because "si" is below "sp".
         * three_px (2401) and twelve_sp (2410) fall into the 't' names the same way.
         */
        public static final int six_sp = 2362;
        public static final int sp_10 = 2363;
        public static final int sp_11 = 2364;
        public static final int sp_12 = 2365;
        public static final int sp_13 = 2366;
        /**
         * sp_130 (2367) sits between sp_13 (2366) and sp_14 (2368), because sp_13 is its prefix
         * and '0' is below '4'.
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
         * sp_7 and sp_8 (2379, 2380) come after sp_36 (2378), because '7' and '8' are above '3'.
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
         * text_size_10sp through text_size_8sp run 2388 to 2400. Text order puts text_size_5sp
         * (2399) after text_size_30sp (2398) and before text_size_8sp (2400).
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
        public static final int three_px = 2401;
        /**
         * The tooltip_ fields (2402 to 2409) sort by the word after "tooltip_".
         * tooltip_y_offset_non_touch (2408) precedes tooltip_y_offset_touch (2409) because 'n' is
         * below 't'.
         */
        public static final int tooltip_corner_radius = 2402;
        public static final int tooltip_horizontal_padding = 2403;
        public static final int tooltip_margin = 2404;
        public static final int tooltip_precise_anchor_extra_offset = 2405;
        public static final int tooltip_precise_anchor_threshold = 2406;
        public static final int tooltip_vertical_padding = 2407;
        public static final int tooltip_y_offset_non_touch = 2408;
        public static final int tooltip_y_offset_touch = 2409;
        public static final int twelve_sp = 2410;
        public static final int ucrop_seekbar_line_width = 2411;
        public static final int ucrop_seekbar_nail_radius = 2412;
        public static final int ucrop_seekbar_nail_stroke_width = 2413;
        public static final int ucrop_seekbar_thumb_radius = 2414;
        /**
         * ucrop_wheel_seekbar_line_width at 2415 is the last value shown in the dimen class.
         */
        public static final int ucrop_wheel_seekbar_line_width = 2415;
    }

    /**
     * Values run 971 to 1316 over 346 fields, one per line in name order, from radioButtonStyle to
     * zOrderOnTop. These ids name attributes. A styleable entry for the same attribute, such as
     * AbstractWheelView_selectionDivider (9361) for selectionDivider (1037), is a different
     * number.
     */
    public static final class attr {
        public static final int radioButtonStyle = 971;
        public static final int rangeFillColor = 972;
        public static final int ratingBarStyle = 973;
        public static final int ratingBarStyleIndicator = 974;
        public static final int ratingBarStyleSmall = 975;
        /**
         * re_ (976) heads the re_ names because it is a prefix of re_bg and the rest, which run to
         * re_title_color at 985.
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
        /**
         * The rv_ fields run 996 to 1019, 24 of them. rv_backgroundColor and
         * rv_backgroundPressColor sort by 'C' against 'P'.
         */
        public static final int rv_alpha = 996;
        public static final int rv_backgroundColor = 997;
        public static final int rv_backgroundPressColor = 998;
        public static final int rv_centered = 999;
        public static final int rv_color = 1000;
        /**
         * rv_cornerRadius (1001) is followed by _BL, _BR, _TL and _TR (1002 to 1005). The
         * two-letter suffixes sort B before T, and then L before R.
         */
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
        /**
         * secondaryProgressColour (1027) sorts after searchViewStyle (1026) because "sec" is above
         * "sea".
         */
        public static final int secondaryProgressColour = 1027;
        public static final int seekBarIncrement = 1028;
        public static final int seekBarPreferenceStyle = 1029;
        public static final int seekBarRotation = 1030;
        public static final int seekBarStyle = 1031;
        public static final int select_src = 1032;
        public static final int selectable = 1033;
        public static final int selectableItemBackground = 1034;
        public static final int selectableItemBackgroundBorderless = 1035;
        public static final int selected = 1036;
        /**
         * selectionDivider through selectionDividerWidth (1037 to 1041) are the attributes that
         * AbstractWheelView (9361 to 9363), WheelHorizontalView (11082) and WheelVerticalView
         * (11083) read. Each styleable field carries its own number, not these.
         */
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
        /**
         * The 12 spv_ fields run 1077 to 1088. spv_center_item_background sorts before
         * spv_center_item_position because 'b' is below 'p'.
         */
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
        /**
         * The state_ attributes (1098 to 1103) are plain attr ids.
         * AppBarLayoutStates_state_collapsed is 9439 in styleable while attr.state_collapsed is
         * 1099, so drawable-state arrays need the attr value.
         */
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
        /**
         * R2.attr.style is the int 1109 and has nothing to do with the nested class R2.style. Java
         * keeps field and class namespaces apart, so the qualifier decides which one a reference
         * means.
         */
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
         * tab_imageViewHeight (1157) follows tabUnboundedRipple (1156), because 'U' (0x55) is
         * below '_' (0x5F). Every tab_ name therefore comes after every tabX name with a capital.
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
        /**
         * attr.theme (1201) differs from styleable View_theme (11074) and View_android_theme
         * (11071). The styleable numbers identify entries within the View group, not the attribute
         * itself.
         */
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
        /**
         * title (1220) comes first among the title fields because it is the prefix of titleEnabled
         * and the rest. titleMargins (1227) follows titleMarginTop (1226) because 'T' is below
         * 's'.
         */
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
        /**
         * The ucrop_artv_ fields (1248 to 1250) pair with the styleable ucrop_AspectRatioTextView
         * fields (11095 to 11097), in the same order: ratio_title, ratio_x, ratio_y.
         */
        public static final int ucrop_artv_ratio_title = 1248;
        public static final int ucrop_artv_ratio_x = 1249;
        public static final int ucrop_artv_ratio_y = 1250;
        /**
         * ucrop_aspect_ratio_x (1251) through ucrop_show_oval_crop_frame (1264) are 14 fields in
         * the same order as styleable ucrop_UCropView at 11098 to 11111. Each pair differs by 9847
         * here, but that gap is particular to this block.
         */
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
        /**
         * The eight ui fields run 1265 to 1272. uiScrollGestures (1268) comes before
         * uiScrollGesturesDuringRotateOrZoom (1269) because it is the prefix.
         */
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
        /**
         * upv_automeasure through upv_scrollmode (1275 to 1282) match the UltraViewPager styleable
         * fields at 11052 to 11059, one for one in the same order.
         */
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
        /**
         * wheelDividerColor through wheelTextSize (1293 to 1301) are nine attributes read through
         * the WheelView styleable group at 11085 to 11093.
         */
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
        /**
         * windowActionBar through windowNoTitle (1303 to 1312) are ten attributes. They match
         * AppCompatTheme_windowActionBar through AppCompatTheme_windowNoTitle at 9596 to 9605,
         * which lie 8293 higher.
         */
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
        /**
         * zOrderOnTop at 1316 is the last value shown in the attr class.
         */
        public static final int zOrderOnTop = 1316;
    }

    /**
     * Values run 1 to 72, one per line, and the array class picks up at 73. An anim id goes to an
     * animation loader or a transition call, not to a view lookup.
     */
    public static final class anim {
        /**
         * The twelve abc_ animations (1 to 12) sort by the word after "abc_": fade, grow, popup,
         * shrink, slide, tooltip.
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
        /**
         * anim_alpha_out (13) starts the anim_ names, which run to anim_top_out at 22. Each in/out
         * pair sits together because only that suffix differs.
         */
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
        /**
         * btn_checkbox_to_checked_… (23 to 25) comes before btn_checkbox_to_unchecked_… (26 to 28)
         * because 'c' is below 'u'.
         */
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 23;
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 24;
        public static final int btn_checkbox_to_checked_icon_null_animation = 25;
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 26;
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 27;
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 28;
        /**
         * btn_radio_to_off_… (29 to 31) precedes btn_radio_to_on_… (32 to 34) because, after "o",
         * 'f' is below 'n'.
         */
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
        /**
         * fragment_close_…, fragment_fade_…, fragment_fast_out_extra_slow_in and fragment_open_…
         * run 41 to 47, in letter order of the word after "fragment_".
         */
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
        /**
         * nav_default_enter_anim through nav_default_pop_exit_anim take 53 to 56. pop_enter_anim
         * and pop_exit_anim at 57 and 58 are separate ids with no nav_default_ prefix.
         */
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
         * view_rotate_out at 72 is the last anim value. The next class's first entry,
         * array.VideoRate, is 73.
         */
        public static final int view_rotate_out = 72;
    }

    /**
     * 55 fields run from 73 to 127. The id alone does not say whether an array holds strings, ints
     * or resource references. The fetch call, such as getStringArray, getIntArray or
     * obtainTypedArray, must match what the array resource holds.
     */
    public static final class array {
        /**
         * VideoRate (73) comes before airCode (74) because capital 'V' (0x56) is below lowercase
         * 'a' (0x61).
         */
        public static final int VideoRate = 73;
        public static final int airCode = 74;
        public static final int ap03_dv_connect_anim = 75;
        public static final int ap03_dv_disconnect_anim = 76;
        public static final int ap03_usb_connect_anim = 77;
        public static final int ap03_usb_disconnect_anim = 78;
        /**
         * camera_shutter_photo_arrays (79) is followed by the video120, video240, video30 and
         * video60 arrays at 80 to 83. The digits sort as text, so 30 comes after 240.
         */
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
        /**
         * Each …_commond array directly follows the array whose name is its prefix: ship_camera_ev
         * (110) and ship_camera_ev_commond (111), ship_camera_iso (112) and
         * ship_camera_iso_commond (113), and so on.
         */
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
         * snCode at 127 is the last array value. It sorts after the ship_ names because "sn" is
         * above "sh".
         */
        public static final int snCode = 127;
    }

    /**
     * View ids named by the @BindView and @OnClick annotations. Each copies the aapt-made R.id
     * constant, so the bindings and the layouts agree.
     */
    public static final class id {
        /**
         * Each value here is read from the R.id field of the same name instead of a literal. javac
         * treats it as a compile-time constant only if that R.id field is itself a constant
         * variable, and a name here with no R.id counterpart fails to compile. SingleCancelBtn and
         * SingleSureBtn come first because capitals sort before lowercase.
         */
        public static final int SingleCancelBtn = R.id.SingleCancelBtn;
        public static final int SingleSureBtn = R.id.SingleSureBtn;
        /**
         * battery_bg, battery_content and battery_mark follow the same bg, content, mark naming as
         * device_connect_bg, device_connect_content and device_connect_mark below. Each is still a
         * separate id.
         */
        public static final int battery_bg = R.id.battery_bg;
        public static final int battery_content = R.id.battery_content;
        public static final int battery_mark = R.id.battery_mark;
        public static final int check_box = R.id.check_box;
        public static final int color_content = R.id.color_content;
        public static final int common_root = R.id.common_root;
        public static final int content_title = R.id.content_title;
        public static final int data_store = R.id.data_store;
        public static final int data_store_location = R.id.data_store_location;
        public static final int data_swtich = R.id.data_swtich;
        public static final int depth_max_view = R.id.depth_max_view;
        public static final int depth_min_text_view = R.id.depth_min_text_view;
        public static final int depth_num_max = R.id.depth_num_max;
        public static final int depth_num_min = R.id.depth_num_min;
        public static final int device_connect_bg = R.id.device_connect_bg;
        public static final int device_connect_content = R.id.device_connect_content;
        public static final int device_connect_mark = R.id.device_connect_mark;
        /**
         * doubleCancelBtn and doubleSureBtn pair with SingleCancelBtn and SingleSureBtn above.
         * Each maps to its own R.id field, so binding the single and double buttons never shares
         * an id.
         */
        public static final int doubleCancelBtn = R.id.doubleCancelBtn;
        public static final int doubleSureBtn = R.id.doubleSureBtn;
        /**
         * imageArrow sorts before image_next and image_pre because 'A' (0x41) is below '_' (0x5F).
         */
        public static final int imageArrow = R.id.imageArrow;
        public static final int image_next = R.id.image_next;
        public static final int image_pre = R.id.image_pre;
        public static final int img_remote_pair_arrow = R.id.img_remote_pair_arrow;
        public static final int layout_video = R.id.layout_video;
        public static final int leftLayout = R.id.leftLayout;
        public static final int light_switch = R.id.light_switch;
        /**
         * manutal_Deep_View sorts before manutal_content because 'D' (0x44) is below 'c' (0x63).
         * The manutal_ names and maual_arrow must be written exactly as here to match R.id.
         */
        public static final int manutal_Deep_View = R.id.manutal_Deep_View;
        public static final int manutal_content = R.id.manutal_content;
        public static final int manutal_divider = R.id.manutal_divider;
        public static final int manutal_title = R.id.manutal_title;
        public static final int maual_arrow = R.id.maual_arrow;
        public static final int muteContent = R.id.muteContent;
        public static final int muteTitle = R.id.muteTitle;
        public static final int param_close = R.id.param_close;
        public static final int param_layout_title = R.id.param_layout_title;
        public static final int param_sensor_content = R.id.param_sensor_content;
        public static final int param_sensor_layout = R.id.param_sensor_layout;
        public static final int param_sensor_max = R.id.param_sensor_max;
        public static final int param_sensor_min = R.id.param_sensor_min;
        public static final int param_sensor_title = R.id.param_sensor_title;
        /**
         * progress2, progress3 and progress4 follow each other by their trailing digit. Each
         * copies the R.id field of the same name.
         */
        public static final int progress2 = R.id.progress2;
        public static final int progress3 = R.id.progress3;
        public static final int progress4 = R.id.progress4;
        /**
         * rbH, rbL and rbM sort by their final capital, H < L < M, and then give way to
         * remote_arrow because 'b' is below 'e'.
         */
        public static final int rbH = R.id.rbH;
        public static final int rbL = R.id.rbL;
        public static final int rbM = R.id.rbM;
        public static final int remote_arrow = R.id.remote_arrow;
        public static final int remote_connect_vs = R.id.remote_connect_vs;
        public static final int remote_mode = R.id.remote_mode;
        public static final int remote_mode_tv = R.id.remote_mode_tv;
        public static final int remote_mode_vs = R.id.remote_mode_vs;
        public static final int remote_pair_vs = R.id.remote_pair_vs;
        public static final int remote_update_content = R.id.remote_update_content;
        /**
         * rg sits between remote_update_content and rightLayout: "re" < "rg" < "ri".
         * ritht_cancel_bt follows rightLayout because "righ" is below "rith".
         */
        public static final int rg = R.id.rg;
        public static final int rightLayout = R.id.rightLayout;
        public static final int ritht_cancel_bt = R.id.ritht_cancel_bt;
        public static final int rl_confirm = R.id.rl_confirm;
        public static final int rl_confirm_arrow = R.id.rl_confirm_arrow;
        public static final int rl_confirm_layout = R.id.rl_confirm_layout;
        public static final int rl_remote_pair_layout = R.id.rl_remote_pair_layout;
        public static final int rock_arrow = R.id.rock_arrow;
        public static final int rock_mode = R.id.rock_mode;
        public static final int rock_mode_tv = R.id.rock_mode_tv;
        public static final int rock_mode_vs = R.id.rock_mode_vs;
        public static final int selectBtn = R.id.selectBtn;
        public static final int sensorSeekBar = R.id.sensorSeekBar;
        public static final int ship_camera_base_btn = R.id.ship_camera_base_btn;
        /**
         * The ship_camera_basic_ fields come in pairs, one …_horizontal_view and one …_value or
         * …_values, for ev, iso, ldc, mm and wb. Each pair sorts together because the group word
         * comes first.
         */
        public static final int ship_camera_basic_ev_horizontal_view = R.id.ship_camera_basic_ev_horizontal_view;
        public static final int ship_camera_basic_ev_value = R.id.ship_camera_basic_ev_value;
        public static final int ship_camera_basic_iso_horizontal_view = R.id.ship_camera_basic_iso_horizontal_view;
        public static final int ship_camera_basic_iso_value = R.id.ship_camera_basic_iso_value;
        public static final int ship_camera_basic_ldc_horizontal_view = R.id.ship_camera_basic_ldc_horizontal_view;
        public static final int ship_camera_basic_ldc_values = R.id.ship_camera_basic_ldc_values;
        public static final int ship_camera_basic_mm_horizontal_view = R.id.ship_camera_basic_mm_horizontal_view;
        public static final int ship_camera_basic_mm_value = R.id.ship_camera_basic_mm_value;
        public static final int ship_camera_basic_wb_horizontal_view = R.id.ship_camera_basic_wb_horizontal_view;
        public static final int ship_camera_basic_wb_value = R.id.ship_camera_basic_wb_value;
        public static final int ship_camera_common_btn = R.id.ship_camera_common_btn;
        public static final int ship_camera_detail = R.id.ship_camera_detail;
        public static final int ship_camera_menu = R.id.ship_camera_menu;
        public static final int ship_camera_reversal_switch = R.id.ship_camera_reversal_switch;
        public static final int ship_camera_shake_switch = R.id.ship_camera_shake_switch;
        public static final int ship_camera_video_btn = R.id.ship_camera_video_btn;
        /**
         * The ship_common_…_btn ids (about, battey, control, maintenance, sonar) sort
         * alphabetically, with ship_common_detail and ship_common_menu placed among them by the
         * same rule.
         */
        public static final int ship_common_about_btn = R.id.ship_common_about_btn;
        public static final int ship_common_battey_btn = R.id.ship_common_battey_btn;
        public static final int ship_common_control_btn = R.id.ship_common_control_btn;
        public static final int ship_common_detail = R.id.ship_common_detail;
        public static final int ship_common_maintenance_btn = R.id.ship_common_maintenance_btn;
        public static final int ship_common_menu = R.id.ship_common_menu;
        public static final int ship_common_sonar_btn = R.id.ship_common_sonar_btn;
        public static final int ship_left_back = R.id.ship_left_back;
        public static final int ship_video = R.id.ship_video;
        public static final int showFishContent = R.id.showFishContent;
        public static final int showFishTitle = R.id.showFishTitle;
        public static final int signal_mark = R.id.signal_mark;
        public static final int sonar_layout = R.id.sonar_layout;
        public static final int sonar_progress_bar = R.id.sonar_progress_bar;
        public static final int text_known = R.id.text_known;
        public static final int text_mode = R.id.text_mode;
        public static final int text_mode_tip = R.id.text_mode_tip;
        public static final int tg_auto = R.id.tg_auto;
        public static final int tv_remote_pair = R.id.tv_remote_pair;
        /**
         * The seven version_ ids (app, dl01, main, mcu, remote, serial, wifi) sort by the word
         * after "version_". dl01 comes after app because 'd' is above 'a'.
         */
        public static final int version_app = R.id.version_app;
        public static final int version_dl01 = R.id.version_dl01;
        public static final int version_main = R.id.version_main;
        public static final int version_mcu = R.id.version_mcu;
        public static final int version_remote = R.id.version_remote;
        public static final int version_serial = R.id.version_serial;
        public static final int version_wifi = R.id.version_wifi;
        /**
         * viewStub is the last id. It copies R.id.viewStub, like every other field in this class.
         */
        public static final int viewStub = R.id.viewStub;
    }
}
