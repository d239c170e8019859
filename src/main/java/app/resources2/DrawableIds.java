/*
 * Maps drawable names to int identifiers, stored as public static fields of an abstract class, so
 * callers read them as DrawableIds.name without creating an instance. Nothing here looks values up
 * or computes them; each number is a literal assigned when the class initializes. Fields appear
 * sorted by name, and their values rise in the same order but with gaps, so one id cannot be
 * derived from a neighbour's. Because the fields are not final, Java does not inline them into
 * callers, and any code may reassign one at runtime, changing what every later reader sees.
 */
package app.resources2;

/**
 * Declared abstract with no constructor written, so it holds only static state; nothing here needs
 * an instance, since every member is static.
 */
public abstract class DrawableIds {
    /**
     * Each field is an int literal set during static initialization; unlike a static final
     * constant, a read compiles to a field access, so reassigning it elsewhere takes effect for
     * code that reads it afterwards.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131230851;
    public static int abc_action_bar_item_background_material = 2131230852;
    public static int abc_btn_borderless_material = 2131230853;
    public static int abc_btn_check_material = 2131230854;
    public static int abc_btn_check_material_anim = 2131230855;
    /**
     * The suffixes _000 and _015 do not act as offsets: these two values differ by one, 2131230856
     * and 2131230857, so the suffix digits carry no arithmetic meaning.
     */
    public static int abc_btn_check_to_on_mtrl_000 = 2131230856;
    public static int abc_btn_check_to_on_mtrl_015 = 2131230857;
    public static int abc_btn_colored_material = 2131230858;
    public static int abc_btn_default_mtrl_shape = 2131230859;
    public static int abc_btn_radio_material = 2131230860;
    public static int abc_btn_radio_material_anim = 2131230861;
    public static int abc_btn_radio_to_on_mtrl_000 = 2131230862;
    public static int abc_btn_radio_to_on_mtrl_015 = 2131230863;
    /**
     * The same holds for _00001 and _00012, which get the consecutive values 2131230864 and
     * 2131230865 despite a suffix jump of eleven.
     */
    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230864;
    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230865;
    public static int abc_cab_background_internal_bg = 2131230866;
    public static int abc_cab_background_top_material = 2131230867;
    public static int abc_cab_background_top_mtrl_alpha = 2131230868;
    public static int abc_control_background_material = 2131230869;
    public static int abc_dialog_material_background = 2131230870;
    public static int abc_edit_text_material = 2131230871;
    public static int abc_ic_ab_back_material = 2131230872;
    public static int abc_ic_arrow_drop_right_black_24dp = 2131230873;
    public static int abc_ic_clear_material = 2131230874;
    public static int abc_ic_commit_search_api_mtrl_alpha = 2131230875;
    public static int abc_ic_go_search_api_material = 2131230876;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230877;
    public static int abc_ic_menu_cut_mtrl_alpha = 2131230878;
    public static int abc_ic_menu_overflow_material = 2131230879;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230880;
    public static int abc_ic_menu_selectall_mtrl_alpha = 2131230881;
    public static int abc_ic_menu_share_mtrl_alpha = 2131230882;
    public static int abc_ic_search_api_material = 2131230883;
    public static int abc_ic_voice_search_api_material = 2131230884;
    public static int abc_item_background_holo_dark = 2131230885;
    public static int abc_item_background_holo_light = 2131230886;
    public static int abc_list_divider_material = 2131230887;
    public static int abc_list_divider_mtrl_alpha = 2131230888;
    public static int abc_list_focused_holo = 2131230889;
    public static int abc_list_longpressed_holo = 2131230890;
    public static int abc_list_pressed_holo_dark = 2131230891;
    public static int abc_list_pressed_holo_light = 2131230892;
    public static int abc_list_selector_background_transition_holo_dark = 2131230893;
    public static int abc_list_selector_background_transition_holo_light = 2131230894;
    public static int abc_list_selector_disabled_holo_dark = 2131230895;
    public static int abc_list_selector_disabled_holo_light = 2131230896;
    public static int abc_list_selector_holo_dark = 2131230897;
    public static int abc_list_selector_holo_light = 2131230898;
    public static int abc_menu_hardkey_panel_mtrl_mult = 2131230899;
    public static int abc_popup_background_mtrl_mult = 2131230900;
    public static int abc_ratingbar_indicator_material = 2131230901;
    public static int abc_ratingbar_material = 2131230902;
    public static int abc_ratingbar_small_material = 2131230903;
    public static int abc_scrubber_control_off_mtrl_alpha = 2131230904;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230905;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230906;
    public static int abc_scrubber_primary_mtrl_alpha = 2131230907;
    public static int abc_scrubber_track_mtrl_alpha = 2131230908;
    public static int abc_seekbar_thumb_material = 2131230909;
    public static int abc_seekbar_tick_mark_material = 2131230910;
    public static int abc_seekbar_track_material = 2131230911;
    public static int abc_spinner_mtrl_am_alpha = 2131230912;
    public static int abc_spinner_textfield_background_material = 2131230913;
    /**
     * A gap starts here: the previous value is 2131230913 and this one is 2131230916, so
     * 2131230914 and 2131230915 are not held by any field of this class.
     */
    public static int abc_switch_thumb_material = 2131230916;
    public static int abc_switch_track_mtrl_alpha = 2131230917;
    public static int abc_tab_indicator_material = 2131230918;
    public static int abc_tab_indicator_mtrl_alpha = 2131230919;
    public static int abc_text_cursor_material = 2131230920;
    /**
     * Another gap: 2131230920 is followed by 2131230924, skipping three values.
     */
    public static int abc_textfield_activated_mtrl_alpha = 2131230924;
    public static int abc_textfield_default_mtrl_alpha = 2131230925;
    public static int abc_textfield_search_activated_mtrl_alpha = 2131230926;
    public static int abc_textfield_search_default_mtrl_alpha = 2131230927;
    public static int abc_textfield_search_material = 2131230928;
    public static int abc_vector_test = 2131230929;
    /**
     * Values jump from 2131230929 to 2131230951 between the abc_ group and this one; a loop over
     * every number from the first field's value to the last would hit many values that match no
     * field here.
     */
    public static int btn_checkbox_checked_mtrl = 2131230951;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230952;
    public static int btn_checkbox_unchecked_mtrl = 2131230953;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230954;
    public static int btn_radio_off_mtrl = 2131230955;
    public static int btn_radio_off_to_on_mtrl_animation = 2131230956;
    public static int btn_radio_on_mtrl = 2131230957;
    public static int btn_radio_on_to_off_mtrl_animation = 2131230958;
    /**
     * Skips from 2131230958 to 2131230965; this prefixed group has further holes inside it, for
     * example 2131230971 to 2131230975 before the close field and 2131230978 to 2131230980 before
     * the first tooltip field.
     */
    public static int com_facebook_auth_dialog_background = 2131230965;
    public static int com_facebook_auth_dialog_cancel_background = 2131230966;
    public static int com_facebook_auth_dialog_header_background = 2131230967;
    public static int com_facebook_button_background = 2131230968;
    public static int com_facebook_button_icon = 2131230969;
    public static int com_facebook_button_like_background = 2131230970;
    public static int com_facebook_button_like_icon_selected = 2131230971;
    public static int com_facebook_close = 2131230975;
    public static int com_facebook_favicon_blue = 2131230976;
    public static int com_facebook_profile_picture_blank_portrait = 2131230977;
    public static int com_facebook_profile_picture_blank_square = 2131230978;
    public static int com_facebook_tooltip_black_background = 2131230980;
    public static int com_facebook_tooltip_black_bottomnub = 2131230981;
    public static int com_facebook_tooltip_black_topnub = 2131230982;
    public static int com_facebook_tooltip_black_xout = 2131230983;
    public static int com_facebook_tooltip_blue_background = 2131230984;
    public static int com_facebook_tooltip_blue_bottomnub = 2131230985;
    public static int com_facebook_tooltip_blue_topnub = 2131230986;
    public static int com_facebook_tooltip_blue_xout = 2131230987;
    /**
     * The largest jump so far, from 2131230987 to 2131231288, a difference of 301.
     */
    public static int notification_action_background = 2131231288;
    public static int notification_bg = 2131231289;
    public static int notification_bg_low = 2131231290;
    public static int notification_bg_low_normal = 2131231291;
    public static int notification_bg_low_pressed = 2131231292;
    public static int notification_bg_normal = 2131231293;
    public static int notification_bg_normal_pressed = 2131231294;
    public static int notification_icon_background = 2131231295;
    /**
     * 2131231296 is skipped between the icon background field and the template fields.
     */
    public static int notification_template_icon_bg = 2131231297;
    public static int notification_template_icon_low_bg = 2131231298;
    public static int notification_tile_bg = 2131231299;
    public static int notify_panel_notification_icon_bg = 2131231300;
    /**
     * Jumps from 2131231300 to 2131231595; these two tooltip fields end the class and hold its two
     * largest values.
     */
    public static int tooltip_frame_dark = 2131231595;
    public static int tooltip_frame_light = 2131231596;
}
