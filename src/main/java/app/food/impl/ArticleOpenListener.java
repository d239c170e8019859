/*
 * Passes the outcome of opening a knowledge-base article back to the caller. A failure becomes one
 * message string handed to the supplied function, while success is only logged with the article
 * id.
 */
package app.food.impl;

import android.util.Log;

import kotlin.jvm.functions.Function1;
import com.quararo.food.contracts.SalesIqContract;
import com.zoho.livechat.android.modules.knowledgebase.ui.listeners.OpenResourceListener;

public final class ArticleOpenListener implements OpenResourceListener {
    public final Function1 onFailure;
    public final SalesIqContract.Article article;

    public ArticleOpenListener(SalesIqContract.Article article, Function1 onFailure) {
        this.onFailure = onFailure;
        this.article = article;
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        // The error code is ignored, and a null message is replaced by a fixed fallback, so
        // onFailure is invoked with a non-null string.
        String message = errorMessage == null ? "Could not open article." : errorMessage;
        this.onFailure.invoke(message);
    }

    @Override
    public void onSuccess() {
        Log.i(TAG, "Article " + this.article.getId() + " opened successfully");
    }

    private static final String TAG = "SalesIqContractImpl";
}
