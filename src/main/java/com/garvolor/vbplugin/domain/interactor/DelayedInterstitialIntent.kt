/*
 * Polls the interstitial ad state for one position and reports Loading, Ready or a failed
 * completion through a suspend callback. init stores the position, wait limit and callback, builds
 * a timer on the provider's coroutine scope, records the start time and runs the first check. Each
 * check cancels any pending timer job and then does one of three things: reports Ready; logs the
 * failure and reports a failed completion; or reports Loading and schedules another check.
 * Per-result flags let each result reach the callback at most once per instance. init must run
 * before anything else, because the fields it sets are lateinit.
 */
package com.garvolor.vbplugin.domain.interactor

import com.garvolor.core.api.CoreApi
import com.garvolor.core.api.Time
import com.garvolor.logger.L
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.DelayedResult
import com.garvolor.vbplugin.core.apis.ICoreAdsApi
import com.garvolor.vbplugin.core.apis.ICoreAdsApi.InterstitialAdState
import com.garvolor.vbplugin.domain.ITimer
import com.garvolor.vbplugin.domain.TimerBuilder
import javax.inject.Inject
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

class DelayedInterstitialIntent @Inject constructor(
    private val dispatchers: CoreApi.IDispatcherProvider,
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
    private val dateTimeProvider: CoreApi.IDateTimeProvider,
    private val coreAdsApi: ICoreAdsApi,
    private val timerBuilder: TimerBuilder,
) {
    companion object {
        private const val TAG = "DelayedInterstitialIntent"
        /**
         * Delay before each repeated state check while the ad is still loading.
         */
        private val processTimerDelay = Time(1000)
    }

    private lateinit var position: String

    private lateinit var maxLoadTime: Time

    private lateinit var timer: ITimer
    private lateinit var resultCallback: suspend ((DelayedResult) -> Unit)

    private lateinit var startTime: Time

    private var timerJob: ITimer.IJob? = null

    /**
     * Measured from startTime, which init sets; reading this before init throws because startTime
     * is lateinit.
     */
    private val elapsedTime: Time get() = dateTimeProvider.getCurrentTime() - startTime

    /**
     * The comparison is strict, so an elapsed time exactly equal to maxLoadTime does not yet count
     * as timed out.
     */
    private val hasLoadingTimedOut: Boolean get() = elapsedTime > maxLoadTime

    /**
     * A zero or negative maxLoadTime disables waiting, so a NotShown state ends as a failed
     * completion on the first check.
     */
    private val canWait: Boolean get() = maxLoadTime.ms > 0

    /**
     * These flags are not reset by init, so each result can reach the callback only once over this
     * instance's life.
     */
    private var hasDispatchedOnLoading = false
    private var hasDispatchedOnReady = false
    private var hasDispatchedOnComplete = false

    /**
     * Inside with, this is the provider's CoroutineScope, which is why the timer is built on it;
     * the first check runs before init returns.
     */
    suspend fun init(position: String, maxLoadTime: Time, resultCallback: suspend ((DelayedResult) -> Unit)) = with(coroutineScopeProvider.coroutineScope) {
        this@DelayedInterstitialIntent.position = position
        this@DelayedInterstitialIntent.maxLoadTime = maxLoadTime
        this@DelayedInterstitialIntent.resultCallback = resultCallback
        timer = timerBuilder.build(coroutineScope = this)
        startTime = dateTimeProvider.getCurrentTime()
        processAdState()
    }

    private suspend fun processAdState() {
        // let pending work run first, then process the ad state without being cancelled
        yield()
        // NonCancellable lets the state check and any callback finish even if the calling
        // coroutine is cancelled partway through.
        withContext(
            context = NonCancellable,
        ) {
            // Cancelling first means a new schedule replaces any pending check instead of adding a
            // second one.
            stopProcessTimer()
            L.i("DelayedInterstitialIntent.processAdState, stopProcessTimer")
            when (val state = coreAdsApi.getInterstitialState(position)) {
                InterstitialAdState.CanBeShown -> {
                    dispatchOnReady()
                    L.i("DelayedInterstitialIntent.processAdState, dispatchOnReady")
                }
                is InterstitialAdState.NotShown -> {
                    val failReason = state.reason
                    L.i("DelayedInterstitialIntent.processAdState, failReason: $failReason")
                    // Example: with maxLoadTime of 5000 ms and a waitable reason, a check at 3000
                    // ms elapsed reports Loading and reschedules. A check after 5000 ms logs the
                    // reason and reports CompleteFailed.
                    if (!canWait || !failReason.isWaitable || hasLoadingTimedOut) {
                        coreAdsApi.logInterstitialFail(position, failReason)
                        dispatchOnComplete(wasShown = false)
                        L.i("DelayedInterstitialIntent.processAdState, dispatchOnComplete")
                    } else {
                        // Only the first waiting round delivers Loading; later rounds only
                        // reschedule.
                        dispatchOnLoading()
                        startProcessTimer()
                        L.i("DelayedInterstitialIntent.processAdState, startProcessTimer")
                    }
                }
            }
        }
    }

    private fun stopProcessTimer() {
        timerJob?.cancel()
    }

    private fun startProcessTimer() {
        // The scheduled block re-enters processAdState, forming the polling loop, which stops once
        // a check reaches Ready or completion without scheduling again.
        timerJob = timer.schedule(delayTime = processTimerDelay) { processAdState() }
    }

    private suspend fun dispatchOnLoading() {
        if (hasDispatchedOnLoading) {
            L.w("already dispatched onLoading")
            return
        }
        hasDispatchedOnLoading = true
        resultCallback(DelayedResult.Loading)
    }

    private suspend fun dispatchOnReady() {
        if (hasDispatchedOnReady) {
            L.w("already dispatched onReady")
            return
        }
        hasDispatchedOnReady = true
        resultCallback(DelayedResult.Ready)
    }

    private suspend fun dispatchOnComplete(wasShown: Boolean) {
        if (hasDispatchedOnComplete) {
            L.w("already dispatched onComplete")
            return
        }
        hasDispatchedOnComplete = true
        // wasShown chooses between the success and failure results.
        if (wasShown) {
            resultCallback(DelayedResult.CompleteSuccess)
        } else {
            resultCallback(DelayedResult.CompleteFailed)
        }
    }
}
