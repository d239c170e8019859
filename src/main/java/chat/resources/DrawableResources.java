/*
 * Holds drawable resource identifiers as public static int fields, each copied from the R.drawable
 * member with the same name. The class is abstract and declares no methods, so it cannot be
 * instantiated directly and is only read through its static fields. Reading any one field
 * initializes the class, which runs every initializer in declaration order. The fields are not
 * final, so any code can overwrite one and every later reader sees the new value, while R.drawable
 * keeps its own. Because they are not constant expressions, they cannot be used as switch case
 * labels.
 */
package chat.resources;

/**
 * Drawable resource identifiers.
 */
public abstract class DrawableResources {
    /**
     * Adding a field needs a matching R.drawable member, or the class no longer compiles. Removing
     * or renaming one breaks every reader of it. Every field here has the same name as the member
     * it copies, so keep that pattern.
     */
    public static int ic_paytm_assist_revamp = R.drawable.ic_paytm_assist_revamp;
    public static int assist_background = R.drawable.assist_background;
    /**
     * The down and up arrows are separate fields, so code that alternates between them has to name
     * both.
     */
    public static int ic_arrow_down_24px = R.drawable.ic_arrow_down_24px;
    public static int ic_arrow_up_24px = R.drawable.ic_arrow_up_24px;
    /**
     * These three fields share a prefix but are unrelated ints, and reading one gives no access to
     * the others.
     */
    public static int paytm_assist = R.drawable.paytm_assist;
    public static int paytm_assist_icon = R.drawable.paytm_assist_icon;
    public static int paytm_assist_logo = R.drawable.paytm_assist_logo;
    public static int ic_assist_banner = R.drawable.ic_assist_banner;

    /**
     * The second run, from action_button_bg to abc_ic_arrow_drop_right_black_24dp, mixes buttons,
     * checkboxes, passcode, notification and progress drawables in no set order. Find a field by
     * its name, not by its position.
     */
    public static int action_button_bg = R.drawable.action_button_bg;
    public static int action_gray_button = R.drawable.action_gray_button;
    public static int baseline_remove_red_eye_black_18dp = R.drawable.baseline_remove_red_eye_black_18dp;
    public static int bg_btn_saved_id = R.drawable.bg_btn_saved_id;
    /**
     * Each state variant, such as button_brown_disabled, has its own field. Nothing here links a
     * base drawable to its variants.
     */
    public static int button_brown = R.drawable.button_brown;
    public static int button_brown_disabled = R.drawable.button_brown_disabled;
    public static int button_grey = R.drawable.button_grey;
    public static int checkmark_selected = R.drawable.checkmark_selected;
    public static int custom_checkbox = R.drawable.custom_checkbox;
    public static int down_arrow_hide = R.drawable.down_arrow_hide;
    public static int drop_shadow = R.drawable.drop_shadow;
    /**
     * These selected and unselected fields, like unchecked and checked further down, are
     * independent pairs with no shared value.
     */
    public static int ic_checkbox_selected = R.drawable.ic_checkbox_selected;
    public static int ic_checkbox_unselected = R.drawable.ic_checkbox_unselected;
    public static int ic_close_otp = R.drawable.ic_close_otp;
    public static int ic_collapse_copy_2 = R.drawable.ic_collapse_copy_2;
    public static int ic_collapse_copy_3 = R.drawable.ic_collapse_copy_3;
    /**
     * ic_hide_passcode and ic_show_passcode are not adjacent, so keep both in mind when editing
     * either one.
     */
    public static int ic_hide_passcode = R.drawable.ic_hide_passcode;
    public static int ic_paytm_logo = R.drawable.ic_paytm_logo;
    public static int ic_pause_black_24dp = R.drawable.ic_pause_black_24dp;
    public static int ic_show_passcode = R.drawable.ic_show_passcode;
    public static int ic_slide_down_copy = R.drawable.ic_slide_down_copy;
    public static int ic_slide_up_copy = R.drawable.ic_slide_up_copy;
    public static int layout_progress_bg = R.drawable.layout_progress_bg;
    public static int layout_shadow = R.drawable.layout_shadow;
    /**
     * The notification_ fields are the largest cluster in this run: normal and low backgrounds
     * with pressed variants, followed by icon, template and tile backgrounds.
     */
    public static int notification_action_background = R.drawable.notification_action_background;
    public static int notification_bg = R.drawable.notification_bg;
    public static int notification_bg_low = R.drawable.notification_bg_low;
    public static int notification_bg_low_normal = R.drawable.notification_bg_low_normal;
    public static int notification_bg_low_pressed = R.drawable.notification_bg_low_pressed;
    public static int notification_bg_normal = R.drawable.notification_bg_normal;
    public static int notification_bg_normal_pressed = R.drawable.notification_bg_normal_pressed;
    public static int notification_icon_background = R.drawable.notification_icon_background;
    public static int notification_template_icon_bg = R.drawable.notification_template_icon_bg;
    public static int notification_template_icon_low_bg = R.drawable.notification_template_icon_low_bg;
    public static int notification_tile_bg = R.drawable.notification_tile_bg;
    public static int notify_panel_notification_icon_bg = R.drawable.notify_panel_notification_icon_bg;
    public static int passcode_background = R.drawable.passcode_background;
    public static int progress_bar_states = R.drawable.progress_bar_states;
    public static int top_round_corner = R.drawable.top_round_corner;
    /**
     * Declaration order does not matter for these initializers, because each one reads only its
     * own R.drawable member and never another field of this class.
     */
    public static int unchecked = R.drawable.unchecked;
    public static int checked = R.drawable.checked;
    public static int up_arrow_show = R.drawable.up_arrow_show;
    public static int btn_submit_otp = R.drawable.btn_submit_otp;
    /**
     * This abc_ field sits in the second run, apart from the abc_ fields that follow.
     */
    public static int abc_ic_arrow_drop_right_black_24dp = R.drawable.abc_ic_arrow_drop_right_black_24dp;

