/*
 * Holds a table of named int values, one per public static field, which other code reads by naming
 * the field, as in DrawableIds.cursor. The class has no methods and no instances. Its only
 * behaviour is static initialization: the JVM runs it once, on the first read of any field, and
 * stores all 497 values together. Every value is distinct. The values rise strictly in the same
 * order as the names, which are sorted by character code. So where a name sits in the sort tells
 * you where its number falls among the others.
 */
package app.resources;

/**
 * Because the class is abstract, writing new DrawableIds() does not compile, though it can still
 * be extended. It serves only as a holder for static fields. None of the fields is final, so none
 * is a constant variable. Each read is therefore a run-time field load rather than a value inlined
 * by javac. For the same reason no field can be a case label in a switch or an annotation element
 * value. Any code with access can also overwrite a field, and later reads then see the new number.
 */
public abstract class DrawableIds {
   /**
    * This is the lowest value in the table, 2131230851; the highest, tooltip_frame_light, is
    * 2131231596. That span holds 746 possible numbers, of which 497 are used here and 249 are
    * skipped. Code that maps a value back to a name must not assume the values are consecutive.
    * Java rejects two fields with the same name, but it accepts two fields with the same number
    * without complaint. Keeping values unique is therefore up to whoever edits the list.
    */
   public static int abc_ab_share_pack_mtrl_alpha=2131230851;
   /**
    * From abc_ab_share_pack_mtrl_alpha through abc_vector_test the values form one unbroken run of
    * 79 numbers, 2131230851 to 2131230929. Each entry in that run is exactly one more than the
    * entry before it.
    */
   public static int abc_action_bar_item_background_material=2131230852;
   public static int abc_btn_borderless_material=2131230853;
   public static int abc_btn_check_material=2131230854;
   public static int abc_btn_check_material_anim=2131230855;
   /**
    * Names in this group end in numeric parts such as _000 and _015. These sort as text, character
    * by character, so _000 comes before _015 because '0' sorts before '1'. The values follow that
    * order: 2131230856 comes before 2131230857.
    */
   public static int abc_btn_check_to_on_mtrl_000=2131230856;
   public static int abc_btn_check_to_on_mtrl_015=2131230857;
   public static int abc_btn_colored_material=2131230858;
   public static int abc_btn_default_mtrl_shape=2131230859;
   public static int abc_btn_radio_material=2131230860;
   public static int abc_btn_radio_material_anim=2131230861;
   public static int abc_btn_radio_to_on_mtrl_000=2131230862;
   public static int abc_btn_radio_to_on_mtrl_015=2131230863;
   public static int abc_btn_switch_to_on_mtrl_00001=2131230864;
   public static int abc_btn_switch_to_on_mtrl_00012=2131230865;
   public static int abc_cab_background_internal_bg=2131230866;
   /**
    * Here abc_cab_background_top_material (2131230867) sorts before
    * abc_cab_background_top_mtrl_alpha (2131230868). The two names first differ at "ma" against
    * "mt", and 'a' is lower than 't'.
    */
   public static int abc_cab_background_top_material=2131230867;
   public static int abc_cab_background_top_mtrl_alpha=2131230868;
   public static int abc_control_background_material=2131230869;
   public static int abc_dialog_material_background=2131230870;
   public static int abc_edit_text_material=2131230871;
   public static int abc_ic_ab_back_material=2131230872;
   public static int abc_ic_arrow_drop_right_black_24dp=2131230873;
   public static int abc_ic_clear_material=2131230874;
   public static int abc_ic_commit_search_api_mtrl_alpha=2131230875;
   public static int abc_ic_go_search_api_material=2131230876;
   public static int abc_ic_menu_copy_mtrl_am_alpha=2131230877;
   public static int abc_ic_menu_cut_mtrl_alpha=2131230878;
   public static int abc_ic_menu_overflow_material=2131230879;
   public static int abc_ic_menu_paste_mtrl_am_alpha=2131230880;
   public static int abc_ic_menu_selectall_mtrl_alpha=2131230881;
   public static int abc_ic_menu_share_mtrl_alpha=2131230882;
   public static int abc_ic_search_api_material=2131230883;
   public static int abc_ic_voice_search_api_material=2131230884;
   public static int abc_item_background_holo_dark=2131230885;
   public static int abc_item_background_holo_light=2131230886;
   public static int abc_list_divider_material=2131230887;
   public static int abc_list_divider_mtrl_alpha=2131230888;
   public static int abc_list_focused_holo=2131230889;
   public static int abc_list_longpressed_holo=2131230890;
   public static int abc_list_pressed_holo_dark=2131230891;
   public static int abc_list_pressed_holo_light=2131230892;
   public static int abc_list_selector_background_transition_holo_dark=2131230893;
   public static int abc_list_selector_background_transition_holo_light=2131230894;
   public static int abc_list_selector_disabled_holo_dark=2131230895;
   public static int abc_list_selector_disabled_holo_light=2131230896;
   public static int abc_list_selector_holo_dark=2131230897;
   public static int abc_list_selector_holo_light=2131230898;
   public static int abc_menu_hardkey_panel_mtrl_mult=2131230899;
   public static int abc_popup_background_mtrl_mult=2131230900;
   public static int abc_ratingbar_indicator_material=2131230901;
   public static int abc_ratingbar_material=2131230902;
   public static int abc_ratingbar_small_material=2131230903;
   public static int abc_scrubber_control_off_mtrl_alpha=2131230904;
   public static int abc_scrubber_control_to_pressed_mtrl_000=2131230905;
   public static int abc_scrubber_control_to_pressed_mtrl_005=2131230906;
   public static int abc_scrubber_primary_mtrl_alpha=2131230907;
   public static int abc_scrubber_track_mtrl_alpha=2131230908;
   public static int abc_seekbar_thumb_material=2131230909;
   public static int abc_seekbar_tick_mark_material=2131230910;
   public static int abc_seekbar_track_material=2131230911;
   public static int abc_spinner_mtrl_am_alpha=2131230912;
   public static int abc_spinner_textfield_background_material=2131230913;
   public static int abc_star_black_48dp=2131230914;
   public static int abc_star_half_black_48dp=2131230915;
   public static int abc_switch_thumb_material=2131230916;
   public static int abc_switch_track_mtrl_alpha=2131230917;
   public static int abc_tab_indicator_material=2131230918;
   public static int abc_tab_indicator_mtrl_alpha=2131230919;
   public static int abc_text_cursor_material=2131230920;
   public static int abc_text_select_handle_left_mtrl=2131230921;
   public static int abc_text_select_handle_middle_mtrl=2131230922;
   public static int abc_text_select_handle_right_mtrl=2131230923;
   public static int abc_textfield_activated_mtrl_alpha=2131230924;
   public static int abc_textfield_default_mtrl_alpha=2131230925;
   public static int abc_textfield_search_activated_mtrl_alpha=2131230926;
   public static int abc_textfield_search_default_mtrl_alpha=2131230927;
   public static int abc_textfield_search_material=2131230928;
   public static int abc_vector_test=2131230929;
   /**
    * The values jump here from 2131230929 to 2131230936, skipping six numbers. Value order still
    * matches name order across the jump.
    */
   public static int avd_hide_password=2131230936;
   public static int avd_show_password=2131230937;
   /**
    * The values skip 13 numbers here, from 2131230937 to 2131230951. After that they run one apart
    * through btn_radio_on_to_off_mtrl_animation at 2131230958.
    */
   public static int btn_checkbox_checked_mtrl=2131230951;
   public static int btn_checkbox_checked_to_unchecked_mtrl_animation=2131230952;
   public static int btn_checkbox_unchecked_mtrl=2131230953;
   public static int btn_checkbox_unchecked_to_checked_mtrl_animation=2131230954;
   public static int btn_radio_off_mtrl=2131230955;
   public static int btn_radio_off_to_on_mtrl_animation=2131230956;
   public static int btn_radio_on_mtrl=2131230957;
   public static int btn_radio_on_to_off_mtrl_animation=2131230958;
   /**
    * The next field after 2131230958 is 2131230988, a gap of 29. From here through
    * common_google_signin_btn_text_light_normal_background the run has 19 consecutive values,
    * ending at 2131231006.
    */
   public static int common_full_open_on_phone=2131230988;
   /**
    * The bare name common_google_signin_btn_icon_dark sorts before its longer forms, such as
    * common_google_signin_btn_icon_dark_focused. A string that is a prefix of another sorts first,
    * so the shorter name gets the lower number, 2131230989 against 2131230990.
    */
   public static int common_google_signin_btn_icon_dark=2131230989;
   public static int common_google_signin_btn_icon_dark_focused=2131230990;
   public static int common_google_signin_btn_icon_dark_normal=2131230991;
   public static int common_google_signin_btn_icon_dark_normal_background=2131230992;
   public static int common_google_signin_btn_icon_disabled=2131230993;
   public static int common_google_signin_btn_icon_light=2131230994;
   public static int common_google_signin_btn_icon_light_focused=2131230995;
   public static int common_google_signin_btn_icon_light_normal=2131230996;
   public static int common_google_signin_btn_icon_light_normal_background=2131230997;
   public static int common_google_signin_btn_text_dark=2131230998;
   public static int common_google_signin_btn_text_dark_focused=2131230999;
   public static int common_google_signin_btn_text_dark_normal=2131231000;
   public static int common_google_signin_btn_text_dark_normal_background=2131231001;
   public static int common_google_signin_btn_text_disabled=2131231002;
   public static int common_google_signin_btn_text_light=2131231003;
   public static int common_google_signin_btn_text_light_focused=2131231004;
   public static int common_google_signin_btn_text_light_normal=2131231005;
   public static int common_google_signin_btn_text_light_normal_background=2131231006;
   /**
    * A one-word name like cursor fits into the sort with all the prefixed names, because ordering
    * compares whole strings. "cursor" falls after every "common_" name since 'u' is greater than
    * 'o'. Its value, 2131231009, skips 2131231007 and 2131231008.
    */
   public static int cursor=2131231009;
   public static int design_fab_background=2131231012;
   public static int design_ic_visibility=2131231013;
   public static int design_ic_visibility_off=2131231014;
   public static int design_password_eye=2131231015;
   public static int design_snackbar_background=2131231016;
   /**
    * A gap of six comes before this entry: design_snackbar_background is 2131231016 and
    * googleg_disabled_color_18 is 2131231023.
    */
   public static int googleg_disabled_color_18=2131231023;
   public static int googleg_standard_color_18=2131231024;
   /**
    * The values between here and ic_mtrl_checked_circle are widely spaced. For example, 2131231032
    * is followed by 2131231057, and 2131231059 by 2131231090. Only the three ic_m3_chip_ entries
    * and the four ic_mtrl_ entries form short runs of consecutive values.
    */
   public static int ic_arrow_back_black_24=2131231028;
   public static int ic_article_outline=2131231032;
   public static int ic_clear_black_24=2131231057;
   public static int ic_clock_black_24dp=2131231059;
   public static int ic_gif_box_black=2131231090;
   public static int ic_keyboard_black_24dp=2131231107;
   public static int ic_m3_chip_check=2131231120;
   public static int ic_m3_chip_checked_circle=2131231121;
   public static int ic_m3_chip_close=2131231122;
   public static int ic_mtrl_checked_circle=2131231125;
   public static int ic_mtrl_chip_checked_black=2131231126;
   public static int ic_mtrl_chip_checked_circle=2131231127;
   public static int ic_mtrl_chip_close_circle=2131231128;
   /**
    * This is the widest gap in the table: 43 numbers lie between 2131231128 and 2131231172. The
    * ic_salesiq_ entries that follow are then consecutive through 2131231183.
    */
   public static int ic_salesiq_article_icon_small=2131231172;
   public static int ic_salesiq_articles=2131231173;
   public static int ic_salesiq_articles_dark=2131231174;
   public static int ic_salesiq_category=2131231175;
   public static int ic_salesiq_category_dark=2131231176;
   public static int ic_salesiq_departments=2131231177;
   public static int ic_salesiq_departments_dark=2131231178;
   public static int ic_salesiq_expand_less=2131231179;
   public static int ic_salesiq_expand_more=2131231180;
   public static int ic_salesiq_icon=2131231181;
   public static int ic_salesiq_knowledge_base=2131231182;
   public static int ic_salesiq_search=2131231183;
   public static int ic_search_black_24=2131231186;
   public static int ic_upload=2131231205;
   public static int linebreak=2131231217;
   /**
    * The m3_ names come before material_ names because '3' has a lower character code than 'a'.
    * The ordering is plain character code, not the order a reader might expect. The values agree:
    * m3_avd_hide_password is 2131231219 and material_cursor_drawable is 2131231231.
    */
   public static int m3_avd_hide_password=2131231219;
   public static int m3_avd_show_password=2131231220;
   public static int m3_password_eye=2131231222;
   public static int m3_popupmenu_background_overlay=2131231223;
   public static int m3_radiobutton_ripple=2131231224;
   public static int m3_selection_control_ripple=2131231225;
   public static int m3_tabs_background=2131231226;
   public static int m3_tabs_line_indicator=2131231227;
   public static int m3_tabs_rounded_line_indicator=2131231228;
   public static int m3_tabs_transparent_background=2131231229;
   public static int material_cursor_drawable=2131231231;
   public static int material_ic_calendar_black_24dp=2131231232;
   public static int material_ic_clear_black_24dp=2131231233;
   public static int material_ic_edit_black_24dp=2131231234;
   public static int material_ic_keyboard_arrow_left_black_24dp=2131231235;
   public static int material_ic_keyboard_arrow_next_black_24dp=2131231236;
   public static int material_ic_keyboard_arrow_previous_black_24dp=2131231237;
   public static int material_ic_keyboard_arrow_right_black_24dp=2131231238;
   public static int material_ic_menu_arrow_down_black_24dp=2131231239;
   public static int material_ic_menu_arrow_up_black_24dp=2131231240;
   /**
    * From here through notification_icon_background the values form an unbroken run of 46 numbers,
    * 2131231250 to 2131231295.
    */
   public static int mtrl_bottomsheet_drag_handle=2131231250;
   public static int mtrl_checkbox_button=2131231251;
   /**
    * mtrl_checkbox_button comes first, then every longer name that starts with it. Among those,
    * "_checked_unchecked" sorts before "_icon", and the "_icon" forms sort before
    * "_unchecked_checked". This follows the letters c, i and u in turn, and the values climb by
    * one through the group.
    */
   public static int mtrl_checkbox_button_checked_unchecked=2131231252;
   public static int mtrl_checkbox_button_icon=2131231253;
   public static int mtrl_checkbox_button_icon_checked_indeterminate=2131231254;
   public static int mtrl_checkbox_button_icon_checked_unchecked=2131231255;
   public static int mtrl_checkbox_button_icon_indeterminate_checked=2131231256;
   public static int mtrl_checkbox_button_icon_indeterminate_unchecked=2131231257;
   public static int mtrl_checkbox_button_icon_unchecked_checked=2131231258;
   public static int mtrl_checkbox_button_icon_unchecked_indeterminate=2131231259;
   public static int mtrl_checkbox_button_unchecked_checked=2131231260;
   public static int mtrl_dialog_background=2131231261;
   public static int mtrl_dropdown_arrow=2131231262;
   public static int mtrl_ic_arrow_drop_down=2131231263;
   public static int mtrl_ic_arrow_drop_up=2131231264;
   public static int mtrl_ic_cancel=2131231265;
   public static int mtrl_ic_check_mark=2131231266;
   public static int mtrl_ic_checkbox_checked=2131231267;
   public static int mtrl_ic_checkbox_unchecked=2131231268;
   public static int mtrl_ic_error=2131231269;
   public static int mtrl_ic_indeterminate=2131231270;
   public static int mtrl_navigation_bar_item_background=2131231271;
   public static int mtrl_popupmenu_background=2131231272;
   public static int mtrl_popupmenu_background_overlay=2131231273;
   public static int mtrl_switch_thumb=2131231274;
   public static int mtrl_switch_thumb_checked=2131231275;
   public static int mtrl_switch_thumb_checked_pressed=2131231276;
   public static int mtrl_switch_thumb_checked_unchecked=2131231277;
   public static int mtrl_switch_thumb_pressed=2131231278;
   public static int mtrl_switch_thumb_pressed_checked=2131231279;
   public static int mtrl_switch_thumb_pressed_unchecked=2131231280;
   public static int mtrl_switch_thumb_unchecked=2131231281;
   public static int mtrl_switch_thumb_unchecked_checked=2131231282;
   public static int mtrl_switch_thumb_unchecked_pressed=2131231283;
   public static int mtrl_switch_track=2131231284;
   public static int mtrl_switch_track_decoration=2131231285;
   public static int mtrl_tabs_default_indicator=2131231286;
   public static int navigation_empty_icon=2131231287;
   public static int notification_action_background=2131231288;
   public static int notification_bg=2131231289;
   public static int notification_bg_low=2131231290;
   public static int notification_bg_low_normal=2131231291;
   public static int notification_bg_low_pressed=2131231292;
   public static int notification_bg_normal=2131231293;
   public static int notification_bg_normal_pressed=2131231294;
   public static int notification_icon_background=2131231295;
   /**
    * One number, 2131231296, is skipped here between notification_icon_background and
    * notification_template_icon_bg. The next three values are consecutive again.
    */
   public static int notification_template_icon_bg=2131231297;
   public static int notification_template_icon_low_bg=2131231298;
   public static int notification_tile_bg=2131231299;
   public static int notify_panel_notification_icon_bg=2131231300;
   /**
    * The last run in the table is its longest: 283 consecutive values from 2131231314 to
    * 2131231596. Any field in it equals 2131231314 plus how many entries follow this one before
    * it. For example, salesiq_yummy lies 267 entries later, so its value is 2131231314 + 267 =
    * 2131231581.
    */
   public static int salesiq_actions_card_bg=2131231314;
   public static int salesiq_aeroplane=2131231315;
   public static int salesiq_ambulance=2131231316;
   public static int salesiq_angel=2131231317;
   public static int salesiq_angry=2131231318;
   public static int salesiq_anxious=2131231319;
   public static int salesiq_archery=2131231320;
   public static int salesiq_articles_empty=2131231321;
   public static int salesiq_athlete=2131231322;
   public static int salesiq_attachment_download_bg=2131231323;
   public static int salesiq_auditorium=2131231324;
   public static int salesiq_awe=2131231325;
   public static int salesiq_badge_background=2131231326;
   public static int salesiq_badminton=2131231327;
   public static int salesiq_badminton_player=2131231328;
   public static int salesiq_baseball=2131231329;
   public static int salesiq_basketball=2131231330;
   public static int salesiq_basketball_player=2131231331;
   public static int salesiq_batsman=2131231332;
   public static int salesiq_batter=2131231333;
   public static int salesiq_bg_form_error=2131231334;
   public static int salesiq_bg_form_idle=2131231335;
   public static int salesiq_biceps=2131231336;
   public static int salesiq_bicycle=2131231337;
   public static int salesiq_birthday=2131231338;
   public static int salesiq_blush=2131231339;
   public static int salesiq_bored=2131231340;
   public static int salesiq_bowler=2131231341;
   public static int salesiq_boxing=2131231342;
   public static int salesiq_breakboy=2131231343;
   public static int salesiq_breakgirl=2131231344;
   public static int salesiq_bronze=2131231345;
   public static int salesiq_bug=2131231346;
   public static int salesiq_bus=2131231347;
   public static int salesiq_byebye=2131231348;
   public static int salesiq_cafetaria=2131231349;
   public static int salesiq_calendar=2131231350;
   public static int salesiq_cancel_icon=2131231351;
   public static int salesiq_canoeing=2131231352;
   public static int salesiq_car=2131231353;
   public static int salesiq_champagne=2131231354;
   public static int salesiq_chat_feedback_close_indicator_bg=2131231355;
   public static int salesiq_chat_time_sender_separator=2131231356;
   public static int salesiq_chat_widget_input_name_bg=2131231357;
   public static int salesiq_chatcard_image_bg=2131231358;
   public static int salesiq_chess=2131231359;
   public static int salesiq_chess_player=2131231360;
   public static int salesiq_chicken=2131231361;
   public static int salesiq_chrishmas=2131231362;
   public static int salesiq_circle_bg=2131231363;
   public static int salesiq_clap=2131231364;
   public static int salesiq_coffee=2131231365;
   public static int salesiq_conversation_empty=2131231366;
   public static int salesiq_cool=2131231367;
   public static int salesiq_copy_icon=2131231368;
   public static int salesiq_cricket=2131231369;
   public static int salesiq_cruiser_bike=2131231370;
   public static int salesiq_curious=2131231371;
   public static int salesiq_delete_icon=2131231372;
   public static int salesiq_deliver=2131231373;
   public static int salesiq_discus_throw=2131231374;
   public static int salesiq_diving=2131231375;
   public static int salesiq_doubt=2131231376;
   public static int salesiq_download_arrow=2131231377;
   public static int salesiq_drawable_top_shadow=2131231378;
   public static int salesiq_eid_mubarak=2131231379;
   public static int salesiq_equestrian=2131231380;
   public static int salesiq_evil=2131231381;
   public static int salesiq_facepalm=2131231382;
   public static int salesiq_failed_icon=2131231383;
   public static int salesiq_faint=2131231384;
   public static int salesiq_feedback_editext_bg=2131231385;
   public static int salesiq_feedback_submit_background=2131231386;
   public static int salesiq_feelingcold=2131231387;
   public static int salesiq_feelingwarm=2131231388;
   public static int salesiq_female_cyclist=2131231389;
   public static int salesiq_female_runner=2131231390;
   public static int salesiq_female_swimmer=2131231391;
   public static int salesiq_female_tennis_player=2131231392;
   public static int salesiq_female_tt_player=2131231393;
   public static int salesiq_female_volleyball_player=2131231394;
   public static int salesiq_fencing=2131231395;
   public static int salesiq_file_extension_background=2131231396;
   public static int salesiq_fileicon=2131231397;
   public static int salesiq_fire=2131231398;
   public static int salesiq_fire_engine=2131231399;
   public static int salesiq_fireextinguisher=2131231400;
   public static int salesiq_fireworks=2131231401;
   public static int salesiq_firstaid=2131231402;
   public static int salesiq_flag=2131231403;
   public static int salesiq_food=2131231404;
   public static int salesiq_foosball=2131231405;
   public static int salesiq_football=2131231406;
   public static int salesiq_football_player=2131231407;
   public static int salesiq_garden=2131231408;
   public static int salesiq_giftbox=2131231409;
   public static int salesiq_globe_america=2131231410;
   public static int salesiq_globe_asia=2131231411;
   public static int salesiq_globe_europe=2131231412;
   public static int salesiq_gold_medal=2131231413;
   public static int salesiq_golf=2131231414;
   public static int salesiq_golfer=2131231415;
   public static int salesiq_grinning=2131231416;
   public static int salesiq_gym=2131231417;
   public static int salesiq_gymnast=2131231418;
   public static int salesiq_hammer_throw=2131231419;
   public static int salesiq_happy=2131231420;
   public static int salesiq_headache=2131231421;
   public static int salesiq_high_jump=2131231422;
   public static int salesiq_hockey=2131231423;
   public static int salesiq_hockey_player=2131231424;
   public static int salesiq_home=2131231425;
   public static int salesiq_hurdles=2131231426;
   public static int salesiq_ic_close=2131231427;
   public static int salesiq_ic_dropdown=2131231428;
   public static int salesiq_ic_wow=2131231429;
   public static int salesiq_idea=2131231430;
   public static int salesiq_injured=2131231431;
   public static int salesiq_javelin_throw=2131231432;
   public static int salesiq_jealous=2131231433;
   public static int salesiq_joy=2131231434;
   public static int salesiq_judo=2131231435;
   public static int salesiq_kaaba=2131231436;
   public static int salesiq_karate=2131231437;
   public static int salesiq_laptop=2131231438;
   public static int salesiq_library=2131231439;
   /**
    * salesiq_linkicon_default (2131231440) sorts before salesiq_links_list_bg (2131231441). The
    * two names first differ at "linki" against "links", and 'i' is lower than 's'.
    */
   public static int salesiq_linkicon_default=2131231440;
   public static int salesiq_links_list_bg=2131231441;
   public static int salesiq_long_jump=2131231442;
   public static int salesiq_love=2131231443;
   public static int salesiq_mail_room=2131231444;
   public static int salesiq_male_cyclist=2131231445;
   public static int salesiq_male_runner=2131231446;
   public static int salesiq_male_swimmer=2131231447;
   public static int salesiq_male_tennis_player=2131231448;
   public static int salesiq_male_tt_player=2131231449;
   public static int salesiq_male_volleyball_player=2131231450;
   public static int salesiq_mandancing=2131231451;
   public static int salesiq_medicine=2131231452;
   /**
    * salesiq_message_file sorts before salesiq_messagecontainer_background_operator because an
    * underscore (code 95) is lower than the letter 'c' (code 99). The values 2131231453 and
    * 2131231454 follow that order.
    */
   public static int salesiq_message_file=2131231453;
   public static int salesiq_messagecontainer_background_operator=2131231454;
   public static int salesiq_messagecontainer_background_visitor=2131231455;
   public static int salesiq_milestone=2131231456;
   public static int salesiq_motor_scooter=2131231457;
   public static int salesiq_namaste=2131231458;
   public static int salesiq_neutral=2131231459;
   public static int salesiq_newyear=2131231460;
   public static int salesiq_notification_small_default=2131231461;
   public static int salesiq_office=2131231462;
   public static int salesiq_operator_default_dark=2131231463;
   public static int salesiq_operator_default_light=2131231464;
   public static int salesiq_parking=2131231465;
   public static int salesiq_party=2131231466;
   public static int salesiq_passenger_ship=2131231467;
   public static int salesiq_peanuts=2131231468;
   public static int salesiq_pharmacy=2131231469;
   public static int salesiq_pitcher=2131231470;
   public static int salesiq_playground=2131231471;
   public static int salesiq_pole_vault=2131231472;
   public static int salesiq_police_car=2131231473;
   public static int salesiq_poop=2131231474;
   public static int salesiq_prechatform_submit_button_bg=2131231475;
   public static int salesiq_processor=2131231476;
   public static int salesiq_rasinghand=2131231477;
   public static int salesiq_razz=2131231478;
   public static int salesiq_read=2131231479;
   public static int salesiq_refugee=2131231480;
   public static int salesiq_relaxed=2131231481;
   public static int salesiq_replay_icon=2131231482;
   public static int salesiq_report=2131231483;
   public static int salesiq_ripple=2131231484;
   public static int salesiq_running=2131231485;
   public static int salesiq_rythmic_gymnastics=2131231486;
   public static int salesiq_sad=2131231487;
   public static int salesiq_santa=2131231488;
   public static int salesiq_search=2131231489;
   public static int salesiq_search_empty=2131231490;
   public static int salesiq_search_toolbar_bg=2131231491;
   public static int salesiq_security=2131231492;
   public static int salesiq_sending=2131231493;
   public static int salesiq_server=2131231494;
   public static int salesiq_shooting=2131231495;
   public static int salesiq_shotput_throw=2131231496;
   public static int salesiq_shutup=2131231497;
   public static int salesiq_sick=2131231498;
   public static int salesiq_silver_medal=2131231499;
   public static int salesiq_singing=2131231500;
   public static int salesiq_sleepy=2131231501;
   public static int salesiq_smile=2131231502;
   public static int salesiq_smirk=2131231503;
   public static int salesiq_snooker=2131231504;
   public static int salesiq_snooker_player=2131231505;
   public static int salesiq_sports_bike=2131231506;
   public static int salesiq_store=2131231507;
   public static int salesiq_stressed=2131231508;
   public static int salesiq_stroked_rounded_corners=2131231509;
   public static int salesiq_supersm=2131231510;
   public static int salesiq_surprise=2131231511;
   /**
    * The same underscore rule puts salesiq_tab_indicator (2131231512) ahead of
    * salesiq_table_tennis (2131231513). At the fourth character the names read "tab_" and "tabl",
    * and '_' is lower than 'l'.
    */
   public static int salesiq_tab_indicator=2131231512;
   public static int salesiq_table_tennis=2131231513;
   public static int salesiq_target=2131231514;
   public static int salesiq_task=2131231515;
   public static int salesiq_taxi=2131231516;
   public static int salesiq_tennis=2131231517;
   public static int salesiq_tensed=2131231518;
   public static int salesiq_thinking=2131231519;
   public static int salesiq_thug=2131231520;
   public static int salesiq_thumbsdown=2131231521;
   public static int salesiq_thumbsup=2131231522;
   public static int salesiq_timer_sdk=2131231523;
   public static int salesiq_tired=2131231524;
   public static int salesiq_train=2131231525;
   public static int salesiq_typing_background=2131231526;
   public static int salesiq_upset=2131231527;
   /**
    * The salesiq_vector_ entries form a block of 40 consecutive values, 2131231528 to 2131231567.
    * They sit after salesiq_upset because 'v' is greater than 'u'.
    */
   public static int salesiq_vector_angry=2131231528;
   public static int salesiq_vector_article=2131231529;
   public static int salesiq_vector_attach=2131231530;
   public static int salesiq_vector_attach_file=2131231531;
   public static int salesiq_vector_audio_icon=2131231532;
   public static int salesiq_vector_bot=2131231533;
   public static int salesiq_vector_bot_default=2131231534;
   public static int salesiq_vector_calendar=2131231535;
   public static int salesiq_vector_camera=2131231536;
   public static int salesiq_vector_cancel_dark=2131231537;
   public static int salesiq_vector_cancel_light=2131231538;
   public static int salesiq_vector_chat=2131231539;
   public static int salesiq_vector_chat_floating=2131231540;
   public static int salesiq_vector_dislike=2131231541;
   public static int salesiq_vector_dislike_flat=2131231542;
   public static int salesiq_vector_download=2131231543;
   public static int salesiq_vector_endchat_timer=2131231544;
   public static int salesiq_vector_excited=2131231545;
   public static int salesiq_vector_happy=2131231546;
   public static int salesiq_vector_image=2131231547;
   public static int salesiq_vector_like=2131231548;
   public static int salesiq_vector_like_flat=2131231549;
   public static int salesiq_vector_location=2131231550;
   public static int salesiq_vector_location_radius=2131231551;
   public static int salesiq_vector_media_file=2131231552;
   public static int salesiq_vector_mic=2131231553;
   public static int salesiq_vector_mylocation=2131231554;
   public static int salesiq_vector_nav_left=2131231555;
   public static int salesiq_vector_nav_right=2131231556;
   /**
    * salesiq_vector_nav_right_dark (2131231557) comes before salesiq_vector_navigation_back
    * (2131231558), although "nav" looks like a prefix of "navigation". The comparison reaches
    * "nav_" against "navi", and the underscore sorts lower.
    */
   public static int salesiq_vector_nav_right_dark=2131231557;
   public static int salesiq_vector_navigation_back=2131231558;
   public static int salesiq_vector_neutral=2131231559;
   public static int salesiq_vector_pause=2131231560;
   public static int salesiq_vector_play=2131231561;
   public static int salesiq_vector_resend=2131231562;
   public static int salesiq_vector_sad=2131231563;
   public static int salesiq_vector_screenshot=2131231564;
   public static int salesiq_vector_send=2131231565;
   public static int salesiq_vector_star=2131231566;
   public static int salesiq_vector_video=2131231567;
   public static int salesiq_victory=2131231568;
   public static int salesiq_visibility=2131231569;
   public static int salesiq_visibility_off=2131231570;
   public static int salesiq_volleyball=2131231571;
   public static int salesiq_weightlifting=2131231572;
   public static int salesiq_widget_input_send=2131231573;
   public static int salesiq_wink=2131231574;
   public static int salesiq_womandancing=2131231575;
   public static int salesiq_worry=2131231576;
   public static int salesiq_wrestling=2131231577;
   public static int salesiq_yoga=2131231578;
   public static int salesiq_yoyo=2131231579;
   public static int salesiq_yuck=2131231580;
   public static int salesiq_yummy=2131231581;
   /**
    * shooting (2131231582) and salesiq_shooting (2131231495) share a suffix but are separate
    * fields with different values. A value cannot be inferred from the tail of a name; each field
    * must be read as written.
    */
   public static int shooting=2131231582;
   /**
    * The siq_ names fall after both salesiq_ and shooting, because at the second character 'i' is
    * greater than both 'a' and 'h'. Their values, 2131231583 to 2131231591, continue the same run
    * without a break.
    */
   public static int siq_alert_dialog_background=2131231583;
   public static int siq_article_and_sub_category_separator=2131231584;
   public static int siq_calendar_icon=2131231585;
   public static int siq_dialog_background=2131231586;
   public static int siq_mobilisten_alert_dialog_background=2131231587;
   public static int siq_queue_position_background=2131231588;
   public static int siq_system_generated=2131231589;
   public static int siq_system_generated_dark=2131231590;
   public static int siq_video_detail_bg=2131231591;
   public static int startchat_background=2131231592;
   public static int suggestion_parent_background=2131231593;
   public static int test_level_drawable=2131231594;
   public static int tooltip_frame_dark=2131231595;
   /**
    * This is the last and highest value, 2131231596. The pairing of sorted names with rising
    * values holds only as long as every edit keeps it, since the class itself does nothing to
    * enforce it. A name added to the middle of the list with the next free number would break the
    * pattern. Appending a name that sorts last, with a value above 2131231596, keeps it.
    */
   public static int tooltip_frame_light=2131231596;
}
