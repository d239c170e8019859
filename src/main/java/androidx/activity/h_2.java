package androidx.activity;

import app.visitor.FormConfigFetcher;

/**
 * A group of small main-thread tasks (R8 lambda group; the name and the constructor are kept as
 * their callers use them), the kind choosing the task:
 * 28, after FormConfigFetcher has read the form configuration: tells the fetcher's listener.
 * The bodies of the other kinds callers post (27 from the payment page, 29 after a form message
 * completed the form context) are not known from the tree; they throw.
 */
public final class h_2 implements Runnable {
    private final Object owner;
    private final int kind;

    public h_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 28) {
            FormConfigFetcher fetcher = (FormConfigFetcher) owner;
            if (fetcher.listener != null) {
                fetcher.listener.onFormLoaded();
            }
            return;
        }
        throw new UnsupportedOperationException("h_2 kind " + kind);
    }
}
