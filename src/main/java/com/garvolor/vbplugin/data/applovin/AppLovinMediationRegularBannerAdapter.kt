/*
 * Builds an AppLovin MAX banner view for whichever activity is currently created, attaches an
 * Amazon bid result to it, and relays the banner's MAX callbacks to one IListener. doInit launches
 * a coroutine that watches the activity lifecycle flow. Each time the activity changes, it tears
 * down the old banner and builds a new MaxAdView. It then sends an Amazon DTB request and
 * publishes the view only when that request answers. setListener must run before any MAX callback
 * arrives, because listener is lateinit and reading it unset throws.
 */
package com.garvolor.vbplugin.data.applovin

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkUtils
import com.garvolor.core.data.USDollar
import com.garvolor.core.state.IState
import com.garvolor.core_ui.api.CoreUiApi
import com.garvolor.vbplugin.Log
import com.garvolor.vbplugin.api.PluginLiteDomainApi
import com.garvolor.vbplugin.domain.manager.AdManager
import com.garvolor.vbplugin.domain.manager.IRemoteConfigManager
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AppLovinMediationRegularBannerAdapter
@Inject constructor(
    internal val context: Context,
    private val activityDataSource: CoreUiApi.IActivityLifecycleService,
    private val clientParamsDependencies: PluginLiteDomainApi.IClientParams
) : MaxAdViewAdListener, MaxAdRevenueListener {

    private lateinit var listener: IListener

    fun setListener(listener: IListener) {
        this.listener = listener
    }

    // Assigned only once the Amazon reply for the current view arrives, so doLoad,
    // startAutoRefresh and stopAutoRefresh do nothing until then.
    internal var bannerAd: MaxAdView? = null
    // The banner whose Amazon bid is awaited; a reply for any other one is stale.
    private var requestedAd: MaxAdView? = null
    private var loadedAd: MaxAd? = null

    fun doInit(
        coroutineScope: CoroutineScope,
        remoteConfig: IRemoteConfigManager.IConfig,
        sdk: AppLovinSdk,
        isTablet: Boolean,
        onBannerReady: (View) -> Unit
    ) {
        Log.verbose()

        // A blank unit id for the device type means no coroutine is launched and no banner is ever
        // created.
        val bannerAdUnitId = when {
            isTablet -> remoteConfig.banner.applovinAdUnitIdTablet
            else -> remoteConfig.banner.applovinAdUnitIdPhone
        }

        if (bannerAdUnitId.isNotBlank()) {
            val amazonSlotId = when {
                isTablet -> clientParamsDependencies.adConfig.banner.amazonSlotIdTablet
                else -> clientParamsDependencies.adConfig.banner.amazonSlotIdPhone
            }

            // Collection continues until coroutineScope is cancelled.
            coroutineScope.launch {
                activityDataSource.activityStateFlow
                    .map { state ->
                        when {
                            // States from CREATED upward map to the activity and lower ones map to
                            // null. distinctUntilChanged then lets only a change of activity, or a
                            // change to or from null, rebuild the banner.
                            state.state >= IState.State.CREATED -> state.activity
                            else -> null
                        }
                    }
                    .distinctUntilChanged()
                    .collect { activity ->
                        doStop()

                        // The doStop call above has already released the previous banner and
                        // cleared requestedAd. A null activity therefore only tears down.
                        if (activity != null) {
                            val ad = MaxAdView(bannerAdUnitId, sdk, context)
                            // Marks this view as the one whose Amazon reply is awaited. A later
                            // emission or doStop replaces or clears it, which makes this view's
                            // reply stale.
                            requestedAd = ad

                            ad.setExtraParameter(
                                AdManager.ExtraParameterKeys.allowPauseAutoRefreshImmediately.rawValue,
                                "true"
                            )
                            ad.setListener(this@AppLovinMediationRegularBannerAdapter)
                            ad.setRevenueListener(this@AppLovinMediationRegularBannerAdapter)

                            // Stretch to the width of the screen
                            val adViewWidth = ViewGroup.LayoutParams.MATCH_PARENT

                            // The MAX format follows isTablet (LEADER or BANNER), and its adaptive
                            // height for this activity is in dp. dpToPx converts it, e.g. 50 dp at
                            // density 2.0 becomes 100 px.
                            val adaptiveAdFormat = getMaxAdFormat(isTablet)
                            val adaptiveSize = adaptiveAdFormat.getAdaptiveSize(activity)
                            val heightPx = AppLovinSdkUtils.dpToPx(activity, adaptiveSize.height)

                            ad.layoutParams = ViewGroup.LayoutParams(adViewWidth, heightPx)

                            // Enable adaptive banner and use a transparent background
                            ad.setExtraParameter("adaptive_banner", "true")
                            ad.setBackgroundResource(android.R.color.transparent)

                            // The Amazon request uses the fixed size of the same format, not the
                            // adaptive height computed above.
                            val bannerSize = when {
                                isTablet -> MaxAdFormat.LEADER.size
                                else -> MaxAdFormat.BANNER.size
                            }

                            val dtbSize = DTBAdSize(bannerSize.width, bannerSize.height, amazonSlotId)
                            val bannerRequest = DTBAdRequest()
                            bannerRequest.setSizes(dtbSize)
                            // The Amazon result is attached to the banner; the banner starts either way
                            bannerRequest.loadAd(object : DTBAdCallback {
                                override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                                    // A superseded view was never stored in bannerAd, so doStop
                                    // cannot reach it. It is destroyed here instead of being
                                    // published.
                                    if (requestedAd !== ad) return ad.destroy()
                                    // The bid response travels to MAX as a local extra parameter
                                    // on this view.
                                    ad.setLocalExtraParameter("amazon_ad_response", dtbAdResponse)
                                    bannerAd = ad
                                    ad.startAutoRefresh()
                                    // Auto refresh is started before the view is handed out;
                                    // doLoad is not called on this path.
                                    onBannerReady(ad)
                                }

                                override fun onFailure(adError: AdError) {
                                    // The same stale check applies on failure. Either way a
                                    // current view is published, carrying the error instead of a
                                    // response.
                                    if (requestedAd !== ad) return ad.destroy()
                                    ad.setLocalExtraParameter("amazon_ad_error", adError)
                                    bannerAd = ad
                                    ad.startAutoRefresh()
                                    onBannerReady(ad)
                                }
                            })
                        }
                    }
            }
        }
    }

    // Listeners are detached before destroy so the dead view cannot call back into listener. Every
    // step is null-safe, so repeated calls are harmless.
    internal fun doStop() {
        Log.verbose()
        bannerAd?.setListener(null)
        bannerAd?.setRevenueListener(null)
        bannerAd?.destroy()
        bannerAd = null
        requestedAd = null
        loadedAd = null
    }

    fun doLoad() {
        Log.verbose()
        bannerAd?.loadAd()
    }

    fun startAutoRefresh() {
        Log.verbose()
        bannerAd?.startAutoRefresh()
    }

    fun stopAutoRefresh() {
        Log.verbose()
        bannerAd?.stopAutoRefresh()
    }

    // Keeps the latest MAX ad until doStop clears it, then reports success.
    override fun onAdLoaded(ad: MaxAd) {
        Log.verbose()
        this.loadedAd = ad
        listener.onLoadSuccess()
    }

    override fun onAdDisplayed(ad: MaxAd) {
        Log.verbose()
        listener.onAdDisplayed()
    }

    // A hidden banner is reported to the listener as onAdViewed.
    override fun onAdHidden(ad: MaxAd) {
        Log.verbose()
        listener.onAdViewed()
    }

    override fun onAdClicked(ad: MaxAd) {
        Log.verbose()
        listener.onAdClicked()
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError?) {
        // The message falls back from adLoadFailureInfo to message, then to "none" when error is
        // null or carries neither.
        Log.verbose(error?.adLoadFailureInfo ?: error?.message ?: "none")
        val errorString = error?.adLoadFailureInfo ?: error?.message ?: "none"
        listener.onLoadFailed(errorString)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError?) {
        Log.verbose(error?.adLoadFailureInfo ?: error?.message ?: "none")
        val errorString = error?.adLoadFailureInfo ?: error?.message ?: "none"
        listener.onAdDisplayFailed(errorString)
    }

    override fun onAdExpanded(ad: MaxAd) {
        Log.verbose()
        listener.onAdExpanded()
    }

    override fun onAdCollapsed(ad: MaxAd) {
        Log.verbose()
        listener.onAdCollapsed()
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        Log.verbose()
        // Going through the Double's string form keeps the decimal value as printed, e.g. 0.0012
        // stays 0.0012 instead of its full binary expansion.
        listener.onAdRevenuePaid(USDollar(BigDecimal(ad.revenue.toString())))
    }

    // This choice matches the isTablet branches used for the unit id, slot id and Amazon size in
    // doInit.
    internal fun getMaxAdFormat(isTablet: Boolean): MaxAdFormat {
        return when {
            isTablet ->  MaxAdFormat.LEADER
            else -> MaxAdFormat.BANNER
        }
    }

    // Receives every MAX event from whichever banner is current; the adapter holds only one
    // listener at a time.
    interface IListener {
        fun onLoadSuccess()
        fun onLoadFailed(error: String)
        fun onAdDisplayed()
        fun onAdDisplayFailed(error: String)
        fun onAdViewed()
        fun onAdClicked()
        fun onAdCollapsed()
        fun onAdExpanded()
        fun onAdRevenuePaid(reward: USDollar)
    }
}
