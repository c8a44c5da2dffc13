/*
 * Declares interstitial control: a non-suspending init matching the banner's, then a suspend state
 * check and show per position string. Both return IAdManager types. providePremium here does not
 * suspend.
 */
package com.garvolor.vbplugin.domain.manager

import com.applovin.sdk.AppLovinSdk
import com.garvolor.core.data.USDollar
import kotlinx.coroutines.CoroutineScope

interface IInterstitialManager {
    fun init(
        coroutineScope: CoroutineScope,
        remoteConfig: IRemoteConfigManager.IConfig,
        onReward: (USDollar) -> Unit,
        sdk: AppLovinSdk,
        hasPremium: Boolean,
    )

    suspend fun getInterstitialState(position: String): IAdManager.InterstitialState
    suspend fun show(position: String): IAdManager.WasShown
    fun providePremium()
}
