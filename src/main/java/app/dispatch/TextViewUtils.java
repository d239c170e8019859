package app.dispatch;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

/**
 * Sets the text of a message card: the message's HTML markup is rendered, line breaks are kept, and
 * in text without links of its own, web addresses, e-mail addresses and phone numbers become links.
 */
public final class TextViewUtils {
    public TextViewUtils() {
    }

    /**
     * isOperator tells which side the message came from; both sides are rendered the same way.
     * Null text clears the view.
     */
    public static void setFormattedText(TextView textView, String text, boolean isOperator) {
        if (text == null) {
            textView.setText("");
            return;
        }
        Spanned html = HtmlCompat.fromHtml(text.replace("\n", "<br>"), HtmlCompat.FROM_HTML_MODE_LEGACY);
        textView.setText(html);
        // Linkify would drop the links the markup already has, so it runs only on text without any.
        if (html.getSpans(0, html.length(), URLSpan.class).length == 0) {
            Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        } else {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    // ---- cm (round 3): the livechat tasks' message repository and value store ----

    /** The process's message repository, made on first use. */
    public static app.messages.MessageRepository getMessageRepository(android.app.Application application) {
        synchronized (app.messages.MessageRepository.Companion.getLock()) {
            app.messages.MessageRepository repository = app.messages.MessageRepository.Companion.getInstance();
            if (repository == null) {
                repository = new app.messages.MessageRepository(application);
                app.messages.MessageRepository.Companion.setInstance(repository);
            }
            return repository;
        }
    }

    /** The store the push registration tasks save their values in (the SDK's "siq_session" preferences). */
    public static app.values.ValueStore getValueStore(android.app.Application application) {
        return new app.values.ValueStore(application.getSharedPreferences("siq_session", android.content.Context.MODE_PRIVATE));
    }

    /**
     * The error shown for a failed request: the chat error whose code is the server's; an unknown code gets the
     * category's general error (Conversations 6, Messages 25, KnowledgeBase 15, General 14).
     */
    public static chat.errors.ErrorInfo resolveError(com.zoho.livechat.android.modules.common.result.SalesIQResult.Error error, chat.errors.ErrorCategory category) {
        for (int kind = 0; kind <= 25; kind++) {
            chat.errors.ChatErrorInfo info = new chat.errors.ChatErrorInfo(kind);
            if (error.getCode() != null && info.errorCode == error.getCode() && info.messageResId != -1) return info;
        }
        return new chat.errors.ChatErrorInfo(new int[]{6, 25, 15, 14}[category.ordinal()]);
    }
}
