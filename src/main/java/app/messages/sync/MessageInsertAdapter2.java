package app.messages.sync;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity;

/**
 * Binds a MessageEntity into the 22 placeholders of createQuery's INSERT. Position N must match
 * the Nth column in that list, so adding a column means changing both the list and bind.
 */
public final class MessageInsertAdapter2 extends EntityInsertionAdapter {
    public MessageInsertAdapter2(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(s5.h_2 sqliteStatement, Object item) {
        Integer typingValue;
        MessageEntity messageEntity = (MessageEntity) item;
        if (messageEntity.getAcknowledgementKey() == null) {
            sqliteStatement.C(1);
        } else {
            sqliteStatement.r(1, messageEntity.getAcknowledgementKey());
        }
        if (messageEntity.getConversationId() == null) {
            sqliteStatement.C(2);
        } else {
            sqliteStatement.r(2, messageEntity.getConversationId());
        }
        if (messageEntity.getChatId() == null) {
            sqliteStatement.C(3);
        } else {
            sqliteStatement.r(3, messageEntity.getChatId());
        }
        if (messageEntity.getRChatId() == null) {
            sqliteStatement.C(4);
        } else {
            sqliteStatement.r(4, messageEntity.getRChatId());
        }
        if (messageEntity.getSequenceId() == null) {
            sqliteStatement.C(5);
        } else {
            sqliteStatement.T(5, messageEntity.getSequenceId().longValue());
        }
        if (messageEntity.getMessageType() == null) {
            sqliteStatement.C(6);
        } else {
            sqliteStatement.r(6, messageEntity.getMessageType());
        }
        if (messageEntity.getStatus() == null) {
            sqliteStatement.C(7);
        } else {
            sqliteStatement.T(7, messageEntity.getStatus().intValue());
        }
        if (messageEntity.getMessageId() == null) {
            sqliteStatement.C(8);
        } else {
            sqliteStatement.r(8, messageEntity.getMessageId());
        }
        if (messageEntity.getMessageUID() == null) {
            sqliteStatement.C(9);
        } else {
            sqliteStatement.r(9, messageEntity.getMessageUID());
        }
        if (messageEntity.getMessage() == null) {
            sqliteStatement.C(10);
        } else {
            sqliteStatement.r(10, messageEntity.getMessage());
        }
        if (messageEntity.getSender() == null) {
            sqliteStatement.C(11);
        } else {
            sqliteStatement.r(11, messageEntity.getSender());
        }
        if (messageEntity.getDisplayName() == null) {
            sqliteStatement.C(12);
        } else {
            sqliteStatement.r(12, messageEntity.getDisplayName());
        }
        if (messageEntity.getAttachment() == null) {
            sqliteStatement.C(13);
        } else {
            sqliteStatement.r(13, messageEntity.getAttachment());
        }
        if (messageEntity.getMeta() == null) {
            sqliteStatement.C(14);
        } else {
            sqliteStatement.r(14, messageEntity.getMeta());
        }
        if (messageEntity.getRespondedMessage() == null) {
            sqliteStatement.C(15);
        } else {
            sqliteStatement.r(15, messageEntity.getRespondedMessage());
        }
        // is_bot is never missing: it is a primitive boolean, written as 1 or 0.
        sqliteStatement.T(16, messageEntity.isBot() ? 1 : 0);
        // read_status and is_typing keep three states. True becomes 1 and false 0, and a null
        // Boolean goes down the same path as other missing fields.
        Integer readStatusValue = messageEntity.getReadStatus() == null ? null : Integer.valueOf(messageEntity.getReadStatus().booleanValue() ? 1 : 0);
        if (readStatusValue == null) {
            sqliteStatement.C(17);
        } else {
            sqliteStatement.T(17, readStatusValue.intValue());
        }
        if (messageEntity.isTyping() == null) {
            typingValue = null;
        } else {
            typingValue = Integer.valueOf(messageEntity.isTyping().booleanValue() ? 1 : 0);
        }
        if (typingValue == null) {
            sqliteStatement.C(18);
        } else {
            sqliteStatement.T(18, typingValue.intValue());
        }
        if (messageEntity.getExtras() == null) {
            sqliteStatement.C(19);
        } else {
            sqliteStatement.r(19, messageEntity.getExtras());
        }
        // With no Time object, all three time columns (20 to 22) are treated as missing together.
        // A present Time always fills all three.
        MessageEntity.Time time = messageEntity.getTime();
        if (time != null) {
            sqliteStatement.T(20, time.getServerTime());
            sqliteStatement.T(21, time.getClientTime());
            sqliteStatement.T(22, time.getPreviousMessageTime());
        } else {
            sqliteStatement.C(20);
            sqliteStatement.C(21);
            sqliteStatement.C(22);
        }
    }

    @Override
    public final String createQuery() {
        // OR IGNORE makes SQLite skip a row that breaks a constraint without raising, and the row
        // already stored is left as it was.
        return "INSERT OR IGNORE INTO `messages` (`acknowledgement_key`,`conversation_id`,`chat_id`,`r_chat_id`,`sequence_id`,`message_type`,`status`,`message_id`,`message_uid`,`message`,`sender`,`display_name`,`attachment`,`meta`,`responded_message`,`is_bot`,`read_status`,`is_typing`,`extras`,`server_time`,`client_time`,`previous_message_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
