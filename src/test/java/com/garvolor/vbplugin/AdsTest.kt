/*
 * Drives the plugin's Ads.* interop methods end to end through call(), with PluginHost's activity
 * and main looper, comparing each JSON reply as an exact string. Most tests first run launch(),
 * which sends App.Launch and then Game.ReportStart a given number of times. Interstitial
 * eligibility depends on a game having started. Timed checks advance the main looper.
 * withoutFullscreenAdIds blanks ad ids in the Remote Config file, and nonFatalLogs counts decode
 * failures in the captured log.
 */
package com.garvolor.vbplugin

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings
import com.garvolor.core_ui.api.CoreUiApi
import com.garvolor.vbplugin.api.PluginLiteDomainApi
import com.garvolor.vbplugin.core.apis.ICoreAdsApi.InterstitialAdFailReason
import com.garvolor.vbplugin.data.BannerConfig
import com.garvolor.vbplugin.data.Config as AdsConfig
import com.garvolor.vbplugin.data.InterstitialConfig
import com.garvolor.vbplugin.data.RewardedVideoConfig
import com.garvolor.vbplugin.data.applovin.AppLovinMediationRegularBannerAdapter
import com.garvolor.vbplugin.unity.BaseUnityPluginActivity
import com.garvolor.vbplugin.unity.interop.ads.toInterstitialAdFailReason
import com.garvolor.vbplugin.unity.interop.ads.toRaw
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** D1–D6: Ads.* on the AppLovin MAX and Amazon APS stand-ins. The manager's clock follows Robolectric's. */
@Config(instrumentedPackages = ["com.garvolor.core_ui.utils"])
class AdsTest : PluginHost() {
    /** Robolectric's clock starts near 0, where the wall clock the manager reads is long past any minShowDelay. */
    @Before
    fun letTimePass() {
        // A minute clears the 29 to 31 second window that the minShowDelay test shows the
        // configured delay falls in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
    }

    private fun launch(gamesStarted: Int = 1) {
        call("App.Launch")
        // Each ReportStart counts one game; launch(0) leaves the first-interstitial rule unmet.
        repeat(gamesStarted) { call("Game.ReportStart") }
    }

    /**
     * The position is spliced into JSON unescaped, so it must contain no quotes or backslashes.
     */
    private fun state(position: String) = call("Ads.GetInterstitialState", """{"position":"$position"}""")
    private fun showInterstitial(position: String) = call("Ads.ShowInterstitial", """{"position":"$position"}""")
    private val canBeShown = """{"canBeShown":true,"failReason":null}"""
    /**
     * For example, failedWith("noAd") gives {"canBeShown":false,"failReason":"noAd"}, matched
     * character for character.
     */
    private fun failedWith(reason: String) = """{"canBeShown":false,"failReason":"$reason"}"""

    /** Remote Config serves ad unit ids with the interstitial's and the rewarded ad's left blank. */
    private fun withoutFullscreenAdIds() {
        val file = File.createTempFile("remote-config", ".json").apply { deleteOnExit() }
        // Only quoted values of the form example-interstitial-<letters> or
        // example-rewarded-<letters> are emptied; banner ids are left as they are.
        file.writeText(File("example/remote-config.json").readText().replace(Regex("\"example-(interstitial|rewarded)-[a-z]+\""), "\"\""))
        // A system property persists for the rest of the JVM unless something clears it.
        System.setProperty("firebase.remoteconfig.file", file.path)
    }

    /** The handlers' non-fatals for a payload they can't decode, as the logger prints them. */
    private fun nonFatalLogs() = ShadowLog.getLogs().count { log ->
        listOf("is required by InterOpAds", "reason parsing is wrong").any { log.msg?.contains(it) == true }
    }

