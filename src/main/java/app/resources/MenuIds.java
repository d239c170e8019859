package app.resources;

/**
 * Utility class that holds a collection of XML menu layout IDs.
 */
public abstract class MenuIds {
    /**
     * Declaration order does not follow value order. siq_menu_calendar, declared last, holds the
     * lowest value, 2131689472.
     */
    public static int siq_menu_chat_imagepreview = 2131689473;
    public static int siq_menu_search = 2131689474;
    public static int siq_menu_calendar = 2131689472;
}
