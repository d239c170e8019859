package app.api;

/**
 * Address of the chat server. Nothing in the tree names the host: baseUrl is the system property
 * chat.server.url (e.g. http://127.0.0.1:8090, the chat server replacement in stubs/chat-server) until
 * the code that configures the chat sets it; without either it is null.
 */
public final class ChatApi {
    public static volatile String baseUrl;

    private ChatApi() {
    }

    /** Base of the chat requests, e.g. baseUrl + "/visitor/v2/{screen}/conversations/...". */
    public static String getBaseUrl() {
        return baseUrl != null ? baseUrl : System.getProperty("chat.server.url");
    }

    /** Photo of an operator or bot, by its image key (or id). */
    public static String getAvatarUrl(String imageKey, boolean bot) {
        return getBaseUrl() + (bot ? "/bots/" : "/operators/") + imageKey + "/photo";
    }

    /** The server OkHttp requests are sent to. */
    public static String getServiceUrl() {
        return getBaseUrl();
    }
}
