package enums

/**
 * What a message's file upload is: plain text, an attachment, a recorded voice note or the app's log file. Kept in
 * the message extras and passed to the upload call.
 */
enum class UploadFileType {
    Text,
    Attachment,
    VoiceNote,
    AppLogs
}
