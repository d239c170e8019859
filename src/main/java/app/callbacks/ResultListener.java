/*
 * Callback contract that receives a ResultEvent each time a result changes.
 */
package app.callbacks;

public interface ResultListener {
    void onChanged(ResultEvent result);
}
