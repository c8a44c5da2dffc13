/*
 * Drives the native interstitial and rewarded video interactors straight from the plugin's
 * dependency scope, not through Unity's calls. Each test runs launch() first. It then subscribes
 * with collect, which appends every emission of a flow to a list from the activity's lifecycle
 * scope, and triggers shows with run, which launches the call and then settles. Assertions read
 * those lists afterwards and count the real ad shows from the MaxFullscreenAd log tag.
 */
package com.garvolor.vbplugin

import android.os.Parcelable
import androidx.lifecycle.lifecycleScope
import com.garvolor.core.api.Time
import com.garvolor.core.data.state_aware.ICoreSavedStateDataSource.StateHolder
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.NativeDelayedResult
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.WasShown
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeRewardedVideoInteractor
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

/** V1 and V2: the native interstitial and rewarded video interactors, as a game's own screen gets them. */
class NativeInteractorsTest : PluginHost() {
    /**
     * One enum implements both placement interfaces, so the same value can go to either
     * interactor; the tests use MENU and LEVEL to check that results stay with their own
     * placement.
     */
    enum class Placement(override val rawValue: String) :
        INativeInterstitialInteractor.IPlacement, INativeRewardedVideoInteractor.IPlacement { MENU("menu"), LEVEL("level") }

    /**
     * Data class equality is what lets assertions compare a value such as Params(2, 3000) with the
     * params that a flow emits.
     */
    @Parcelize
    data class Params(val level: Int, val loadMs: Long = 0) :
        INativeInterstitialInteractor.IParams, INativeInterstitialInteractor.IDelayedParams, Parcelable {
        /**
         * Wraps loadMs in Time, so Params(4, loadMs = 2500) sets the delayed interstitial's load
         * budget from 2500; tests that don't delay keep the default 0.
         */
        override val maxLoadTime get() = Time(loadMs)
    }

    /**
     * Lazy, so the lookup runs only after setUp has created Plugin.scope (the !! throws if it
     * hasn't); init binds the interactor to the activity's lifecycleScope before any flow is
     * requested.
     */
    private val interstitial by lazy {
        Plugin.scope!!.getInstance(INativeInterstitialInteractor::class.java).apply { init(activity.lifecycleScope) }
    }
    private val rewarded by lazy {
        Plugin.scope!!.getInstance(INativeRewardedVideoInteractor::class.java).apply { init(activity.lifecycleScope) }
    }

    /** Launches as Unity does and starts a game, so the interstitial's first-time rule lets ads through. */
    private fun launch() {
        // PluginHost.call gives App.Launch a 20 s timeout for its reply, not the usual 2 s.
        call("App.Launch")
        call("Game.ReportStart")
        // as Unity does before an ad; the reply comes once the start is counted (both run under the plugin's mutex)
        call("Ads.GetInterstitialState", """{"position":"menu"}""", "State")
    }

    /**
     * Calls settle at most 40 times and skips it once done holds. Each settle needs four quiet
     * passes of at least 30 ms, so if done never holds this waits at least about 4.8 s of real
     * time.
     */
    private fun settleUntil(done: () -> Boolean) = repeat(40) { if (!done()) settle() }

    /**
     * Returns the list at once; the collector fills it only as later run or settle calls let the
     * looper and coroutines work, and it lives as long as the activity's scope.
     */
    private fun <T> collect(flow: Flow<T>) = mutableListOf<T>().also { list ->
        activity.lifecycleScope.launch { flow.collect { list += it } }
    }

    /**
     * Settling after the launch means that, on return, the block and anything it emitted to
     * collectors have run, unless the block is still suspended past settle's quiet window.
     */
    private fun run(block: suspend () -> Unit) {
        activity.lifecycleScope.launch { block() }
        settle()
    }

    /**
     * ShadowLog keeps log lines for the whole test, so this is a running count of shows since the
     * test began.
     */
    private fun adShows() = ShadowLog.getLogsForTag("MaxFullscreenAd").count { it.msg.startsWith("showAd") }

