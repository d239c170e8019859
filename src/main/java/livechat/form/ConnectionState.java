package livechat.form;

/** The chat socket's current state, as socket.SocketConnection last saw it. */
public final class ConnectionState {
    public static volatile ConnectionStatus state = ConnectionStatus.DISCONNECTED;

    private ConnectionState() {
    }
}
