package app.resources;

/**
 * The support chat's styles: the text appearances of left (operator) and right (visitor) messages and
 * the alert dialog themes.
 * Each field is the id aapt gives the resource of the same name (com.zoho.livechat.android.R, generated from
 * src/main/res by app/link-res.sh). The ids are not compile-time constants, so switch labels cannot use them.
 */
public abstract class StyleRes {

    public static final int AlertDialogBaseTheme = com.zoho.livechat.android.R.style.AlertDialogBaseTheme;
    public static final int AlertDialogDarkTheme = com.zoho.livechat.android.R.style.AlertDialogDarkTheme;
    public static final int AlertDialogLightTheme = com.zoho.livechat.android.R.style.AlertDialogLightTheme;
    public static final int Theme_SalesIQ_TextStyle_LeftMessage = com.zoho.livechat.android.R.style.Theme_SalesIQ_TextStyle_LeftMessage;
    public static final int Theme_SalesIQ_TextStyle_RightMessage = com.zoho.livechat.android.R.style.Theme_SalesIQ_TextStyle_RightMessage;
}
