/*
 * Gathers the host app's identity and tuning values into one immutable IClientParams. Each
 * property is computed once in the constructor, either from the package entry for the context's
 * own package or from string, bool and integer resources. The ad settings are nested in private
 * data classes exposed only through their interfaces. Nothing is reread later, so a value changed
 * after construction is not seen.
 */
package com.garvolor.vbplugin

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import com.garvolor.vbplugin.api.PluginLiteDomainApi

/**
 * The host app's parameters: version, build number and bundle id from its package info, the rest
 * from the resources in res/values/client_params.xml, which a game overrides with its own.
 */
class ClientParams(context: Context) : PluginLiteDomainApi.IClientParams {
    /**
     * These stay above the properties because Kotlin runs initializers in declaration order and
     * every property below reads them.
     */
    private val resources = context.resources
    /**
     * Flags 0 requests only the basic package fields; versionName and the version code both come
     * from this single lookup.
     */
    private val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

    override val showLogs: Boolean = resources.getBoolean(R.bool.vbplugin_show_logs)
    override val isPhoneAsPortrait: Boolean = resources.getBoolean(R.bool.vbplugin_is_phone_as_portrait)

    override val appName: String = resources.getString(R.string.vbplugin_app_name)
    /**
     * Taken from the running package name rather than a resource, so it follows whatever
     * application id the build produced.
     */
    override val releaseBundleId: String = context.packageName
    /**
     * versionName is nullable in PackageInfo; a missing one becomes an empty string rather than
     * null.
     */
    override val versionNumber: String = packageInfo.versionName ?: ""
    /**
     * The compat call returns the full long version code, folding in the major part where the
     * platform has one; versionCode 42 gives "42".
     */
    override val buildNumber: String = PackageInfoCompat.getLongVersionCode(packageInfo).toString()
    override val serverUrl: String = resources.getString(R.string.vbplugin_server_url)
    override val baseDomain: String = resources.getString(R.string.vbplugin_base_domain)
    /**
     * Resource strings resolve through the context's configuration, so these texts follow
     * whichever resource qualifiers apply when the object is built.
     */
    override val locale: String = resources.getString(R.string.vbplugin_locale)
    override val notificationChannelId: String = resources.getString(R.string.vbplugin_notification_channel_id)
    override val playMarketUnavailableMessage: String = resources.getString(R.string.vbplugin_play_market_unavailable_message)
    override val appReviewUrl: String = resources.getString(R.string.vbplugin_app_review_url)
    override val adjustAppToken: String = resources.getString(R.string.vbplugin_adjust_app_token)

    override val statsServerUrl: String = resources.getString(R.string.vbplugin_stats_server_url)
    override val adTrackerServerUrl: String = resources.getString(R.string.vbplugin_ad_tracker_server_url)

    /**
     * Built once from resources. minShowDelay and the reload delays are plain integers with no
     * unit applied here, and disabledPositions and attemptFirstTime stay raw strings for the
     * consumer to interpret.
     */
    override val adConfig: PluginLiteDomainApi.IClientParams.IAdConfig = AdConfig(
        amazonAppId = resources.getString(R.string.vbplugin_amazon_app_id),
        applovinSdkKey = resources.getString(R.string.vbplugin_applovin_sdk_key),
        interstitial = InterstitialConfig(
            amazonSlotIdPhone = resources.getString(R.string.vbplugin_interstitial_amazon_slot_id_phone),
            amazonSlotIdTablet = resources.getString(R.string.vbplugin_interstitial_amazon_slot_id_tablet),
            minShowDelay = resources.getInteger(R.integer.vbplugin_interstitial_min_show_delay),
            reloadDelay = resources.getInteger(R.integer.vbplugin_interstitial_reload_delay),
            disabledPositions = resources.getString(R.string.vbplugin_interstitial_disabled_positions),
            attemptFirstTime = resources.getString(R.string.vbplugin_interstitial_attempt_first_time),
        ),
        banner = BannerConfig(
            amazonSlotIdPhone = resources.getString(R.string.vbplugin_banner_amazon_slot_id_phone),
            amazonSlotIdTablet = resources.getString(R.string.vbplugin_banner_amazon_slot_id_tablet),
            reloadDelay = resources.getInteger(R.integer.vbplugin_banner_reload_delay),
        ),
        rewardedVideo = RewardedVideoConfig(
            reloadDelay = resources.getInteger(R.integer.vbplugin_rewarded_video_reload_delay),
        ),
    )

    /**
     * Data classes give value equality and a readable toString, while callers see only the
     * interface types.
     */
    private data class AdConfig(
        override val amazonAppId: String,
        override val applovinSdkKey: String,
        override val interstitial: PluginLiteDomainApi.IClientParams.IInterstitialConfig,
        override val banner: PluginLiteDomainApi.IClientParams.IBannerConfig,
        override val rewardedVideo: PluginLiteDomainApi.IClientParams.IRewardedVideoConfig,
    ) : PluginLiteDomainApi.IClientParams.IAdConfig

    private data class InterstitialConfig(
        override val amazonSlotIdPhone: String,
        override val amazonSlotIdTablet: String,
        override val minShowDelay: Int,
        override val reloadDelay: Int,
        override val disabledPositions: String,
        override val attemptFirstTime: String,
    ) : PluginLiteDomainApi.IClientParams.IInterstitialConfig

    private data class BannerConfig(
        override val amazonSlotIdPhone: String,
        override val amazonSlotIdTablet: String,
        override val reloadDelay: Int,
    ) : PluginLiteDomainApi.IClientParams.IBannerConfig

    private data class RewardedVideoConfig(
        override val reloadDelay: Int,
    ) : PluginLiteDomainApi.IClientParams.IRewardedVideoConfig
}
