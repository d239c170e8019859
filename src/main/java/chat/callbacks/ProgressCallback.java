package chat.callbacks;

public interface ProgressCallback {

    /**
     * onStop carries no value, so the last progress received is the final one a receiver sees.
     */
    void onProgress(long progress);

    void onStop();
}
