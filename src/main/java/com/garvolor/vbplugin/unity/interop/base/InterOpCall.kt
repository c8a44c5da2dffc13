/*
 * Describes a call from the plugin to a Unity method, with optional encoded data and an optional
 * callback that receives a string. Each with* builder returns a modified copy, so a base call can
 * be reused. Data is serialized, and callback payloads decoded, with the Json instance passed in.
 */
package com.garvolor.vbplugin.unity.interop.base

import com.garvolor.logger.L
import com.garvolor.vbplugin.unity.api.VbPluginUnityApi
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

/**
 * Data class indicating to unity via interop the method to invoke and the data to provide.
 */
internal data class InterOpCall(
    override val unityMethod: String,
    override val encodedData: String? = null,
    override val callback: ((String?) -> Unit)? = null
) : VbPluginUnityApi.IInterOpCall {

    /**
     * If serialization fails, the error is logged and this call is returned unchanged, so any
     * earlier encodedData is kept.
     */
    fun <T : Any> withData(jsonSerializer: Json, serializer: SerializationStrategy<T>, data: T): InterOpCall {
        return try {
            this.copy(encodedData = jsonSerializer.encodeToString(serializer, data))
        } catch (e: Exception) {
            L.e("unable to serialize")
            this
        }
    }

    fun withJsonData(jsonData: String): InterOpCall {
        return try {
            this.copy(encodedData = jsonData)
        } catch (e: Exception) {
            L.e("unable to serialize")
            this
        }
    }

    /**
     * Wraps a no-argument callback so that it ignores whatever string Unity passes back.
     */
    fun withCallback(callback: () -> Unit): InterOpCall {
        return this.copy(callback = { callback() })
    }

    fun <T : Any> withCallbackWithData(jsonSerializer: Json, deserializer: DeserializationStrategy<T>, callback: (data: T?) -> Unit): InterOpCall {
        return this.copy(callback = {
                if (it != null) {
                    // A null payload reaches the callback as null. Decoding errors are not caught
                    // here, so a malformed payload throws from inside the callback.
                    val data = jsonSerializer.decodeFromString(deserializer, it)
                    callback(data)
                } else {
                    callback(null)
                }
            }
        )
    }
}
