// Stand-in for the chat SDK's WebSocket client: written from its caller in the tree (app.view.AppUtils.createWebSocket
// sets the fields below). The frames go through OkHttp's WebSocket, which negotiates the deflate extension itself, so
// the socket, stream, queue and deflate fields stay as createWebSocket sets them.
package og;

import java.net.Socket;
import java.net.URI;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.CharBuffer;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketClient {
    /** What the socket tells its owner: connected, a text frame, closed or failed. */
    public interface Listener {
        void onOpen();

        void onMessage(String text);

        void onClose(Throwable error);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public long createdTime;
    public CharBuffer buffer;
    public Socket socket;
    public int state;
    public Listener listener;
    public InputStream input;
    public OutputStream output;
    public volatile boolean connected;
    public LinkedBlockingQueue<String> sendQueue;
    public LinkedBlockingQueue<String> receiveQueue;
    public Random random;
    public volatile boolean closing;
    public URI uri;
    public boolean secure;
    public int port;
    public String host;
    public Inflater inflater;
    public Deflater deflater;
    private WebSocket webSocket;

    /** Opens the socket to uri (ws or wss); the listener hears its frames. */
    public void connect(Listener listener) {
        this.listener = listener;
        webSocket = CLIENT.newWebSocket(new Request.Builder().url(uri.toString()).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                connected = true;
                state = 1;
                if (WebSocketClient.this.listener != null) WebSocketClient.this.listener.onOpen();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                if (WebSocketClient.this.listener != null) WebSocketClient.this.listener.onMessage(text);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                closed(null);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                closed(t);
            }
        });
    }

    private void closed(Throwable error) {
        connected = false;
        state = 0;
        if (listener != null) listener.onClose(error);
    }

    public boolean send(String text) {
        return webSocket != null && webSocket.send(text);
    }

    public void close() {
        closing = true;
        if (webSocket != null) webSocket.close(1000, null);
    }
}
