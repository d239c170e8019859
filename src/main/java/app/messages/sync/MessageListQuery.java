/*
 * Runs a prepared Room query against the MessageDao's database and turns each result row into a
 * MessageEntity, returning them as a list. Column positions are looked up by name once, before the
 * loop, so the query may select columns in any order but must include all 22 named columns. Each
 * row is read field by field into the MessageEntity constructor, mapping NULL to null and integer
 * flags back to booleans. The query object is kept for the life of this Callable and is returned
 * to Room only in finalize().
 */
package app.messages.sync;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.zoho.livechat.android.modules.messages.data.local.entities.MessageEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class MessageListQuery implements Callable {
    public final MessageDao database;
    /**
     * Owned by this Callable, which can run it more than once; it is released only when the object
     * is finalized.
     */
    public final RoomSQLiteQuery query;

    public MessageListQuery(MessageDao messageDao, RoomSQLiteQuery query) {
        this.database = messageDao;
        this.query = query;
    }

    @Override
    public final Object call() {
        Boolean readStatus;
        // The cursor is closed in the finally block below, so it is released even if a column
        // lookup or a read throws.
        Cursor cursor = androidx.room.util.DBUtil.query(this.database.database, this.query, false);
        ArrayList list;
        try {
            // getColumnIndexOrThrow throws for any missing column, so a query that omits one of
            // these names produces no entities. The exception still passes through the finally
            // block, which closes the cursor.
            int ackKeyIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "acknowledgement_key");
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
            // Sized from getCount() so the list does not grow while rows are added. An empty
            // result gives an empty list, never null.
            list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String extras = null;
                String acknowledgementKey = cursor.isNull(ackKeyIndex) ? null : cursor.getString(ackKeyIndex);
                String conversationId = cursor.isNull(conversationIdIndex) ? null : cursor.getString(conversationIdIndex);
                String chatId = cursor.isNull(chatIdIndex) ? null : cursor.getString(chatIdIndex);
                String rChatId = cursor.isNull(rChatIdIndex) ? null : cursor.getString(rChatIdIndex);
                Long sequenceId = cursor.isNull(sequenceIdIndex) ? null : Long.valueOf(cursor.getLong(sequenceIdIndex));
                String messageType = cursor.isNull(messageTypeIndex) ? null : cursor.getString(messageTypeIndex);
                Integer status = cursor.isNull(statusIndex) ? null : Integer.valueOf(cursor.getInt(statusIndex));
                String messageId = cursor.isNull(messageIdIndex) ? null : cursor.getString(messageIdIndex);
                String messageUid = cursor.isNull(messageUidIndex) ? null : cursor.getString(messageUidIndex);
                String message = cursor.isNull(messageIndex) ? null : cursor.getString(messageIndex);
                String sender = cursor.isNull(senderIndex) ? null : cursor.getString(senderIndex);
                String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                String attachment = cursor.isNull(attachmentIndex) ? null : cursor.getString(attachmentIndex);
                String meta = cursor.isNull(metaIndex) ? null : cursor.getString(metaIndex);
                String respondedMessage = cursor.isNull(respondedMessageIndex) ? null : cursor.getString(respondedMessageIndex);
                // is_bot has no null check: it is read as an int, and any nonzero value means
                // true, matching the 1 or 0 written on insert.
                boolean isBot = cursor.getInt(isBotIndex) != 0;
                // read_status keeps three states on the way back: NULL gives null, 0 gives false
                // and any other integer gives true. For example, a stored 1 becomes Boolean.TRUE.
                Integer readStatusValue = cursor.isNull(readStatusIndex) ? null : Integer.valueOf(cursor.getInt(readStatusIndex));
                if (readStatusValue == null) {
                    readStatus = null;
                } else {
                    readStatus = Boolean.valueOf(readStatusValue.intValue() != 0);
                }
                Integer typingValue = cursor.isNull(isTypingIndex) ? null : Integer.valueOf(cursor.getInt(isTypingIndex));
                Boolean isTyping = typingValue == null ? null : Boolean.valueOf(typingValue.intValue() != 0);
                // extras starts as null for each row and is filled only when the column is not
                // NULL.
                if (!cursor.isNull(extrasIndex)) {
                    extras = cursor.getString(extrasIndex);
                }
                // A Time object is always built from the three time columns, even for rows where
                // they were stored as NULL, so each entity is constructed with a non-null Time.
                MessageEntity messageEntity = new MessageEntity(acknowledgementKey, conversationId, chatId, rChatId, sequenceId, messageType, status, messageId, messageUid, message, sender, displayName, attachment, meta, respondedMessage, isBot, readStatus, isTyping, extras, new MessageEntity.Time(cursor.getLong(serverTimeIndex), cursor.getLong(clientTimeIndex), cursor.getLong(previousMessageTimeIndex)));
                list.add(messageEntity);
            }
        } finally {
            cursor.close();
        }
        // Holds one entity per row, in the order the cursor returned them.
        return list;
    }

    @Override
    public final void finalize() {
        // Hands the query back to Room's shared pool. Releasing it here rather than at the end of
        // call() lets call() run more than once on the same query.
        this.query.release();
    }
}
