package local

/**
 * The stored conversations, as the messages repository holds them. The repository only creates it; nothing in the
 * tree calls a member of it yet.
 */
internal class ConversationsLocalDataSource
