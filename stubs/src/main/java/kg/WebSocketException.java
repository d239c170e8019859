// Stand-in for the chat SDK's socket error: written from its caller in the tree (app.view.AppUtils.createWebSocket).
package kg;

public class WebSocketException extends Exception {
    public WebSocketException(String message) {
        super(message);
    }
}
