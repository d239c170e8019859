/*
 * Maps names to integer IDs held in public static fields, so other code reads them as
 * AnimationIds.<name> rather than as raw numbers. The fields are not final, so they are not
 * compile-time constants: javac does not inline them, each read sees the field's current value,
 * and none can be used as a switch case label. Values rise strictly in declaration order and no
 * two fields share one.
 */
package app.resources;

/**
 * Utility class that holds a collection of XML animation resource IDs.
 */
public abstract class AnimationIds {

    /**
     * The fields from abc_fade_in through abc_tooltip_exit take twelve consecutive values,
     * 2130771968 to 2130771979, so each one is 2130771968 plus its index, counting from zero.
     */
    public static int abc_fade_in = 2130771968;
    public static int abc_fade_out = 2130771969;
    public static int abc_grow_fade_in_from_bottom = 2130771970;

    public static int abc_popup_enter = 2130771971;
    public static int abc_popup_exit = 2130771972;

    public static int abc_shrink_fade_out_from_bottom = 2130771973;

    public static int abc_slide_in_bottom = 2130771974;
    public static int abc_slide_in_top = 2130771975;
    public static int abc_slide_out_bottom = 2130771976;
    public static int abc_slide_out_top = 2130771977;

    public static int abc_tooltip_enter = 2130771978;
    public static int abc_tooltip_exit = 2130771979;

    /**
     * The values jump here from 2130771979 to 2130771997, so no field holds the seventeen values
     * in between; code that steps through IDs by adding 1 will reach numbers that have no name in
     * this class.
     */
    public static int btn_checkbox_to_checked_box_inner_merged_animation = 2130771997;
    public static int btn_checkbox_to_checked_box_outer_merged_animation = 2130771998;
    public static int btn_checkbox_to_checked_icon_null_animation = 2130771999;

    public static int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130772000;
    public static int btn_checkbox_to_unchecked_check_path_merged_animation = 2130772001;
    public static int btn_checkbox_to_unchecked_icon_null_animation = 2130772002;

    public static int btn_radio_to_off_mtrl_dot_group_animation = 2130772003;
    public static int btn_radio_to_off_mtrl_ring_outer_animation = 2130772004;
    public static int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130772005;

    public static int btn_radio_to_on_mtrl_dot_group_animation = 2130772006;
    public static int btn_radio_to_on_mtrl_ring_outer_animation = 2130772007;
    public static int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772008;

    /**
     * The run from 2130771997 continues with no gap through m3_motion_fade_exit at 2130772021, so
     * the design_, fragment_, linear_ and m3_ groups follow each other directly.
     */
    public static int design_bottom_sheet_slide_in = 2130772009;
    public static int design_bottom_sheet_slide_out = 2130772010;

    public static int design_snackbar_in = 2130772011;
    public static int design_snackbar_out = 2130772012;

    public static int fragment_fast_out_extra_slow_in = 2130772013;

    public static int linear_indeterminate_line1_head_interpolator = 2130772014;
    public static int linear_indeterminate_line1_tail_interpolator = 2130772015;
    public static int linear_indeterminate_line2_head_interpolator = 2130772016;
    public static int linear_indeterminate_line2_tail_interpolator = 2130772017;

    public static int m3_bottom_sheet_slide_in = 2130772018;
    public static int m3_bottom_sheet_slide_out = 2130772019;

    public static int m3_motion_fade_enter = 2130772020;
    public static int m3_motion_fade_exit = 2130772021;

    /**
     * A second jump, from 2130772021 to 2130772026, leaves four values without a field.
     */
    public static int mtrl_bottom_sheet_slide_in = 2130772026;
    public static int mtrl_bottom_sheet_slide_out = 2130772027;

    public static int mtrl_card_lowers_interpolator = 2130772028;

    /**
     * The siq_ group starts at 2130772030, skipping the one value 2130772029 after
     * mtrl_card_lowers_interpolator, and its four fields run consecutively to 2130772033, the
     * highest value here.
     */
    public static int siq_slide_down = 2130772030;
    public static int siq_slide_up = 2130772031;
    public static int siq_zoomscalein = 2130772032;
    public static int siq_zoomscaleout = 2130772033;
}
