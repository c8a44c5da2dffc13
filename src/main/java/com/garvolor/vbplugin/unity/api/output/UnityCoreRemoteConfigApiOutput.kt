/*
 * Forwards remote config values to Unity. It parses the incoming JSON text, wraps it under a
 * single key, and sends the result as the payload of the RemoteConfig.Update interop call.
 */
package com.garvolor.vbplugin.unity.api.output

import com.garvolor.vbplugin.core.apis.ICoreRemoteConfigApiOutput
import com.garvolor.vbplugin.unity.api.VbPluginUnityApi
import com.garvolor.vbplugin.unity.interop.base.InterOpCall
import javax.inject.Inject
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

internal class UnityCoreRemoteConfigApiOutput @Inject constructor(
    private val interOp: VbPluginUnityApi.IInterOp,
    private val jsonSerializer: Json
) : ICoreRemoteConfigApiOutput {
    override fun update(json: String) {
        val jsonElement = jsonSerializer.parseToJsonElement(json)
        // The parsed value is nested under the key "variables". For example, {"a":1} is sent as
        // {"variables":{"a":1}}. Malformed input makes parseToJsonElement throw before any interop
        // call is made.
        val requestDataString = JsonObject(mapOf("variables" to jsonElement)).toString()

        interOp.callUnityMethod(
            InterOpCall("RemoteConfig.Update")
                .withJsonData(requestDataString)
        )
    }
}
