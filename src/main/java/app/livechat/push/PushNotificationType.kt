package app.livechat.push

/**
 * Kind of a stored push notification, kept in the TYPE column. Chat-message notifications are
 * posted under id 1477 and the badge reset removes the rows of TYPE 1477, so WMS messages carry
 * that value.
 */
enum class PushNotificationType(val value: Int) {
    WMS(1477)
}