    @Test
    fun theInterstitialInteractorShowsAnAdAndTheScreenGetsShownWithItsParams() {
        launch()
        val states = collect(interstitial.getStateFlow("game", Placement.MENU, false))
        val results = collect(interstitial.getResultFlow("game", Placement.MENU, false))
        run { interstitial.showWithParams("game", Placement.MENU, Params(7)) }
        assertEquals(1, adShows())
        // The state pairs the result with the params given to showWithParams, so SHOWN comes with
        // Params(7).
        assertEquals(listOf(INativeInterstitialInteractor.Result.SHOWN to Params(7)), states.map { it.result to it.params })
        assertEquals(listOf(INativeInterstitialInteractor.Result.SHOWN), results)
        // within the minimum delay since the last ad, the next one is not shown
        run { interstitial.show("game", Placement.MENU) }
        // A plain show carries no params, so the NOT_SHOWN state has null params.
        assertEquals(INativeInterstitialInteractor.Result.NOT_SHOWN to null, states.last().let { it.result to it.params })
    }

    @Test
    fun theRewardedVideoInteractorShowsAnAdAndTheScreenIsToldToReward() {
        launch()
        // The params type is named here because the rewarded state flow carries Params.
        val states = collect(rewarded.getStateFlow<Params>("shop", Placement.MENU, false))
        val results = collect(rewarded.getResultFlow("shop", Placement.MENU, false))
        run { rewarded.showWithParams("shop", Placement.MENU, Params(3)) }
        assertEquals(listOf(INativeRewardedVideoInteractor.Result.SHOULD_REWARD to Params(3)), states.map { it.result to it.params })
        assertEquals(listOf(INativeRewardedVideoInteractor.Result.SHOULD_REWARD), results)
    }

    /** Each show's result came before the state was saved, so the screens of a recreated process get nothing replayed. */
    @Test
    fun anAdWhoseResultCameIsNotSavedSoARestoredScreenGetsNoReplay() {
        launch()
        val delayed = collect(interstitial.getDelayedInterstitialResultFlow("game", Placement.LEVEL, false))
        run { interstitial.showDelayedInterstitial("game", Placement.LEVEL, Params(2, loadMs = 3000)) }
        // Running Ready's showAction completes the delayed show, so its result is delivered before
        // the state is saved.
        run { (delayed.single().result as NativeDelayedResult.Ready).showAction() }
        run { interstitial.show("game", Placement.MENU) }
        run { interstitial.showWithParams("menu", Placement.MENU, Params(1)) }
        run { rewarded.show("shop", Placement.LEVEL) }
        run { rewarded.showWithParams("shop", Placement.MENU, Params(3)) }
        // Both interactors are cast to StateHolder because the interactor interfaces don't expose
        // getState; the state is read after every show above has delivered.
        val (savedInterstitial, savedRewarded) = listOf(interstitial, rewarded).map { (it as StateHolder<*>).getState() }

        // newProxy resets Toothpick and Plugin.scope, so the getInstance calls below return new
        // interactors rather than the ones that made the shows.
        newProxy()
        val restoredInterstitial = Plugin.scope!!.getInstance(INativeInterstitialInteractor::class.java)
        val restoredRewarded = Plugin.scope!!.getInstance(INativeRewardedVideoInteractor::class.java)
        (restoredInterstitial as StateHolder<*>).restoreState(savedInterstitial)
        (restoredRewarded as StateHolder<*>).restoreState(savedRewarded)
        // Each key and placement that had a show is collected with true, as after a restore; any
        // result that had been saved would be replayed into its list.
        val replayed = listOf(
            collect(restoredInterstitial.getStateFlow("game", Placement.LEVEL, true)),
            collect(restoredInterstitial.getStateFlow("game", Placement.MENU, true)),
            collect(restoredInterstitial.getStateFlow("menu", Placement.MENU, true)),
            collect(restoredRewarded.getStateFlow<Params>("shop", Placement.LEVEL, true)),
            collect(restoredRewarded.getStateFlow<Params>("shop", Placement.MENU, true)),
        )
        settle()
        replayed.forEach { assertEquals(emptyList<Any>(), it) }
    }

