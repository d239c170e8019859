/*
 * Tells Room's EntityDeletionOrUpdateAdapter how to update a stored MessageEntity. createQuery()
 * supplies an UPDATE that rewrites all 22 columns of the messages row whose message_id matches,
 * and bind() fills its 23 placeholders from one entity. Positions 1 to 22 use the same order and
 * null handling as MessageInsertAdapter2, and position 23 binds the entity's messageId again as
 * the WHERE key. Because both uses of message_id take the same value, the row is found by its
 * current id and that id is rewritten unchanged. With UPDATE OR ABORT, a constraint violation
 * aborts the statement instead of skipping or replacing the row.
 */
package app.messages.sync;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity;

public final class MessageUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public MessageUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement sqliteStatement, Object item) {
        Integer readStatusValue;
        Integer typingValue;
        MessageEntity messageEntity = (MessageEntity) item;
        if (messageEntity.getAcknowledgementKey() == null) {
            sqliteStatement.bindNull(1);
        } else {
            sqliteStatement.bindString(1, messageEntity.getAcknowledgementKey());
        }
        if (messageEntity.getConversationId() == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, messageEntity.getConversationId());
        }
        if (messageEntity.getChatId() == null) {
            sqliteStatement.bindNull(3);
        } else {
            sqliteStatement.bindString(3, messageEntity.getChatId());
        }
        if (messageEntity.getRChatId() == null) {
            sqliteStatement.bindNull(4);
        } else {
            sqliteStatement.bindString(4, messageEntity.getRChatId());
        }
        if (messageEntity.getSequenceId() == null) {
            sqliteStatement.bindNull(5);
        } else {
            sqliteStatement.bindLong(5, messageEntity.getSequenceId().longValue());
        }
        if (messageEntity.getMessageType() == null) {
            sqliteStatement.bindNull(6);
        } else {
            sqliteStatement.bindString(6, messageEntity.getMessageType());
        }
        if (messageEntity.getStatus() == null) {
            sqliteStatement.bindNull(7);
        } else {
            sqliteStatement.bindLong(7, messageEntity.getStatus().intValue());
        }
        if (messageEntity.getMessageId() == null) {
            sqliteStatement.bindNull(8);
        } else {
            sqliteStatement.bindString(8, messageEntity.getMessageId());
        }
        if (messageEntity.getMessageUID() == null) {
            sqliteStatement.bindNull(9);
        } else {
            sqliteStatement.bindString(9, messageEntity.getMessageUID());
        }
        if (messageEntity.getMessage() == null) {
            sqliteStatement.bindNull(10);
        } else {
            sqliteStatement.bindString(10, messageEntity.getMessage());
        }
        if (messageEntity.getSender() == null) {
            sqliteStatement.bindNull(11);
        } else {
            sqliteStatement.bindString(11, messageEntity.getSender());
        }
        if (messageEntity.getDisplayName() == null) {
            sqliteStatement.bindNull(12);
        } else {
            sqliteStatement.bindString(12, messageEntity.getDisplayName());
        }
        if (messageEntity.getAttachment() == null) {
            sqliteStatement.bindNull(13);
        } else {
            sqliteStatement.bindString(13, messageEntity.getAttachment());
        }
        if (messageEntity.getMeta() == null) {
            sqliteStatement.bindNull(14);
        } else {
            sqliteStatement.bindString(14, messageEntity.getMeta());
        }
        if (messageEntity.getRespondedMessage() == null) {
            sqliteStatement.bindNull(15);
        } else {
            sqliteStatement.bindString(15, messageEntity.getRespondedMessage());
        }
        // Always 1 or 0, because isBot is a primitive boolean.
        sqliteStatement.bindLong(16, messageEntity.isBot() ? 1 : 0);
        // readStatus keeps three states: null binds NULL, TRUE binds 1 and FALSE binds 0.
        Boolean readStatus = messageEntity.getReadStatus();
        if (readStatus == null) {
            readStatusValue = null;
        } else {
            readStatusValue = Integer.valueOf(messageEntity.getReadStatus().booleanValue() ? 1 : 0);
        }
        if (readStatusValue == null) {
            sqliteStatement.bindNull(17);
        } else {
            sqliteStatement.bindLong(17, readStatusValue.intValue());
        }
        // Mapped the same way as readStatus, into position 18.
        Boolean isTyping = messageEntity.isTyping();
        if (isTyping == null) {
            typingValue = null;
        } else {
            typingValue = Integer.valueOf(messageEntity.isTyping().booleanValue() ? 1 : 0);
        }
        if (typingValue == null) {
            sqliteStatement.bindNull(18);
        } else {
            sqliteStatement.bindLong(18, typingValue.intValue());
        }
        if (messageEntity.getExtras() == null) {
            sqliteStatement.bindNull(19);
        } else {
            sqliteStatement.bindString(19, messageEntity.getExtras());
        }
        // A null Time writes NULL into all three time columns of the existing row, overwriting any
        // times stored before.
        MessageEntity.Time time = messageEntity.getTime();
        if (time != null) {
            sqliteStatement.bindLong(20, time.getServerTime());
            sqliteStatement.bindLong(21, time.getClientTime());
            sqliteStatement.bindLong(22, time.getPreviousMessageTime());
        } else {
            sqliteStatement.bindNull(20);
            sqliteStatement.bindNull(21);
            sqliteStatement.bindNull(22);
        }
        // This is the WHERE key. A null messageId binds NULL, and because message_id = NULL is
        // never true in SQL, no row is updated.
        if (messageEntity.getMessageId() == null) {
            sqliteStatement.bindNull(23);
        } else {
            sqliteStatement.bindString(23, messageEntity.getMessageId());
        }
    }

    @Override
    public final String createQuery() {
        // Every column, message_id included, is overwritten, so fields left null on the entity
        // clear the stored values instead of keeping them.
        return "UPDATE OR ABORT `messages` SET `acknowledgement_key` = ?,`conversation_id` = ?,`chat_id` = ?,`r_chat_id` = ?,`sequence_id` = ?,`message_type` = ?,`status` = ?,`message_id` = ?,`message_uid` = ?,`message` = ?,`sender` = ?,`display_name` = ?,`attachment` = ?,`meta` = ?,`responded_message` = ?,`is_bot` = ?,`read_status` = ?,`is_typing` = ?,`extras` = ?,`server_time` = ?,`client_time` = ?,`previous_message_time` = ? WHERE `message_id` = ?";
    }
}
