/*
 * Runs the interstitial ad lifecycle as a state machine whose current `State` is held in
 * `stateFlow`. `init` resets the state to `NONE`, builds the reload timer and starts the adapter.
 * The adapter's listener callbacks then move the state through loading, loaded, showing and viewed
 * or failed, and each of those outcomes starts a new load. `show` first runs
 * `getInterstitialState` (premium, disabled positions, first-time rules, minimum delay,
 * readiness), then asks the adapter to show the ad and suspends on `stateFlow` until the ad is
 * viewed or fails to display. `init` must run before the callbacks, because `onReward` and `timer`
 * are assigned only inside the coroutine it launches.
 */
package com.garvolor.vbplugin.domain.manager

import com.applovin.sdk.AppLovinSdk
import com.garvolor.core.api.CoreApi
import com.garvolor.core.api.Time
import com.garvolor.core.data.USDollar
import com.garvolor.core.data.asResult
import com.garvolor.core.data.nonFatalOnError
import com.garvolor.core.utils.exhaustive
import com.garvolor.logger.L
import com.garvolor.vbplugin.Log
import com.garvolor.vbplugin.api.PluginLiteDomainApi
import com.garvolor.vbplugin.data.applovin.AppLovinMediationRegularInterstitialAdapter
import com.garvolor.vbplugin.domain.ITimer
import com.garvolor.vbplugin.domain.TimerBuilder
import com.garvolor.vbplugin.domain.data.IDeviceService
import com.garvolor.vbplugin.domain.data.IStorageDataSource
import com.garvolor.vbplugin.domain.manager.IAdManager.FailReason
import com.garvolor.vbplugin.domain.manager.IAdManager.InterstitialState
import com.garvolor.vbplugin.domain.manager.IAdManager.WasShown
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Acts as both the public interstitial manager and the adapter's listener, so state changes come
 * from two sides: the caller's `show` and the adapter's callbacks.
 */
