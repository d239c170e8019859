/*
 * Fills a chat's DRAFT column from stored visitor details. saveDraft reads the shared message
 * k0_2.n, follows its meta to a form field, and uses that field's f text to choose a value from
 * the ConversationManager's preferences data source. It then updates the matching row through the
 * application's ContentResolver and hands Unit.INSTANCE, or a failure result, to c_2.J. The casts
 * of conversationsStore to ConversationManager always succeed, because the field is final and set
 * only from a ConversationManager constructor argument.
 */
package app.conversation;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;

import androidx.appcompat.widget.t_2;

import app.chat.ChatMessage;
import app.conversation.sync.ConversationManager;
import app.livechat.push.ConversationContract;

import errors.ErrorLevel;
import errors.ErrorReporter;

import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.k0_2;

import ia.c_2;


import kotlin.Unit;

import form.FormData;

import store.ConversationsStore;

public final class DraftSaver {
    public final ConversationsStore conversationsStore;

    public DraftSaver(ConversationManager conversationsRepository) {
        this.conversationsStore = conversationsRepository;
    }

    /**
     * Writes the visitor's stored name, e-mail or phone, whichever the pending form field asks for,
     * into the chat's DRAFT column.
     */
    public final void saveDraft(String chatId) {
        final String object;
        ChatMessage messageToEdit = k0_2.n;
        Object result = Unit.INSTANCE;
        // A null message, meta, field or f text skips the provider entirely and falls through to
        // the error report at the end.
        if (messageToEdit != null) {
            FormData actionFilds = messageToEdit.meta;
            t_2 form = actionFilds != null ? (t_2) actionFilds.field : null;
            if (form != null) {
                String text = (String) form.f;
                if (text != null) {
                    ContentResolver contentResolver = ((ConversationManager) this.conversationsStore).getApplication().getContentResolver();
                    // Field names compare ignoring case, so "Visitor_Name" also selects the
                    // display name.
                    if (kotlin.text.StringsKt.equals(text, "visitor_name", true)) {
                        String visitorName = ((ConversationManager) this.conversationsStore).getPreferencesDataSource().getDisplayName();
                        // Names LiveChatUtil treats as anonymous become null, so the update writes
                        // NULL instead of that name.
                        if (LiveChatUtil.isAnnonVisitorbyName(visitorName)) {
                            visitorName = null;
                            object = visitorName;
                        } else {
                            object = visitorName;
                        }
                    } else {
                        if (kotlin.text.StringsKt.equals(text, "visitor_email", true)) {
                            SharedPreferences preference_livechat = ((ConversationManager) this.conversationsStore).getPreferencesDataSource().getSharedPreferences();
                            // A missing SharedPreferences object or an absent key both leave the
                            // value null.
                            String email = preference_livechat != null ? preference_livechat.getString("livechatemail", null) : null;
                            object = email;
                        } else if (kotlin.text.StringsKt.equals(text, "visitor_phone", true)) {
                            SharedPreferences preferences = ((ConversationManager) this.conversationsStore).getPreferencesDataSource().getSharedPreferences();
                            String oldNumber = preferences != null ? preferences.getString("livechatphone", null) : null;
                            object = oldNumber;
                        } else
                            object = null;
                    }
                    try {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("DRAFT", object);
                        // Only rows whose CHATID equals chatId change; an id that matches no row
                        // updates nothing.
                        contentResolver.update(ConversationContract.CONTENT_URI, contentValues, "CHATID = ?", new String[]{chatId});
                    } catch (Throwable e1) {
                        // Any update failure is caught here; c_2.J receives either Unit.INSTANCE or this
                        // value.
                        result = kotlin.ResultKt.createFailure(e1);
                    }
                    // Runs after both a successful update and a caught failure, and the return
                    // then skips the error report.
                    c_2.J(result);
                    return;
                }
            }
        }
        ErrorReporter.report(ErrorLevel.ERROR, new Throwable("Form is null"));
    }
}
