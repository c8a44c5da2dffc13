/*
 * Wraps an AppLovin MAX interstitial and rebuilds it each time the foreground activity changes.
 * doInit picks phone or tablet ids, then collects the activity lifecycle flow. For each new
 * activity it destroys the previous ad, builds a MaxInterstitialAd tied to that activity, waits
 * for an Amazon bid, attaches the bid result as a local extra, stores the ad and calls onReady.
 * Callers then drive doLoad and doShow, and MAX callbacks are relayed to the IListener set through
 * setListener, which must be set before any callback arrives.
 */
package com.garvolor.vbplugin.data.applovin

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.garvolor.core.data.USDollar
import com.garvolor.core.state.IState
import com.garvolor.core_ui.api.CoreUiApi
import com.garvolor.vbplugin.Log
import com.garvolor.vbplugin.api.PluginLiteDomainApi
import com.garvolor.vbplugin.domain.manager.IRemoteConfigManager
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class AppLovinMediationRegularInterstitialAdapter @Inject constructor(
    private val activityDataSource: CoreUiApi.IActivityLifecycleService,
    private val clientParamsDependencies: PluginLiteDomainApi.IClientParams
) : MaxAdListener, MaxAdRevenueListener {
    ///////////////////
    /// LIFECYCLE
    ///////////////////
    internal var interstitialAd: MaxInterstitialAd? = null
    /**
     * Set by onAdLoaded; cleared when a new load starts or when the ad is torn down.
     */
    private var loadedAd: MaxAd? = null
    /**
     * Being lateinit, any MAX callback that fires before setListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: IListener

    /**
     * Returns false while no ad exists, for example before any activity reaches CREATED or right
     * after doStop.
     */
    fun isReady() : Boolean = interstitialAd?.isReady ?: false

    fun setListener(listener: IListener) {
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
        val adUnitId = if(isTablet) {
            remoteConfig.interstitial.applovinAdUnitIdTablet
        } else {
            remoteConfig.interstitial.applovinAdUnitIdPhone
        }

        // A blank id for this device type turns interstitials off: no collection starts, so
        // interstitialAd stays null and doLoad and doShow return false.
        if (adUnitId.isBlank()) {
            return
        }

        val slot = if(isTablet) {
            clientParamsDependencies.adConfig.interstitial.amazonSlotIdTablet
        } else {
            clientParamsDependencies.adConfig.interstitial.amazonSlotIdPhone
        }

        coroutineScope.launch {
            activityDataSource
                .activityStateFlow
                .map { if(it.state >= IState.State.CREATED) it.activity else null }
                .distinctUntilChanged()
                .collect { activity ->
                    doStop()

                    // The old ad is already destroyed, so without an activity no ad exists until
                    // one returns.
                    if(activity == null) {
                        return@collect
                    }

                    val maxInterstitialAd = MaxInterstitialAd(adUnitId, sdk, activity)
                    maxInterstitialAd.setListener(this@AppLovinMediationRegularInterstitialAdapter)
                    maxInterstitialAd.setRevenueListener(this@AppLovinMediationRegularInterstitialAdapter)

                    // Request an Amazon video bid and hand its outcome to MAX as local extra parameters
                    val adRequest = DTBAdRequest()
                    adRequest.setSizes(DTBAdSize.DTBVideo(320, 480, slot))
                    // Suspends this collector until Amazon answers. Both success and failure
                    // resume it, so the MAX ad is still published when the bid fails. Later
                    // activity changes are queued until then.
                    val result: AmazonResult = suspendCoroutine { continuation ->
                        adRequest.loadAd(object : DTBAdCallback {
                            override fun onSuccess(adResponse: DTBAdResponse) {
                                continuation.resume(AmazonResult.Success(adResponse))
                            }
                            override fun onFailure(adError: AdError) {
                                continuation.resume(AmazonResult.Error(adError))
                            }
                        })
                    }

                    when (result) {
                        is AmazonResult.Success -> {
                            maxInterstitialAd.setLocalExtraParameter("amazon_ad_response", result.dtbAdResponse)
                        }
                        is AmazonResult.Error -> {
                            maxInterstitialAd.setLocalExtraParameter("amazon_ad_error", result.adError)
                        }
                    }
                    // Published only after the Amazon extra is attached, so isReady and doLoad see
                    // null until the bid step finishes.
                    interstitialAd = maxInterstitialAd
                    onReady()
                }

        }
    }

    sealed class AmazonResult {
        data class Success(val dtbAdResponse: DTBAdResponse) : AmazonResult()
        data class Error(val adError: AdError) : AmazonResult()
    }

    /**
     * Listeners are detached before destroy so the discarded ad cannot call into IListener. This
     * runs at the start of every activity change.
     */
    internal fun doStop() {
        Log.verbose()
        interstitialAd?.setListener(null)
        interstitialAd?.setRevenueListener(null)
        interstitialAd?.destroy()
        interstitialAd = null
        loadedAd= null
    }

    fun doLoad() : Boolean {
        Log.verbose()
        // Clears the previous result so a stale ad is not kept across reloads. Returns false when
        // no ad has been built yet.
        loadedAd = null
        val ad = interstitialAd
        if(ad == null) {
            return false
        }
        ad.loadAd()
        return true
    }

    fun doShow(position: String) : Boolean {
        Log.verbose()
        // A true result only means showAd was called; the outcome arrives later through
        // onAdDisplayed or onAdDisplayFailed.
        val ad = interstitialAd ?: return false
        ad.showAd(position)
        return true
    }

    ///////////////////
    /// MY LISTENERS
    ///////////////////
    interface IListener {
        fun onLoadSuccess()
        fun onLoadFailed(error: String)
        fun onAdDisplayed()
        fun onAdViewed()
        fun onAdClicked()
        fun onAdDisplayFailed(error: String)
        fun onAdRevenuePaid(reward: USDollar)
    }
    ///////////////////
    /// ON AD LOAD EVENTS
    ///////////////////
    override fun onAdLoaded(ad: MaxAd?) {
        Log.verbose()
        if(ad != null) {
            loadedAd = ad
            listener.onLoadSuccess()
        } else {
            listener.onLoadFailed("no ad")
        }
    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        // Prefers adLoadFailureInfo, then message, then "none" when both are null or the error
        // itself is null.
        val errorString = error?.adLoadFailureInfo ?: error?.message ?: "none"
        Log.verbose(errorString)
        listener.onLoadFailed(errorString)
    }
    ///////////////////
    /// ON AD SHOW EVENTS
    ///////////////////
    override fun onAdDisplayed(ad: MaxAd?) {
        Log.verbose()
        listener.onAdDisplayed()
    }

    override fun onAdHidden(ad: MaxAd?) {
        Log.verbose()
        // Closing the ad is reported to the listener as a completed view.
        listener.onAdViewed()
    }

    override fun onAdClicked(ad: MaxAd?) {
        Log.verbose()
        listener.onAdClicked()
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        val errorString = error?.adLoadFailureInfo ?: error?.message ?: "none"
        Log.verbose(errorString)
        listener.onAdDisplayFailed(errorString)
    }
    ///////////////
    /// EVENTS
    //////////////
    override fun onAdRevenuePaid(ad: MaxAd) {
        Log.verbose()
        // The Double goes through its string form, so a revenue of 0.0015 becomes BigDecimal
        // 0.0015 rather than the exact binary expansion of the double.
        listener.onAdRevenuePaid(reward = USDollar(ad.revenue.toString().toBigDecimal()))
    }

}
