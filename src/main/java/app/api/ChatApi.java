package app.api;

/**
 * Address of the chat server. Nothing in the tree names the host: baseUrl stays null until the
 * code that configures the chat sets it.
 */
public final class ChatApi {
    public static volatile String baseUrl;

    private ChatApi() {
    }

    /** Base of the chat requests, e.g. baseUrl + "/visitor/v2/{screen}/conversations/...". */
    public static String getBaseUrl() {
        return baseUrl;
    }

    /** The server OkHttp requests are sent to. */
    public static String getServiceUrl() {
        return baseUrl;
    }
}
