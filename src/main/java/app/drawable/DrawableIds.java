/*
 * Holds a flat table of named int identifiers, one public static field per name, with no methods,
 * so callers read the fields directly by name. The values rise strictly in declaration order,
 * which is also the alphabetical order of the names, so no two fields share a value and a lookup
 * from value to name has one answer per value. The fields are not final, so each gets its value
 * when the class is first initialized, in textual order, and any code can reassign one, with the
 * change seen by every later reader.
 */
package app.drawable;

/**
 * Being abstract, the class cannot be created with new and has no instance state, so every member
 * is reached through the class name; the implicit constructor still allows a subclass.
 */
public abstract class DrawableIds {
  /**
   * Because these fields lack final, none is a compile-time constant: reads are not inlined into
   * other classes, and a field here cannot be a case label in a switch, which needs constant
   * expressions.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 2131230851;

  public static int abc_action_bar_item_background_material = 2131230852;

  public static int abc_btn_borderless_material = 2131230853;

  public static int abc_btn_check_material = 2131230854;

  public static int abc_btn_check_material_anim = 2131230855;

  public static int abc_btn_check_to_on_mtrl_000 = 2131230856;

  public static int abc_btn_check_to_on_mtrl_015 = 2131230857;

  public static int abc_btn_colored_material = 2131230858;

  public static int abc_btn_default_mtrl_shape = 2131230859;

  public static int abc_btn_radio_material = 2131230860;

  public static int abc_btn_radio_material_anim = 2131230861;

  public static int abc_btn_radio_to_on_mtrl_000 = 2131230862;

  public static int abc_btn_radio_to_on_mtrl_015 = 2131230863;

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

  public static int abc_star_black_48dp = 2131230914;

  public static int abc_star_half_black_48dp = 2131230915;

  public static int abc_switch_thumb_material = 2131230916;

  public static int abc_switch_track_mtrl_alpha = 2131230917;

  public static int abc_tab_indicator_material = 2131230918;

  public static int abc_tab_indicator_mtrl_alpha = 2131230919;

  public static int abc_text_cursor_material = 2131230920;

  public static int abc_text_select_handle_left_mtrl = 2131230921;

  public static int abc_text_select_handle_middle_mtrl = 2131230922;

  public static int abc_text_select_handle_right_mtrl = 2131230923;

  public static int abc_textfield_activated_mtrl_alpha = 2131230924;

  public static int abc_textfield_default_mtrl_alpha = 2131230925;

  public static int abc_textfield_search_activated_mtrl_alpha = 2131230926;

  public static int abc_textfield_search_default_mtrl_alpha = 2131230927;

  public static int abc_textfield_search_material = 2131230928;

  /**
   * Values step by exactly one through this first block, from 2131230851 at
   * abc_ab_share_pack_mtrl_alpha to 2131230929 here, so 79 fields cover 79 integers with none
   * skipped.
   */
  public static int abc_vector_test = 2131230929;

  /**
   * From abc_vector_test at 2131230929 to this field at 2131230936 the step is 7, so the six
   * integers between them belong to no field here; code that walks values by incrementing would
   * land on those unassigned numbers.
   */
  public static int avd_hide_password = 2131230936;

  public static int avd_show_password = 2131230937;

  /**
   * The gap from avd_show_password at 2131230937 leaves thirteen integers unassigned, then the
   * eight btn_ fields fill 2131230951 through 2131230958 without a break.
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
   * The jump from 2131230958 to 2131231012 skips 53 integers, after which the design_ fields run
   * consecutively to 2131231016.
   */
  public static int design_fab_background = 2131231012;

  public static int design_ic_visibility = 2131231013;

  public static int design_ic_visibility_off = 2131231014;

  public static int design_password_eye = 2131231015;

  public static int design_snackbar_background = 2131231016;

  /**
   * The ic_ entries are sparse: 2131231028, 2131231057, 2131231059, 2131231107, so neighbouring
   * fields differ by 29, 2 and 48 rather than 1, and adjacent names do not imply adjacent values.
   */
  public static int ic_arrow_back_black_24 = 2131231028;

  public static int ic_clear_black_24 = 2131231057;

  public static int ic_clock_black_24dp = 2131231059;

  public static int ic_keyboard_black_24dp = 2131231107;

  /**
   * ic_m3_chip_check through ic_m3_chip_close take 2131231120 to 2131231122, then 2131231123 and
   * 2131231124 go unused before ic_mtrl_checked_circle at 2131231125.
   */
  public static int ic_m3_chip_check = 2131231120;

  public static int ic_m3_chip_checked_circle = 2131231121;

  public static int ic_m3_chip_close = 2131231122;

  public static int ic_mtrl_checked_circle = 2131231125;

  public static int ic_mtrl_chip_checked_black = 2131231126;

  public static int ic_mtrl_chip_checked_circle = 2131231127;

  public static int ic_mtrl_chip_close_circle = 2131231128;

  /**
   * This value, 2131231186, sits 58 above ic_mtrl_chip_close_circle at 2131231128, and
   * m3_avd_hide_password follows 33 higher at 2131231219.
   */
  public static int ic_search_black_24 = 2131231186;

  /**
   * The m3_ fields run consecutively from 2131231219 to 2131231229, eleven values;
   * material_cursor_drawable then starts at 2131231231, leaving 2131231230 unassigned.
   */
  public static int m3_avd_hide_password = 2131231219;

  public static int m3_avd_show_password = 2131231220;

  public static int m3_bottom_sheet_drag_handle = 2131231221;

