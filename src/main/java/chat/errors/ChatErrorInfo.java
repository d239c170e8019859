/*
 * Turns an integer chat error kind into the error code and message resource that ErrorInfo stores,
 * through two switches that must be kept in step. The constructor passes the same input through
 * both, so each kind yields one pair. A -1 on either side means that part is absent, and a -1
 * message makes getMessage return null. Inputs that no case matches fall back to a shared default
 * pair.
 */
package chat.errors;

import app.resources.StringRes;

/**
 * Maps a chat error kind to an error code and a message resource.
 * -1 as code or as message means that there is none.
 */
public final class ChatErrorInfo extends ErrorInfo {
    /**
     * The helpers are static because the arguments to super are computed before the instance
     * exists. Example: input 5 gives code 6074 and the mandatory-email message.
     */
    public ChatErrorInfo(int errorCode) {
        super(toErrorCode(errorCode), toMessageId(errorCode));
    }

    /**
     * Every input gets a code, and only 6, 14, 15, 23 and 25 map to -1. Inputs 12 and 19 share
     * 1017.
     */
    private static int toErrorCode(int chatErrorCode) {
        switch (chatErrorCode) {
            case 1:
                return 6001;
            case 2:
                return 6021;
            case 3:
                return 6119;
            case 4:
                return 6045;
            case 5:
                return 6074;
            case 7:
                return 1420;
            case 8:
                return 6077;
            case 9:
                return 6073;
            case 10:
                return 6016;
            case 11:
                return 6075;
            case 12:
            case 19:
                return 1017;
            case 13:
                return 6150;
            case 16:
                return 18008;
            case 17:
                return 6102;
            case 18:
                return 18013;
            case 20:
                return 18009;
            case 21:
                return 1066;
            case 22:
                return 1065;
            case 24:
                return 1028;

            // These kinds still get a message from toMessageId, so they carry text but no code.
            case 6:
            case 14:
            case 15:
            case 23:
            case 25:
                return -1;

            // Any value outside 1 to 25, such as 0, a negative number or 26, lands here.
            default:
                return 6130;
        }
    }

    /**
     * Only 1, 2 and 7 give -1, so those kinds carry a code but no text. Several kinds share one
     * message, for example 16, 17 and 20.
     */
    private static int toMessageId(int chatErrorCode) {
        switch (chatErrorCode) {
            case 1:
            case 2:
            case 7:
                return -1;
            case 3:
            case 10:
                return StringRes.mobilisten_conversation_error_operation_not_available_for_mentioned_operator;
            case 4:
                return StringRes.mobilisten_conversation_deleted;
            case 5:
                return StringRes.mobilisten_conversation_error_email_field_is_mandatory;
            case 6:
                return StringRes.mobilisten_conversation_general_error;
            case 8:
                return StringRes.mobilisten_conversation_error_mentioned_department_is_not_mapped_to_the_brand;
            case 9:
                return StringRes.mobilisten_conversation_error_name_field_is_mandatory;
            case 11:
                return StringRes.mobilisten_conversation_error_phone_number_field_is_mandatory;
            case 12:
            case 19:
                return StringRes.mobilisten_conversation_error_resource_limit_reached;
            case 13:
                return StringRes.mobilisten_conversation_error_invalid_chat_user_id;
            case 14:
                return StringRes.mobilisten_general_failure_error;
            case 15:
                return StringRes.mobilisten_articles_general_error;
            case 16:
            case 17:
            case 20:
                return StringRes.mobilisten_articles_invalid_language_code;
            case 18:
                return StringRes.mobilisten_article_categories_language_not_enabled;
            case 21:
            case 22:
            case 24:
                return StringRes.mobilisten_message_sending_failed_file_not_supported;
            case 23:
                return StringRes.mobilisten_unable_to_load_message_transcript;
            case 25:
                return StringRes.mobilisten_message_sending_failed;
            // This matches the 6130 default above, so an unknown kind still gets both a code and
            // text.
            default:
                return StringRes.mobilisten_conversation_error_access_denied_to_initiate_chat;

        }
    }
}