    @Test
    fun theBannerIsPlacedOnceAndShownOrHidden() {
        launch()
        call("Ads.ShowBanner")
        // The !! fails the test at once if ShowBanner added no placement view.
        val container = activity.findViewById<ViewGroup>(R.id.globalBannerPlacement)!!
        val banner = container.getChildAt(0)
        assertTrue(banner is MaxAdView)
        assertEquals(View.VISIBLE, banner.visibility)
        call("Ads.HideBanner")
        // Any visibility other than VISIBLE passes, so both INVISIBLE and GONE count as hidden.
        assertTrue(banner.visibility != View.VISIBLE)
        // A pause and resume must not add a second placement, which the count over the whole decor
        // tree below checks.
        controller.pause().resume()
        settle()
        val root = activity.window.decorView as ViewGroup
        // Adds 1 if this view has the placement id, then recurses into each child of a ViewGroup;
        // a plain view contributes no children.
        fun count(v: View): Int = (if (v.id == R.id.globalBannerPlacement) 1 else 0) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).sumOf { count(g.getChildAt(it)) } } ?: 0)
        assertEquals(1, count(root))
    }

    /** Amazon answers a banner's bid only after its activity was destroyed and another one came: only the new one's banner is placed. */
    @Test
    fun aBannerWhoseBidIsAnsweredAfterItsActivityWentIsNotPlaced() {
        // Set up while the first activity is still alive, so it can be handed to onCreate after
        // that one is destroyed.
        val next = Robolectric.buildActivity(BaseUnityPluginActivity::class.java).setup().get()
        val activities = Plugin.scope!!.getInstance(CoreUiApi.IActivityLifecycleService::class.java)
        val adapter = AppLovinMediationRegularBannerAdapter(
            activity.application, activities, Plugin.scope!!.getInstance(PluginLiteDomainApi.IClientParams::class.java),
        )
        // Only the banner ids are filled; the interstitial and rewarded configs stay empty.
        val config = AdsConfig(BannerConfig("banner", "banner"), InterstitialConfig("", ""), RewardedVideoConfig("", ""), "")
        val placed = mutableListOf<View>()
        val sdk = AppLovinSdk.getInstance("key", AppLovinSdkSettings(activity), activity)
        // Unconfined runs the adapter's coroutines in place on this thread; the callback records
        // each view the adapter places.
        adapter.doInit(CoroutineScope(Dispatchers.Unconfined), config, sdk, false) { placed += it }
        controller.pause().stop().destroy()
        // Reports the next activity as created only after the first is destroyed, matching the
        // order in which the pending bid sees the swap.
        activities.onCreate(next)
        settle()
        // Exactly one placement, the adapter's current bannerAd, shows the answer tied to the
        // destroyed activity was dropped.
        assertEquals(listOf(adapter.bannerAd), placed)
    }

    @Test
    fun theBannerHeightIsTheDimenAsDp() {
        launch()
        assertEquals("""{"bannerHeight":50.0}""", call("Ads.GetBannerHeight"))
    }

    @Test
    fun anInterstitialCanBeShownAtAListedPositionOnceAGameStarted() {
        launch()
        assertEquals(canBeShown, state("level_end"))
    }

    @Test
    fun aLoadedInterstitialIsShownAndAMissingPayloadIsNot() {
        launch()
        assertEquals("""{"wasShown":true}""", showInterstitial("menu"))
        // Without a payload there is no position, so the reply is wasShown false rather than an
        // error.
        assertEquals("""{"wasShown":false}""", call("Ads.ShowInterstitial"))
    }

    @Test
    fun aRewardedAdIsShownAndRewards() {
        launch()
        assertEquals("""{"wasShown":true,"shouldReward":true}""", call("Ads.ShowRewarded", """{"reward":"coins"}"""))
    }

    @Test
    fun aRewardedAdThatIsNotReadyIsNotShown() {
        withoutFullscreenAdIds()
        launch()
        // With blank ids nothing loads, so neither a show nor a reward is reported.
        assertEquals("""{"wasShown":false,"shouldReward":false}""", call("Ads.ShowRewarded", """{"reward":"coins"}"""))
    }

    @Test
    fun theFailReasonsThatGetInterstitialStateGivesAreLoggedBack() {
        launch()
        val before = nonFatalLogs()
        // The raw reason strings, including clientSkipped### with or without a trailing reason,
        // must decode without a non-fatal.
        call("Ads.LogInterstitialFail", """{"position":"shop","reason":"${InterstitialAdFailReason.ClientSkipped("").toRaw()}"}""")
        call("Ads.LogInterstitialFail", """{"position":"shop","reason":"clientSkipped###cap"}""")
        call("Ads.LogInterstitialFail", """{"position":"shop","reason":"noAd"}""")
        call("Ads.LogInterstitialClientSkipped", """{"position":"shop","reason":"cap"}""")
        // Earlier logs stay in ShadowLog, so counts are compared against the baseline taken before
        // these calls.
        assertEquals(before, nonFatalLogs())
        call("Ads.LogInterstitialClientSkipped", """{"position":"shop"}""")
        // A payload missing reason does not decode into DataIn and adds exactly one non-fatal.
        assertEquals(before + 1, nonFatalLogs())
    }

    @Test
    fun aPremiumUserIsNotShownInterstitialsWhateverThePosition() {
        launch()
        call("App.ProvidePremium")
        // The reply is premiumUser, not positionDisabledByAdConfig, so premium takes precedence
        // over a disabled position.
        assertEquals(failedWith("premiumUser"), state("disabled"))
    }

    @Test
    fun aPositionInDisabledPositionsIsNotShown() {
        launch()
        assertEquals(failedWith("positionDisabledByAdConfig"), state("disabled"))
    }

    @Test
    fun theFirstInterstitialWaitsForTheGamesStartedAndAListedPosition() {
        launch(gamesStarted = 0)
        // Order matters: after one start, shop is refused before menu has been checked and allowed
        // after, so reordering these asserts changes what they test.
        assertEquals(failedWith("clientSkipped###"), state("menu"))
        call("Game.ReportStart")
        assertEquals(failedWith("clientSkipped###"), state("shop"))
        assertEquals(canBeShown, state("menu"))
        assertEquals(canBeShown, state("shop"))
    }

    @Test
    fun anInterstitialThatHasNotLoadedIsNotShown() {
        withoutFullscreenAdIds()
        launch()
        // Blank ids leave nothing loaded, so the state is noAd and the show reports wasShown
        // false.
        assertEquals(failedWith("noAd"), state("menu"))
        assertEquals("""{"wasShown":false}""", showInterstitial("menu"))
    }

    @Test
    fun aShownInterstitialBlocksTheNextUntilMinShowDelayHasPassed() {
        launch()
        showInterstitial("menu")
        assertEquals(failedWith("delayFromPreviousAd"), state("menu"))
        // At 29 seconds after the show the delay still holds; 2 more make 31 and it has passed, so
        // the configured minimum lies above 29 and at most 31 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29))
        assertEquals(failedWith("delayFromPreviousAd"), state("menu"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(canBeShown, state("menu"))
        assertEquals("""{"wasShown":true}""", showInterstitial("menu"))
    }

    @Test
    fun everyRawReasonParsesBack() {
        val reasons = listOf(
            InterstitialAdFailReason.PremiumUser, InterstitialAdFailReason.AlreadyShowing,
            InterstitialAdFailReason.NotLaunched, InterstitialAdFailReason.PositionDisabledByAdConfig,
            InterstitialAdFailReason.PositionDisabledByRemoteConfig, InterstitialAdFailReason.ClientSkipped(""),
            InterstitialAdFailReason.ClientSkipped("cap"), InterstitialAdFailReason.DelayFromPreviousAd,
            InterstitialAdFailReason.NoAdapterForNetwork, InterstitialAdFailReason.NoAd,
        )
        // Each reason must survive toRaw and then toInterstitialAdFailReason unchanged, including
        // ClientSkipped with empty and non-empty text.
        reasons.forEach { assertEquals(it, it.toRaw().toInterstitialAdFailReason()) }
        // The bare name without the ### part is not a valid raw form and parses to null.
        assertNull("clientSkipped".toInterstitialAdFailReason())
    }
}
