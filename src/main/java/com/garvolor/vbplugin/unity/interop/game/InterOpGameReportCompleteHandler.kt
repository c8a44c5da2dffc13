/*
 * Decodes a game-complete JSON payload holding a game time and a win flag, then forwards both to
 * the core game API from a coroutine that runs while holding the shared plugin mutex.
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

class InterOpGameReportCompleteHandler @Inject constructor(
    private val json: Json,
    private val coreGame: ICoreGameApi,
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
    private val pluginMutex: IPluginMutex
) : InterOpHandler(json) {
    override val method: String = "Game.ReportComplete"
    /*
    {
        "gameTime": Double,
        "hasWon": Boolean
    }
    */
    @Serializable
    private data class DataIn(val gameTime: Double, val hasWon: Boolean)

    override fun invoke(encodedData: String?, callback: (String) -> Unit) {
        L.d("InterOpGameReportCompleteHandler: invoke encodedData: $encodedData")

        val data: DataIn? = getData(DataIn.serializer(), encodedData)
        /**
         * Without decoded data nothing is reported, and the raw payload is included in the logged
         * exception.
         */
        if (data == null) {
            L.nonFatal(Exception("data is required by InterOpGameReportCompleteHandler method, got: $encodedData"))
            return
        }
        /**
         * The report runs on the provider's coroutine scope, so invoke returns before
         * reportComplete has run.
         */
        coroutineScopeProvider.coroutineScope.launch {
            // Holding pluginMutex keeps this report from running at the same time as other code
            // locked on the same mutex.
            pluginMutex.mutex.withLock {
                coreGame.reportComplete(
                    gameTime = data.gameTime,
                    hasWon = data.hasWon
                )
            }
        }
    }
}
