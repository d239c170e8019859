/*
 * Maps layout names to integer IDs through 203 public static fields, grouped by name prefix. The
 * fields are not final, so javac does not inline them, each read sees the field's current value,
 * and none can serve as a switch case label or an annotation argument. Values rise strictly in
 * declaration order with no duplicates, but the sequence has gaps, so adding 1 to one ID can land
 * on a value that no field here holds.
 */
package app.resources;

/**
 * Utility class that holds a collection of XML layout IDs.
 */
public abstract class LayoutIds {

    /**
     * abc_action_bar_title_item has the lowest value, 2131558400, and the abc_ block runs without
     * gaps to abc_tooltip at 2131558427, 28 fields in all; each field's value is 2131558400 plus
     * its index from zero, for example abc_action_mode_bar at index 4 is 2131558404.
     */
    public static int abc_action_bar_title_item = 2131558400;
    public static int abc_action_bar_up_container = 2131558401;
    public static int abc_action_menu_item_layout = 2131558402;
    public static int abc_action_menu_layout = 2131558403;
    public static int abc_action_mode_bar = 2131558404;
    public static int abc_action_mode_close_item_material = 2131558405;
    public static int abc_activity_chooser_view = 2131558406;
    public static int abc_activity_chooser_view_list_item = 2131558407;
    public static int abc_alert_dialog_button_bar_material = 2131558408;
    public static int abc_alert_dialog_material = 2131558409;
    public static int abc_alert_dialog_title_material = 2131558410;
    public static int abc_cascading_menu_item_layout = 2131558411;
    public static int abc_dialog_title_material = 2131558412;
    public static int abc_expanded_menu_layout = 2131558413;
    public static int abc_list_menu_item_checkbox = 2131558414;
    public static int abc_list_menu_item_icon = 2131558415;
    public static int abc_list_menu_item_layout = 2131558416;
    public static int abc_list_menu_item_radio = 2131558417;
    public static int abc_popup_menu_header_item_layout = 2131558418;
    public static int abc_popup_menu_item_layout = 2131558419;
    public static int abc_screen_content_include = 2131558420;
    public static int abc_screen_simple = 2131558421;
    public static int abc_screen_simple_overlay_action_mode = 2131558422;
    public static int abc_screen_toolbar = 2131558423;
    public static int abc_search_dropdown_item_icons_2line = 2131558424;
    public static int abc_search_view = 2131558425;
    public static int abc_select_dialog_material = 2131558426;
    public static int abc_tooltip = 2131558427;
    /**
     * From abc_tooltip at 2131558427 the values jump to 2131558434, leaving the six values
     * 2131558428 through 2131558433 unassigned.
     */
    public static int browser_actions_context_menu_page = 2131558434;
    public static int browser_actions_context_menu_row = 2131558435;
    /**
     * custom_dialog follows browser_actions_context_menu_row after another jump, from 2131558435
     * to 2131558441, which skips five values.
     */
    public static int custom_dialog = 2131558441;
    /**
     * The design_ block starts two values past custom_dialog, at 2131558444, and runs through 15
     * consecutive values to design_text_input_start_icon at 2131558458.
     */
    public static int design_bottom_navigation_item = 2131558444;
    public static int design_bottom_sheet_dialog = 2131558445;
    public static int design_layout_snackbar = 2131558446;
    public static int design_layout_snackbar_include = 2131558447;
    public static int design_layout_tab_icon = 2131558448;
    public static int design_layout_tab_text = 2131558449;
    public static int design_menu_item_action_area = 2131558450;
    public static int design_navigation_item = 2131558451;
    public static int design_navigation_item_header = 2131558452;
    public static int design_navigation_item_separator = 2131558453;
    public static int design_navigation_item_subheader = 2131558454;
    public static int design_navigation_menu = 2131558455;
    public static int design_navigation_menu_item = 2131558456;
    public static int design_text_input_end_icon = 2131558457;
    public static int design_text_input_start_icon = 2131558458;
    /**
     * fragment_image_viewer stands alone at 2131558461, two values after the design_ block and
     * three before m3_alert_dialog.
     */
    public static int fragment_image_viewer = 2131558461;
    /**
     * Five m3_ layouts fill 2131558465 to 2131558469, and the material_ block continues directly
     * from 2131558470, so these two runs meet with no gap.
     */
    public static int m3_alert_dialog = 2131558465;
    public static int m3_alert_dialog_actions = 2131558466;
    public static int m3_alert_dialog_title = 2131558467;
    public static int m3_auto_complete_simple_item = 2131558468;
    public static int m3_side_sheet_dialog = 2131558469;
    /**
     * The 14 material_ fields end at material_timepicker_textinput_display, 2131558483; the next
     * value in this class is 2131558490, leaving six unassigned values in between.
     */
    public static int material_chip_input_combo = 2131558470;
    public static int material_clock_display = 2131558471;
    public static int material_clock_display_divider = 2131558472;
    public static int material_clock_period_toggle = 2131558473;
    public static int material_clock_period_toggle_land = 2131558474;
    public static int material_clockface_textview = 2131558475;
    public static int material_clockface_view = 2131558476;
    public static int material_radial_view_group = 2131558477;
    public static int material_textinput_timepicker = 2131558478;
    public static int material_time_chip = 2131558479;
    public static int material_time_input = 2131558480;
    public static int material_timepicker = 2131558481;
    public static int material_timepicker_dialog = 2131558482;
    public static int material_timepicker_textinput_display = 2131558483;
    /**
     * The mtrl_ fields take 32 consecutive values, 2131558490 to mtrl_search_view at 2131558521;
     * for example, mtrl_calendar_day sits at index 7 in this run, so its value is 2131558490 + 7 =
     * 2131558497.
     */
    public static int mtrl_alert_dialog = 2131558490;
    public static int mtrl_alert_dialog_actions = 2131558491;
    public static int mtrl_alert_dialog_title = 2131558492;
    public static int mtrl_alert_select_dialog_item = 2131558493;
    public static int mtrl_alert_select_dialog_multichoice = 2131558494;
    public static int mtrl_alert_select_dialog_singlechoice = 2131558495;
    public static int mtrl_auto_complete_simple_item = 2131558496;
    public static int mtrl_calendar_day = 2131558497;
    public static int mtrl_calendar_day_of_week = 2131558498;
    public static int mtrl_calendar_days_of_week = 2131558499;
    public static int mtrl_calendar_horizontal = 2131558500;
    public static int mtrl_calendar_month = 2131558501;
    public static int mtrl_calendar_month_labeled = 2131558502;
    public static int mtrl_calendar_month_navigation = 2131558503;
    public static int mtrl_calendar_months = 2131558504;
    public static int mtrl_calendar_vertical = 2131558505;
    public static int mtrl_calendar_year = 2131558506;
    public static int mtrl_layout_snackbar = 2131558507;
    public static int mtrl_layout_snackbar_include = 2131558508;
    public static int mtrl_navigation_rail_item = 2131558509;
    public static int mtrl_picker_actions = 2131558510;
    public static int mtrl_picker_dialog = 2131558511;
    public static int mtrl_picker_fullscreen = 2131558512;
    public static int mtrl_picker_header_dialog = 2131558513;
    public static int mtrl_picker_header_fullscreen = 2131558514;
    public static int mtrl_picker_header_selection_text = 2131558515;
    public static int mtrl_picker_header_title_text = 2131558516;
    public static int mtrl_picker_header_toggle = 2131558517;
    public static int mtrl_picker_text_input_date = 2131558518;
    public static int mtrl_picker_text_input_date_range = 2131558519;
    public static int mtrl_search_bar = 2131558520;
    public static int mtrl_search_view = 2131558521;
    /**
     * The notification_ fields come in three adjacent pairs, at 2131558523 and 524, 2131558531 and
     * 532, and 2131558536 and 537, with one value skipped before the first pair, six between the
     * first and second, and three between the second and third.
     */
    public static int notification_action = 2131558523;
    public static int notification_action_tombstone = 2131558524;
    public static int notification_template_custom_big = 2131558531;
    public static int notification_template_icon_group = 2131558532;
    public static int notification_template_part_chronometer = 2131558536;
    public static int notification_template_part_time = 2131558537;
    /**
     * salesiq_center_image_message_action_view at 2131558548 follows the widest gap in this class:
     * the ten values from 2131558538 to 2131558547 are held by no field.
     */
    public static int salesiq_center_image_message_action_view = 2131558548;
    /**
     * The three select_dialog_ fields follow directly, 2131558549 to 2131558551, and the siq_
     * block continues from 2131558552 with no break.
     */
    public static int select_dialog_item_material = 2131558549;
    public static int select_dialog_multichoice_material = 2131558550;
    public static int select_dialog_singlechoice_material = 2131558551;
    /**
     * The siq_ fields form the longest run, 94 consecutive values from 2131558552 to
     * siq_widget_links_item at 2131558645, so a siq_ field's value is 2131558552 plus its index in
     * that run.
     */
    public static int siq_activity_articles = 2131558552;
    public static int siq_activity_salesiq = 2131558553;
    public static int siq_activty_viewbotcardimage = 2131558554;
    public static int siq_alert_dialog = 2131558555;
    public static int siq_bottomsheet_dialog_dept = 2131558556;
    public static int siq_bottomsheet_feedback = 2131558557;
    public static int siq_bottomsheet_message_faillure = 2131558558;
    public static int siq_chat_image_preview = 2131558559;
    public static int siq_dialog_dropdown = 2131558560;
    public static int siq_dialog_fragment_calender = 2131558561;
    public static int siq_dialog_fragment_location = 2131558562;
    public static int siq_dialog_fragment_timeslot = 2131558563;
    public static int siq_dialog_layout = 2131558564;
    public static int siq_dialog_phone_countries = 2131558565;
    public static int siq_dialog_textview = 2131558566;
    public static int siq_drag_to_dismiss_scrim_view = 2131558567;
    public static int siq_drag_to_dismiss_view = 2131558568;
    public static int siq_dropdown_item_chipview = 2131558569;
    public static int siq_fragment_article_base = 2131558570;
    public static int siq_fragment_article_category = 2131558571;
    public static int siq_fragment_article_info = 2131558572;
    public static int siq_fragment_articles_list = 2131558573;
    /**
     * siq_fragment_chat is at index 22 in the siq_ run: 2131558552 + 22 = 2131558574.
     */
    public static int siq_fragment_chat = 2131558574;
    public static int siq_fragment_conversation = 2131558575;
    public static int siq_fragment_prechat_form = 2131558576;
    public static int siq_fragment_timezone_picker = 2131558577;
    public static int siq_image_preview = 2131558578;
    public static int siq_image_preview_bottom = 2131558579;
    public static int siq_item_article = 2131558580;
    public static int siq_item_article_category = 2131558581;
    public static int siq_item_article_departments = 2131558582;
    public static int siq_item_attachment_dialog = 2131558583;
    public static int siq_item_bot_skip = 2131558584;
    public static int siq_item_bot_suggestions = 2131558585;
    public static int siq_item_conversation = 2131558586;
    public static int siq_item_countries = 2131558587;
    public static int siq_item_dept_selection = 2131558588;
    public static int siq_item_dropdown = 2131558589;
    public static int siq_item_fab = 2131558590;
    public static int siq_item_form_campaign = 2131558591;
    /**
     * The five siq_item_form_ fields sit on adjacent values, 2131558592 to 2131558596, in the same
     * order as their declarations.
     */
    public static int siq_item_form_dept = 2131558592;
    public static int siq_item_form_email = 2131558593;
    public static int siq_item_form_msg = 2131558594;
    public static int siq_item_form_name = 2131558595;
    public static int siq_item_form_phone = 2131558596;
    public static int siq_item_innerview_mutiple_product = 2131558597;
    public static int siq_item_location_suggestion = 2131558598;
    public static int siq_item_messages_loading = 2131558599;
    /**
     * The siq_item_msg_ entries, siq_item_msg_att through siq_item_msg_widget_timeslot, fill 31
     * consecutive values from 2131558600 to 2131558630, and the widget entries among them take the
     * last 20, starting at 2131558611.
     */
    public static int siq_item_msg_att = 2131558600;
    public static int siq_item_msg_audio = 2131558601;
    public static int siq_item_msg_base_left = 2131558602;
    public static int siq_item_msg_base_right = 2131558603;
    public static int siq_item_msg_feedback = 2131558604;
    public static int siq_item_msg_img = 2131558605;
    public static int siq_item_msg_info = 2131558606;
    public static int siq_item_msg_location = 2131558607;
    public static int siq_item_msg_requestlog = 2131558608;
    public static int siq_item_msg_resource_sharing = 2131558609;
    public static int siq_item_msg_text = 2131558610;
    public static int siq_item_msg_widget_articles = 2131558611;
    public static int siq_item_msg_widget_calendar = 2131558612;
    public static int siq_item_msg_widget_dropdown = 2131558613;
    public static int siq_item_msg_widget_happiness_rating = 2131558614;
    public static int siq_item_msg_widget_image = 2131558615;
    public static int siq_item_msg_widget_input_email = 2131558616;
    public static int siq_item_msg_widget_input_name = 2131558617;
    public static int siq_item_msg_widget_input_password = 2131558618;
    public static int siq_item_msg_widget_input_phone = 2131558619;
    public static int siq_item_msg_widget_input_url = 2131558620;
    public static int siq_item_msg_widget_like_rating = 2131558621;
    public static int siq_item_msg_widget_links = 2131558622;
    public static int siq_item_msg_widget_location = 2131558623;
    public static int siq_item_msg_widget_multiple_product = 2131558624;
    public static int siq_item_msg_widget_phrases = 2131558625;
    public static int siq_item_msg_widget_selection = 2131558626;
    public static int siq_item_msg_widget_single_product = 2131558627;
    public static int siq_item_msg_widget_slider = 2131558628;
    public static int siq_item_msg_widget_star_rating = 2131558629;
    public static int siq_item_msg_widget_timeslot = 2131558630;
    /**
     * After the message entries the siq_ run continues without a gap; siq_item_salesiq_tab at
     * 2131558631 is one past siq_item_msg_widget_timeslot.
     */
    public static int siq_item_salesiq_tab = 2131558631;
    public static int siq_item_timeslot = 2131558632;
    public static int siq_item_timeslot_times = 2131558633;
    public static int siq_item_timezone = 2131558634;
    public static int siq_item_typing_style0 = 2131558635;
    public static int siq_item_typing_style1 = 2131558636;
    public static int siq_layout_launcher = 2131558637;
    public static int siq_loading_view_holder = 2131558638;
    public static int siq_message_load_more_view_holder = 2131558639;
    public static int siq_resource_item_header = 2131558640;
    public static int siq_screenshot = 2131558641;
    public static int siq_widget_actions_item = 2131558642;
    public static int siq_widget_articles_item = 2131558643;
    public static int siq_widget_images_item = 2131558644;
    public static int siq_widget_links_item = 2131558645;
    /**
     * support_simple_spinner_dropdown_item holds the highest value, 2131558647, one past
     * 2131558646, which no field holds.
     */
    public static int support_simple_spinner_dropdown_item = 2131558647;
}
