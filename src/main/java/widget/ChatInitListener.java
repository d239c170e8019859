package widget;

/** Told when the chat SDK has finished starting, or could not start. */
public interface ChatInitListener {
    void onInitComplete();

    void onInitError();
}
