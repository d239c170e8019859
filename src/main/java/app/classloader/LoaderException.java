/*
 * Checked exception holding a message and, optionally, the underlying cause of the failure.
 */
package app.classloader;

public final class LoaderException extends Exception {
    public LoaderException(String message) {
        super(message);
    }

    public LoaderException(String message, Throwable cause) {
        super(message, cause);
    }
}
