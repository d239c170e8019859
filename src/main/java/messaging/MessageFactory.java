/*
 * Builds chat Message objects, with their file extras and form metadata, and hands message updates
 * to background jobs. Message creation runs createMessage, then createMessage$default, then
 * createMessageFull; the first two only settle default arguments. Most update methods launch a
 * coroutine on AppScope and return at once, so callers cannot wait on the work, and two launched
 * jobs have no guaranteed order between them. updateMessageProgress is the exception and runs on
 * the caller's thread. Shared services sit in static Lazy fields and are built on the first
 * getValue call.
 */
package messaging;

import android.app.Application;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.appcompat.widget.t_2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.messages.domain.entities.Message;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.livechat.android.utils.n_2;
import com.zoho.livechat.android.utils.s_2;

import app.context.AppContextProvider;
import app.json.JsonUtil;
import form.FormData;
import app.coroutines.AppScope;
import app.messages.MessageStatus;
import app.model.MessageType;
import kotlin.Lazy;
import registry.PendingIdRegistry;
import app.messages.MessageRepository;
import app.resources.StringRes;
import app.messages.usecases.*;
import app.messages.usecases.MessageDeleter;
import app.messages.usecases.MessageRepoHolderF;
import app.chat2.ServiceProvider;

import java.io.File;
import java.util.ArrayList;

/**
 * Every member is static; the instance field is the single object of the class and holds no state
 * of its own.
 */
public final class MessageFactory {
    public static final MessageFactory instance = new MessageFactory();
    /**
     * kotlin.LazyKt.lazy with one argument uses the synchronized mode, so each ServiceProvider
     * initializer runs at most once, on the first getValue, even under concurrent calls; the
     * integer is the value that provider is built with.
     */
    public static final Lazy<MessageRepository> chatRepository = kotlin.LazyKt.lazy(new ServiceProvider<>(12));
    public static final Lazy<MessageUpdater> chatSession = kotlin.LazyKt.lazy(new ServiceProvider<>(17));
    public static final Lazy<MessageRepoHolderK> messageRepository = kotlin.LazyKt.lazy(new ServiceProvider<>(18));
    public static final Lazy<MessageRepoHolderJ> messageFormatter = kotlin.LazyKt.lazy(new ServiceProvider<>(15));
    public static final Lazy<MessageRepoHolderA> messageDao = kotlin.LazyKt.lazy(new ServiceProvider<>(5));
    public static final Lazy<MessageRepoHolderR> uploadQueue = kotlin.LazyKt.lazy(new ServiceProvider<>(23));
    public static final Lazy<MessageDeleter> messageSyncService = kotlin.LazyKt.lazy(new ServiceProvider<>(22));
    public static final Lazy<MessageRepoHolderS> attachmentStore = kotlin.LazyKt.lazy(new ServiceProvider<>(24));
    public static final Lazy<MessageRepoHolderT> fileTransferService = kotlin.LazyKt.lazy(new ServiceProvider<>(25));
    public static final Lazy<MessageRepoHolderQ> messageStatusStore = kotlin.LazyKt.lazy(new ServiceProvider<>(21));
    public static final Lazy<MessageRepoHolderH> messageMapper = kotlin.LazyKt.lazy(new ServiceProvider<>(14));
    public static final Lazy<MessageRepoHolderC> chatEventBus = kotlin.LazyKt.lazy(new ServiceProvider<>(6));
    public static final Lazy<MessageSender> messageSender = kotlin.LazyKt.lazy(new ServiceProvider<>(16));
    public static final Lazy<MessageRepoHolderM> messageCache = kotlin.LazyKt.lazy(new ServiceProvider<>(20));
    /**
     * A mutable static shared by all callers with no locking; uploadFile's parameter of the same
     * name shadows it, so that method never reads this field.
     */
    public static String mediaUrl;
    public static final Lazy<ConversationFetcher> gsonHelper = kotlin.LazyKt.lazy(new ServiceProvider<>(10));
    public static final Lazy<MessageRepoHolderF> sessionManager = kotlin.LazyKt.lazy(new ServiceProvider<>(8));
    public static final Lazy<MessageRepoHolderB> logger = kotlin.LazyKt.lazy(new ServiceProvider<>(7));
    public static final Lazy<MessageRepoHolderE> formConfig = kotlin.LazyKt.lazy(new ServiceProvider<>(11));
    public static final Lazy<MessageRepoHolderL> metaParser = kotlin.LazyKt.lazy(new ServiceProvider<>(19));

