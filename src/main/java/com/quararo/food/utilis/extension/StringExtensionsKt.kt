/*
 * String helpers: copy text to the clipboard with an optional toast, list the start indexes of
 * matches, and check phone and email formats, with indexesOf taking its regex flags from
 * ignoreCaseOpt.
 */
package com.quararo.food.utilis.extension

import android.content.ClipData
import android.content.Context
import android.util.Patterns
import java.util.regex.Pattern

internal fun String.copyToClipboard(context: Context, toastMessage: String? = null) {
    val clipboardManager = context.getClipboardManager()
    val clipData = ClipData.newPlainText("label", this)
    clipboardManager.setPrimaryClip(clipData)

    if (toastMessage != null) {
        context.showToast(toastMessage)
    }
}

// Start indexes of every match of pat; a null receiver is searched as an empty string
internal fun String?.indexesOf(
    pat: String,
    ignoreCase: Boolean = true
): List<Int> {
    val opt = ignoreCaseOpt(ignoreCase)
    // pat is compiled as a regular expression, not literal text; with ignoreCase,
    // "aAa".indexesOf("a") gives [0, 1, 2].
    val regex = Regex(pat, opt)
    return regex.findAll(this ?: "", 0)
        .map { it.range.first }
        .toList()
}

internal fun ignoreCaseOpt(ignoreCase: Boolean): Set<RegexOption> =
    if (ignoreCase) setOf(RegexOption.IGNORE_CASE) else emptySet()

// Digits only, and not made up of zeros alone
internal fun String.isValidPhoneNumber(): Boolean {
    val regex = "[0-9]+"
    val pattern = Pattern.compile(regex)
    if (isNotEmpty() && pattern.matcher(this).matches()) {
        // The first non-zero digit makes the number valid, so "000" fails and "010" passes.
        for (i in indices) {
            if (this[i] != '0') {
                return true
            }
        }
    }
    return false
}

internal fun String.isValidEmail(): Boolean {
    // An empty string skips the matcher and yields false.
    return takeIf { isNotEmpty() }?.let { Patterns.EMAIL_ADDRESS.matcher(this).matches() } == true
}
