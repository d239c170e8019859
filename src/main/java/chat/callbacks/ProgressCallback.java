package chat.callbacks;

public interface ProgressCallback {

    /**
     * onFinish carries no value, so the last progress received is the final one a receiver sees.
     */
    void onProgress(long progress);

    void onFinish();
}
