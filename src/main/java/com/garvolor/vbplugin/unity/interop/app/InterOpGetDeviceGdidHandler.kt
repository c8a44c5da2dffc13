/*
 * Answers the App.GetGDID interop request. invoke returns at once; a coroutine in the provided
 * scope then takes the shared plugin mutex, reads the GDID from the core app API and passes it to
 * the callback as JSON through replyWith. Incoming data is ignored.
 */
package com.garvolor.vbplugin.unity.interop.app

import com.garvolor.core.api.CoreApi
import com.garvolor.vbplugin.core.apis.ICoreAppApi
import com.garvolor.vbplugin.unity.IPluginMutex
import com.garvolor.vbplugin.unity.interop.base.InterOpHandler
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

class InterOpGetDeviceGdidHandler @Inject constructor(
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
    private val coreApp: ICoreAppApi,
    private val json: Json,
    private val pluginMutex: IPluginMutex
) : InterOpHandler(json) {

    override val method: String = "App.GetGDID"

    override fun invoke(encodedData: String?, callback: (String) -> Unit) {
        coroutineScopeProvider.coroutineScope.launch {
            pluginMutex.mutex.withLock {
                replyWith(DataOut(gdid = coreApp.getGDID()), DataOut.serializer(), callback)
            }
        }
    }

    /**
     * Encoded as a JSON object with one gdid field.
     */
    @Serializable
    private data class DataOut(val gdid: String)
}