  public static int m3_password_eye = 2131231222;

  public static int m3_popupmenu_background_overlay = 2131231223;

  public static int m3_radiobutton_ripple = 2131231224;

  public static int m3_selection_control_ripple = 2131231225;

  public static int m3_tabs_background = 2131231226;

  public static int m3_tabs_line_indicator = 2131231227;

  public static int m3_tabs_rounded_line_indicator = 2131231228;

  public static int m3_tabs_transparent_background = 2131231229;

  /**
   * The material_ fields fill 2131231231 through 2131231240, and the gap up to
   * mtrl_bottomsheet_drag_handle at 2131231250 leaves nine integers unassigned.
   */
  public static int material_cursor_drawable = 2131231231;

  public static int material_ic_calendar_black_24dp = 2131231232;

  public static int material_ic_clear_black_24dp = 2131231233;

  public static int material_ic_edit_black_24dp = 2131231234;

  public static int material_ic_keyboard_arrow_left_black_24dp = 2131231235;

  public static int material_ic_keyboard_arrow_next_black_24dp = 2131231236;

  public static int material_ic_keyboard_arrow_previous_black_24dp = 2131231237;

  public static int material_ic_keyboard_arrow_right_black_24dp = 2131231238;

  public static int material_ic_menu_arrow_down_black_24dp = 2131231239;

  public static int material_ic_menu_arrow_up_black_24dp = 2131231240;

  /**
   * From 2131231250 here, values climb by exactly one per field up to notification_icon_background
   * at 2131231295, a run of 46 fields.
   */
  public static int mtrl_bottomsheet_drag_handle = 2131231250;

  public static int mtrl_checkbox_button = 2131231251;

  public static int mtrl_checkbox_button_checked_unchecked = 2131231252;

  public static int mtrl_checkbox_button_icon = 2131231253;

  public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131231254;

  public static int mtrl_checkbox_button_icon_checked_unchecked = 2131231255;

  public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131231256;

  public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231257;

  public static int mtrl_checkbox_button_icon_unchecked_checked = 2131231258;

  public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231259;

  public static int mtrl_checkbox_button_unchecked_checked = 2131231260;

  public static int mtrl_dialog_background = 2131231261;

  public static int mtrl_dropdown_arrow = 2131231262;

  public static int mtrl_ic_arrow_drop_down = 2131231263;

  public static int mtrl_ic_arrow_drop_up = 2131231264;

  public static int mtrl_ic_cancel = 2131231265;

  public static int mtrl_ic_check_mark = 2131231266;

  public static int mtrl_ic_checkbox_checked = 2131231267;

  public static int mtrl_ic_checkbox_unchecked = 2131231268;

  public static int mtrl_ic_error = 2131231269;

  public static int mtrl_ic_indeterminate = 2131231270;

  public static int mtrl_navigation_bar_item_background = 2131231271;

  public static int mtrl_popupmenu_background = 2131231272;

  public static int mtrl_popupmenu_background_overlay = 2131231273;

  /**
   * The ten mtrl_switch_thumb fields hold 2131231274 to 2131231283 in the order their names sort,
   * so sorting this group by name or by value gives the same sequence.
   */
  public static int mtrl_switch_thumb = 2131231274;

  public static int mtrl_switch_thumb_checked = 2131231275;

  public static int mtrl_switch_thumb_checked_pressed = 2131231276;

  public static int mtrl_switch_thumb_checked_unchecked = 2131231277;

  public static int mtrl_switch_thumb_pressed = 2131231278;

  public static int mtrl_switch_thumb_pressed_checked = 2131231279;

  public static int mtrl_switch_thumb_pressed_unchecked = 2131231280;

  public static int mtrl_switch_thumb_unchecked = 2131231281;

  public static int mtrl_switch_thumb_unchecked_checked = 2131231282;

  public static int mtrl_switch_thumb_unchecked_pressed = 2131231283;

  public static int mtrl_switch_track = 2131231284;

  public static int mtrl_switch_track_decoration = 2131231285;

  public static int mtrl_tabs_default_indicator = 2131231286;

  public static int navigation_empty_icon = 2131231287;

  public static int notification_action_background = 2131231288;

  public static int notification_bg = 2131231289;

  public static int notification_bg_low = 2131231290;

  public static int notification_bg_low_normal = 2131231291;

  public static int notification_bg_low_pressed = 2131231292;

  public static int notification_bg_normal = 2131231293;

  public static int notification_bg_normal_pressed = 2131231294;

  public static int notification_icon_background = 2131231295;

  /**
   * 2131231296 is skipped between notification_icon_background at 2131231295 and this field at
   * 2131231297, a single hole in an otherwise consecutive stretch.
   */
  public static int notification_template_icon_bg = 2131231297;

  public static int notification_template_icon_low_bg = 2131231298;

  public static int notification_tile_bg = 2131231299;

  public static int notify_panel_notification_icon_bg = 2131231300;

  /**
   * This is the largest jump in the class: from notify_panel_notification_icon_bg at 2131231300 to
   * 2131231594 is a difference of 294, leaving 293 integers between them unassigned here.
   */
  public static int test_level_drawable = 2131231594;

  public static int tooltip_frame_dark = 2131231595;

  /**
   * This is the highest value, 2131231596, and the lowest is 2131230851, so every field lies in a
   * span of 746 integers within int's positive range; the one-answer value-to-name lookup holds
   * only while no two fields are given the same value.
   */
  public static int tooltip_frame_light = 2131231596;
}
