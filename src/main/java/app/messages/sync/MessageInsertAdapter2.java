/*
 * Tells Room's EntityInsertionAdapter how to write a MessageEntity into the messages table.
 * createQuery() supplies the insert SQL, and bind() fills its 22 placeholders from one entity.
 * Room calls bind() once for each entity it inserts, so the binding order must stay in step with
 * the column list in createQuery(). Nullable fields become SQL NULL, Boolean fields become 1 or 0,
 * and the nested Time object spreads into the last three columns. Because the statement is INSERT
 * OR IGNORE, a row that would violate a uniqueness or NOT NULL constraint is skipped without an
 * error instead of replacing the stored row.
 */
package app.messages.sync;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity;

public final class MessageInsertAdapter2 extends EntityInsertionAdapter {
    public MessageInsertAdapter2(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement sqliteStatement, Object item) {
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
            // sequenceId is a boxed Long that is unboxed only after the null check, so a missing
            // sequence id is stored as NULL instead of throwing.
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
            // A null status is stored as NULL, not as 0.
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
        // isBot is a primitive boolean, so this column always receives 1 or 0 and never NULL.
        sqliteStatement.bindLong(16, messageEntity.isBot() ? 1 : 0);
        // The nullable readStatus keeps three states: TRUE binds 1, FALSE binds 0 and null binds
        // NULL.
        Integer readStatusValue = messageEntity.getReadStatus() == null ? null : Integer.valueOf(messageEntity.getReadStatus().booleanValue() ? 1 : 0);
        if (readStatusValue == null) {
            sqliteStatement.bindNull(17);
        } else {
            sqliteStatement.bindLong(17, readStatusValue.intValue());
        }
        // isTyping is mapped the same way: null stays NULL, otherwise it becomes 1 or 0.
        if (messageEntity.isTyping() == null) {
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
        // All three time columns come from one Time object, so a missing Time makes all three NULL
        // rather than zero.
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
    }

    @Override
    public final String createQuery() {
        // OR IGNORE turns a conflicting insert into a silent no-op, so a row that conflicts on a
        // unique column keeps its current values.
        return "INSERT OR IGNORE INTO `messages` (`acknowledgement_key`,`conversation_id`,`chat_id`,`r_chat_id`,`sequence_id`,`message_type`,`status`,`message_id`,`message_uid`,`message`,`sender`,`display_name`,`attachment`,`meta`,`responded_message`,`is_bot`,`read_status`,`is_typing`,`extras`,`server_time`,`client_time`,`previous_message_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
