/*
 * Sets up AppLovin MAX mediation together with Amazon ad registration, hands the ready SDK to the
 * banner, interstitial and rewarded-video managers, and forwards their reward amounts to
 * analytics. launch builds the SDK settings, then starts two coroutines in the caller's scope. The
 * first waits for the remote config and for activity lifecycle changes, registers Amazon and
 * initializes the SDK. The second drains rewardFlow into analyticsManager.trackAdRevenue. The
 * remaining public methods delegate to the sub-managers or to storageDataSource, and showDebugMenu
 * works only after amazonInitialized has set its action.
 */
package com.garvolor.vbplugin.domain.manager

import android.content.Context
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.MRAIDPolicy
import com.applovin.mediation.MaxAdFormat
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings
import com.garvolor.core.api.CoreApi
import com.garvolor.core.data.USDollar
import com.garvolor.core.data.nonFatalOnError
import com.garvolor.core.state.IState
import com.garvolor.core_ui.api.CoreUiApi
import com.garvolor.core_ui.pxToDp
import com.garvolor.vbplugin.Log
import com.garvolor.vbplugin.R
import com.garvolor.vbplugin.api.PluginLiteDomainApi
import com.garvolor.vbplugin.domain.data.IStorageDataSource
import com.garvolor.vbplugin.domain.manager.IAnalyticsManager.AdType
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class AdManager @Inject constructor(
    private val context: Context,
    private val buildConfig: CoreApi.IBuildConfig,
    private val clientParams: PluginLiteDomainApi.IClientParams,
    private val storageDataSource: IStorageDataSource,
    private val bannerManager: IBannerManager,
    private val interstitialManager: IInterstitialManager,
    private val rewardedVideoManager: IRewardedVideoManager,
    internal val analyticsManager: IAnalyticsManager,
    private val activityLifecycleService: CoreUiApi.IActivityLifecycleService,
    private val remoteConfigManager: IRemoteConfigManager,
) : IAdManager {

    /**
     * These are AppLovin extra-parameter keys sent by their rawValue; of them, only
     * disableAutoRetryAdFormats is set in this class.
     */
    enum class ExtraParameterKeys(val rawValue: String) {
        priceFloor("jC7Fp"),
        amazonAdResponse("amazon_ad_response"),
        amazonAdError("amazon_ad_error"),
        disableAutoRetryAdFormats("disable_auto_retry_ad_formats"),
        allowPauseAutoRefreshImmediately("allow_pause_auto_refresh_immediately"),
    }

    // region Publishers
    private var showDebugMenuAction: (() -> Unit)? = null
    // endregion

    // region Data
    internal data class Reward(val type: AdType, val amount: USDollar, val label: String)

    /**
     * With no replay, rewards emitted while nothing collects are dropped. Ten extra buffer slots
     * let emit return without waiting for the analytics collector until ten rewards are pending.
     */
    internal val rewardFlow = MutableSharedFlow<Reward>(extraBufferCapacity = 10)
    // endregion

    override suspend fun launch(coroutineScope: CoroutineScope, hasPremium: Boolean) {
        /**
         * The settings must be complete here because getInstance takes them as an argument.
         */
        val initConfig = AppLovinSdkSettings(context).also {
            // The three format labels are joined with commas into one string, which is the value
            // given to this parameter.
            val disableAutoRetryAdFormats = listOf(
                MaxAdFormat.BANNER,
                MaxAdFormat.INTERSTITIAL,
                MaxAdFormat.REWARDED,
            ).map { format -> format.label }.joinToString(",")
            it.setExtraParameter(ExtraParameterKeys.disableAutoRetryAdFormats.rawValue, disableAutoRetryAdFormats)
            if (buildConfig.isShowLogs) {
                it.setVerboseLogging(true)
            }
            // Test mode registers a fixed advertising id as a test device and turns on the
            // creative debugger.
            if (buildConfig.isAdsTestModeEnabled) {
                it.testDeviceAdvertisingIds = arrayListOf("00000000-0000-0000-0000-000000000000")
                it.isCreativeDebuggerEnabled = true
            }
        }
        /**
         * The mediation provider is set right away, before initializeSdk runs later in
         * amazonInitialized.
         */
        val sdk = AppLovinSdk.getInstance(clientParams.adConfig.applovinSdkKey, initConfig, context)
        sdk.mediationProvider = AppLovinMediationProvider.MAX

        /**
         * The remote config is fetched once here, and that same instance goes to every manager on
         * every initialization.
         */
        coroutineScope.launch {
            val remoteConfig = remoteConfigManager.getConfig()

            // Each state is mapped to a created flag and the activity, so output happens only when
            // the flag flips, in either direction, and a null activity is dropped. For example,
            // CREATED, then STARTED, then RESUMED produce just one activity.
            activityLifecycleService.activityStateFlow
                .map { (it.state >= IState.State.CREATED) to it.activity }
                .distinctUntilChangedBy { (isCreated, _) -> isCreated }
                .map { (_, activity) -> activity }
                .filterNotNull()
                .collect { activity ->
                    // Register Amazon ads
                    AdRegistration.getInstance(clientParams.adConfig.amazonAppId, activity).also {
                        // Amazon is told it runs under MAX, which MRAID versions are supported and
                        // that the policy is custom, before the AppLovin SDK is initialized.
                        AdRegistration.setAdNetworkInfo(DTBAdNetworkInfo(DTBAdNetwork.MAX))
                        AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
                        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
                    }
                    // This runs once per activity that passes the pipeline, so SDK and manager
                    // initialization can happen more than once.
                    amazonInitialized(coroutineScope, sdk, remoteConfig, hasPremium)
                }
        }

        /**
         * Each reward's USDollar is split into a double amount and a currency for the analytics
         * call.
         */
        coroutineScope.launch {
            rewardFlow.collect {
                analyticsManager.trackAdRevenue(
                    type = it.type,
                    amount = it.amount.valueDouble(),
                    currency = it.amount.currency(),
                    label = it.label,
                )
            }
        }
    }

    /**
     * The managers are set up only inside the initializeSdk completion callback. The debug action
     * is assigned at once, without waiting for that callback.
     */
    private fun amazonInitialized(
        coroutineScope: CoroutineScope,
        sdk: AppLovinSdk,
        remoteConfig: IRemoteConfigManager.IConfig,
        hasPremium: Boolean,
    ) {
        // Inside this Java-interface lambda, this is the enclosing AdManager, which each onReward
        // passes on as adManager.
        sdk.initializeSdk {
            bannerManager.init(
                coroutineScope = coroutineScope,
                remoteConfig = remoteConfig,
                sdk = sdk,
                hasPremium = hasPremium,
                onReward = { reward -> onAdReward(coroutineScope, this, remoteConfig, AdType.BANNER, reward) }
            )
            interstitialManager.init(
                coroutineScope = coroutineScope,
                remoteConfig = remoteConfig,
                sdk = sdk,
                hasPremium = hasPremium,
                onReward = { reward -> onAdReward(coroutineScope, this, remoteConfig, AdType.INTERSTITIAL, reward) }
            )
            // The rewarded-video manager receives no hasPremium flag.
            rewardedVideoManager.init(
                coroutineScope = coroutineScope,
                remoteConfig = remoteConfig,
                sdk = sdk,
                onReward = { reward -> onAdReward(coroutineScope, this, remoteConfig, AdType.REWARDED, reward) }
            )
        }
        if (buildConfig.isShowLogs) {
            showDebugMenuAction = { sdk.showMediationDebugger() }
        }
    }

    /**
     * emit is a suspending call and the reward callbacks are not, so each reward is emitted from a
     * new coroutine, labeled with remoteConfig.adSetup.
     */
    private fun onAdReward(
        coroutineScope: CoroutineScope,
        adManager: AdManager,
        remoteConfig: IRemoteConfigManager.IConfig,
        adType: AdType,
        reward: USDollar,
    ) {
        coroutineScope.launch {
            adManager.rewardFlow.emit(Reward(adType, reward, remoteConfig.adSetup))
        }
    }

    override suspend fun getBannerHeight(): Float {
        // The banner height dimension resource comes back in pixels and is converted to dp.
        return context.pxToDp(context.resources.getDimension(R.dimen.banner_height))
    }

    override suspend fun getInterstitialState(position: String): IAdManager.InterstitialState {
        val state = interstitialManager.getInterstitialState(position)
        Log.verbose("$state")
        return state
    }

    override suspend fun hideBanner() {
        bannerManager.hideBanner()
    }

    override suspend fun showBanner() {
        bannerManager.showBanner()
    }

    override suspend fun showInterstitial(position: String): IAdManager.WasShown {
        return interstitialManager.show(position)
    }

    override suspend fun showRewarded(position: String): IAdManager.RewardResult {
        return rewardedVideoManager.show(position)
    }

    override suspend fun reportGameStart() {
        storageDataSource.addGameStart()
    }

    /**
     * Premium is passed to the banner and interstitial managers only; rewarded video is not told.
     */
    override suspend fun providePremium() {
        bannerManager.providePremium()
        interstitialManager.providePremium()
    }

    override suspend fun getGamesStartedCount(): Int {
        // A storage error is reported as non-fatal, and a failed or missing value yields 0.
        return storageDataSource.getGameStart().nonFatalOnError().valueOrNull() ?: 0
    }

    override fun showDebugMenu() {
        // Nothing happens until amazonInitialized has run with logging enabled.
        showDebugMenuAction?.invoke()
    }
}
