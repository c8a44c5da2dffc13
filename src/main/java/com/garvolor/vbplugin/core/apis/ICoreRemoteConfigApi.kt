/*
 * Defines the remote-config contract: update receives a snapshot of IRemoteConfigRemote values,
 * and apiOutput exposes the outward side; nested types model banner placement, rate-us settings
 * and interstitial exclusions.
 */
package com.garvolor.vbplugin.core.apis

interface ICoreRemoteConfigApi {

    fun update(remoteConfig: IRemoteConfigRemote)

    val apiOutput: ICoreRemoteConfigApiOutput

    interface IRemoteConfigRemote {
        val bannerAlignment: BannerAlignment
        val landscapeBannerPosition: BannerPosition
        val portraitBannerPosition: BannerPosition
        val interstitialAttemptFirstTime: String
        val allVariablesEncoded: String
        /**
         * Nullable fields can be null, so each reader must choose its own fallback.
         */
        val churnTrackerEnabled: Boolean?
        val rateUsMode: RateUsMode
        val rateUsCooldown: Int?
        val rateUsCompletedGamesInterval: Int?
        val rateUsSessionShow: Int?
        val rateUsCompletedGamesFirstShow: Int?
        val bannerHeight: Float?
        val rateUsAppearanceSpots: RateUsAppearanceSpot
        val interstitialDisabledPositions: InterstitialDisabledPositions
        val abTests: Map<String, String>
    }

    /**
     * rawValue holds the lowercase string form of each mode, e.g. CUSTOM maps to "custom".
     */
    enum class RateUsMode(val rawValue: String) {
        NATIVE("native"), CUSTOM("custom"), DISABLED("disabled")
    }

    sealed class RateUsAppearanceSpot(val rawValue: String) {
        object All : RateUsAppearanceSpot("all")
        /**
         * A Custom spot uses its own spot string as rawValue, while All uses "all".
         */
        data class Custom(val spot: String) : RateUsAppearanceSpot(spot)
    }

    data class InterstitialDisabledPositions(val values: List<String>)

    enum class BannerPosition {
        BOTTOM, TOP
    }

    enum class BannerAlignment {
        INNER, OUTER, CENTER
    }
}
