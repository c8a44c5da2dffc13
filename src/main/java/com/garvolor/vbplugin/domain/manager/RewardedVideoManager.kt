/*
 * Tracks one rewarded-video ad through a state machine and turns its life cycle into a single
 * result for show. init registers this object as the adapter's listener and starts the first load.
 * Each adapter callback reads the current state from stateFlow, logs a non-fatal error if that
 * state is unexpected, and emits the next state. show starts the ad and then waits on stateFlow
 * until the callbacks reach an end state. onReward and timer are set inside init's coroutine, so
 * the revenue and load-failure callbacks need that coroutine to have run first.
 */
package com.garvolor.vbplugin.domain.manager

import com.applovin.sdk.AppLovinSdk
import com.garvolor.core.api.CoreApi
import com.garvolor.core.api.Time
import com.garvolor.core.data.USDollar
import com.garvolor.core.data.asResult
import com.garvolor.core.utils.exhaustive
import com.garvolor.logger.L
import com.garvolor.vbplugin.Log
import com.garvolor.vbplugin.api.PluginLiteDomainApi
import com.garvolor.vbplugin.data.applovin.AppLovinMediationRegularRewardedVideoAdapter
import com.garvolor.vbplugin.domain.ITimer
import com.garvolor.vbplugin.domain.TimerBuilder
import com.garvolor.vbplugin.domain.data.IDeviceService
import com.garvolor.vbplugin.domain.manager.IAdManager.RewardResult
import com.garvolor.vbplugin.domain.manager.IAdManager.WasShown

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

