/*
 * Supplies the SQL for one of Room's reusable single statements over the messages table, chosen by
 * the queryType given at construction. Each instance always yields the same query, which matters
 * because Room compiles it once and reuses it. Types 0 to 15 are listed, and any other value gives
 * the chat_id rename.
 */
package app.messages.sync;

import androidx.room.SharedSQLiteStatement;

import com.zoho.livechat.android.modules.common.data.local.MobilistenDatabase;

public final class MessageUpdateStatement extends SharedSQLiteStatement {
    public final int queryType;

    public MessageUpdateStatement(MobilistenDatabase database, int queryType) {
        super(database);
        this.queryType = queryType;
    }

    @Override
    public final String createQuery() {
        switch (queryType) {
            case 0:
                return "UPDATE messages SET r_chat_id = ? WHERE chat_id = ?";
            case 1:
                return "UPDATE messages SET conversation_id = ?, chat_id = ?, r_chat_id = ? WHERE acknowledgement_key = ?";
            case 2:
                return "UPDATE messages SET extras = ? WHERE chat_id = ? AND message_id = ?";
            case 3:
                return "UPDATE messages SET responded_message = ? WHERE chat_id = ? AND message_id = ?";
            case 4:
                return "UPDATE messages SET is_typing = ? WHERE chat_id = ? AND message_id = ?";
            case 5:
                return "UPDATE messages SET meta = ? WHERE acknowledgement_key = ? AND message_id = ?";
            case 6:
                return "DELETE FROM messages WHERE chat_id = ?";
            case 7:
                return "DELETE FROM messages WHERE chat_id = ? AND message_id = ?";
            case 8:
                // The comparison is strictly less-than, so a row whose client_time equals the
                // cutoff is kept.
                return "DELETE FROM messages WHERE chat_id = ? AND client_time < ?";
            case 9:
                return "DELETE FROM messages WHERE chat_id = ? AND message_type = ?";
            case 10:
                return "UPDATE messages SET display_name = ? WHERE r_chat_id = ? AND sender = ?";
            case 11:
                // The first parameter is only a guard: if it is bound NULL, the WHERE is false and
                // no row changes.
                return "UPDATE messages SET status = ? WHERE ? IS NOT NULL AND chat_id = ? AND message_id = ?";
            case 12:
                return "UPDATE messages SET status = ? WHERE conversation_id = ? AND message_type = ?";
            case 13:
                return "UPDATE messages SET status = ? WHERE acknowledgement_key = ? AND message_type = ?";
            case 14:
                // Each "? IS NOT NULL" guard pairs with the id after it, so either id may be NULL
                // while the other still selects rows. A row then qualifies by its exact
                // message_uid or by a server_time at or before the cutoff.
                return "UPDATE messages SET read_status = ? WHERE ((? IS NOT NULL AND chat_id = ?) OR (? IS NOT NULL AND conversation_id = ?)) AND status = ? AND (message_uid = ? OR server_time <= ?)";
            case 15:
                // Unlike type 14, this cutoff is strict.
                return "UPDATE messages SET read_status = ? WHERE chat_id = ? AND status = ? AND server_time < ?";
            default:
                return "UPDATE messages SET chat_id = ? WHERE chat_id = ?";
        }
    }
}
