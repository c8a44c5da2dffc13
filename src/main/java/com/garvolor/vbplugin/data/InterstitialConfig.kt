/*
 * Holds separate interstitial ad unit IDs for phone and tablet, implementing the config interface
 * as a serializable value.
 */
package com.garvolor.vbplugin.data

import com.garvolor.vbplugin.domain.manager.IRemoteConfigManager
import kotlinx.serialization.Serializable

/**
 * Neither property has a default, so decoding throws when either key is missing.
 */
@Serializable
data class InterstitialConfig(
    override val applovinAdUnitIdPhone: String,
    override val applovinAdUnitIdTablet: String,
) : IRemoteConfigManager.IConfig.IInterstitialConfig
