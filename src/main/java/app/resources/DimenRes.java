package app.resources;

/**
 * Sizes the support chat's launcher reads.
 * Each field is the id aapt gives the resource of the same name (com.zoho.livechat.android.R, generated from
 * src/main/res by app/link-res.sh). The ids are not compile-time constants, so switch labels cannot use them.
 */
public abstract class DimenRes {

    public static final int launcher_dismiss_scrim_area_height = com.zoho.livechat.android.R.dimen.launcher_dismiss_scrim_area_height;
    public static final int launcher_size = com.zoho.livechat.android.R.dimen.launcher_size;
    public static final int siq_12 = com.zoho.livechat.android.R.dimen.siq_12;
    public static final int siq_16 = com.zoho.livechat.android.R.dimen.siq_16;
}
