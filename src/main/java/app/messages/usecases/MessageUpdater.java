/*
 * Turns a domain Message into a database entity with MessageMapper and the shared Gson instance,
 * then has the repository's database update it. notifyChange and the continuation are passed
 * through as given.
 */
package app.messages.usecases;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;


import app.messages.MessageRepository;

import app.chat.mapping.MessageMapper;

import app.json.JsonUtil;

import kotlin.coroutines.Continuation;

public final class MessageUpdater {
    public final MessageRepository repository;

    public MessageUpdater(MessageRepository messagesRepository) {
        repository = messagesRepository;
    }

    public final Object updateMessage(Message message, boolean notifyChange, Continuation continuation) {
        return ((MessageRepository) repository).getDatabase().updateMessage(MessageMapper.toMessageEntity(message, JsonUtil.gson), notifyChange, continuation);
    }
}
