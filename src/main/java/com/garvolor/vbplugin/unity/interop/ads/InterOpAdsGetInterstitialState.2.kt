package com.garvolor.vbplugin.unity.interop.ads

import com.garvolor.vbplugin.core.apis.ICoreAdsApi

/**
 * Maps a raw name back to its reason. A string that matches no listed raw name throws a
 * RuntimeException instead of returning null, so null can only come from the ClientSkipped branch.
 */
internal fun String.toInterstitialAdFailReason(): ICoreAdsApi.InterstitialAdFailReason? {
    return when (this) {
        ICoreAdsApi.InterstitialAdFailReason.AlreadyShowing.rawName -> ICoreAdsApi.InterstitialAdFailReason.AlreadyShowing
        ICoreAdsApi.InterstitialAdFailReason.NotLaunched.rawName -> ICoreAdsApi.InterstitialAdFailReason.NotLaunched
        ICoreAdsApi.InterstitialAdFailReason.PositionDisabledByAdConfig.rawName -> ICoreAdsApi.InterstitialAdFailReason.PositionDisabledByAdConfig
        ICoreAdsApi.InterstitialAdFailReason.PositionDisabledByRemoteConfig.rawName -> ICoreAdsApi.InterstitialAdFailReason.PositionDisabledByRemoteConfig
        ICoreAdsApi.InterstitialAdFailReason.ClientSkipped("").rawName -> {
            val parts = this.split(separator)
            if (parts.count() == 2) {
                ICoreAdsApi.InterstitialAdFailReason.ClientSkipped(
                    clientReason = parts.getOrNull(2) ?: return null
                )
            } else {
                null
            }
        }
        ICoreAdsApi.InterstitialAdFailReason.DelayFromPreviousAd.rawName -> ICoreAdsApi.InterstitialAdFailReason.DelayFromPreviousAd
        ICoreAdsApi.InterstitialAdFailReason.NoAdapterForNetwork.rawName -> ICoreAdsApi.InterstitialAdFailReason.NoAdapterForNetwork
        ICoreAdsApi.InterstitialAdFailReason.NoAd.rawName -> ICoreAdsApi.InterstitialAdFailReason.NoAd
        ICoreAdsApi.InterstitialAdFailReason.PremiumUser.rawName -> ICoreAdsApi.InterstitialAdFailReason.PremiumUser
        else -> throw RuntimeException("wrong name")
    }
}

/**
 * The when has no else branch, so any new reason subtype has to be listed here before this
 * compiles. ClientSkipped puts its clientReason after the separator: clientReason "cap" gives
 * rawName followed by "###cap".
 */
internal fun ICoreAdsApi.InterstitialAdFailReason.toRaw(): String {
    return when (this) {
        is ICoreAdsApi.InterstitialAdFailReason.ClientSkipped -> "${rawName}${separator}${clientReason}"
        ICoreAdsApi.InterstitialAdFailReason.PremiumUser,
        ICoreAdsApi.InterstitialAdFailReason.AlreadyShowing,
        ICoreAdsApi.InterstitialAdFailReason.DelayFromPreviousAd,
        ICoreAdsApi.InterstitialAdFailReason.NoAd,
        ICoreAdsApi.InterstitialAdFailReason.NoAdapterForNetwork,
        ICoreAdsApi.InterstitialAdFailReason.NotLaunched,
        ICoreAdsApi.InterstitialAdFailReason.PositionDisabledByAdConfig,
        ICoreAdsApi.InterstitialAdFailReason.None,
        ICoreAdsApi.InterstitialAdFailReason.PositionDisabledByRemoteConfig -> rawName
    }
}

/**
 * Both encoding and parsing use this value, so changing it changes every encoded ClientSkipped
 * string.
 */
private val separator = "###"
