/*
 * Holds the rewarded-video AppLovin ad unit IDs for phone and tablet, exposed through the remote
 * config interface.
 */
package com.garvolor.vbplugin.data

import com.garvolor.vbplugin.domain.manager.IRemoteConfigManager
import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding fails when either key is absent.
 */
@Serializable
data class RewardedVideoConfig(
    override val applovinAdUnitIdPhone: String,
    override val applovinAdUnitIdTablet: String,
) : IRemoteConfigManager.IConfig.IRewardedVideoConfig
