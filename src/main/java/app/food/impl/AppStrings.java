/*
 * Holds named integer values for string entries as static, non-final fields on an abstract class,
 * so they are read statically rather than through an instance; the entries cover the app name,
 * sign-in, social, database, messaging, crash reporting and storage keys.
 */
package app.food.impl;

public abstract class AppStrings {
    public static int app_name = 2131951678;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131951759;

    public static int default_web_client_id = 2131951863;

    public static int facebook_app_id = 2131951925;

    public static int facebook_client_token = 2131951926;

    public static int firebase_database_url = 2131951940;

    public static int gcm_defaultSenderId = 2131951948;

    public static int google_api_key = 2131951955;

    public static int google_app_id = 2131951956;

    public static int google_crash_reporting_api_key = 2131951957;

    public static int google_storage_bucket = 2131951959;

    public static int project_id = 2131952468;
}
