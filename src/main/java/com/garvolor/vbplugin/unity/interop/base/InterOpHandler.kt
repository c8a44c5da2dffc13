/*
 * Base for interop handlers. A subclass implements invoke for one request, decodes its optional
 * JSON input with getData, and answers through the callback with either replyWith or reply.
 */
package com.garvolor.vbplugin.unity.interop.base

import com.garvolor.vbplugin.unity.interop.core.InterOpHandlerProtocol
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

abstract class InterOpHandler(
    private val jsonSerializer: Json
) : InterOpHandlerProtocol {
    /**
     * Both null input and any decoding exception give null, so a caller cannot tell missing data
     * from malformed data.
     */
    protected fun <T> getData(serializer: DeserializationStrategy<T>, encoded: String?): T? =
        if (encoded != null) {
            try {
                jsonSerializer.decodeFromString(serializer, encoded)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }

    fun <T> replyWith(data: T, serializer: SerializationStrategy<T>, callback: (String) -> Unit) {
        callback(jsonSerializer.encodeToString(serializer, data))
    }

    fun reply(callback: (String) -> Unit) {
        // An empty string signals completion with no payload.
        callback("")
    }

    abstract override operator fun invoke(encodedData: String?, callback: (String) -> Unit)
}
