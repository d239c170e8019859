/*
 * Binds one MessageEntity into a 22-column INSERT OR REPLACE on the messages table, for Room's
 * EntityInsertionAdapter to execute. Room calls createQuery to build the statement and bind to
 * fill it for each entity. Bind positions 1 to 22 follow the column list in createQuery, so adding
 * or reordering a column means changing both together. Nullable fields become SQL NULL rather than
 * a default value.
 */
package app.messages.sync;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity;

public final class MessageInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // OR REPLACE means a row that conflicts with a unique or primary key constraint is deleted
        // and replaced by the new one, instead of the insert failing.
        return "INSERT OR REPLACE INTO `messages` (`acknowledgement_key`,`conversation_id`,`chat_id`,`r_chat_id`,`sequence_id`,`message_type`,`status`,`message_id`,`message_uid`,`message`,`sender`,`display_name`,`attachment`,`meta`,`responded_message`,`is_bot`,`read_status`,`is_typing`,`extras`,`server_time`,`client_time`,`previous_message_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Object value) {
        // The cast assumes the adapter is handed only MessageEntity objects; anything else throws
        // ClassCastException.
        MessageEntity entity = (MessageEntity) value;
        if (entity.getAcknowledgementKey() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getAcknowledgementKey());
        }
        if (entity.getConversationId() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getConversationId());
        }
        if (entity.getChatId() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getChatId());
        }
        if (entity.getRChatId() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getRChatId());
        }
        if (entity.getSequenceId() == null) {
            statement.bindNull(5);
        } else {
            // sequence_id is bound as a long; status below is unboxed through intValue and widened
            // to long.
            statement.bindLong(5, entity.getSequenceId());
        }
        if (entity.getMessageType() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getMessageType());
        }
        if (entity.getStatus() == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, (long) entity.getStatus().intValue());
        }
        if (entity.getMessageId() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.getMessageId());
        }
        if (entity.getMessageUID() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, entity.getMessageUID());
        }
        if (entity.getMessage() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, entity.getMessage());
        }
        if (entity.getSender() == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, entity.getSender());
        }
        if (entity.getDisplayName() == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, entity.getDisplayName());
        }
        if (entity.getAttachment() == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, entity.getAttachment());
        }
        if (entity.getMeta() == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, entity.getMeta());
        }
        if (entity.getRespondedMessage() == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, entity.getRespondedMessage());
        }
        // isBot has no null case, so it is always stored as 1 or 0.
        statement.bindLong(16, entity.isBot() ? 1 : 0);
        Boolean readStatus = entity.getReadStatus();
        Integer readStatusValue;
        // This is a three-state mapping: true becomes 1, false becomes 0, and null stays NULL. For
        // example, an unset read status is bound as NULL at position 17 rather than 0.
        if (readStatus == null) {
            readStatusValue = null;
        } else {
            readStatusValue = entity.getReadStatus() ? 1 : 0;
        }

        if (readStatusValue == null) {
            statement.bindNull(17);
        } else {
            statement.bindLong(17, (long) readStatusValue);
        }

        Boolean isTyping = entity.isTyping();
        Integer typingValue;
        // is_typing uses the same three-state mapping at position 18.
        if (isTyping == null) {
            typingValue = null;
        } else {
            typingValue = isTyping ? 1 : 0;
        }

        if (typingValue == null) {
            statement.bindNull(18);
        } else {
            statement.bindLong(18, (long) typingValue);
        }

        if (entity.getExtras() == null) {
            statement.bindNull(19);
        } else {
            statement.bindString(19, entity.getExtras());
        }

        // All three time columns come from one nested Time object, so they are either all NULL or
        // all bound from its getters.
        MessageEntity.Time time = entity.getTime();
        if (time != null) {
            statement.bindLong(20, time.getServerTime());
            statement.bindLong(21, time.getClientTime());
            statement.bindLong(22, time.getPreviousMessageTime());
        } else {
            statement.bindNull(20);
            statement.bindNull(21);
            statement.bindNull(22);
        }

    }

    public MessageInsertAdapter(RoomDatabase database) {
        // Passes the database to Room, which uses it to compile the statement.
        super(database);
    }
}
