/*
 * Reports a game pause to the core game API. The incoming JSON is decoded into DataIn; if no data
 * comes back, a non-fatal error is logged and nothing is reported. Otherwise gameTime is passed to
 * reportPause from a coroutine that holds the shared plugin mutex, so it cannot overlap other work
 * that holds the same lock.
 */
package com.garvolor.vbplugin.unity.interop.game

import com.garvolor.core.api.CoreApi
import com.garvolor.logger.L
import com.garvolor.vbplugin.core.apis.ICoreGameApi
import com.garvolor.vbplugin.unity.IPluginMutex
import com.garvolor.vbplugin.unity.interop.base.InterOpHandler
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Should be invoked when the game is paused
 */
class InterOpGameReportPauseHandler @Inject constructor(
    private val json: Json,
    private val coreGame: ICoreGameApi,
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
    private val pluginMutex: IPluginMutex,
): InterOpHandler(json) {
    override val method = "Game.ReportPause"

    /**
     * gameTime has no default value, so the serializer requires it in the incoming JSON.
     */
    @Serializable
    private data class DataIn(
        val gameTime: Double
    )

    override fun invoke(encodedData: String?, callback: (String) -> Unit) {
        L.d("InterOpGameReportPauseHandler: invoke encodedData: $encodedData")
        val data = getData(DataIn.serializer(), encodedData)

        /**
         * When getData yields null, the handler returns before launching anything, so no pause is
         * reported.
         */
        if (data == null) {
            L.nonFatal(Exception("data is required by InterOpGameReportPauseHandler method, got: $encodedData"))
            return
        }

        /**
         * invoke returns right away. reportPause runs later in the provided scope, once the mutex
         * is free.
         */
        coroutineScopeProvider.coroutineScope.launch {
            pluginMutex.mutex.withLock {
                coreGame.reportPause(gameTime = data.gameTime)
            }
        }
    }
}