@Suppress("IdentifierGrammar")
internal class InterstitialManager @Inject constructor(
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
    internal val appLovinMediationRegularInterstitialAdapter: AppLovinMediationRegularInterstitialAdapter,
    private val clientParams: PluginLiteDomainApi.IClientParams,
    private val storageDataSource: IStorageDataSource,
    private val dateTimeProvider: CoreApi.IDateTimeProvider,
    private val timerBuilder: TimerBuilder,
    private val deviceService: IDeviceService,
) : IInterstitialManager,
    AppLovinMediationRegularInterstitialAdapter.IListener {
    /**
     * Receives each paid revenue amount; it is assigned in `init`'s coroutine, so
     * `onAdRevenuePaid` relies on that coroutine having run.
     */
    private lateinit var onReward: (USDollar) -> Unit

    /**
     * Set by `init` and `providePremium`; when true, `getInterstitialState` refuses every position
     * before any other check.
     */
    private var hasPremium: Boolean = false

    /**
     * Lifecycle states of the single interstitial slot; the callbacks only log a non-fatal on an
     * unexpected state and still move to their target state.
     */
    enum class State {
        NONE,
        LOADING_INIT,
        /**
         * Entered from `onLoadFailed`'s timer when the retry load starts.
         */
        LOADING_RELOAD,
        LOADED,
        LOAD_FAILED,
        SHOWING,
        /**
         * Display failed and a new load has already been requested; `show` maps this to not shown.
         */
        DISPLAY_FAILED_DO_LOAD,
        /**
         * The ad was viewed and the next load has been requested; `show` maps this to shown.
         */
        VIEWED_DO_LOAD,
    }

    override fun init(
        coroutineScope: CoroutineScope,
        remoteConfig: IRemoteConfigManager.IConfig,
        onReward: (USDollar) -> Unit,
        sdk: AppLovinSdk,
        hasPremium: Boolean,
    ) {
        Log.verbose(
            "reloadDelay: ${clientParams.adConfig.interstitial.reloadDelay}, " +
                "minShowDelay: ${clientParams.adConfig.interstitial.minShowDelay}",
        )
        // Assigned outside the launched coroutine, so the premium flag applies even before the
        // rest of `init` runs.
        this.hasPremium = hasPremium
        coroutineScopeProvider.coroutineScope.launch {
            // Resets the state so the `doInit` completion block finds `NONE` even when `init` is
            // called again.
            stateFlow.emit(State.NONE)
            this@InterstitialManager.onReward = onReward
            val isTablet = deviceService.isTablet()
            // The timer and the adapter run on the caller's `coroutineScope`, while state handling
            // runs on the provider's scope.
            this@InterstitialManager.timer = timerBuilder.build(coroutineScope)
            appLovinMediationRegularInterstitialAdapter.setListener(this@InterstitialManager)
            // The block runs the first load, which should find the state still `NONE`; any other
            // state means init already happened, which is reported but not stopped.
            appLovinMediationRegularInterstitialAdapter.doInit(coroutineScope, remoteConfig, isTablet, sdk) {
                stateFlow.first().let {
                    when (it) {
                        State.NONE -> {}

                        /**
                         * already inited
                         */
                        State.LOADING_INIT,
                        State.LOADING_RELOAD,
                        State.DISPLAY_FAILED_DO_LOAD,
                        State.VIEWED_DO_LOAD,
                        State.LOADED,
                        State.LOAD_FAILED,
                        State.SHOWING,
                        -> {
                            L.nonFatal(IllegalStateException("wrong state ($it)"))
                        }
                    }.exhaustive
                    // `LOADING_INIT` is emitted before `doLoad`, so a quick `onLoadSuccess` or
                    // `onLoadFailed` sees a loading state.
                    stateFlow.emit(State.LOADING_INIT)
                    appLovinMediationRegularInterstitialAdapter.doLoad()
                }
            }
        }
    }

    /**
     * Accepts success from any loading state, including the reloads started after a view or a
     * display failure.
     */
    override fun onLoadSuccess() {
        Log.verbose()
        coroutineScopeProvider.coroutineScope.launch {
            stateFlow.first().let {
                when (it) {
                    State.LOADING_INIT,
                    State.LOADING_RELOAD,
                    State.DISPLAY_FAILED_DO_LOAD,
                    State.VIEWED_DO_LOAD,
                    -> {}

                    /**
                     * wrong states
                     */
                    State.NONE,
                    State.LOADED,
                    State.LOAD_FAILED,
                    State.SHOWING,
                    -> {
                        L.nonFatal(IllegalStateException("wrong state ($it)"))
                    }
                }.exhaustive
                // Reached from any state; the `when` above only reports unexpected ones.
                stateFlow.emit(State.LOADED)
            }
        }
    }

    /**
     * After a failed load, schedules a retry on the shared timer instead of loading at once.
     */
    override fun onLoadFailed(error: String) {
        Log.verbose(error)
        coroutineScopeProvider.coroutineScope.launch {
            stateFlow.first().let {
                when (it) {
                    State.LOADING_INIT,
                    State.LOADING_RELOAD,
                    State.DISPLAY_FAILED_DO_LOAD,
                    State.VIEWED_DO_LOAD,
                    -> {}

                    /**
                     * wrong states
                     */
                    State.NONE,
                    State.SHOWING,
                    State.LOADED,
                    State.LOAD_FAILED,
                    -> {
                        L.nonFatal(IllegalStateException("wrong state ($it)"))
                    }
                }.exhaustive
                stateFlow.emit(State.LOAD_FAILED)

                // With a `reloadDelay` of 30, the retry starts 30 seconds after the failure: the
                // state becomes `LOADING_RELOAD` and `doLoad` runs again.
                timer.schedule(Time.sec(clientParams.adConfig.interstitial.reloadDelay)) {
                    stateFlow.emit(State.LOADING_RELOAD)
                    appLovinMediationRegularInterstitialAdapter.doLoad()
                }
            }
        }
    }

    /**
     * Moves `LOADED` to `SHOWING`; `show`'s waiting flow skips both states.
     */
    override fun onAdDisplayed() {
        Log.verbose()
        coroutineScopeProvider.coroutineScope.launch {
            stateFlow.first().let {
                when (it) {
                    State.LOADED -> {
                        /**
                         * what we need
                         */
                    }

                    State.NONE,
                    State.LOADING_INIT,
                    State.LOADING_RELOAD,
                    State.LOAD_FAILED,
                    State.SHOWING,
                    State.DISPLAY_FAILED_DO_LOAD,
                    State.VIEWED_DO_LOAD,
                    -> {
                        L.nonFatal(IllegalStateException("wrong state ($it)"))
                    }
                }.exhaustive
                stateFlow.emit(State.SHOWING)
            }
        }
    }

    override fun onAdClicked() {
        Log.verbose()
    }

    /**
     * A finished view ends the show: it records the view time for the minimum-delay check and
     * starts loading the next ad.
     */
    override fun onAdViewed() {
        Log.verbose()

        coroutineScopeProvider.coroutineScope.launch {
            stateFlow.first().let {
                when (it) {
                    State.SHOWING -> {
                        /**
                         * what we need
                         */
                    }

                    State.NONE,
                    State.LOADING_INIT,
                    State.LOADING_RELOAD,
                    State.LOADED,
                    State.LOAD_FAILED,
                    State.DISPLAY_FAILED_DO_LOAD,
                    State.VIEWED_DO_LOAD,
                    -> {
                        L.nonFatal(IllegalStateException("wrong state ($it)"))
                    }
                }.exhaustive
                // Emitting `VIEWED_DO_LOAD` is what resumes a pending `show` with
                // `WasShown(true)`.
                stateFlow.emit(State.VIEWED_DO_LOAD)
                // Only viewed ads update this time, so a display failure does not start the
                // `minShowDelay` wait.
                prevInterstitialShowTime = dateTimeProvider.getCurrentTime()
                appLovinMediationRegularInterstitialAdapter.doLoad()
            }
        }
    }

    /**
     * Emitting `DISPLAY_FAILED_DO_LOAD` resumes a pending `show` with `WasShown(false)` and starts
     * a fresh load.
     */
    override fun onAdDisplayFailed(error: String) {
        Log.verbose(error)
        coroutineScopeProvider.coroutineScope.launch {
            stateFlow.first().let {
                when (it) {
                    State.SHOWING -> {
                        /**
                         * what we need
                         */
                    }

                    State.NONE,
                    State.LOADING_INIT,
                    State.LOADING_RELOAD,
                    State.LOADED,
                    State.LOAD_FAILED,
                    State.DISPLAY_FAILED_DO_LOAD,
                    State.VIEWED_DO_LOAD,
                    -> {
                        L.nonFatal(IllegalStateException("wrong state ($it)"))
                    }
                }.exhaustive

                stateFlow.emit(State.DISPLAY_FAILED_DO_LOAD)
                appLovinMediationRegularInterstitialAdapter.doLoad()
            }
        }
    }

    /**
     * Called directly on the adapter's thread, without the state checks or the coroutine the other
     * callbacks use.
     */
    override fun onAdRevenuePaid(reward: USDollar) {
        Log.verbose(reward.toString())
        onReward.invoke(reward)
    }

    /**
     * With `replay = 1`, `first()` returns the latest state, and a new collector in `show` sees
     * the current state at once. The extra buffer of 9 lets emits go ahead without suspending
     * while slow collectors catch up.
     */
    private val stateFlow = MutableSharedFlow<State>(
        replay = 1,
        extraBufferCapacity = 9,
    )

    private lateinit var timer: ITimer

    /**
     * Starts at `Time.ZERO` and is set only in `onAdViewed`.
     */
    private var prevInterstitialShowTime: Time = Time.ZERO

    /**
     * Checks run in this order: premium, position disabled by config, first-time attempt rules,
     * minimum delay since the last view, adapter readiness. The first check that fails supplies
     * the `failReason`.
     */
    override suspend fun getInterstitialState(position: String): InterstitialState {
        if (hasPremium) return InterstitialState(
            canBeShown = false,
            failReason = FailReason.PremiumUser,
        )
        // Entries are compared exactly after splitting on commas, so a space after a comma becomes
        // part of the position name.
        if (clientParams.adConfig.interstitial.disabledPositions.split(",").contains(position)) {
            return InterstitialState(
                canBeShown = false,
                failReason = FailReason.PositionDisabledByAdConfig,
            )
        }
        // The first-time rules run before the delay and readiness checks. When they pass, they can
        // permanently record that interstitials are allowed.
        var interstitialState = canShowNotRewardedInterstitial(position)
        if (!interstitialState.canBeShown) {
            return interstitialState
        }
        // With `minShowDelay` 60, a check 30 seconds after the last view gives
        // `DelayFromPreviousAd`; at 60 seconds or later the result depends on `isReady()`.
        interstitialState = if (prevInterstitialShowTime + Time.sec(clientParams.adConfig.interstitial.minShowDelay) > dateTimeProvider.getCurrentTime()) {
            InterstitialState(
                canBeShown = false,
                failReason = FailReason.DelayFromPreviousAd,
            )
        } else if (appLovinMediationRegularInterstitialAdapter.isReady()) {
            InterstitialState(
                canBeShown = true,
                failReason = FailReason.None,
            )
        } else {
            InterstitialState(
                canBeShown = false,
                failReason = FailReason.NoAd,
            )
        }
        return interstitialState
    }

    /**
     * Gates interstitials until a first-time condition is met once; after that the stored flag
     * short-circuits every later call.
     */
    private suspend fun canShowNotRewardedInterstitial(position: String): InterstitialState {
        // A stored error counts as not allowed, because only an explicit `true` skips the rules.
        if (storageDataSource.getInterstitialsAllowed().nonFatalOnError().valueOrNull() == true) {
            return InterstitialState(
                canBeShown = true,
                failReason = FailReason.None,
            )
        }
        // The config value is expected as a number followed by position names, for example
        // "3,Menu,Level": 3 becomes `attemptDelay` and the rest become `positions`.
        val attemptFirstTime: List<String> =
            clientParams.adConfig.interstitial.attemptFirstTime.split(",")
        // A missing or non-numeric first entry makes every position `ClientSkipped` until the
        // config changes.
        val attemptDelay: Int = attemptFirstTime.getOrNull(0)?.toIntOrNull().asResult().nonFatalOnError().valueOrNull() ?: return InterstitialState(
            canBeShown = false,
            failReason = FailReason.ClientSkipped,
        )
        val positions: List<String> = attemptFirstTime.drop(1)
        // A missing stored value also gives `ClientSkipped`, so the allowed flag is never set in
        // that case.
        val gameStart: Int = storageDataSource.getGameStart().nonFatalOnError().valueOrNull() ?: return InterstitialState(
            canBeShown = false,
            failReason = FailReason.ClientSkipped,
        )
        // With "3,Menu,Level", a `gameStart` of 2 is skipped. A `gameStart` of 3 with position
        // "Menu", or any position when it is "Any", passes; "Shop" is skipped.
        if (((gameStart < attemptDelay) || ((position !in positions) && (position != "Any")))) {
            return InterstitialState(
                canBeShown = false,
                failReason = FailReason.ClientSkipped,
            )
        }
        storageDataSource.setInterstitialsAllowed().nonFatalOnError() // interstitials stay allowed from now on
        return InterstitialState(
            canBeShown = true,
            failReason = FailReason.None,
        )
    }

    /**
     * Returns not shown without waiting when the gate refuses or the adapter's `doShow` returns
     * false. Otherwise it suspends until the callbacks reach a viewed or failed state.
     */
    override suspend fun show(position: String): WasShown =
        getInterstitialState(position).let { interstitialState: InterstitialState ->
            Log.verbose("interstitial show, position: $position, state: $interstitialState")
            when (interstitialState.canBeShown) {
                true -> {
                    when (appLovinMediationRegularInterstitialAdapter.doShow(position)) {
                        true -> {
                            // The wrapper flow turns states into results, skipping `SHOWING` and
                            // `LOADED` as null. `.first()` then takes the first real result and
                            // stops collecting `stateFlow`.
                            object : Flow<WasShown> {
                                override suspend fun collect(collector: FlowCollector<WasShown>) =
                                    stateFlow
                                        .collect { interstitialState ->
                                            Log.verbose("interstitialState: $interstitialState")
                                            when (interstitialState) {
                                                // `LOADED` can be the replayed state when collection
                                                // starts before `onAdDisplayed` has emitted
                                                // `SHOWING`.
                                                State.SHOWING,
                                                State.LOADED,
                                                -> null

                                                State.DISPLAY_FAILED_DO_LOAD -> WasShown(value = false)

                                                State.VIEWED_DO_LOAD -> WasShown(value = true)

                                                /**
                                                 * wrong states
                                                 */
                                                State.NONE,
                                                State.LOADING_INIT,
                                                State.LOADING_RELOAD,
                                                State.LOAD_FAILED,
                                                -> {
                                                    // Any other state while waiting is reported and
                                                    // counted as not shown, which ends the wait instead
                                                    // of hanging.
                                                    L.nonFatal(IllegalStateException("wrong state ($interstitialState)"))
                                                    WasShown(value = false)
                                                }
                                            }
                                                ?.let { collector.emit(it) }
                                        }
                            }
                                .first()
                                .asResult()
                                .valueOrNull() ?: WasShown(value = false)
                        }

                        // The adapter refused to show, so no state change will follow and nothing
                        // is awaited.
                        false -> {
                            WasShown(value = false)
                        }
                    }
                }

                false -> {
                    WasShown(value = false)
                }
            }
        }

    /**
     * Only sets the flag for later `getInterstitialState` calls; an ad that is already loaded or
     * showing is left as it is.
     */
    override fun providePremium() {
        Log.verbose()
        hasPremium = true
    }
}
