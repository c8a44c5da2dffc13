/*
 * Wraps an AppLovin MAX rewarded ad for one ad unit and passes its SDK callbacks on to a single
 * IListener. doInit picks the phone or tablet unit id from remote config. It then starts a
 * coroutine that rebuilds the MaxRewardedAd whenever the created activity changes, tearing down
 * the old instance through doStop and calling onReady afterwards. doLoad and doShow act on
 * whichever instance is current. setListener must be called before any SDK callback arrives,
 * because the forwarding callbacks read the lateinit listener.
 */
package com.garvolor.vbplugin.data.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.garvolor.core.data.USDollar
import com.garvolor.core.state.IState
import com.garvolor.core_ui.api.CoreUiApi
import com.garvolor.vbplugin.Log
import com.garvolor.vbplugin.api.PluginLiteDomainApi
import com.garvolor.vbplugin.domain.manager.IRemoteConfigManager
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class AppLovinMediationRegularRewardedVideoAdapter
    @Inject constructor(
        private val activityDataSource: CoreUiApi.IActivityLifecycleService,
        private val clientParamsDependencies: PluginLiteDomainApi.IClientParams
    ): MaxRewardedAdListener, MaxAdRevenueListener {

    interface IListener {
        fun shouldReward()
        fun onLoadSuccess()
        fun onLoadFailed(error: String)
        fun onAdDisplayed()
        fun onAdDisplayFailed(error: String)
        fun onAdViewed()
        fun onAdClicked()
        fun onAdRevenuePaid(revenue: USDollar)
    }

    // Any forwarding callback that fires before setListener throws
    // UninitializedPropertyAccessException.
    private lateinit var listener: IListener

    private var loadedAd: MaxAd? = null
    private var rewardedVideoAd: MaxRewardedAd? = null

    // False both when no instance exists yet and when the SDK reports the current one as not
    // ready.
    val isReady: Boolean
        get() = rewardedVideoAd?.isReady ?: false

    fun setListener(
        listener: IListener
    ) {
        this.listener = listener
    }

    fun doInit(
        coroutineScope: CoroutineScope,
        remoteConfig: IRemoteConfigManager.IConfig,
        isTablet: Boolean,
        sdk: AppLovinSdk,
        onReady: suspend () -> Unit
    ) {
        Log.verbose()

        val adUnit = if (isTablet) {
            remoteConfig.rewardedVideo.applovinAdUnitIdTablet
        } else {
            remoteConfig.rewardedVideo.applovinAdUnitIdPhone
        }

        // With a blank id no collector starts, so rewardedVideoAd stays null: isReady is false,
        // doLoad and doShow return false, and onReady never runs.
        if (adUnit.isBlank()) {
            return
        }

        // Recreate the rewarded ad each time the created activity changes
        coroutineScope.launch {
            activityDataSource
                .activityStateFlow
                .map { state ->
                    if (state.state >= IState.State.CREATED) {
                        state.activity
                    } else {
                        null
                    }
                }
                .distinctUntilChanged()
                .collect { activity ->
                    doStop()
                    // Null means the activity fell below CREATED, so the old ad is destroyed and
                    // nothing replaces it until an activity is created again.
                    if (activity != null) {
                        val rewardedVideoAd = MaxRewardedAd.getInstance(adUnit, sdk, activity)
                        rewardedVideoAd.setListener(this@AppLovinMediationRegularRewardedVideoAdapter)
                        rewardedVideoAd.setRevenueListener(this@AppLovinMediationRegularRewardedVideoAdapter)
                        this@AppLovinMediationRegularRewardedVideoAdapter.rewardedVideoAd = rewardedVideoAd

                        // onReady runs inside collect, so the next activity change is not handled
                        // until it returns.
                        onReady()
                    }
                }
        }
    }

    private fun doStop() {
        Log.verbose()

        // The listeners are detached before destroy so the discarded instance can no longer call
        // into this adapter.
        rewardedVideoAd?.setListener(null)
        rewardedVideoAd?.setRevenueListener(null)
        rewardedVideoAd?.destroy()
        rewardedVideoAd = null
        loadedAd = null
    }

    fun doLoad(): Boolean {
        Log.verbose()

        loadedAd = null

        // True only means a load was requested; the outcome arrives later through onAdLoaded or
        // onAdLoadFailed.
        return if (rewardedVideoAd != null) {
            rewardedVideoAd?.loadAd()

            true
        } else {
            false
        }
    }

    fun doShow(
        position: String
    ): Boolean {
        Log.verbose()

        return if (rewardedVideoAd != null) {
            rewardedVideoAd?.showAd(position)

            true
        } else {
            false
        }
    }

    override fun onAdLoaded(
        ad: MaxAd?
    ) {
        Log.verbose()

        if (ad == null) {
            listener.onLoadFailed("no ad")
        } else {
            loadedAd = ad
            listener.onLoadSuccess()
        }
    }

    override fun onAdDisplayed(
        ad: MaxAd?
    ) {
        Log.verbose()
        listener.onAdDisplayed()
    }

    override fun onAdHidden(
        ad: MaxAd?
    ) {
        Log.verbose()
        // Hiding the ad is reported as viewed whether or not a reward was granted; rewards come
        // separately through onUserRewarded.
        listener.onAdViewed()
    }

    override fun onAdClicked(
        ad: MaxAd?
    ) {
        Log.verbose()
        listener.onAdClicked()
    }

    override fun onAdLoadFailed(
        adUnitId: String?,
        maxError: MaxError?
    ) {
        // The reason prefers adLoadFailureInfo, then message, and falls back to "none" when the
        // error or both fields are null.
        Log.verbose(maxError?.adLoadFailureInfo ?: maxError?.message ?: "none")
        listener.onLoadFailed(maxError?.adLoadFailureInfo ?: maxError?.message ?: "none")
    }

    override fun onAdDisplayFailed(
        maxAd: MaxAd?,
        maxError: MaxError?
    ) {
        Log.verbose(maxError?.adLoadFailureInfo ?: maxError?.message ?: "none")
        listener.onAdDisplayFailed(maxError?.adLoadFailureInfo ?: maxError?.message ?: "none")
    }

    override fun onRewardedVideoStarted(
        ad: MaxAd?
    ) {
        Log.verbose()
    }

    override fun onRewardedVideoCompleted(
        ad: MaxAd?
    ) {
        Log.verbose()
    }

    override fun onUserRewarded(
        ad: MaxAd?,
        reward: MaxReward?
    ) {
        Log.verbose()
        listener.shouldReward()
    }

    override fun onAdRevenuePaid(
        ad: MaxAd
    ) {
        Log.verbose()
        // Going through toString keeps the decimal form, so a revenue of 0.0015 becomes exactly
        // 0.0015 instead of the long binary expansion that BigDecimal(Double) would produce.
        listener.onAdRevenuePaid(USDollar(BigDecimal(ad.revenue.toString())))
    }

}
