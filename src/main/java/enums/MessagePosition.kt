package enums

/** Which end of a chat's message list to take: the oldest (Top) or the newest (Bottom) message. */
enum class MessagePosition {
    Top,
    Bottom
}
