/*
 * Carries one chat message's identifiers, sender and text; content, attachmentUrl and timestamp
 * stay mutable after construction.
 */
package app.resources;

import app.widget.CountdownTimer;

public final class ChatMessage {
    public final String messageId;
    public final String senderName;
    public final String senderId;
    public final String chatId;
    public final String text;
    public final CountdownTimer sender;
    public String content;
    public String attachmentUrl;
    public long timestamp;

    public ChatMessage(String messageId, String senderName, String senderId, String chatId, String text, String content, CountdownTimer sender) {
        this.messageId = messageId;
        this.senderName = senderName;
        this.senderId = senderId;
        this.chatId = chatId;
        this.text = text;
        this.content = content;
        // The constructor takes no attachment URL or timestamp, so these start as null and 0 until
        // callers set them.
        this.attachmentUrl = null;
        this.timestamp = 0L;
        this.sender = sender;
    }
}
