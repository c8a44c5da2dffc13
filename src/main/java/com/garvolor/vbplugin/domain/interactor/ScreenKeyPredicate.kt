/*
 * Matches IntentData by the same rule as IntentDataFilterCollector, for use as a plain boolean
 * function: both screenKey and position must match.
 */
package com.garvolor.vbplugin.domain.interactor

import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.IPlacement

internal class ScreenKeyPredicate(
    private val screenKey: String,
    private val placement: IPlacement
) : (NativeInterstitialInteractor.IntentData) -> Boolean {

    override fun invoke(intentData: NativeInterstitialInteractor.IntentData): Boolean {
        return intentData.screenKey == screenKey && intentData.position == placement.rawValue
    }
}
