package app.model

/**
 * The kind of a chat message. [stringValue] is what the messages table stores in message_type, so a stored row maps
 * back through [fromStringValue].
 */
enum class MessageType(val stringValue: String) {
    Text("text"),
    Question("question"),
    Feedback("feedback"),
    Image("image"),
    Video("video"),
    Audio("audio"),
    File("file"),
    InfoMessage("info_message"),
    InlineForm("inline_form"),
    ReopenQuestion("reopen_question"),
    Skip("skip"),
    WidgetInputName("widget_input_name"),
    WidgetInputEmail("widget_input_email"),
    WidgetInputTelephone("widget_input_telephone"),
    WidgetInputUrl("widget_input_url"),
    WidgetInputDropdown("widget_input_dropdown"),
    WidgetSingleSelection("widget_single_selection"),
    WidgetMultiSelect("widget_multi_select"),
    WidgetSlider("widget_slider"),
    WidgetRangeSlider("widget_range_slider"),
    WidgetRangeCalendar("widget_range_calendar"),
    WidgetTimeslots("widget_timeslots"),
    WidgetSuggestions("widget_suggestions"),
    WidgetImage("widget_image"),
    WidgetVideo("widget_video"),
    WidgetLikeRating("widget_like_rating"),
    RequestLog("request_log");

    companion object {
        /** The type stored as [value], or null for a value no type has. */
        @JvmStatic
        fun fromStringValue(value: String?): MessageType? = entries.firstOrNull { it.stringValue == value }
    }
}
