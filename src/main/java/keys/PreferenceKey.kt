package keys

/**
 * Settings of the chat kept in the SDK's "siq_session" preferences; [key] is the preference's name there.
 */
enum class PreferenceKey(val key: String) {
    ShowFeedbackAfterSkip("show_feedback_after_skip"),
    VisitorName("livechatname"),
    IsLoggerEnabled("is_logger_enabled")
}
