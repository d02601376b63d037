/*
 * Declares named int constants with no behaviour, in the same form as DrawableIds: public static
 * final fields with literal initializers, which the compiler inlines into each class that reads
 * them, so callers must be recompiled to see a changed value. Values rise strictly with the names
 * in character-code order, digits and upper-case letters sorting below the underscore and
 * lower-case letters, so no two constants share a value and each can be a switch case label. The
 * range runs from 2131296262 to 2131296987, wholly above the DrawableIds values, and has many
 * gaps.
 */
package app.ui;

public final class ViewIds {
    /**
     * Lowest value here; action0 to action_bar_title form an unbroken run from 2131296262 to
     * 2131296269, and 2131296270 is skipped before action_container.
     */
    public static final int action0 = 2131296262;
    public static final int action_bar = 2131296263;
    public static final int action_bar_activity_content = 2131296264;
    public static final int action_bar_container = 2131296265;
    public static final int action_bar_root = 2131296266;
    public static final int action_bar_spinner = 2131296267;
    public static final int action_bar_subtitle = 2131296268;
    public static final int action_bar_title = 2131296269;
    public static final int action_container = 2131296271;
    public static final int action_context_bar = 2131296272;
    public static final int action_divider = 2131296274;
    public static final int action_image = 2131296277;
    public static final int action_menu_divider = 2131296278;
    public static final int action_menu_presenter = 2131296279;
    public static final int action_mode_bar = 2131296280;
    public static final int action_mode_bar_stub = 2131296281;
    public static final int action_mode_close_button = 2131296282;
    public static final int action_text = 2131296289;
    public static final int actions = 2131296293;
    public static final int activity_chooser_view_content = 2131296294;
    public static final int add = 2131296296;
    /**
     * add, alertTitle and all follow character codes, not words: 'd' in add sorts below 'l', and
     * 'e' in alertTitle below the second 'l' in all, giving 2131296296, 2131296299 and 2131296301.
     */
    public static final int alertTitle = 2131296299;
    public static final int all = 2131296301;
    public static final int always = 2131296302;
    public static final int async = 2131296305;
    public static final int basic = 2131296307;
    public static final int beginning = 2131296308;
    public static final int bevel = 2131296309;
    public static final int blocking = 2131296310;
    public static final int bottom = 2131296311;
    /**
     * Values jump from bottom at 2131296311 to btn_back at 2131296323, and again from
     * btn_forgot_pass_container at 2131296342 to butt at 2131296387.
     */
    public static final int btn_back = 2131296323;
    public static final int btn_forgot_pass = 2131296341;
    public static final int btn_forgot_pass_container = 2131296342;
    /**
     * butt sorts just below buttonPanel because a name that is a prefix of another sorts first;
     * home before homeAsUp and content before contentPanel follow the same rule.
     */
    public static final int butt = 2131296387;
    public static final int buttonPanel = 2131296388;
    public static final int cancel_action = 2131296389;
    public static final int chains = 2131296395;
    public static final int checkbox = 2131296396;
    public static final int chronometer = 2131296397;
    public static final int collapseActionView = 2131296401;
    public static final int content = 2131296411;
    public static final int contentPanel = 2131296412;
    public static final int custom = 2131296415;
    public static final int customPanel = 2131296416;
    public static final int decor_content_parent = 2131296419;
    public static final int default_activity_button = 2131296420;
    public static final int disableHome = 2131296426;
    public static final int diy_view = 2131296464;
    public static final int edit_query = 2131296468;
    public static final int end = 2131296481;
    public static final int end_padder = 2131296482;
    public static final int expand_activities_button = 2131296488;
    public static final int expanded_menu = 2131296489;
    public static final int fill = 2131296497;
    public static final int forever = 2131296508;
    public static final int group_divider = 2131296516;
    public static final int home = 2131296519;
    public static final int homeAsUp = 2131296520;
    /**
     * icon is also declared in DrawableIds with 2131231013; the two values never coincide, so
     * comparing a value from one class against the other class's icon never matches.
     */
    public static final int icon = 2131296524;
    public static final int icon_group = 2131296525;
    public static final int ifRoom = 2131296527;
    public static final int image = 2131296528;
    public static final int img_custom_shape_mask = 2131296532;
    public static final int img_custom_shape_view_background = 2131296533;
    /**
     * img_diy_0 to img_diy_9 are consecutive, so img_diy_N is 2131296534 plus N, e.g. img_diy_7 is
     * 2131296541; this holds only for the values as listed.
     */
    public static final int img_diy_0 = 2131296534;
    public static final int img_diy_1 = 2131296535;
    public static final int img_diy_2 = 2131296536;
    public static final int img_diy_3 = 2131296537;
    public static final int img_diy_4 = 2131296538;
    public static final int img_diy_5 = 2131296539;
    public static final int img_diy_6 = 2131296540;
    public static final int img_diy_7 = 2131296541;
    public static final int img_diy_8 = 2131296542;
    public static final int img_diy_9 = 2131296543;
    public static final int img_indicator_confirm = 2131296547;
    public static final int img_indicator_delete = 2131296548;
    /**
     * The indicator names sort as strings, 0, 1, 10, 11, then 2 to 9, so index arithmetic fails
     * here: img_item_indicator_10 is 2131296551, between _1 and _2, and img_item_indicator_2 is
     * 2131296553, not 2131296551; look each one up by name.
     */
    public static final int img_item_indicator_0 = 2131296549;
    public static final int img_item_indicator_1 = 2131296550;
    public static final int img_item_indicator_10 = 2131296551;
    public static final int img_item_indicator_11 = 2131296552;
    public static final int img_item_indicator_2 = 2131296553;
    public static final int img_item_indicator_3 = 2131296554;
    public static final int img_item_indicator_4 = 2131296555;
    public static final int img_item_indicator_5 = 2131296556;
    public static final int img_item_indicator_6 = 2131296557;
    public static final int img_item_indicator_7 = 2131296558;
    public static final int img_item_indicator_8 = 2131296559;
    public static final int img_item_indicator_9 = 2131296560;
    /**
     * cancel and confirm sort before number_0, so the digit keys start right after them.
     */
    public static final int img_passcode_view_cancel = 2131296565;
    public static final int img_passcode_view_confirm = 2131296566;
    /**
     * img_passcode_view_number_0 to _9 run without gaps, so the value for digit d is 2131296567
     * plus d, e.g. digit 5 gives 2131296572.
     */
    public static final int img_passcode_view_number_0 = 2131296567;
    public static final int img_passcode_view_number_1 = 2131296568;
    public static final int img_passcode_view_number_2 = 2131296569;
    public static final int img_passcode_view_number_3 = 2131296570;
    public static final int img_passcode_view_number_4 = 2131296571;
    public static final int img_passcode_view_number_5 = 2131296572;
    public static final int img_passcode_view_number_6 = 2131296573;
    public static final int img_passcode_view_number_7 = 2131296574;
    public static final int img_passcode_view_number_8 = 2131296575;
    public static final int img_passcode_view_number_9 = 2131296576;
    public static final int img_scaled_image_view = 2131296580;
    public static final int imv_app_locked = 2131296583;
    public static final int imv_fingerprint = 2131296587;
    public static final int indicator_view_passcode_status = 2131296594;
    public static final int info = 2131296595;
    public static final int italic = 2131296599;
    public static final int layout_diy_view_container = 2131296617;
    public static final int layout_passcode_numbers = 2131296618;
    public static final int left = 2131296619;
    public static final int line1 = 2131296623;
    public static final int line3 = 2131296624;
    /**
     * listMode (2131296625) precedes list_item (2131296626) because upper-case 'M' has a lower
     * code than the underscore.
     */
    public static final int listMode = 2131296625;
    public static final int list_item = 2131296626;
    public static final int media_actions = 2131296682;
    public static final int message = 2131296688;
    public static final int middle = 2131296689;
    public static final int miter = 2131296691;
    public static final int multiply = 2131296698;
    public static final int never = 2131296707;
    public static final int none = 2131296708;
    public static final int normal = 2131296709;
    public static final int notification_background = 2131296710;
    public static final int notification_main_column = 2131296711;
    public static final int notification_main_column_container = 2131296712;
    public static final int packed = 2131296714;
    public static final int parent = 2131296716;
    public static final int parentPanel = 2131296717;
    public static final int passcode_status_view = 2131296719;
    public static final int passcode_view_passcode_view_with_indicator = 2131296720;
    public static final int password_indicator = 2131296721;
    public static final int progress_circular = 2131296726;
    public static final int progress_horizontal = 2131296728;
    public static final int pv_pattern_view = 2131296731;
    public static final int radio = 2131296734;
    public static final int right = 2131296741;
    public static final int right_icon = 2131296742;
    public static final int right_side = 2131296743;
    public static final int round = 2131296770;
    public static final int screen = 2131296782;
    /**
     * scrollIndicatorDown and scrollIndicatorUp precede scrollView since 'I' sorts below 'V',
     * giving 2131296784, 2131296785 and 2131296786.
     */
    public static final int scrollIndicatorDown = 2131296784;
    public static final int scrollIndicatorUp = 2131296785;
    public static final int scrollView = 2131296786;
    public static final int search_badge = 2131296790;
    public static final int search_bar = 2131296791;
    public static final int search_button = 2131296792;
    public static final int search_close_btn = 2131296793;
    public static final int search_edit_frame = 2131296794;
    public static final int search_go_btn = 2131296795;
    public static final int search_mag_icon = 2131296796;
    public static final int search_plate = 2131296797;
    public static final int search_src_text = 2131296798;
    /**
     * search_voice_btn skips 2131296799 after search_src_text, ending the search run that is
     * otherwise unbroken from 2131296790.
     */
    public static final int search_voice_btn = 2131296800;
    public static final int select_dialog_listview = 2131296802;
    public static final int shortcut = 2131296805;
    public static final int showCustom = 2131296806;
    public static final int showHome = 2131296807;
    public static final int showTitle = 2131296808;
    public static final int spacer = 2131296814;
    public static final int split_action_bar = 2131296817;
    public static final int spread = 2131296818;
    public static final int spread_inside = 2131296819;
    public static final int square = 2131296820;
    public static final int src_atop = 2131296821;
    public static final int src_in = 2131296822;
    public static final int src_over = 2131296823;
    public static final int start = 2131296825;
    public static final int status_bar_latest_event_content = 2131296826;
    public static final int stroke = 2131296828;
    public static final int submenuarrow = 2131296829;
    public static final int submit_area = 2131296830;
    public static final int tabMode = 2131296844;
    public static final int tag_transition_group = 2131296845;
    public static final int tag_unhandled_key_event_manager = 2131296846;
    public static final int tag_unhandled_key_listeners = 2131296847;
    /**
     * text, text2 and textSpacerNoButtons take 2131296848 to 2131296850 in that order, because a
     * digit sorts below an upper-case letter.
     */
    public static final int text = 2131296848;
    public static final int text2 = 2131296849;
    public static final int textSpacerNoButtons = 2131296850;
    public static final int textSpacerNoTitle = 2131296851;
    public static final int time = 2131296857;
    /**
     * title and titleDividerNoCustom are adjacent, but title_template comes after them at
     * 2131296862, both because the underscore sorts above 'D' and because 2131296860 and
     * 2131296861 are skipped.
     */
    public static final int title = 2131296858;
    public static final int titleDividerNoCustom = 2131296859;
    public static final int title_template = 2131296862;
    public static final int top = 2131296866;
    public static final int topPanel = 2131296867;
    /**
     * The tv_ names are widely spaced, 2131296905, 2131296913, 2131296932, 2131296942 and
     * 2131296954, so they form no range either.
     */
    public static final int tv_diy_view_with_indicator_title = 2131296905;
    public static final int tv_guide_finger_print = 2131296913;
    public static final int tv_passcode_status_view_state = 2131296932;
    public static final int tv_status_authen = 2131296942;
    public static final int tv_title_locked = 2131296954;
    public static final int uniform = 2131296964;
    public static final int up = 2131296966;
    public static final int useLogo = 2131296967;
    public static final int view_container = 2131296975;
    public static final int withText = 2131296985;
    public static final int wrap = 2131296986;
    /**
     * Highest value in the class; withText and wrap sit just before it at 2131296985 and
     * 2131296986, closing the range.
     */
    public static final int wrap_content = 2131296987;
}
