/*
 * Declares named int constants and no behaviour: each field is public static final with a literal
 * initializer, so it is a compile-time constant that the compiler copies into every class that
 * reads it, and a changed value reaches those classes only when they are recompiled. Within the
 * class the values rise strictly as the names go up in character-code order, with gaps between
 * some neighbours, so every value is distinct and any of them can serve as a switch case label.
 * All values lie between 2131230726 and 2131231207, below every value in ViewIds, so no constant
 * here equals one there.
 */
package app.ui;

public final class DrawableIds {
    /**
     * Lowest value in the class; it starts a run without gaps through abc_vector_test at
     * 2131230809, 84 constants each one above the one before, so in this run a name's value is
     * 2131230726 plus its zero-based position, e.g. abc_btn_radio_material at position 8 is
     * 2131230734.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
    public static final int abc_action_bar_item_background_material = 2131230727;
    public static final int abc_btn_borderless_material = 2131230728;
    public static final int abc_btn_check_material = 2131230729;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
    public static final int abc_btn_colored_material = 2131230732;
    public static final int abc_btn_default_mtrl_shape = 2131230733;
    public static final int abc_btn_radio_material = 2131230734;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
    public static final int abc_cab_background_internal_bg = 2131230739;
    public static final int abc_cab_background_top_material = 2131230740;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
    public static final int abc_control_background_material = 2131230742;
    public static final int abc_dialog_material_background = 2131230743;
    public static final int abc_edit_text_material = 2131230744;
    public static final int abc_ic_ab_back_material = 2131230745;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
    public static final int abc_ic_clear_material = 2131230747;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
    public static final int abc_ic_go_search_api_material = 2131230749;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
    public static final int abc_ic_menu_overflow_material = 2131230752;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
    public static final int abc_ic_search_api_material = 2131230756;
    /**
     * The star sizes sort 16dp, 36dp, 48dp because the digit characters compare in that order, and
     * the half variants follow all the black ones because 'b' sorts before 'h'.
     */
    public static final int abc_ic_star_black_16dp = 2131230757;
    public static final int abc_ic_star_black_36dp = 2131230758;
    public static final int abc_ic_star_black_48dp = 2131230759;
    public static final int abc_ic_star_half_black_16dp = 2131230760;
    public static final int abc_ic_star_half_black_36dp = 2131230761;
    public static final int abc_ic_star_half_black_48dp = 2131230762;
    public static final int abc_ic_voice_search_api_material = 2131230763;
    public static final int abc_item_background_holo_dark = 2131230764;
    public static final int abc_item_background_holo_light = 2131230765;
    public static final int abc_list_divider_material = 2131230766;
    public static final int abc_list_divider_mtrl_alpha = 2131230767;
    public static final int abc_list_focused_holo = 2131230768;
    public static final int abc_list_longpressed_holo = 2131230769;
    public static final int abc_list_pressed_holo_dark = 2131230770;
    public static final int abc_list_pressed_holo_light = 2131230771;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230772;
    public static final int abc_list_selector_background_transition_holo_light = 2131230773;
    public static final int abc_list_selector_disabled_holo_dark = 2131230774;
    public static final int abc_list_selector_disabled_holo_light = 2131230775;
    public static final int abc_list_selector_holo_dark = 2131230776;
    public static final int abc_list_selector_holo_light = 2131230777;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
    public static final int abc_popup_background_mtrl_mult = 2131230779;
    public static final int abc_ratingbar_indicator_material = 2131230780;
    public static final int abc_ratingbar_material = 2131230781;
    public static final int abc_ratingbar_small_material = 2131230782;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230787;
    public static final int abc_seekbar_thumb_material = 2131230788;
    public static final int abc_seekbar_tick_mark_material = 2131230789;
    public static final int abc_seekbar_track_material = 2131230790;
    public static final int abc_spinner_mtrl_am_alpha = 2131230791;
    public static final int abc_spinner_textfield_background_material = 2131230792;
    public static final int abc_switch_thumb_material = 2131230793;
    public static final int abc_switch_track_mtrl_alpha = 2131230794;
    public static final int abc_tab_indicator_material = 2131230795;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
    public static final int abc_text_cursor_material = 2131230797;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230799;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230803;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230804;
    public static final int abc_textfield_default_mtrl_alpha = 2131230805;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;
    public static final int abc_textfield_search_material = 2131230808;
    public static final int abc_vector_test = 2131230809;
    /**
     * The run breaks here: after 2131230809 the next value is 2131230829, and more gaps follow
     * (2131230830 to 2131230833, then to 2131230842), so a loop from the lowest to the highest
     * value would also hit numbers no constant here holds.
     */
    public static final int bg1 = 2131230829;
    public static final int bg_indicator = 2131230830;
    public static final int btn_active_white = 2131230833;
    public static final int btn_theme_blue_reserve_round_corner_selector = 2131230842;
    public static final int btn_theme_blue_round_corner_focused = 2131230843;
    public static final int btn_theme_blue_round_corner_selector = 2131230844;
    public static final int btn_theme_transparent_nomal_bkg = 2131230845;
    public static final int btn_white = 2131230846;
    public static final int diy1_background = 2131230874;
    public static final int entertainment_thumb_passcode = 2131230875;
    public static final int entertainment_thumb_pattern = 2131230876;
    public static final int finger_default_error_small = 2131230878;
    public static final int fingerprint_default_small = 2131230879;
    /**
     * Each base image here and its _active partner sit one apart, 2131230919 and 2131230920, as do
     * number0 to number9 below.
     */
    public static final int ic_cross = 2131230919;
    public static final int ic_cross_active = 2131230920;
    public static final int ic_delete_indicator = 2131230922;
    public static final int ic_done_white_24dp = 2131230924;
    public static final int ic_done_white_36dp = 2131230925;
    /**
     * ic_theme_loading (2131230998) sorts below icon (2131231013) because the underscore's
     * character code is lower than 'o'.
     */
    public static final int ic_theme_loading = 2131230998;
    /**
     * The same name icon is declared in ViewIds with 2131296524, so code that statically imports
     * both classes on demand must qualify it, as an unqualified icon would be ambiguous.
     */
    public static final int icon = 2131231013;
    /**
     * Twelve consecutive values, 2131231034 to 2131231045, cover the notification names;
     * notify_panel_notification_icon_bg lands last since 'i' in notifi sorts before 'y' in notify.
     */
    public static final int notification_action_background = 2131231034;
    public static final int notification_bg = 2131231035;
    public static final int notification_bg_low = 2131231036;
    public static final int notification_bg_low_normal = 2131231037;
    public static final int notification_bg_low_pressed = 2131231038;
    public static final int notification_bg_normal = 2131231039;
    public static final int notification_bg_normal_pressed = 2131231040;
    public static final int notification_icon_background = 2131231041;
    public static final int notification_template_icon_bg = 2131231042;
    public static final int notification_template_icon_low_bg = 2131231043;
    public static final int notification_tile_bg = 2131231044;
    public static final int notify_panel_notification_icon_bg = 2131231045;
    /**
     * The digits pair up without gaps: numberN is 2131231046 plus 2N and numberN_active is one
     * more, e.g. number3 is 2131231046 + 6 = 2131231052 and number3_active is 2131231053; nothing
     * in the class enforces this, it holds only for the values listed.
     */
    public static final int number0 = 2131231046;
    public static final int number0_active = 2131231047;
    public static final int number1 = 2131231048;
    public static final int number1_active = 2131231049;
    public static final int number2 = 2131231050;
    public static final int number2_active = 2131231051;
    public static final int number3 = 2131231052;
    public static final int number3_active = 2131231053;
    public static final int number4 = 2131231054;
    public static final int number4_active = 2131231055;
    public static final int number5 = 2131231056;
    public static final int number5_active = 2131231057;
    public static final int number6 = 2131231058;
    public static final int number6_active = 2131231059;
    public static final int number7 = 2131231060;
    public static final int number7_active = 2131231061;
    public static final int number8 = 2131231062;
    public static final int number8_active = 2131231063;
    public static final int number9 = 2131231064;
    public static final int number9_active = 2131231065;
    /**
     * passcode_pattern_default_bg and passcode_preview1 are adjacent, but pattern_preview1 skips
     * 2131231069, which no constant here holds.
     */
    public static final int passcode_pattern_default_bg = 2131231067;
    public static final int passcode_preview1 = 2131231068;
    public static final int pattern_preview1 = 2131231070;
    /**
     * The two tooltip names close the class with its highest values, 2131231206 and 2131231207,
     * after a jump from 2131231070.
     */
    public static final int tooltip_frame_dark = 2131231206;
    public static final int tooltip_frame_light = 2131231207;
}
