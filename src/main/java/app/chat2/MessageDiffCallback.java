/*
 * Compares an old and a new list of Message for RecyclerView's DiffUtil. areItemsTheSame matches
 * entries by id, areContentsTheSame then checks the displayed fields, and getChangePayload
 * describes a status, read or last-message change so a row can be rebound in part. All three
 * accept null entries and treat two nulls as equal. The callback holds both lists as given, so
 * they must not change while the diff runs.
 */
package app.chat2;

import androidx.recyclerview.widget.DiffUtil;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import app.model.MessageType;
import app.util.DbUtil;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class MessageDiffCallback extends DiffUtil.Callback {
    /**
     * A raw List of Message whose entries may be null; every comparison below handles that case.
     */
    public final List oldData;
    public final List newData;

    public MessageDiffCallback(List list, ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(list, "oldData");
        this.oldData = list;
        this.newData = arrayList;
    }

    @Override
    public final boolean areContentsTheSame(int i, int i2) {
        Message message = (Message) this.oldData.get(i);
        Message message2 = (Message) this.newData.get(i2);
        // Needs areMessagesEqual plus equal status, read flag, display name and last-message flag.
        // A null message is never the same as a non-null one, because its boxed last-message flag
        // is null while the other side's is a Boolean.
        return areMessagesEqual(i, i2) && (message != null ? message.getStatus() : null) == (message2 != null ? message2.getStatus() : null) && Intrinsics.areEqual(message != null ? message.isRead() : null, message2 != null ? message2.isRead() : null) && Intrinsics.areEqual(message != null ? message.getDisplayName() : null, message2 != null ? message2.getDisplayName() : null) && Intrinsics.areEqual(message != null ? Boolean.valueOf(message.isLastMessage()) : null, message2 != null ? Boolean.valueOf(message2.isLastMessage()) : null);
    }

    @Override
    public final boolean areItemsTheSame(int i, int i2) {
        List list = this.oldData;
        Message message = (Message) list.get(i);
        String id = message != null ? message.getId() : null;
        Message message2 = (Message) this.newData.get(i2);
        // the last two old items are never treated as the same item
        return Intrinsics.areEqual(id, message2 != null ? message2.getId() : null) && list.size() - 1 != i && list.size() - 2 != i;
    }

    @Override
    public final Object getChangePayload(int i, int i2) {
        Message message = (Message) this.oldData.get(i);
        Message message2 = (Message) this.newData.get(i2);
        // No payload is returned when either side is null or the core content differs, and
        // DiffUtil then rebinds the whole row.
        if (message == null || message2 == null || !areMessagesEqual(i, i2)) {
            return null;
        }
        // A status or read change takes priority. If both it and the last-message flag changed,
        // only the StatusChange payload is returned, carrying the new status and read flag.
        if (!Intrinsics.areEqual(message.isRead(), message2.isRead()) || message.getStatus() != message2.getStatus()) {
            MessageChangeType messageChangeType = MessageChangeType.StatusChange;
            return DbUtil.statusChangePayload(messageChangeType, message2.getStatus(), message2.isRead());
        }
        // When DiffUtil calls this after areContentsTheSame returned false, equal flags here leave
        // the display name as the only differing field. Returning null then makes the row rebind
        // fully.
        if (message.isLastMessage() == message2.isLastMessage()) {
            return null;
        }
        MessageChangeType messageChangeType2 = MessageChangeType.LastMessageChange;
        return DbUtil.lastMessageChangePayload(messageChangeType2);
    }

    @Override
    public final int getNewListSize() {
        return this.newData.size();
    }

    @Override
    public final int getOldListSize() {
        return this.oldData.size();
    }

    /**
     * Compares, in order, message text, attachment, message type, typing flag, info message,
     * extras, the extras' local file size, previous message time and the meta hideInput flag. It
     * returns false at the first mismatch.
     */
    public final boolean areMessagesEqual(int i, int i2) {
        List list = this.oldData;
        Message message = (Message) list.get(i);
        Boolean bool = null;
        String message2 = message != null ? message.getMessage() : null;
        List list2 = this.newData;
        Message message3 = (Message) list2.get(i2);
        if (!Intrinsics.areEqual(message2, message3 != null ? message3.getMessage() : null)) {
            return false;
        }
        Message message4 = (Message) list.get(i);
        Message.Attachment attachment = message4 != null ? message4.getAttachment() : null;
        Message message5 = (Message) list2.get(i2);
        if (!Intrinsics.areEqual(attachment, message5 != null ? message5.getAttachment() : null)) {
            return false;
        }
        Message message6 = (Message) list.get(i);
        MessageType messageType = message6 != null ? message6.getMessageType() : null;
        Message message7 = (Message) list2.get(i2);
        if (messageType != (message7 != null ? message7.getMessageType() : null)) {
            return false;
        }
        Message message8 = (Message) list.get(i);
        Boolean isTyping = message8 != null ? message8.isTyping() : null;
        Message message9 = (Message) list2.get(i2);
        if (!Intrinsics.areEqual(isTyping, message9 != null ? message9.isTyping() : null)) {
            return false;
        }
        Message message10 = (Message) list.get(i);
        Message.InfoMessage infoMessage = message10 != null ? message10.getInfoMessage() : null;
        Message message11 = (Message) list2.get(i2);
        if (!Intrinsics.areEqual(infoMessage, message11 != null ? message11.getInfoMessage() : null)) {
            return false;
        }
        Message message12 = (Message) list.get(i);
        Message.Extras extras = message12 != null ? message12.getExtras() : null;
        Message message13 = (Message) list2.get(i2);
        if (!Intrinsics.areEqual(extras, message13 != null ? message13.getExtras() : null)) {
            return false;
        }
        Message message14 = (Message) list.get(i);
        Message.Extras oldExtras;
        Long localFileSize = (message14 == null || (oldExtras = message14.getExtras()) == null) ? null : oldExtras.getLocalFileSize();
        Message message15 = (Message) list2.get(i2);
        Message.Extras newExtras;
        if (!Intrinsics.areEqual(localFileSize, (message15 == null || (newExtras = message15.getExtras()) == null) ? null : newExtras.getLocalFileSize())) {
            return false;
        }
        Message message16 = (Message) list.get(i);
        // The value is boxed to Long so that a null message yields null instead of a primitive
        // time.
        Long valueOf = message16 != null ? Long.valueOf(message16.getPreviousMessageTime()) : null;
        Message message17 = (Message) list2.get(i2);
        if (!Intrinsics.areEqual(valueOf, message17 != null ? Long.valueOf(message17.getPreviousMessageTime()) : null)) {
            return false;
        }
        Message message18 = (Message) list.get(i);
        Message.Meta meta = message18 != null ? message18.getMeta() : null;
        // A missing meta on either side counts as a null hideInput, so a message with no meta
        // equals one whose meta has a null hideInput.
        Boolean hideInput = meta != null ? meta.getHideInput() : null;
        Message message19 = (Message) list2.get(i2);
        if (message19 != null) {
            Message.Meta meta2 = message19.getMeta();
            if (meta2 != null) {
                bool = meta2.getHideInput();
            }
        }
        return Intrinsics.areEqual(hideInput, bool);
    }
}
