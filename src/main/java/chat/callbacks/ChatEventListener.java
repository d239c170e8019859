package chat.callbacks;

/**
 * Implemented by the chat screen; holders keep it as the handler they were given and cast it back
 * to the chat screen before calling it, so it declares no methods.
 */
public interface ChatEventListener {
}
