/*
 * Tests whether intent data belongs to a given screen key and placement, comparing the position
 * with the placement's raw value; both must match.
 */
package com.garvolor.vbplugin.domain.interactor

import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.IPlacement

internal class ScreenKeyPlacementPredicate(
    private val screenKey: String,
    private val placement: IPlacement,
) : (NativeInterstitialInteractor.IntentData) -> Boolean {
    override fun invoke(
        intentData: NativeInterstitialInteractor.IntentData,
    ) = intentData.screenKey == screenKey && intentData.position == placement.rawValue
}
