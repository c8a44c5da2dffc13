/*
 * Declares banner control: init is not suspending and takes a scope, remote config, a USDollar
 * callback named onReward, an AppLovin SDK and a premium flag. Show, hide and providePremium
 * suspend.
 */
package com.garvolor.vbplugin.domain.manager

import com.applovin.sdk.AppLovinSdk
import com.garvolor.core.data.USDollar
import kotlinx.coroutines.CoroutineScope

interface IBannerManager {
    fun init(
        coroutineScope: CoroutineScope,
        remoteConfig: IRemoteConfigManager.IConfig,
        onReward: (USDollar) -> Unit,
        sdk: AppLovinSdk,
        hasPremium: Boolean,
    )

    suspend fun showBanner()
    suspend fun hideBanner()
    suspend fun providePremium()
}
