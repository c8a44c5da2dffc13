/*
 * Declares the plugin's domain contract. It has a dependency set with a dispatcher provider, a
 * coroutine scope provider and client parameters, getters for the core API groups, and two ad
 * interactors: one for rewarded video and one for interstitials. Each interactor is addressed by a
 * screen key plus a placement, which every show and flow method takes and which its IKey carries.
 * Show calls are suspend functions, while their outcomes are read separately as flows. Each flow
 * takes a restored flag so a recreated listener can resubscribe.
 */
package com.garvolor.vbplugin.api

import com.garvolor.core.api.CoreApi
import com.garvolor.core.api.Time
import com.garvolor.core.data.state_aware.IParcelable
import com.garvolor.core.data.state_aware.IParcelableField
import com.garvolor.core.data.state_aware.IStateAwareInteractor
import com.garvolor.vbplugin.core.ICoreApis
import com.garvolor.vbplugin.core.apis.ICoreAdsApi
import com.garvolor.vbplugin.core.apis.ICoreAnalyticsApi
import com.garvolor.vbplugin.core.apis.ICoreAppApi
import com.garvolor.vbplugin.core.apis.ICoreExternalApi
import com.garvolor.vbplugin.core.apis.ICoreGDPRApi
import com.garvolor.vbplugin.core.apis.ICoreGameApi
import com.garvolor.vbplugin.core.apis.ICoreNetworkApi
import com.garvolor.vbplugin.core.apis.ICoreNotificationApi
import com.garvolor.vbplugin.core.apis.ICoreRateUsApi
import com.garvolor.vbplugin.core.apis.ICoreRemoteConfigApi
import com.garvolor.vbplugin.core.apis.ICoreStateApi
import com.garvolor.vbplugin.core.apis.ICoreSupportApi
import kotlin.jvm.JvmInline
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

interface PluginLiteDomainApi {
    /**
     * Holds no Android types; PluginLiteApi.IDependencies adds Context, Application and build
     * config on top of these.
     */
    interface IDependencies {
        fun dispatcherProvider(): CoreApi.IDispatcherProvider
        fun coroutineScopeProvider(): CoreApi.ICoroutineScopeProvider

        fun clientParamsDependencies(): IClientParams
    }

    /**
     * Static client configuration as plain abstract properties with no defaults, so every
     * implementation must supply each value.
     */
    interface IClientParams {
        val showLogs: Boolean
        val isPhoneAsPortrait: Boolean

        val appName: String
        val releaseBundleId: String
        val versionNumber: String
        val buildNumber: String
        val serverUrl: String
        val baseDomain: String
        val locale: String
        val notificationChannelId: String
        val playMarketUnavailableMessage: String
        val appReviewUrl: String
        val adjustAppToken: String

        val statsServerUrl: String
        val adTrackerServerUrl: String

        val adConfig: IAdConfig

        /**
         * Groups the ad SDK keys with one config per ad format; only the banner and interstitial
         * configs carry Amazon slot ids, each split into phone and tablet variants.
         */
        interface IAdConfig {
            val amazonAppId: String
            val applovinSdkKey: String

            val interstitial: IInterstitialConfig
            val banner: IBannerConfig
            val rewardedVideo: IRewardedVideoConfig
        }

        interface IBannerConfig {
            val amazonSlotIdPhone: String
            val amazonSlotIdTablet: String
            /**
             * Delays are bare Ints and the type carries no unit, so producers and consumers must
             * agree on it.
             */
            val reloadDelay: Int
        }

        interface IInterstitialConfig {
            val amazonSlotIdPhone: String
            val amazonSlotIdTablet: String
            val minShowDelay: Int
            val reloadDelay: Int
            /**
             * disabledPositions and attemptFirstTime are raw Strings, so any parsing of them has
             * to happen outside this interface.
             */
            val disabledPositions: String
            val attemptFirstTime: String
        }

        interface IRewardedVideoConfig {
            val reloadDelay: Int
        }
    }

    /**
     * coreApis returns ICoreApis, while each of the other getters returns one narrower core API.
     */
    fun coreApis(): ICoreApis
    fun coreAppApi(): ICoreAppApi
    fun coreGDPRApi(): ICoreGDPRApi
    fun coreAnalyticsApi(): ICoreAnalyticsApi
    fun coreExternalApi(): ICoreExternalApi
    fun coreAdsApi(): ICoreAdsApi
    fun coreStateApi(): ICoreStateApi
    fun coreRemoteConfigApi(): ICoreRemoteConfigApi
    fun coreNetworkApi(): ICoreNetworkApi
    fun coreNotificationApi(): ICoreNotificationApi
    fun networkManager(): CoreApi.INetworkManager
    fun coreSupportApi(): ICoreSupportApi
    fun coreGameApi(): ICoreGameApi
    fun coreRateUsApi(): ICoreRateUsApi

    fun nativeRewardedVideoInteractor(): INativeRewardedVideoInteractor

    interface INativeRewardedVideoInteractor {
        /**
         * Each rawValue equals its constant's name; for example, SHOULD_REWARD.name and
         * SHOULD_REWARD.rawValue are both "SHOULD_REWARD".
         */
        enum class Result(val rawValue: String) {
            SHOULD_REWARD("SHOULD_REWARD"),
            NOT_SHOWN("NOT_SHOWN"),
            CLOSED("CLOSED"),
            RESTORED("RESTORED"),
        }

