/*
 * Serializable top-level config that groups banner, interstitial and rewarded-video settings with
 * an adSetup string.
 */
package com.garvolor.vbplugin.data

import com.garvolor.vbplugin.domain.manager.IRemoteConfigManager
import kotlinx.serialization.Serializable

@Serializable
data class Config(
    override val banner: BannerConfig,
    override val interstitial: InterstitialConfig,
    override val rewardedVideo: RewardedVideoConfig,
    override val adSetup: String
) : IRemoteConfigManager.IConfig