    static {
        kotlin.LazyKt.lazy(new ServiceProvider(13));
        kotlin.LazyKt.lazy(new ServiceProvider(9));
    }

    /**
     * Resolves the sessionManager Lazy, not the chatSession field, and returns the same cached
     * instance on every later call.
     */
    public static final MessageRepoHolderF getChatSession() {
        return (MessageRepoHolderF) sessionManager.getValue();
    }

    public static final MessageRepository getChatRepository() {
        return (MessageRepository) chatRepository.getValue();
    }

    /**
     * A null chatId throws before anything is launched; otherwise fetchConversation runs later on
     * AppScope and this method returns without waiting.
     */
    public static final void fetchChatHistory(String chatId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chatId, "chatId");
        kotlinx.coroutines.BuildersKt.launch(AppScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> app.chat2.ConversationFetcherKt.fetchConversation(chatId, continuation));
    }

    public static final Message.Extras buildFileExtras(String localFileName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(localFileName, "localFileName");
        // A null result means the file was not found on disk; the method then skips all probing
        // and returns null.
        File fileFromDisk = s_2.INSTANCE.getFileFromDisk(localFileName);
        String duration = null;
        Message.Extras extras = null;
        // These two are read outside the null check, so they need fallbacks, but extras is only
        // built when the file exists, so the -1 length never reaches it.
        String absolutePath = fileFromDisk != null ? fileFromDisk.getAbsolutePath() : null;
        long length = fileFromDisk != null ? fileFromDisk.length() : -1;
        if (fileFromDisk != null) {
            Application application = MobilistenInitProvider.A;
            Context context = AppContextProvider.getApplication();
            long durationMillis = 0;
            // Without an application context the duration is not probed, and the extras still
            // carry durationMillis 0 and a null duration text.
            if (context != null) {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    // The MIME type comes from the file-name extension alone, so a file with no or
                    // an unknown extension is not probed.
                    String mimeType = MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(fileFromDisk.getName()));
                    // Only types whose MIME string contains "video" or "audio" are opened, and the
                    // match is case-sensitive because ignoreCase is false.
                    if ((mimeType != null && kotlin.text.StringsKt.contains(mimeType, "video", false)) || (mimeType != null && kotlin.text.StringsKt.contains(mimeType, "audio", false))) {
                        mediaMetadataRetriever.setDataSource(context, Uri.fromFile(fileFromDisk));
                        // 9 is MediaMetadataRetriever.METADATA_KEY_DURATION, in milliseconds
                        String extractMetadata = mediaMetadataRetriever.extractMetadata(9);
                        Long parsedDuration;
                        // A missing or non-numeric duration becomes -1, which the next check
                        // treats as no duration.
                        long longValue = (extractMetadata == null || (parsedDuration = kotlin.text.StringsKt.toLongOrNull(extractMetadata)) == null) ? -1 : parsedDuration.longValue();
                        if (longValue != -1) {
                            durationMillis = longValue;
                            // Example: 125000 ms gives 125 seconds, 2 minutes and 5 seconds, so
                            // the text is "02:05". Hours are not split off, so 6000000 ms gives
                            // "100:00".
                            long totalSeconds = longValue / 1000;
                            long secondsPerMinute = 60;
                            long minutes = totalSeconds / secondsPerMinute;
                            long seconds = (longValue / 1000) % secondsPerMinute;
                            StringBuilder minutesBuilder = new StringBuilder();
                            minutesBuilder.append(minutes < 10 ? "0" : "");
                            minutesBuilder.append(minutes);
                            String minutesText = minutesBuilder.toString();
                            StringBuilder secondsBuilder = new StringBuilder();
                            secondsBuilder.append(seconds < 10 ? "0" : "");
                            secondsBuilder.append(seconds);
                            duration = minutesText + ":" + secondsBuilder.toString();
                        }
                    }
                } catch (Throwable throwable) {
                    // Any failure while reading metadata is absorbed here, so the method still
                    // returns extras, with whatever duration was set before the failure.
                    kotlin.ResultKt.createFailure(throwable);
                } finally {
                    try {
                        // The retriever is released on every path; an error from release is
                        // ignored so it cannot hide the result.
                        mediaMetadataRetriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
            // The first field is the absolute path of the file on disk, and the second is the name
            // the caller passed in.
            extras = new Message.Extras(absolutePath, localFileName, length, durationMillis, duration, null, null);
        }
        return extras;
    }

    /**
     * Builds the meta as a JsonObject and converts it to Message.Meta with Gson; on any failure
     * the error is logged and null is returned.
     */
    public static final Message.Meta buildFormMessageMeta(FormData formData) {
        Object result;
        Object meta = null;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(formData, "formMessageMeta");
        try {
            JsonObject jsonObject = new JsonObject();
            // Every form meta carries the skippable flag and form_msg set to true, whatever field
            // it describes.
            jsonObject.addProperty("skippable", formData.skippable);
            jsonObject.addProperty("form_msg", Boolean.TRUE);
            boolean fieldAdded = false;
            // The field branch needs both a field and an application context; when either is
            // missing, fieldAdded stays false and the suggestions branch below may run.
            if (formData.field != null) {
                Application application = MobilistenInitProvider.A;
                if (AppContextProvider.getApplication() != null) {
                    fieldAdded = true;
                    Context context = AppContextProvider.getApplication();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(context);
                    String fieldName = (String) ((t_2) formData.field).f;
                    // Field names are compared ignoring case, so "Campaign" and "CAMPAIGN" both
                    // take this branch.
                    if (kotlin.text.StringsKt.equals(fieldName, "campaign", true)) {
                        ArrayList arrayList = new ArrayList();
                        // Each suggestion pairs the string resource id with its localized text, so
                        // a reply can be matched by id whatever the display language.
                        arrayList.add(new com.zoho.livechat.android.modules.messages.domain.entities.c_2(Integer.valueOf(StringRes.livechat_messages_prechatform_conversation_campaign_yes), context.getString(StringRes.livechat_messages_prechatform_conversation_campaign_yes)));
                        arrayList.add(new com.zoho.livechat.android.modules.messages.domain.entities.c_2(Integer.valueOf(StringRes.livechat_messages_prechatform_conversation_campaign_no), context.getString(StringRes.livechat_messages_prechatform_conversation_campaign_no)));
                        jsonObject.add("campaign_suggestions", JsonUtil.gson.toJsonTree(arrayList));
                    } else {
                        String format;
                        String error;
                        // visitor_name, visitor_email and visitor_phone map to the formats name,
                        // email and phoneno, each with its localized error text.
                        if (kotlin.text.StringsKt.equals(fieldName, "visitor_name", true)) {
                            format = "name";
                            error = context.getString(StringRes.livechat_messages_prechatform_traditional_name_error);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "context.getString(R.stri\u2026m_traditional_name_error)");
                        } else if (kotlin.text.StringsKt.equals(fieldName, "visitor_email", true)) {
                            format = "email";
                            error = context.getString(StringRes.livechat_messages_prechatform_traditional_email_error);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "context.getString(R.stri\u2026_traditional_email_error)");
                        } else if (kotlin.text.StringsKt.equals(fieldName, "visitor_phone", true)) {
                            format = "phoneno";
                            error = context.getString(StringRes.livechat_messages_prechatform_traditional_phone_error);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "context.getString(R.stri\u2026_traditional_phone_error)");
                        } else {
                            // Any other field still gets a validate block, with empty format and
                            // error.
                            format = "";
                            error = "";
                        }
                        // The nesting is display_card, then validate, then format and error.
                        JsonObject validation = new JsonObject();
                        validation.addProperty("format", format);
                        validation.addProperty("error", error);
                        JsonElement displayCard = new JsonObject();
                        ((JsonObject) displayCard).add("validate", validation);
                        jsonObject.add("display_card", displayCard);
                    }
                }
            }
            // formData.suggestions is only tested for null here; the list that is serialized comes
            // from n_2.d(false).
            if (!fieldAdded && formData.suggestions != null) {
                JsonElement suggestions = JsonUtil.gson.toJsonTree(n_2.d(false));
                jsonObject.add("suggestions", suggestions);
            }
            // A JSON shape that Gson cannot map throws here and leaves meta null, so the caller
            // gets null.
            meta = JsonUtil.fromJson(JsonUtil.gson, jsonObject, Message.Meta.class);
            result = kotlin.Unit.INSTANCE;
        } catch (Throwable throwable) {
            result = kotlin.ResultKt.createFailure(throwable);
        }
        // result is either Unit or a Result.Failure that holds the caught throwable; only a
        // failure is logged.
        Throwable failure = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        if (failure != null) {
            LiveChatUtil.log(failure);
        }
        return (Message.Meta) meta;
    }

    /**
     * Passing mask 256 sets none of bits 32, 64 or 128, so additionalInfo, messageType and status
     * go through as given, and num is always null on this path.
     */
    public static final Message createMessage(SalesIQChat salesIQChat, String answerText, Long timestamp, String conversationId, String senderName, String additionalInfo, MessageType messageType, MessageStatus messageStatus) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageType, "messageType");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageStatus, "status");
        return createMessage$default(salesIQChat, answerText, timestamp, conversationId, senderName, additionalInfo, messageType, messageStatus, 256);
    }

    /**
     * Bit 32 clears additionalInfo, bit 64 forces Text and bit 128 forces Sending. For example,
     * mask 96 (32 + 64) drops additionalInfo and uses Text, but keeps the status passed in.
     */
    public static Message createMessage$default(SalesIQChat salesIQChat, String answerText, Long timestamp, String conversationId, String senderName, String additionalInfo, MessageType messageType, MessageStatus messageStatus, int mask) {
        MessageType messageType2;
        MessageStatus messageStatus2;
        if ((mask & 32) != 0) {
            additionalInfo = null;
        }
        if ((mask & 64) != 0) {
            messageType2 = MessageType.Text;
        } else {
            messageType2 = messageType;
        }
        if ((mask & 128) != 0) {
            messageStatus2 = MessageStatus.Sending;
        } else {
            messageStatus2 = messageStatus;
        }
        return createMessageFull(salesIQChat, answerText, timestamp, conversationId, senderName, additionalInfo, messageType2, messageStatus2, null);
    }

    /**
     * Returns null when salesIQChat is null, so callers must handle a missing message.
     */
    public static final Message createMessageFull(SalesIQChat salesIQChat, String answerText, Long timestamp, String conversationId, String senderName, String additionalInfo, MessageType messageType, MessageStatus messageStatus, Integer num) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageType, "messageType");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageStatus, "status");
        Message message = null;
        Long messageTime = timestamp;
        // A null timestamp takes the next id from PendingIdRegistry. That one value then serves as
        // the message id text, the time string and both time fields of the message.
        if (timestamp == null) {
            messageTime = PendingIdRegistry.nextId();
        }
        String annonID = conversationId;
        // A null conversationId falls back to the anonymous id, which becomes the sender id and is
        // the input to the bot check.
        if (conversationId == null) {
            annonID = LiveChatUtil.getAnnonID();
        }
        if (salesIQChat != null) {
            String convID = salesIQChat.getConvID();
            String visitorid = salesIQChat.getVisitorid();
            String chid = salesIQChat.getChid();
            // A chat whose chid is null throws here, since the Message needs a non-null chat id.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(chid, "chat.chid");
            String messageId = String.valueOf(messageTime);
            String timeString = LiveChatUtil.getString(messageTime);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(timeString, "getString(messageTime)");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(messageTime, "messageTime");
            // A null senderName is replaced by the visitor name for display only; the raw
            // senderName, possibly null, is still passed as its own field.
            String displayName = senderName == null ? LiveChatUtil.getVisitorName() : senderName;
            String rchatid = salesIQChat.getRchatid();
            final boolean isBotSender = LiveChatUtil.isBotSender(annonID);
            // The two messageTime arguments fill both time fields with the same value, and the
            // trailing 0L and two false values are fixed for every message built here.
            message = new Message(convID, visitorid, chid, messageType, messageStatus, messageId, timeString, num, answerText, additionalInfo, messageTime, messageTime, annonID, senderName, displayName, null, rchatid, null, null, null, isBotSender, null, null, null, null, null, 0L, false, false);
        }
        return message;
    }

    /**
     * The message is saved later on AppScope by MessageUpdateCoroutine, with fromDelete passed
     * through; this method does not wait for it.
     */
    public static final void saveMessage(Message message, boolean fromDelete) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
        kotlinx.coroutines.BuildersKt.launch(AppScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new app.chat2.MessageUpdateCoroutine(message, fromDelete).run(continuation));
    }

    /**
     * Only chatId is null-checked, so messageId, conversationId and mediaUrl may be null when they
     * reach submitChatActionTask. The fifth argument is fixed to null and the seventh to true.
     */
    public static final void uploadFile(String messageId, String conversationId, String chatId, String mediaUrl, boolean fromRetry) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chatId, "chatId");
        kotlinx.coroutines.BuildersKt.launch(AppScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> app.chat2.SubmitChatActionTaskKt.submitChatActionTask(messageId, conversationId, chatId, mediaUrl, null, fromRetry, true, continuation));
    }

    /**
     * The job launched here is fetchChatStatusTask with the id and chatId. The id is not checked
     * and may be null.
     */
    public static final void cancelUpload(String id, String chatId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chatId, "chatId");
        kotlinx.coroutines.BuildersKt.launch(AppScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> app.chat2.FetchChatStatusTaskKt.fetchChatStatusTask(id, chatId, continuation));
    }

    /**
     * extras may be null; the two ids are checked before launching, and messageExtrasSender runs
     * later on AppScope.
     */
    public static final void updateMessageExtras(String chatId, String messageId, Message.Extras extras) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chatId, "chatId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageId, "messageId");
        kotlinx.coroutines.BuildersKt.launch(AppScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> app.chat2.MessageExtrasSenderKt.messageExtrasSender(chatId, messageId, extras, continuation));
    }

    /**
     * Unlike its neighbours, this runs synchronously on the caller's thread through the
     * MessageDeleter service, resolving it on first use, and progress may be null.
     */
    public static final void updateMessageProgress(String chatId, String messageId, Integer progress) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chatId, "chatId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageId, "messageId");
        ((MessageDeleter) messageSyncService.getValue()).invoke(chatId, messageId, progress);
    }

    /** Moves the messages stored under oldChatId (such as "temp_chid") onto the chat ids the server gave. */
    public static final void fixMessageChatId(String oldChatId, String chatId, String rChatId) {
        // No parameter is null-checked before launching. The two nulls fill the second and third
        // arguments of updateMessageIds, and the move happens later on AppScope.
        kotlinx.coroutines.BuildersKt.launch(AppScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> getChatRepository().updateMessageIds(oldChatId, null, null, chatId, rChatId, (kotlin.coroutines.Continuation) continuation));
    }

    /**
     * All three arguments must be non-null before the job launches; chatStatusUpdater2 then
     * applies the status asynchronously, so a status read right after this call may still be the
     * old one.
     */
    public static final void updateMessageStatus(String chatId, String messageId, MessageStatus messageStatus) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chatId, "chatId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageId, "messageId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageStatus, "status");
        kotlinx.coroutines.BuildersKt.launch(AppScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> app.chat2.ChatStatusUpdater2Kt.chatStatusUpdater2(chatId, messageId, messageStatus, continuation));
    }
}
