package com.garvolor.vbplugin.unity.interop.app

import com.garvolor.core.api.CoreApi
import com.garvolor.vbplugin.core.ICoreApis
import com.garvolor.vbplugin.unity.interop.base.InterOpHandler
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class InterOpAppLaunchHandler @Inject constructor(
    private val core: ICoreApis,
    val dispatchers: CoreApi.IDispatcherProvider,
    private val json: Json,
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
) : InterOpHandler(json) {
    override val method = "App.Launch"

    override operator fun invoke(encodedData: String?, callback: (String) -> Unit) {
        // Runs on the mainUnsafe dispatcher and hands this coroutine's scope to core.launch; the
        // trailing lambda replies to Unity with no payload.
        coroutineScopeProvider.coroutineScope.launch(dispatchers.mainUnsafe) {
            core.launch(this, dispatchers::resumeDispatchers) { reply(callback) }
        }
    }
}
