/*
 * Declares remote config access. getConfig suspends and returns a config holding an adSetup string
 * plus banner, interstitial and rewarded-video sections. Each section carries separate AppLovin ad
 * unit ids for phones and tablets.
 */
package com.garvolor.vbplugin.domain.manager

interface IRemoteConfigManager {

    interface IConfig {
        interface IBannerConfig {
            val applovinAdUnitIdPhone: String
            val applovinAdUnitIdTablet: String
        }

        interface IInterstitialConfig {
            val applovinAdUnitIdPhone: String
            val applovinAdUnitIdTablet: String
        }

        interface IRewardedVideoConfig {
            val applovinAdUnitIdPhone: String
            val applovinAdUnitIdTablet: String
        }

        val adSetup: String
        val interstitial: IInterstitialConfig
        val rewardedVideo: IRewardedVideoConfig
        val banner: IBannerConfig
    }

    suspend fun getConfig(): IConfig
}
