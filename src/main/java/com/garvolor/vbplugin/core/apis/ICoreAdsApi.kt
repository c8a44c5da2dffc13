/*
 * Declares the ads contract for banners, interstitials and rewarded videos, with every call except
 * showDebugMenu suspending. For a position, getInterstitialState returns either CanBeShown or
 * NotShown with a fail reason, and that reason type is what logInterstitialFail accepts. Show
 * calls hand back their outcome through a suspend completion instead of a return value.
 */
package com.garvolor.vbplugin.core.apis

interface ICoreAdsApi {

    val apiOutput: ICoreAdsApiOutput

    data class InterstitialResult(val wasShown: Boolean)
    /**
     * wasShown and shouldReward are independent flags, so a shown video without a reward can be
     * expressed.
     */
    data class RewardedVideoResult(val wasShown: Boolean, val shouldReward: Boolean)

    interface IClientSkipReason { val rawValue: String }

    sealed class InterstitialAdState {
        object CanBeShown: InterstitialAdState()
        data class NotShown(val reason: InterstitialAdFailReason): InterstitialAdState()
    }

    /**
     * Each reason has a rawName string and an isWaitable flag. NoAd is the only listed reason with
     * isWaitable set to true. ClientSkipped keeps the rawName "clientSkipped" whatever
     * clientReason holds.
     */
    sealed class InterstitialAdFailReason(val rawName: String, val isWaitable: Boolean) {
        object PremiumUser : InterstitialAdFailReason("premiumUser", false)
        object AlreadyShowing : InterstitialAdFailReason("alreadyShowing", false)
        object NotLaunched : InterstitialAdFailReason("notLaunched", false)
        object PositionDisabledByAdConfig : InterstitialAdFailReason("positionDisabledByAdConfig", false)
        object PositionDisabledByRemoteConfig : InterstitialAdFailReason("positionDisabledByRemoteConfig", false)
        data class ClientSkipped(val clientReason: String) : InterstitialAdFailReason("clientSkipped", false)
        object DelayFromPreviousAd : InterstitialAdFailReason("delayFromPreviousAd", false)
        object NoAdapterForNetwork : InterstitialAdFailReason("noAdapterForNetwork", false)

        object NoAd: InterstitialAdFailReason("noAd", true)
        object None: InterstitialAdFailReason("none", false)
    }

    suspend fun showBanner()
    suspend fun hideBanner()
    suspend fun getBannerHeight(): Float

    suspend fun getInterstitialState(position: String): InterstitialAdState

    suspend fun showInterstitial(position: String, completion: suspend (InterstitialResult) -> Unit)

    suspend fun logInterstitialFail(position: String, reason: InterstitialAdFailReason)

    /**
     * This takes an IClientSkipReason object exposing rawValue, while ClientSkipped stores a plain
     * String.
     */
    suspend fun logInterstitialClientSkipped(position: String, clientReason: IClientSkipReason)

    suspend fun showRewardedVideo(position: String, completion: suspend (RewardedVideoResult) -> Unit)

    fun showDebugMenu()
}
