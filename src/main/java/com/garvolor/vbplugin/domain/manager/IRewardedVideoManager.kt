/*
 * Declares rewarded video control. Unlike banner and interstitial, init takes no premium flag.
 * show returns a RewardResult for a position string.
 */
package com.garvolor.vbplugin.domain.manager

import com.applovin.sdk.AppLovinSdk
import com.garvolor.core.data.USDollar
import kotlinx.coroutines.CoroutineScope

interface IRewardedVideoManager {
    fun init(
        coroutineScope: CoroutineScope,
        remoteConfig: IRemoteConfigManager.IConfig,
        onReward: (USDollar) -> Unit,
        sdk: AppLovinSdk,
    )

    suspend fun show(position: String): IAdManager.RewardResult
}