    @Test
    fun resultsReachOnlyTheirOwnScreenKeyAndPlacement() {
        launch()
        val own = collect(interstitial.getResultFlow("game", Placement.MENU, false))
        val others = listOf(
            collect(interstitial.getResultFlow("game", Placement.LEVEL, false)),
            collect(interstitial.getResultFlow("other", Placement.MENU, false)),
            collect(rewarded.getResultFlow("game", Placement.MENU, false)),
            collect(interstitial.getDelayedInterstitialResultFlow("other", Placement.LEVEL, false)),
        )
        // ownRewarded shares game and LEVEL with the delayed interstitial, so its single
        // SHOULD_REWARD also shows that the delayed request does not reach the rewarded flow.
        val ownRewarded = collect(rewarded.getResultFlow("game", Placement.LEVEL, false))
        run { interstitial.showDelayedInterstitial("game", Placement.LEVEL, Params(1)) }
        run { interstitial.show("game", Placement.MENU) }
        run { rewarded.show("game", Placement.LEVEL) }
        // The MENU show is still SHOWN after the delayed request, because a Ready shows no ad
        // until its showAction runs.
        assertEquals(listOf(INativeInterstitialInteractor.Result.SHOWN), own)
        assertEquals(listOf(INativeRewardedVideoInteractor.Result.SHOULD_REWARD), ownRewarded)
        others.forEach { assertEquals(emptyList<Any>(), it) }
    }

    @Test
    fun aDelayedInterstitialsReadyShowsNothingUntilItsShowActionRuns() {
        launch()
        val delayed = collect(interstitial.getDelayedInterstitialResultFlow("game", Placement.LEVEL, false))
        run { interstitial.showDelayedInterstitial("game", Placement.LEVEL, Params(2, loadMs = 3000)) }
        // single() fails if Loading came before Ready, so with a loaded ad the delayed flow's only
        // emission so far is Ready.
        val ready = delayed.single().result as NativeDelayedResult.Ready
        assertEquals(Params(2, 3000), delayed.single().params)
        assertEquals(0, adShows())

        var wasShown: WasShown? = null
        // Called inside run, so it executes on the lifecycle scope and has settled, along with the
        // flow's Complete emission, before the asserts.
        run { wasShown = ready.showAction() }
        assertEquals(WasShown(true), wasShown)
        assertEquals(1, adShows())
        assertEquals(NativeDelayedResult.Complete(WasShown(true)), delayed.last().result)
    }

    @Test
    fun aDelayedInterstitialCompletesUnshownWhenNoAdComesWithinMaxLoadTime() {
        // Remote Config gives no interstitial ad unit id, so no interstitial ever loads
        val config = File.createTempFile("remote-config", ".json").apply { deleteOnExit() }
        // Blanks both interstitial ad unit ids in a temporary copy, leaving the example file
        // itself unchanged.
        config.writeText(File("example/remote-config.json").readText().replace("example-interstitial-phone", "").replace("example-interstitial-tablet", ""))
        // This replaces the path setUp set and comes before launch(), so App.Launch runs with it;
        // setUp sets the path again for the next test.
        System.setProperty("firebase.remoteconfig.file", config.path)
        launch()
        val delayed = collect(interstitial.getDelayedInterstitialResultFlow("game", Placement.LEVEL, false))
        run { interstitial.showDelayedInterstitial("game", Placement.LEVEL, Params(4, loadMs = 2500)) }
        // With no ad available, the first emission is Loading rather than Ready.
        assertEquals(listOf(NativeDelayedResult.Loading), delayed.map { it.result })

        // the ad is checked again each second (in real time) until maxLoadTime has passed
        settleUntil { delayed.size == 2 }
        // Once the 2500 budget has passed, the request completes with WasShown(false) and no ad
        // has been shown.
        assertEquals(listOf(NativeDelayedResult.Loading, NativeDelayedResult.Complete(WasShown(false))), delayed.map { it.result })
        assertEquals(0, adShows())
    }
}
