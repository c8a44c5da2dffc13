/*
 * Decides whether the banner ad is shown, and keeps the banner loaded. init connects the AppLovin
 * adapter to the banner container and starts following the main activity's state. showBanner,
 * hideBanner, providePremium and each activity state change set one flag and then call
 * invalidateBannerVisibility. That method shows the banner and starts auto-refresh only when the
 * user has no premium, the banner was requested and the activity is resumed. A failed load is
 * retried after a configured delay, and ad revenue is passed to the onReward callback.
 */
package com.garvolor.vbplugin.domain.manager

import com.applovin.sdk.AppLovinSdk
import com.garvolor.core.api.CoreApi
import com.garvolor.core.api.Time
import com.garvolor.core.data.USDollar
import com.garvolor.core.state.IState
import com.garvolor.vbplugin.Log
import com.garvolor.vbplugin.api.PluginLiteDomainApi
import com.garvolor.vbplugin.data.applovin.AppLovinMediationRegularBannerAdapter
import com.garvolor.vbplugin.domain.ITimer
import com.garvolor.vbplugin.domain.TimerBuilder
import com.garvolor.vbplugin.domain.data.IBannerService
import com.garvolor.vbplugin.domain.data.IDeviceService

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BannerManager @Inject constructor(
    private val mainActivityStateService: CoreApi.IMainActivityStateRepository,
    private val bannerService: IBannerService,
    private val deviceService: IDeviceService,
    private val appLovinMediationRegularBannerAdapter: AppLovinMediationRegularBannerAdapter,
    private val timerBuilder: TimerBuilder,
    private val clientParams: PluginLiteDomainApi.IClientParams
) : IBannerManager,
    AppLovinMediationRegularBannerAdapter.IListener {

    private var hasPremium = false
    private var bannerVisible = false
    /**
     * Starts as true, so the banner stays hidden until the first activity state reports RESUMED.
     */
    internal var bannerOverlapped = true
    /**
     * Both of these are assigned in init, so init must run before onLoadFailed or onAdRevenuePaid
     * is called.
     */
    private lateinit var timer: ITimer
    private lateinit var onReward: (USDollar) -> Unit

    override fun init(
        coroutineScope: CoroutineScope,
        remoteConfig: IRemoteConfigManager.IConfig,
        onReward: (USDollar) -> Unit,
        sdk: AppLovinSdk,
        hasPremium: Boolean
    ) {
        this.onReward = onReward
        this.hasPremium = hasPremium

        val isTablet = deviceService.isTablet()
        timer = timerBuilder.build(coroutineScope)

        coroutineScope.launch {
            mainActivityStateService.stateUpdates.collect { state ->
                val isResumed = state == IState.State.RESUMED
                // Every state other than RESUMED counts as overlapped, so a paused activity hides
                // the banner even after showBanner.
                bannerOverlapped = !isResumed

                invalidateBannerVisibility()
            }
        }

        // init AppLovin
        bannerService.createBannerContainer(coroutineScope)

        // The listener is registered before doInit and before the first load.
        appLovinMediationRegularBannerAdapter.setListener(this)

        // When the adapter hands over its view, the view is placed in the container and the first
        // load starts.
        appLovinMediationRegularBannerAdapter.doInit(
            coroutineScope = coroutineScope,
            remoteConfig = remoteConfig,
            sdk = sdk,
            isTablet = isTablet,
            onBannerReady = { maxAdView ->
                bannerService.setBanner(view = maxAdView)

                appLovinMediationRegularBannerAdapter.doLoad()
            }
        )
    }

    override suspend fun showBanner() {
        Log.verbose()

        bannerVisible = true

        invalidateBannerVisibility()
    }

    override suspend fun providePremium() {
        Log.verbose()

        hasPremium = true

        invalidateBannerVisibility()
    }

    override suspend fun hideBanner() {
        Log.verbose()

        bannerVisible = false

        invalidateBannerVisibility()
    }

    override fun onLoadSuccess() {
        Log.verbose()
    }

    override fun onLoadFailed(error: String) {
        Log.verbose()

        // Each failure schedules one reload, with reloadDelay passed to Time.sec; if that reload
        // fails too, onLoadFailed schedules another.
        timer.schedule(
            delayTime = Time.sec(clientParams.adConfig.banner.reloadDelay)
        ) {
            appLovinMediationRegularBannerAdapter.doLoad()
        }
    }

    override fun onAdClicked() {}

    override fun onAdDisplayed() {
        Log.verbose()
    }

    override fun onAdViewed() {
        Log.verbose()
    }

    override fun onAdExpanded() {
        Log.verbose()
    }

    override fun onAdCollapsed() {
        Log.verbose()
    }

    override fun onAdDisplayFailed(error: String) {
        Log.verbose()
    }

    override fun onAdRevenuePaid(reward: USDollar) {
        Log.verbose(reward.toString())

        onReward.invoke(reward)
    }

    internal suspend fun invalidateBannerVisibility() {
        Log.verbose()

        // Example: with bannerVisible true and no premium but a paused activity, the result is
        // false, so the banner is hidden and auto-refresh stops. Once hasPremium is true, the
        // banner stays hidden.
        val isVisible = !hasPremium && bannerVisible && !bannerOverlapped

        if (isVisible) {
            bannerService.showBanner()
            appLovinMediationRegularBannerAdapter.startAutoRefresh()
        } else {
            bannerService.hideBanner()
            appLovinMediationRegularBannerAdapter.stopAutoRefresh()
        }
    }
}
