/*
 * Wraps the clipboard service: copy puts the text in a plain-text clip labelled debug, replacing
 * the current primary clip.
 */
package com.ralbetec.jalnoren.debug.core.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object StringUtil {
    /** Puts [text] on the clipboard. */
    fun copy(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("debug", text))
    }
}
