// Stand-in for the chat SDK's small null-default helpers: written from their callers in the tree
// (app.messages.MessageRepository: a count that may be null, a file size that may be null, a size as text).
package com.zoho.livechat.android.utils

/** This value, or [default] when it is null. */
fun <T> T?.orDefault(default: T): T = this ?: default

/** This value, or 0 when it is null. */
fun Long?.orZero(): Long = this ?: 0L
fun Int?.orZero(): Int = this ?: 0

/** The text as a number, or 0 when it is null or not a number. */
fun String?.toLongOrZero(): Long = this?.toLongOrNull() ?: 0L
