/*
 * Defines the contract for saving and restoring state: each StateHolder is registered under one
 * fixed Key, gives its current state through getState and receives saved state through
 * restoreState. Two saved shapes are also declared here, for statistics and for analytics screen
 * tracking.
 */
package com.garvolor.core.data.state_aware

import com.garvolor.core.api.Time

interface ICoreSavedStateDataSource {
    /**
     * The value string is separate from the constant name; the last three values use a different
     * spelling from their constant names.
     */
    enum class Key(val value: String) {
        INTERSTITIAL_INTERACTOR("INTERSTITIAL_INTERACTOR"),
        INTERSTITIAL_INTERACTOR_DELAYED("INTERSTITIAL_INTERACTOR_DELAYED"),
        REWARDED_VIDEO_INTERACTOR("REWARDED_VIDEO_INTERACTOR"),
        SCREEN_TRACKER("SCREEN_TRACKER"),
        ANALYTICS_SCREEN_TRACKER("ANALYTICS_SCREEN_TRACKER"),
        STATISTICS_INTERACTOR("STATISTICS_INTERACTOR"),
        RATING_CALCULATOR_INTERACTOR("RatingCalculatorInteractor"),
        NATIVE_INTERSTITIAL_INTERACTOR("NativeInterstitialInteractor"),
        NATIVE_REWARDED_VIDEO_INTERACTOR("NativeRewardedVideoInteractor"),
    }

    interface StateHolder<T: IParcelable> {
        fun getState(): T
        /**
         * R is declared apart from T, so the compiler does not tie the restored type to the
         * holder's own state type.
         */
        fun <R: IParcelable> restoreState(state: R)
    }

    fun <T: IParcelable> register(key: Key, stateHolder: StateHolder<T>)

    interface IStatisticsSavedState : IParcelable {
        val appStartTime: Time
    }

    interface IAnalyticsScreenTrackerSavedState : IParcelable {
        val currentSource: String
        val prevSource: String
        val prevPrevSource: String
    }
}
