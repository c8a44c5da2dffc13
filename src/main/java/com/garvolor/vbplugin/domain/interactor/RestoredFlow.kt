/*
 * Builds a fixed flow of two states for an interstitial restored from IntentData, with a report
 * logged as a side effect.
 */
package com.garvolor.vbplugin.domain.interactor

import com.garvolor.core.data.state_aware.IParcelable
import com.garvolor.logger.L
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.Result
import com.garvolor.vbplugin.domain.interactor.NativeInterstitialInteractor.IntentData
import com.garvolor.vbplugin.domain.interactor.NativeInterstitialInteractor.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

// Reports the restore, then replays it as restored followed by shown
internal fun restoredFlow(data: IntentData): Flow<State<Result, IParcelable>> {
    // This runs on each call of restoredFlow, before and whether or not the returned flow is ever
    // collected.
    L.nonFatal(Exception("restored interstitial"))
    // Both states carry the same params; when data.params is not an IParcelable, each carries
    // null.
    return flowOf(
        State(Result.RESTORED, data.params as? IParcelable),
        State(Result.SHOWN, data.params as? IParcelable)
    )
}
