package logs

/** An error the chat code reports to the server: what went wrong and how bad it is (a higher level is worse). */
data class ErrorLog(
    val message: String,
    val level: Int
)