    /**
     * The abc_ fields from here to abc_vector_test are sorted by name. Add new abc_ names in
     * sorted position so the run stays easy to search.
     */
    public static int abc_ab_share_pack_mtrl_alpha = R.drawable.abc_ab_share_pack_mtrl_alpha;
    public static int abc_action_bar_item_background_material = R.drawable.abc_action_bar_item_background_material;
    public static int abc_btn_borderless_material = R.drawable.abc_btn_borderless_material;
    public static int abc_btn_check_material = R.drawable.abc_btn_check_material;
    public static int abc_btn_check_material_anim = R.drawable.abc_btn_check_material_anim;
    /**
     * Numeric suffixes such as _000 and _015 are only part of the name. Each field is a plain id,
     * and no code can compute it from the number.
     */
    public static int abc_btn_check_to_on_mtrl_000 = R.drawable.abc_btn_check_to_on_mtrl_000;
    public static int abc_btn_check_to_on_mtrl_015 = R.drawable.abc_btn_check_to_on_mtrl_015;
    public static int abc_btn_colored_material = R.drawable.abc_btn_colored_material;
    public static int abc_btn_default_mtrl_shape = R.drawable.abc_btn_default_mtrl_shape;
    public static int abc_btn_radio_material = R.drawable.abc_btn_radio_material;
    public static int abc_btn_radio_material_anim = R.drawable.abc_btn_radio_material_anim;
    public static int abc_btn_radio_to_on_mtrl_000 = R.drawable.abc_btn_radio_to_on_mtrl_000;
    public static int abc_btn_radio_to_on_mtrl_015 = R.drawable.abc_btn_radio_to_on_mtrl_015;
    /**
     * The switch pair is numbered 00001 and 00012, so no id exists for the numbers in between.
     */
    public static int abc_btn_switch_to_on_mtrl_00001 = R.drawable.abc_btn_switch_to_on_mtrl_00001;
    public static int abc_btn_switch_to_on_mtrl_00012 = R.drawable.abc_btn_switch_to_on_mtrl_00012;
    public static int abc_cab_background_internal_bg = R.drawable.abc_cab_background_internal_bg;
    public static int abc_cab_background_top_material = R.drawable.abc_cab_background_top_material;
    public static int abc_cab_background_top_mtrl_alpha = R.drawable.abc_cab_background_top_mtrl_alpha;
    public static int abc_control_background_material = R.drawable.abc_control_background_material;
    public static int abc_dialog_material_background = R.drawable.abc_dialog_material_background;
    public static int abc_edit_text_material = R.drawable.abc_edit_text_material;
    public static int abc_ic_ab_back_material = R.drawable.abc_ic_ab_back_material;
    public static int abc_ic_clear_material = R.drawable.abc_ic_clear_material;
    public static int abc_ic_commit_search_api_mtrl_alpha = R.drawable.abc_ic_commit_search_api_mtrl_alpha;
    public static int abc_ic_go_search_api_material = R.drawable.abc_ic_go_search_api_material;
    public static int abc_ic_menu_copy_mtrl_am_alpha = R.drawable.abc_ic_menu_copy_mtrl_am_alpha;
    public static int abc_ic_menu_cut_mtrl_alpha = R.drawable.abc_ic_menu_cut_mtrl_alpha;
    public static int abc_ic_menu_overflow_material = R.drawable.abc_ic_menu_overflow_material;
    public static int abc_ic_menu_paste_mtrl_am_alpha = R.drawable.abc_ic_menu_paste_mtrl_am_alpha;
    public static int abc_ic_menu_selectall_mtrl_alpha = R.drawable.abc_ic_menu_selectall_mtrl_alpha;
    public static int abc_ic_menu_share_mtrl_alpha = R.drawable.abc_ic_menu_share_mtrl_alpha;
    public static int abc_ic_search_api_material = R.drawable.abc_ic_search_api_material;
    public static int abc_ic_voice_search_api_material = R.drawable.abc_ic_voice_search_api_material;
    /**
     * Holo drawables come in dark and light pairs. Code that picks one by theme has to name each
     * field, since there is no lookup by suffix.
     */
    public static int abc_item_background_holo_dark = R.drawable.abc_item_background_holo_dark;
    public static int abc_item_background_holo_light = R.drawable.abc_item_background_holo_light;
    public static int abc_list_divider_material = R.drawable.abc_list_divider_material;
    public static int abc_list_divider_mtrl_alpha = R.drawable.abc_list_divider_mtrl_alpha;
    public static int abc_list_focused_holo = R.drawable.abc_list_focused_holo;
    public static int abc_list_longpressed_holo = R.drawable.abc_list_longpressed_holo;
    public static int abc_list_pressed_holo_dark = R.drawable.abc_list_pressed_holo_dark;
    public static int abc_list_pressed_holo_light = R.drawable.abc_list_pressed_holo_light;
    public static int abc_list_selector_background_transition_holo_dark = R.drawable.abc_list_selector_background_transition_holo_dark;
    public static int abc_list_selector_background_transition_holo_light = R.drawable.abc_list_selector_background_transition_holo_light;
    public static int abc_list_selector_disabled_holo_dark = R.drawable.abc_list_selector_disabled_holo_dark;
    public static int abc_list_selector_disabled_holo_light = R.drawable.abc_list_selector_disabled_holo_light;
    public static int abc_list_selector_holo_dark = R.drawable.abc_list_selector_holo_dark;
    public static int abc_list_selector_holo_light = R.drawable.abc_list_selector_holo_light;
    public static int abc_menu_hardkey_panel_mtrl_mult = R.drawable.abc_menu_hardkey_panel_mtrl_mult;
    public static int abc_popup_background_mtrl_mult = R.drawable.abc_popup_background_mtrl_mult;
    public static int abc_ratingbar_indicator_material = R.drawable.abc_ratingbar_indicator_material;
    public static int abc_ratingbar_material = R.drawable.abc_ratingbar_material;
    public static int abc_ratingbar_small_material = R.drawable.abc_ratingbar_small_material;
    /**
     * The scrubber and seekbar fields form one cluster, with the pressed-state steps numbered 000
     * and 005.
     */
    public static int abc_scrubber_control_off_mtrl_alpha = R.drawable.abc_scrubber_control_off_mtrl_alpha;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = R.drawable.abc_scrubber_control_to_pressed_mtrl_000;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = R.drawable.abc_scrubber_control_to_pressed_mtrl_005;
    public static int abc_scrubber_primary_mtrl_alpha = R.drawable.abc_scrubber_primary_mtrl_alpha;
    public static int abc_scrubber_track_mtrl_alpha = R.drawable.abc_scrubber_track_mtrl_alpha;
    public static int abc_seekbar_thumb_material = R.drawable.abc_seekbar_thumb_material;
    public static int abc_seekbar_tick_mark_material = R.drawable.abc_seekbar_tick_mark_material;
    public static int abc_seekbar_track_material = R.drawable.abc_seekbar_track_material;
    public static int abc_spinner_mtrl_am_alpha = R.drawable.abc_spinner_mtrl_am_alpha;
    public static int abc_spinner_textfield_background_material = R.drawable.abc_spinner_textfield_background_material;
    /**
     * abc_star_black_48dp and abc_star_half_black_48dp are separate ids, so a rating display that
     * needs both must read both.
     */
    public static int abc_star_black_48dp = R.drawable.abc_star_black_48dp;
    public static int abc_star_half_black_48dp = R.drawable.abc_star_half_black_48dp;
    public static int abc_switch_thumb_material = R.drawable.abc_switch_thumb_material;
    public static int abc_switch_track_mtrl_alpha = R.drawable.abc_switch_track_mtrl_alpha;
    public static int abc_tab_indicator_material = R.drawable.abc_tab_indicator_material;
    public static int abc_tab_indicator_mtrl_alpha = R.drawable.abc_tab_indicator_mtrl_alpha;
    public static int abc_text_cursor_material = R.drawable.abc_text_cursor_material;
    /**
     * The text selection handles come as left, middle and right. Each is its own field, so code
     * using all three reads three fields.
     */
    public static int abc_text_select_handle_left_mtrl = R.drawable.abc_text_select_handle_left_mtrl;
    public static int abc_text_select_handle_middle_mtrl = R.drawable.abc_text_select_handle_middle_mtrl;
    public static int abc_text_select_handle_right_mtrl = R.drawable.abc_text_select_handle_right_mtrl;
    /**
     * Five textfield fields follow: activated and default, their search counterparts, and one
     * search material field.
     */
    public static int abc_textfield_activated_mtrl_alpha = R.drawable.abc_textfield_activated_mtrl_alpha;
    public static int abc_textfield_default_mtrl_alpha = R.drawable.abc_textfield_default_mtrl_alpha;
    public static int abc_textfield_search_activated_mtrl_alpha = R.drawable.abc_textfield_search_activated_mtrl_alpha;
    public static int abc_textfield_search_default_mtrl_alpha = R.drawable.abc_textfield_search_default_mtrl_alpha;
    public static int abc_textfield_search_material = R.drawable.abc_textfield_search_material;
    public static int abc_vector_test = R.drawable.abc_vector_test;

