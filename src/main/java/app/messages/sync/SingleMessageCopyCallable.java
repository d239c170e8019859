/*
 * Executes a Room query over the message table's columns and builds a single MessageEntity from
 * the first row, or yields null when nothing matches. call() resolves each column index by name,
 * reads every value with a SQL NULL check where the entity field allows null, maps the integer
 * flags to booleans, and bundles the three timestamps into a MessageEntity.Time. A finally block
 * closes the cursor and releases the RoomSQLiteQuery on every exit. Because the query is released,
 * it is good for one execution only.
 */
package app.messages.sync;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity;


import java.util.concurrent.Callable;

public final class SingleMessageCopyCallable implements Callable {
    public final RoomSQLiteQuery query;
    public final MessageDao dao;

    public SingleMessageCopyCallable(MessageDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RoomDatabase database = this.dao.database;
        RoomSQLiteQuery query = this.query;
        Cursor cursor = androidx.room.util.DBUtil.query(database, query, false);
        try {
            // All indexes are resolved before moving to a row. A missing column throws
            // IllegalArgumentException even for an empty result, while extra or reordered columns
            // do no harm.
            int acknowledgementKeyIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "acknowledgement_key");
            int conversationIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "conversation_id");
            int chatIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "chat_id");
            int rChatIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "r_chat_id");
            int sequenceIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sequence_id");
            int messageTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "message_type");
            int statusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int messageIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "message_id");
            int messageUidIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "message_uid");
            int messageIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "message");
            int senderIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sender");
            int displayNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "display_name");
            int attachmentIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "attachment");
            int metaIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "meta");
            int respondedMessageIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "responded_message");
            int isBotIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_bot");
            int readStatusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "read_status");
            int isTypingIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_typing");
            int extrasIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "extras");
            int serverTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_time");
            int clientTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "client_time");
            int previousMessageTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "previous_message_time");
            // Remains null when the cursor has no first row, so a lookup that finds nothing
            // returns null.
            MessageEntity entity = null;
            // Just the first row counts; extra rows from the query are skipped.
            if (cursor.moveToFirst()) {
                // For each text column, a SQL NULL becomes Java null and any other value is read
                // with getString.
                String acknowledgementKey = cursor.isNull(acknowledgementKeyIndex) ? null : cursor.getString(acknowledgementKeyIndex);
                String conversationId = cursor.isNull(conversationIdIndex) ? null : cursor.getString(conversationIdIndex);
                String chatId = cursor.isNull(chatIdIndex) ? null : cursor.getString(chatIdIndex);
                String rChatId = cursor.isNull(rChatIdIndex) ? null : cursor.getString(rChatIdIndex);
                // Boxing keeps an absent sequence_id apart from 0, and the boxed status that
                // follows does the same.
                Long sequenceId;
                if (cursor.isNull(sequenceIdIndex)) {
                    sequenceId = null;
                } else {
                    sequenceId = Long.valueOf(cursor.getLong(sequenceIdIndex));
                }
                String messageType = cursor.isNull(messageTypeIndex) ? null : cursor.getString(messageTypeIndex);
                Integer status;
                if (cursor.isNull(statusIndex)) {
                    status = null;
                } else {
                    status = Integer.valueOf(cursor.getInt(statusIndex));
                }
                String messageId = cursor.isNull(messageIdIndex) ? null : cursor.getString(messageIdIndex);
                String messageUid = cursor.isNull(messageUidIndex) ? null : cursor.getString(messageUidIndex);
                String message = cursor.isNull(messageIndex) ? null : cursor.getString(messageIndex);
                String sender;
                if (cursor.isNull(senderIndex)) {
                    sender = null;
                } else {
                    sender = cursor.getString(senderIndex);
                }
                String displayName;
                if (cursor.isNull(displayNameIndex)) {
                    displayName = null;
                } else {
                    displayName = cursor.getString(displayNameIndex);
                }
                String attachment;
                if (cursor.isNull(attachmentIndex)) {
                    attachment = null;
                } else {
                    attachment = cursor.getString(attachmentIndex);
                }
                String meta;
                if (cursor.isNull(metaIndex)) {
                    meta = null;
                } else {
                    meta = cursor.getString(metaIndex);
                }
                String respondedMessage;
                if (cursor.isNull(respondedMessageIndex)) {
                    respondedMessage = null;
                } else {
                    respondedMessage = cursor.getString(respondedMessageIndex);
                }
                // No null check is made for is_bot. Its integer maps 0 to false and any other
                // value, such as 1, to true.
                boolean isBot;
                if (cursor.getInt(isBotIndex) != 0) {
                    isBot = true;
                } else {
                    isBot = false;
                }
                // read_status maps NULL to null, 0 to false and any other number, such as 3, to
                // true. is_typing is handled the same way in compact form.
                Integer readStatusValue;
                if (cursor.isNull(readStatusIndex)) {
                    readStatusValue = null;
                } else {
                    readStatusValue = Integer.valueOf(cursor.getInt(readStatusIndex));
                }
                Boolean readStatus;
                if (readStatusValue == null) {
                    readStatus = null;
                } else {
                    readStatus = Boolean.valueOf(readStatusValue.intValue() != 0);
                }
                Integer isTypingValue = cursor.isNull(isTypingIndex) ? null : Integer.valueOf(cursor.getInt(isTypingIndex));
                Boolean isTyping = isTypingValue == null ? null : Boolean.valueOf(isTypingValue.intValue() != 0);
                String extras = cursor.isNull(extrasIndex) ? null : cursor.getString(extrasIndex);
                // These time values are read as primitives without a NULL check, so each row must
                // hold them.
                long serverTime = cursor.getLong(serverTimeIndex);
                long clientTime = cursor.getLong(clientTimeIndex);
                // Time receives server_time, client_time and previous_message_time in that order.
                MessageEntity.Time time = new MessageEntity.Time(serverTime, clientTime, cursor.getLong(previousMessageTimeIndex));
                // Arguments line up with the column lookups above. A change to the entity needs
                // the lookup, the read and this slot changed together.
                entity = new MessageEntity(acknowledgementKey, conversationId, chatId, rChatId, sequenceId, messageType, status, messageId, messageUid, message, sender, displayName, attachment, meta, respondedMessage, isBot, readStatus, isTyping, extras, time);
            }
            return entity;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
