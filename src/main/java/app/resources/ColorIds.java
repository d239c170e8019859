package app.resources;

/**
 * Colours the support chat reads as colour resources (not through its theme).
 * Each field is the id aapt gives the resource of the same name (com.zoho.livechat.android.R, generated from
 * src/main/res by app/link-res.sh). The ids are not compile-time constants, so switch labels cannot use them.
 */
public abstract class ColorIds {

    public static final int siq_image_message_blur_view_background_color = com.zoho.livechat.android.R.color.siq_image_message_blur_view_background_color;
    public static final int siq_launcher_scrim_color_bottom_start = com.zoho.livechat.android.R.color.siq_launcher_scrim_color_bottom_start;
    public static final int siq_launcher_scrim_color_top_end = com.zoho.livechat.android.R.color.siq_launcher_scrim_color_top_end;
}
