/*
 * Converts between strings and Base64 using Android's codec with NO_WRAP, so the output has no
 * line breaks. Text is read and written as UTF-8.
 */
package com.garvolor.core_ui.data

import android.util.Base64
import com.garvolor.core.data.IBase64Manager
import javax.inject.Inject

class Base64Manager @Inject constructor(): IBase64Manager {

    override fun decodeToString(base64: String): String =
        decodeToByteArray(base64).decodeToString()

    override fun decodeToByteArray(base64: String): ByteArray =
        Base64.decode(base64, Base64.NO_WRAP)

    override fun encodeToString(str: String): String =
        Base64.encodeToString(str.toByteArray(), Base64.NO_WRAP)

}
