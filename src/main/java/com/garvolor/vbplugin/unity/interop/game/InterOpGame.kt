/*
 * Collects the four game report handlers (complete, pause, resume and start) and registers them
 * with the interop bridge passed to the InterOpApi base.
 */
package com.garvolor.vbplugin.unity.interop.game

import com.garvolor.vbplugin.unity.api.InterOpApi
import com.garvolor.vbplugin.unity.api.VbPluginUnityApi
import javax.inject.Inject

class InterOpGame @Inject constructor(
    interOp: VbPluginUnityApi.IInterOp,
    private val interOpGameReportCompleteHandler: InterOpGameReportCompleteHandler,
    private val interOpGameReportPauseHandler: InterOpGameReportPauseHandler,
    private val interOpGameReportResumeHandler: InterOpGameReportResumeHandler,
    private val interOpGameReportStartHandler: InterOpGameReportStartHandler
) : InterOpApi(interOp) {
    /**
     * Each register call hands one injected handler instance to the InterOpApi base, so a new game
     * handler needs both a constructor parameter and a line here.
     */
    override fun registerHandlers() {
        register(interOpGameReportCompleteHandler)
        register(interOpGameReportPauseHandler)
        register(interOpGameReportResumeHandler)
        register(interOpGameReportStartHandler)
    }
}
