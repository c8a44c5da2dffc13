/*
 * Base64 contract covering decoding to bytes or text, and encoding text.
 */
package com.garvolor.core.data

interface IBase64Manager {

    fun decodeToByteArray(base64: String): ByteArray

    fun decodeToString(base64: String): String

    fun encodeToString(str: String): String
}