    /**
     * The checkbox and radio drawables have four ids per control: a static drawable for each of
     * the two states, plus one animation in each direction.
     */
    public static int btn_checkbox_checked_mtrl = R.drawable.btn_checkbox_checked_mtrl;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = R.drawable.btn_checkbox_checked_to_unchecked_mtrl_animation;
    public static int btn_checkbox_unchecked_mtrl = R.drawable.btn_checkbox_unchecked_mtrl;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = R.drawable.btn_checkbox_unchecked_to_checked_mtrl_animation;
    /**
     * The radio fields use off and on where the checkbox fields use unchecked and checked, so
     * match names exactly when looking one up.
     */
    public static int btn_radio_off_mtrl = R.drawable.btn_radio_off_mtrl;
    public static int btn_radio_off_to_on_mtrl_animation = R.drawable.btn_radio_off_to_on_mtrl_animation;
    public static int btn_radio_on_mtrl = R.drawable.btn_radio_on_mtrl;
    public static int btn_radio_on_to_off_mtrl_animation = R.drawable.btn_radio_on_to_off_mtrl_animation;

    /**
     * The tooltip frames, in dark and light, end the class. A field added after them initializes
     * last, which only matters if its initializer reads another field here. A field still
     * uninitialized at that point would read as 0.
     */
    public static int tooltip_frame_dark = R.drawable.tooltip_frame_dark;
    public static int tooltip_frame_light = R.drawable.tooltip_frame_light;
}
