/*
 * Maps view names to int identifiers held in public static fields of an abstract class, read as
 * ViewIds.name with no instance. It only stores literals set at class initialization; nothing
 * computes or validates them. Names are sorted by character code, so digits and uppercase letters
 * come before an underscore, and the values rise in that same order with gaps. The fields are not
 * final, so a reader gets whatever value the field holds at the time of the read rather than a
 * compile-time copy.
 */
package app.resources2;

/**
 * No method or constructor is declared; the class serves only as a namespace for mutable static
 * ints, and being abstract it cannot be instantiated.
 */
public abstract class ViewIds {
    /**
     * Its value, 2131361807, is the smallest in this class; the next 32 fields are the numbered
     * custom actions 0 through 31.
     */
    public static int accessibility_action_clickable_span = 2131361807;
    public static int accessibility_custom_action_0 = 2131361808;
    /**
     * Sorting is by text, not by number: _1 is followed by _10 to _19 and only then _2, so _10
     * gets 2131361810 while _2 gets 2131361820. Read a given action's id through its field by
     * name; adding a suffix to the value of _0 lands on the wrong field, for example _0 plus 10 is
     * 2131361818, the value of _18.
     */
    public static int accessibility_custom_action_1 = 2131361809;
    public static int accessibility_custom_action_10 = 2131361810;
    public static int accessibility_custom_action_11 = 2131361811;
    public static int accessibility_custom_action_12 = 2131361812;
    public static int accessibility_custom_action_13 = 2131361813;
    public static int accessibility_custom_action_14 = 2131361814;
    public static int accessibility_custom_action_15 = 2131361815;
    public static int accessibility_custom_action_16 = 2131361816;
    public static int accessibility_custom_action_17 = 2131361817;
    public static int accessibility_custom_action_18 = 2131361818;
    public static int accessibility_custom_action_19 = 2131361819;
    public static int accessibility_custom_action_2 = 2131361820;
    public static int accessibility_custom_action_20 = 2131361821;
    public static int accessibility_custom_action_21 = 2131361822;
    public static int accessibility_custom_action_22 = 2131361823;
    public static int accessibility_custom_action_23 = 2131361824;
    public static int accessibility_custom_action_24 = 2131361825;
    public static int accessibility_custom_action_25 = 2131361826;
    public static int accessibility_custom_action_26 = 2131361827;
    public static int accessibility_custom_action_27 = 2131361828;
    public static int accessibility_custom_action_28 = 2131361829;
    public static int accessibility_custom_action_29 = 2131361830;
    /**
     * _3 comes after _29 for the same reason and holds 2131361831; _4 to _9 follow _31 with
     * 2131361834 to 2131361839.
     */
    public static int accessibility_custom_action_3 = 2131361831;
    public static int accessibility_custom_action_30 = 2131361832;
    public static int accessibility_custom_action_31 = 2131361833;
    public static int accessibility_custom_action_4 = 2131361834;
    public static int accessibility_custom_action_5 = 2131361835;
    public static int accessibility_custom_action_6 = 2131361836;
    public static int accessibility_custom_action_7 = 2131361837;
    public static int accessibility_custom_action_8 = 2131361838;
    public static int accessibility_custom_action_9 = 2131361839;
    /**
     * action0 sorts before action_bar because the digit 0 precedes the underscore in character
     * order; after it the values skip 2131361841 to 2131361843.
     */
    public static int action0 = 2131361840;
    public static int action_bar = 2131361844;
    public static int action_bar_activity_content = 2131361845;
    public static int action_bar_container = 2131361846;
    public static int action_bar_root = 2131361847;
    public static int action_bar_spinner = 2131361848;
    public static int action_bar_subtitle = 2131361849;
    public static int action_bar_title = 2131361850;
    public static int action_container = 2131361851;
    public static int action_context_bar = 2131361852;
    public static int action_divider = 2131361853;
    public static int action_image = 2131361854;
    public static int action_menu_divider = 2131361855;
    public static int action_menu_presenter = 2131361856;
    public static int action_mode_bar = 2131361857;
    public static int action_mode_bar_stub = 2131361858;
    public static int action_mode_close_button = 2131361859;
    /**
     * 2131361860 is skipped just before this field.
     */
    public static int action_text = 2131361861;
    public static int actions = 2131361862;
    public static int activity_chooser_view_content = 2131361863;
    public static int add = 2131361864;
    public static int alertTitle = 2131361867;
    public static int async = 2131361881;
    public static int automatic = 2131361886;
    public static int blocking = 2131361899;
    public static int bottom = 2131361902;
    public static int box_count = 2131361908;
    public static int browser_actions_header_text = 2131361909;
    public static int browser_actions_menu_item_icon = 2131361910;
    public static int browser_actions_menu_item_text = 2131361911;
    public static int browser_actions_menu_items = 2131361912;
    public static int browser_actions_menu_view = 2131361913;
    public static int button = 2131361915;
    public static int buttonPanel = 2131361916;
    public static int cancel_action = 2131361920;
    public static int cancel_button = 2131361921;
    public static int center = 2131361926;
    public static int checkbox = 2131361934;
    public static int checked = 2131361935;
    public static int chronometer = 2131361936;
    /**
     * These ten prefixed fields hold the consecutive values 2131361946 to 2131361955, one of the
     * few unbroken runs in the class.
     */
    public static int com_facebook_body_frame = 2131361946;
    public static int com_facebook_button_xout = 2131361947;
    public static int com_facebook_device_auth_instructions = 2131361948;
    public static int com_facebook_fragment_container = 2131361949;
    public static int com_facebook_login_fragment_progress_bar = 2131361950;
    public static int com_facebook_smart_instructions_0 = 2131361951;
    public static int com_facebook_smart_instructions_or = 2131361952;
    public static int com_facebook_tooltip_bubble_view_bottom_pointer = 2131361953;
    public static int com_facebook_tooltip_bubble_view_text_body = 2131361954;
    public static int com_facebook_tooltip_bubble_view_top_pointer = 2131361955;
    public static int confirmation_code = 2131361959;
    public static int content = 2131361963;
    public static int contentPanel = 2131361964;
    public static int custom = 2131361974;
    public static int customPanel = 2131361975;
    public static int decor_content_parent = 2131361985;
    public static int default_activity_button = 2131361986;
    public static int dialog_button = 2131361994;
    public static int display_always = 2131362003;
    public static int edit_query = 2131362023;
    public static int end = 2131362029;
    public static int end_padder = 2131362031;
    public static int expand_activities_button = 2131362038;
    public static int expanded_menu = 2131362039;
    public static int forever = 2131362053;
    public static int fragment_container_view_tag = 2131362054;
    public static int group_divider = 2131362064;
    public static int home = 2131362072;
    public static int icon = 2131362077;
    public static int icon_group = 2131362078;
    public static int image = 2131362083;
    public static int info = 2131362093;
    public static int inline = 2131362094;
    public static int italic = 2131362099;
    public static int large = 2131362104;
    public static int left = 2131362108;
    /**
     * line1 and line3 have consecutive values, 2131362113 and 2131362114, so the digit in the name
     * is not an offset.
     */
    public static int line1 = 2131362113;
    public static int line3 = 2131362114;
    /**
     * listMode precedes list_item because uppercase M has a lower character code than the
     * underscore; a case-insensitive sort would put list_item first, so the listing here does not
     * follow that rule.
     */
    public static int listMode = 2131362116;
    public static int list_item = 2131362117;
    public static int media_actions = 2131362152;
    public static int message = 2131362153;
    public static int multiply = 2131362188;
    public static int never_display = 2131362203;
    public static int none = 2131362206;
    public static int normal = 2131362207;
    public static int notification_background = 2131362209;
    public static int notification_main_column = 2131362210;
    public static int notification_main_column_container = 2131362211;
    public static int off = 2131362212;
    public static int on = 2131362213;
    public static int open_graph = 2131362217;
    public static int page = 2131362238;
    public static int parentPanel = 2131362241;
    public static int progress_bar = 2131362274;
    public static int progress_circular = 2131362275;
    public static int progress_horizontal = 2131362276;
    public static int radio = 2131362277;
    public static int right = 2131362290;
    public static int right_icon = 2131362292;
    public static int right_side = 2131362294;
    public static int screen = 2131362308;
    public static int scrollIndicatorDown = 2131362310;
    public static int scrollIndicatorUp = 2131362311;
    public static int scrollView = 2131362312;
    public static int search_badge = 2131362316;
    public static int search_bar = 2131362317;
    public static int search_button = 2131362318;
    public static int search_close_btn = 2131362319;
    public static int search_edit_frame = 2131362320;
    public static int search_go_btn = 2131362321;
    public static int search_mag_icon = 2131362322;
    public static int search_plate = 2131362323;
    public static int search_src_text = 2131362324;
    public static int search_voice_btn = 2131362325;
    public static int select_dialog_listview = 2131362326;
    public static int shortcut = 2131362334;
    /**
     * The biggest gap in the class: from 2131362334 to 2131362981, a difference of 647, with no
     * field for any value in between.
     */
    public static int small = 2131362981;
    public static int spacer = 2131362988;
    public static int special_effects_controller_view_tag = 2131362989;
    public static int split_action_bar = 2131362992;
    public static int src_atop = 2131362997;
    public static int src_in = 2131362998;
    public static int src_over = 2131362999;
    public static int standard = 2131363000;
    public static int start = 2131363001;
    public static int status_bar_latest_event_content = 2131363007;
    public static int submenuarrow = 2131363010;
    public static int submit_area = 2131363011;
    public static int tabMode = 2131363013;
    public static int tag_accessibility_actions = 2131363014;
    public static int tag_accessibility_clickable_spans = 2131363015;
    public static int tag_accessibility_heading = 2131363016;
    public static int tag_accessibility_pane_title = 2131363017;
    /**
     * Values skip 2131363018 to 2131363020 before this field and 2131363022 before
     * tag_transition_group.
     */
    public static int tag_screen_reader_focusable = 2131363021;
    public static int tag_transition_group = 2131363023;
    public static int tag_unhandled_key_event_manager = 2131363024;
    public static int tag_unhandled_key_listeners = 2131363025;
    /**
     * text, text2 and textSpacerNoButtons appear in that order because text is a prefix of the
     * others and the digit 2 sorts before uppercase S; 2131363030 is skipped before
     * textSpacerNoButtons.
     */
    public static int text = 2131363028;
    public static int text2 = 2131363029;
    public static int textSpacerNoButtons = 2131363031;
    public static int textSpacerNoTitle = 2131363032;
    public static int time = 2131363047;
    /**
     * title precedes titleDividerNoCustom, which precedes title_template, since the shorter prefix
     * comes first and uppercase D sorts before the underscore.
     */
    public static int title = 2131363049;
    public static int titleDividerNoCustom = 2131363050;
    public static int title_template = 2131363051;
    public static int top = 2131363053;
    public static int topPanel = 2131363054;
    public static int unchecked = 2131363090;
    public static int uniform = 2131363091;
    public static int unknown = 2131363092;
    public static int up = 2131363094;
    public static int view_tree_lifecycle_owner = 2131363101;
    /**
     * 2131363102 is skipped between the lifecycle-owner and saved-state values, so these three
     * view_tree_ fields are not consecutive.
     */
    public static int view_tree_saved_state_registry_owner = 2131363103;
    public static int view_tree_view_model_store_owner = 2131363104;
    public static int visible_removing_fragment_view_tag = 2131363106;
    /**
     * The last field and largest value, 2131363115; the gap after the previous field's 2131363106
     * leaves eight values unused.
     */
    public static int wrap_content = 2131363115;
}