internal class RewardedVideoManager @Inject constructor(
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
    private val deviceService: IDeviceService,
    private val appLovinMediationRegularRewardedVideoAdapter: AppLovinMediationRegularRewardedVideoAdapter,
    private val clientParams: PluginLiteDomainApi.IClientParams,
    private val timerBuilder: TimerBuilder
) : IRewardedVideoManager, AppLovinMediationRegularRewardedVideoAdapter.IListener {

    /**
     * The three *_DO_LOAD states end a show and also stand for the reload started right after it,
     * so onLoadSuccess and onLoadFailed accept them as loading states.
     */
    enum class State {
        NONE,
        LOADING_INIT,
        LOADING_RELOAD,

        LOADED,
        LOAD_FAILED,

        SHOWING,
        SHOWING_REWARDED,

        DISPLAY_FAILED_DO_LOAD,
        VIEWED_DO_LOAD,
        VIEWED_REWARDED_DO_LOAD
    }

    /**
     * With replay = 1 the flow keeps the last emitted state, so first() returns the current state
     * at once, while show's collector also sees every later emission. The extra capacity lets up
     * to 9 more states queue for a slow collector before emit suspends.
     */
    private val stateFlow = MutableSharedFlow<State>(replay = 1, extraBufferCapacity = 9)

    /**
     * Set by init; used by onAdRevenuePaid.
     */
    private lateinit var onReward: (USDollar) -> Unit
    /**
     * Built by init from the caller's scope; used by onLoadFailed to schedule reloads.
     */
    private lateinit var timer: ITimer

    override fun init(
        coroutineScope: CoroutineScope,
        remoteConfig: IRemoteConfigManager.IConfig,
        onReward: (USDollar) -> Unit,
        sdk: AppLovinSdk
    ) {
        Log.verbose("reloadDelay: ${clientParams.adConfig.rewardedVideo.reloadDelay}")

        // Runs in the provider's scope, not the scope passed in. The passed scope is handed to the
        // timer and the adapter instead.
        coroutineScopeProvider.coroutineScope.launch {
            stateFlow.emit(State.NONE)
            this@RewardedVideoManager.onReward = onReward
            val isTablet = deviceService.isTablet()
            timer = timerBuilder.build(coroutineScope)

            appLovinMediationRegularRewardedVideoAdapter.setListener(this@RewardedVideoManager)
            appLovinMediationRegularRewardedVideoAdapter.doInit(
                coroutineScope,
                remoteConfig,
                isTablet,
                sdk
            ) {
                // LOADING_INIT is emitted before doLoad so that the load callbacks find a loading
                // state.
                stateFlow.emit(State.LOADING_INIT)
                appLovinMediationRegularRewardedVideoAdapter.doLoad()
            }
        }
    }

    override suspend fun show(position: String): RewardResult {
        Log.verbose(position)

        // If the adapter has nothing ready or refuses to show, the result is not shown and not
        // rewarded, and stateFlow is not read.
        if (!appLovinMediationRegularRewardedVideoAdapter.isReady) {
            return RewardResult(
                WasShown(false),
                false
            )
        }
        if (!appLovinMediationRegularRewardedVideoAdapter.doShow(position)) {
            return RewardResult(
                WasShown(false),
                false
            )
        }

        // Waits for the first state that maps to a result. For example, if called while LOADED,
        // the replayed LOADED maps to null; then SHOWING and SHOWING_REWARDED map to null too, and
        // VIEWED_REWARDED_DO_LOAD yields shown and rewarded. If asResult gives no value, the
        // fallback below returns not shown.
        return stateFlow.mapNotNull { state ->
            when (state) {
                // No ad can be on screen in these states, so show stops with a not-shown result
                // and reports the state.
                State.NONE,
                State.LOAD_FAILED,
                State.LOADING_INIT,
                State.LOADING_RELOAD -> {
                    L.nonFatal(IllegalStateException("wrong state ($state)"))
                    RewardResult(
                        WasShown(false),
                        false
                    )
                }
                // The show is still in progress, so mapNotNull drops these and keeps waiting.
                State.LOADED,
                State.SHOWING,
                State.SHOWING_REWARDED -> {
                    null
                }
                State.DISPLAY_FAILED_DO_LOAD -> {
                    RewardResult(
                        WasShown(false),
                        false
                    )
                }
                State.VIEWED_DO_LOAD -> {
                    RewardResult(
                        WasShown(true),
                        false
                    )
                }
                State.VIEWED_REWARDED_DO_LOAD -> {
                    RewardResult(
                        WasShown(true),
                        true
                    )
                }
            }
        }.first().asResult().valueOrNull() ?: RewardResult(
            WasShown(false),
            false
        )
    }

    override fun onLoadSuccess() {
        Log.verbose()

        coroutineScopeProvider.coroutineScope.launch {
            // The check only logs. LOADED is emitted whatever the state was.
            when (val state = stateFlow.first()) {
                State.LOADING_INIT -> {}
                State.LOADING_RELOAD -> {}
                State.DISPLAY_FAILED_DO_LOAD -> {}
                State.VIEWED_DO_LOAD -> {}
                State.VIEWED_REWARDED_DO_LOAD -> {}

                State.NONE,
                State.LOADED,
                State.LOAD_FAILED,
                State.SHOWING_REWARDED,
                State.SHOWING -> L.nonFatal(IllegalStateException("wrong state ($state)"))
            }.exhaustive
            stateFlow.emit(State.LOADED)
        }
    }

    override fun onLoadFailed(error: String) {
        Log.verbose(error)

        coroutineScopeProvider.coroutineScope.launch {
            when (val state = stateFlow.first()) {
                State.LOADING_INIT -> {}
                State.LOADING_RELOAD -> {}
                State.DISPLAY_FAILED_DO_LOAD -> {}
                State.VIEWED_DO_LOAD -> {}
                State.VIEWED_REWARDED_DO_LOAD -> {}

                State.NONE,
                State.LOADED,
                State.LOAD_FAILED,
                State.SHOWING_REWARDED,
                State.SHOWING -> L.nonFatal(IllegalStateException("wrong state ($state)"))
            }.exhaustive
            // The failure is recorded first. The reload then waits reloadDelay seconds, and the
            // timer emits LOADING_RELOAD before doLoad so the next load callback sees a loading
            // state.
            stateFlow.emit(State.LOAD_FAILED)

            timer.schedule(Time.sec(clientParams.adConfig.rewardedVideo.reloadDelay)) {
                stateFlow.emit(State.LOADING_RELOAD)
                appLovinMediationRegularRewardedVideoAdapter.doLoad()
            }
        }
    }

    override fun onAdDisplayed() {
        Log.verbose()

        coroutineScopeProvider.coroutineScope.launch {
            // The ad is expected only while LOADED. Any other state is logged, and SHOWING is
            // still emitted.
            when (val state = stateFlow.first()) {
                State.LOADED -> {}
                State.NONE,
                State.LOADING_INIT,
                State.LOADING_RELOAD,
                State.LOAD_FAILED,
                State.SHOWING,
                State.SHOWING_REWARDED,
                State.DISPLAY_FAILED_DO_LOAD,
                State.VIEWED_DO_LOAD,
                State.VIEWED_REWARDED_DO_LOAD -> L.nonFatal(IllegalStateException("wrong state ($state)"))
            }.exhaustive
            stateFlow.emit(State.SHOWING)
        }
    }

    override fun onAdClicked() {
        Log.verbose()
    }

    override fun onAdViewed() {
        Log.verbose()
        coroutineScopeProvider.coroutineScope.launch {
            when (val state = stateFlow.first()) {
                // The rewarded flag set by shouldReward picks which viewed state show receives. In
                // any other state nothing is emitted, so a waiting show keeps waiting.
                State.SHOWING -> stateFlow.emit(State.VIEWED_DO_LOAD)
                State.SHOWING_REWARDED -> stateFlow.emit(State.VIEWED_REWARDED_DO_LOAD)
                State.NONE,
                State.LOADED,
                State.LOADING_INIT,
                State.LOADING_RELOAD,
                State.LOAD_FAILED,
                State.VIEWED_DO_LOAD,
                State.VIEWED_REWARDED_DO_LOAD,
                State.DISPLAY_FAILED_DO_LOAD -> L.nonFatal(IllegalStateException("wrong state ($state)"))
            }.exhaustive
            // The next ad is loaded after every view, even when the state was unexpected.
            appLovinMediationRegularRewardedVideoAdapter.doLoad()
        }
    }

    override fun onAdDisplayFailed(error: String) {
        Log.verbose(error)
        coroutineScopeProvider.coroutineScope.launch {
            when (val state = stateFlow.first()) {
                State.SHOWING -> Unit
                State.SHOWING_REWARDED -> Unit
                State.NONE,
                State.LOADING_INIT,
                State.LOADING_RELOAD,
                State.LOADED,
                State.LOAD_FAILED,
                State.VIEWED_DO_LOAD,
                State.VIEWED_REWARDED_DO_LOAD,
                State.DISPLAY_FAILED_DO_LOAD -> L.nonFatal(IllegalStateException("wrong state ($state)"))
            }.exhaustive

            // Ends a waiting show as not shown and starts a new load without a separate loading
            // state.
            stateFlow.emit(State.DISPLAY_FAILED_DO_LOAD)
            appLovinMediationRegularRewardedVideoAdapter.doLoad()
        }
    }

    override fun shouldReward() {
        Log.verbose()
        coroutineScopeProvider.coroutineScope.launch {
            when (val state = stateFlow.first()) {
                State.SHOWING -> Unit
                State.NONE,
                State.LOADING_INIT,
                State.LOADING_RELOAD,
                State.LOADED,
                State.LOAD_FAILED,
                State.SHOWING_REWARDED,
                State.DISPLAY_FAILED_DO_LOAD,
                State.VIEWED_DO_LOAD,
                State.VIEWED_REWARDED_DO_LOAD -> L.nonFatal(IllegalStateException("wrong state ($state)"))
            }.exhaustive
            // Marks the current show as rewarded. The reward reaches show only once onAdViewed
            // turns this into VIEWED_REWARDED_DO_LOAD.
            stateFlow.emit(State.SHOWING_REWARDED)
        }
    }

    override fun onAdRevenuePaid(reward: USDollar) {
        Log.verbose(reward.toString())
        // Paid straight to the init callback without checking or changing the state.
        onReward(reward)
    }
}
