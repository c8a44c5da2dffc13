/*
 * Answers the "App.GetAppInfo" interop call by reading the build and version numbers from the core
 * app API and handing them to the caller's callback as serialized JSON. The work runs in a
 * launched coroutine under the shared plugin mutex, so invoke returns before the reply is sent.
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

class InterOpGetAppInfoHandler @Inject constructor(
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
    private val coreApp: ICoreAppApi,
    private val json: Json,
    private val pluginMutex: IPluginMutex
) : InterOpHandler(json) {

    @Serializable
    private data class AppInfo(
        val buildNumber: String,
        val versionNumber: String
    )

    /**
     * Wraps AppInfo so the reply carries it under an appInfo key rather than as top-level fields.
     */
    @Serializable
    private data class DataOut(
        val appInfo: AppInfo
    )

    override val method: String = "App.GetAppInfo"

    /**
     * encodedData is never read, because this call takes no input.
     */
    override fun invoke(encodedData: String?, callback: (resultData: String) -> Unit) {
        coroutineScopeProvider.coroutineScope.launch {
            // Holding the plugin mutex keeps this read from running at the same time as any other
            // code that locks the same mutex.
            pluginMutex.mutex.withLock {
                with(coreApp.getAppInfo()) {
                    replyWith(
                        DataOut(
                            appInfo = AppInfo(
                                buildNumber = buildNumber,
                                versionNumber = versionNumber
                            )
                        ),
                        DataOut.serializer(),
                        callback
                    )
                }
            }
        }
    }
}
