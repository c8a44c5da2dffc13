/*
 * Serializable banner settings holding separate AppLovin ad unit ids for phone and tablet devices.
 */
package com.garvolor.vbplugin.data

import com.garvolor.vbplugin.domain.manager.IRemoteConfigManager
import kotlinx.serialization.Serializable

@Serializable
data class BannerConfig(
    override val applovinAdUnitIdPhone: String,
    override val applovinAdUnitIdTablet: String
) : IRemoteConfigManager.IConfig.IBannerConfig