        /**
         * Pairs an outcome with request params; params is nullable, so consumers must handle a
         * state that carries none.
         */
        interface IState<RESULT, PARAMS:IParcelable> {
            val result: RESULT
            val params: PARAMS?
        }

        interface IPlacement : IParcelableField

        /**
         * Identifies one interactor state by the same screenKey and placement pair passed to show
         * and the flow getters.
         */
        interface IKey : IStateAwareInteractor.IKey {
            val screenKey: String
            val placement: IPlacement
        }

        fun init(coroutineScope: CoroutineScope)

        suspend fun show(screenKey: String, placement: IPlacement)
        /**
         * T is chosen at the call site. getStateFlow's PARAMS is chosen separately by its caller,
         * so nothing ties the two together at compile time and they must match by convention.
         */
        suspend fun <T : IParcelable> showWithParams(screenKey: String, placement: IPlacement, params: T)

        /**
         * @param restored restore state after creation of a new instance of listener (for example,
         *                 because of screen rotation)
         * @return subscribe to the result of showing rewarded video
         */
        fun getResultFlow(
            screenKey: String,
            placement: IPlacement,
            restored: Boolean,
        ): Flow<Result>

        /**
         * @param restored restore state after creation of a new instance of listener (for example,
         *                 because of screen rotation)
         * @return subscribe to the result and params of showing rewarded video
         */
        fun <PARAMS : IParcelable> getStateFlow(
            screenKey: String,
            placement: IPlacement,
            restored: Boolean,
        ): Flow<IState<Result, PARAMS>>
    }

    fun nativeInterstitialInteractor(): INativeInterstitialInteractor

    interface INativeInterstitialInteractor {
        /**
         * Wraps the Boolean in a value class so a shown flag can't be passed where another
         * Boolean, such as restored, is expected.
         */
        @JvmInline value class WasShown(val value: Boolean)

        interface IParams : IParcelable

        /**
         * Delayed shows need params that carry a maxLoadTime Time value, while plain IParams
         * declares no members of its own.
         */
        interface IDelayedParams : IParcelable {
            val maxLoadTime: Time
        }

        interface IPlacement : IParcelableField

        enum class Result(val rawValue: String) {
            RESTORED("RESTORED"),
            SHOWN("SHOWN"),
            NOT_SHOWN("NOT_SHOWN"),
        }

        interface IDependencies {
            /**
             * Yes carries an ICoreAdsApi skip reason, while No is a singleton with no data.
             */
            sealed class NeedSkip {
                object No : NeedSkip()
                data class Yes(val reason: ICoreAdsApi.IClientSkipReason) : NeedSkip()
            }

            /**
             * By default this returns NeedSkip.No, so an implementation that does not override it
             * never reports a skip from this check.
             */
            suspend fun isNeedToSkipInterstitial(key: IKey, params: IParcelable): NeedSkip {
                return NeedSkip.No
            }
        }

        /**
         * Names the same stages as NativeDelayedResult, but completion is split into
         * CompleteSuccess and CompleteFailed, and it carries neither a show action nor a WasShown
         * flag.
         */
        enum class DelayedResult {
            Restored,
            Loading,
            CompleteSuccess,
            CompleteFailed,
            Ready
        }

        sealed class NativeDelayedResult {
            object Restored : NativeDelayedResult()

            object Loading : NativeDelayedResult()

            /**
             * Ready hands the collector a suspend showAction that returns WasShown, so the
             * collector decides when to invoke it. Complete carries the final WasShown.
             */
            data class Ready(
                val showAction: suspend () -> WasShown,
            ) : NativeDelayedResult()

            data class Complete(
                val wasShown: WasShown
            ) : NativeDelayedResult()
        }

        interface IState<RESULT, PARAMS:IParcelable> {
            val result: RESULT
            val params: PARAMS?
        }

        interface IKey : IStateAwareInteractor.IKey {
            val screenKey: String
            val placement: IPlacement
        }

        fun init(coroutineScope: CoroutineScope)

        suspend fun show(screenKey: String, placement: IPlacement)
        /**
         * Unlike the rewarded version, params is fixed to IParams. That is why getStateFlow here
         * returns IState with out IParams, whose params can be read only as IParams.
         */
        suspend fun showWithParams(screenKey: String, placement: IPlacement, params: IParams)

        /** Show delayed. You can await actual result from promised [getDelayedInterstitialResultFlow] */
        suspend fun showDelayedInterstitial(screenKey: String, placement: IPlacement, params: IDelayedParams)

        /**
         * @param restored restore state after creation of a new instance of listener (for example,
         *                 because of screen rotation)
         * @return subscribe to the result of showing interstitial
         */
        fun getResultFlow(
            screenKey: String,
            placement: IPlacement,
            restored: Boolean,
        ): Flow<Result>

        /**
         * Emits states whose result is a NativeDelayedResult and whose params are typed as
         * IDelayedParams, the type showDelayedInterstitial accepts; it is the flow named in that
         * method's doc.
         */
        fun getDelayedInterstitialResultFlow(
            screenKey: String,
            placement: IPlacement,
            restored: Boolean,
        ): Flow<IState<NativeDelayedResult, IDelayedParams>>

        /**
         * @param restored restore state after creation of a new instance of listener (for example,
         *                 because of screen rotation)
         * @return subscribe to the result and params of showing interstitial
         */
        fun getStateFlow(
            screenKey: String,
            placement: IPlacement,
            restored: Boolean,
        ): Flow<IState<Result, out IParams>>
    }

}
