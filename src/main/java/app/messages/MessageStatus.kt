package app.messages

/**
 * The delivery state of a chat message. The messages table stores the ordinal in its status column, so the order of
 * the constants is part of the stored data; a stored row maps back through [fromOrdinal].
 */
enum class MessageStatus {
    Sending,
    Sent,
    Uploading,
    Failure;

    companion object {
        /** The status stored as [ordinal], or null when there is none or no status has it. */
        @JvmStatic
        fun fromOrdinal(ordinal: Int?): MessageStatus? = entries.getOrNull(ordinal ?: return null)
    }
}
