/*
 * Callback for opening a knowledge-base resource from a list row. Success does nothing. Failure
 * ignores the error code and message and passes a localized "article deleted or disabled" string,
 * with the value 1, to a utility in the chat library.
 */
package app.chat.cards;

import android.app.Application;

import app.resources.StringRes;

import com.zoho.livechat.android.modules.knowledgebase.ui.listeners.OpenResourceListener;

public final class ArticleOpenListener implements OpenResourceListener {
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder holder;

    public ArticleOpenListener(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(int errorCode, String message) {
        Application application = com.zoho.livechat.android.utils.i0_2.a;
        // The string is resolved through the row's item view context, so the holder must still
        // have its item view when the failure arrives.
        String text = holder.itemView.getContext().getString(StringRes.mobilisten_article_has_been_deleted_or_disabled);
        com.zoho.livechat.android.utils.i0_2.e(1, text);
    }
}
