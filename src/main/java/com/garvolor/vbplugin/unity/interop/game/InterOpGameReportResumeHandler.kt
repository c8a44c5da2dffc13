/*
 * Reports that the game has resumed to the core game API. encodedData is ignored. The handler
 * launches a coroutine in the provided scope and calls reportResume only while holding the shared
 * plugin mutex, so the call cannot interleave with other code holding that lock.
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
import kotlinx.serialization.json.Json

/**
 * Should be invoked when the game is resumed from being paused
 */
class InterOpGameReportResumeHandler @Inject constructor(
    private val json: Json,
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
    private val coreGame: ICoreGameApi,
    private val pluginMutex: IPluginMutex,
) : InterOpHandler(json) {
    override val method = "Game.ReportResume"

    override fun invoke(encodedData: String?, callback: (String) -> Unit) {
        L.d("InterOpGameReportResumeHandler: invoke")
        // invoke returns at once; the resume is reported later, after the coroutine acquires the
        // mutex.
        coroutineScopeProvider.coroutineScope.launch {
            pluginMutex.mutex.withLock {
                coreGame.reportResume()
            }
        }
    }
}
