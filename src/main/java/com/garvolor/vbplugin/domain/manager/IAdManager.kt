/*
 * Declares the app-facing ad contract: a launch step taking a scope and premium flag, then banner,
 * interstitial and rewarded calls, a game-start counter and a premium upgrade. Every member except
 * showDebugMenu suspends.
 */
package com.garvolor.vbplugin.domain.manager

import kotlinx.coroutines.CoroutineScope

interface IAdManager {

    /**
     * As a JvmInline value class it is usually held as a bare Boolean at runtime, yet callers
     * can't swap it with a plain Boolean.
     */
    @JvmInline
    value class WasShown(val value: Boolean)

    /**
     * rawValue is each reason's string form; only None starts with a capital letter.
     */
    enum class FailReason(val rawValue: String) {
        None("None"),
        PremiumUser("premiumUser"),
        PositionDisabledByAdConfig("positionDisabledByAdConfig"),
        ClientSkipped("clientSkipped"),
        DelayFromPreviousAd("delayFromPreviousAd"),
        NoAd("noAd"),
    }

    data class InterstitialState(
        val canBeShown: Boolean,
        val failReason: FailReason,
    )

    /**
     * Whether the ad appeared and whether to grant the reward are separate booleans.
     */
    data class RewardResult(val wasShown: WasShown, val shouldReward: Boolean)

    suspend fun launch(coroutineScope: CoroutineScope, hasPremium: Boolean)
    fun showDebugMenu()
    suspend fun getInterstitialState(position: String): InterstitialState

    suspend fun showBanner()
    suspend fun hideBanner()
    suspend fun getBannerHeight(): Float

    suspend fun reportGameStart()
    suspend fun getGamesStartedCount(): Int

    suspend fun showInterstitial(position: String): WasShown
    suspend fun showRewarded(position: String): RewardResult

    suspend fun providePremium()
}
