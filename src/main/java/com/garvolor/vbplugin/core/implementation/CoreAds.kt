/*
 * Implements ICoreAdsApi by delegating banner, interstitial, rewarded-video and debug-menu calls
 * to an injected IAdManager and translating its results into ICoreAdsApi types. Interstitial and
 * rewarded results are passed to caller-supplied suspend completions after the manager call
 * returns, while the two logging methods do nothing.
 */
package com.garvolor.vbplugin.core.implementation

import com.garvolor.vbplugin.core.apis.ICoreAdsApi
import com.garvolor.vbplugin.core.apis.ICoreAdsApiOutput
import com.garvolor.vbplugin.domain.manager.IAdManager

import javax.inject.Inject

class CoreAds @Inject constructor(
    override val apiOutput: ICoreAdsApiOutput,
    private val adManager: IAdManager,
) : ICoreAdsApi {
    override suspend fun showBanner() {
        adManager.showBanner()
    }

    override suspend fun hideBanner() {
        adManager.hideBanner()
    }

    /**
     * When the manager reports canBeShown, failReason is ignored; otherwise each IAdManager fail
     * reason maps one-to-one onto the API's reason.
     */
    override suspend fun getInterstitialState(position: String): ICoreAdsApi.InterstitialAdState {
        val state = adManager.getInterstitialState(position)
        return if (state.canBeShown) {
            ICoreAdsApi.InterstitialAdState.CanBeShown
        } else {
            ICoreAdsApi.InterstitialAdState.NotShown(
                when (state.failReason) {
                    // A non-showable state must carry a real reason, so None here throws
                    // IllegalStateException instead of producing a result.
                    IAdManager.FailReason.None -> throw IllegalStateException("wrong state")
                    IAdManager.FailReason.PremiumUser -> ICoreAdsApi.InterstitialAdFailReason.PremiumUser
                    IAdManager.FailReason.PositionDisabledByAdConfig -> ICoreAdsApi.InterstitialAdFailReason.PositionDisabledByAdConfig
                    IAdManager.FailReason.ClientSkipped -> ICoreAdsApi.InterstitialAdFailReason.ClientSkipped("")
                    IAdManager.FailReason.DelayFromPreviousAd -> ICoreAdsApi.InterstitialAdFailReason.DelayFromPreviousAd
                    IAdManager.FailReason.NoAd -> ICoreAdsApi.InterstitialAdFailReason.NoAd
                }
            )
        }
    }

    override suspend fun showInterstitial(
        position: String,
        completion: suspend (ICoreAdsApi.InterstitialResult) -> Unit,
    ) {
        // The completion runs only after showInterstitial returns, in the same coroutine, so this
        // method suspends until the completion finishes.
        val wasShown = adManager.showInterstitial(position)
        completion(ICoreAdsApi.InterstitialResult(wasShown.value))
    }

    override suspend fun logInterstitialFail(
        position: String,
        reason: ICoreAdsApi.InterstitialAdFailReason,
    ) {
        // NO OP
    }

    override suspend fun logInterstitialClientSkipped(
        position: String,
        clientReason: ICoreAdsApi.IClientSkipReason,
    ) {
        // NO OP
    }

    override suspend fun showRewardedVideo(
        position: String,
        completion: suspend (ICoreAdsApi.RewardedVideoResult) -> Unit,
    ) {
        val result = adManager.showRewarded(position)
        // shouldReward is passed separately from wasShown, so a shown video and a granted reward
        // are reported independently.
        completion(ICoreAdsApi.RewardedVideoResult(result.wasShown.value, result.shouldReward))
    }

    override suspend fun getBannerHeight(): Float {
        return adManager.getBannerHeight()
    }

    override fun showDebugMenu() {
        adManager.showDebugMenu()
    }
}
