/*
 * Drives the plugin's App and Game methods as the host engine calls them, then checks replies,
 * stored preferences, Crashlytics, Adjust, the network manager, banner views and the core game
 * API. Every test starts with Crashlytics non-fatals cleared and no Adjust config, so anything
 * seen there was set by the test. Launch has to come first, since work requested before it is held
 * and only released once launch finishes. Restarting on the same app data is simulated by a new
 * proxy followed by a second launch, and the gdid, premium flag and games-started count must all
 * survive that restart.
 */
package com.garvolor.vbplugin

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.adjust.sdk.Adjust
import com.garvolor.core.DeviceIdGenerator
import com.garvolor.core.api.CoreApi
import com.garvolor.logger.IL
import com.garvolor.logger.L
import com.garvolor.vbplugin.core.apis.ICoreGameApi
import com.garvolor.vbplugin.data.LoggerService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** A1–A4 and G1–G2: App.* and Game.* as Unity calls them. */
class AppGameTest : PluginHost() {
    private val crashlytics = FirebaseCrashlytics.getInstance()
    /**
     * The gdid is stored in this preferences file under the key "gdid".
     */
    private val prefs get() = activity.getSharedPreferences("plugin_lite", Context.MODE_PRIVATE)
    @Suppress("DEPRECATION")
    private val gamesStarted get() = runBlocking { Plugin.scope!!.getInstance(ICoreGameApi::class.java).getGamesStartedCount() }

    @Before
    fun clearStandIns() {
        crashlytics.nonFatals.clear()
        // With the config reset to null, any config a test reads must have been created by that
        // test's launch.
        Adjust.config = null
    }

    private fun launch(): String? = call("App.Launch", callback = "OnLaunch")

    /** What Unity does when the game starts again on the same app data. */
    private fun newProxyOnTheSameAppData() {
        newProxy()
        // Launch replies with an empty string both the first time and after the restart.
        assertEquals("", launch())
    }

    @Test
    fun launchRunsEveryStepOfCoreLaunchThenRepliesAndReleasesTheWorkHeldBeforeIt() {
        // Before launch, GetGDID returns nothing at once; its reply is delivered later through the
        // OnGdid callback.
        assertNull(call("App.GetGDID", callback = "OnGdid"))

        assertEquals("", launch())
        // settle lets the reply held since before launch run, so OnGdid has arrived by the time it
        // is checked.
        settle()
        val gdid = prefs.getString("gdid", null)!!
        assertEquals("""{"gdid":"$gdid"}""", unityCalls.last { it.method == "OnGdid" }.data)
        assertEquals(gdid, crashlytics.userId)
        assertEquals(gdid, Adjust.config!!.externalDeviceId)
        val network = Plugin.scope!!.getInstance(CoreApi.INetworkManager::class.java)
        assertNotEquals(CoreApi.INetworkManager.NetworkStatus.DISCONNECTED, network.updates.value)
        assertNotNull(activity.findViewById<FrameLayout>(R.id.globalBannerPlacement))
        val error = Exception("after launch")
        L.nonFatal(error)
        // The list holds only this error, because non-fatals were cleared before the test and
        // launch logged none.
        assertEquals(listOf(error), crashlytics.nonFatals)
    }

    /** Another thread logs on the cached logger while launch's chosen logger replays what it queued. */
    @Test
    fun aCallOnTheCachedLoggerDuringItsReplayWaitsAndReachesTheChosenLogger() {
        // Replay must not lose or reorder a call made from another thread while it is running.
        val cached = LoggerService.CachedLogger()
        val got = mutableListOf<String>()
        val other = Thread { cached.c { got += "c" } }
        cached.toast("queued")
        cached.restoreCommands(object : IL {
            override fun c(callback: () -> Unit) = callback()
            override fun toast(msg: String) {
                got += msg
                // The other thread starts while the replay is still inside this toast and calls c
                // on the cached logger.
                other.start()
                // Spinning until the thread is BLOCKED makes sure its call is waiting for the
                // replay, not finishing ahead of it; the loop also ends if the thread has already
                // died.
                while (other.isAlive && other.state != Thread.State.BLOCKED) Thread.yield()
            }
        })
        other.join()
        // The order shows the queued toast replayed first and the waiting c reaching the chosen
        // logger afterwards.
        assertEquals(listOf("queued", "c"), got)
    }

    @Test
    fun getAppInfoGivesTheHostsBuildAndVersionNumbers() {
        launch()
        // The numbers come from the host's build settings, as nested strings under appInfo.
        assertEquals("""{"appInfo":{"buildNumber":"1","versionNumber":"1.0"}}""", call("App.GetAppInfo"))
    }

    @Test
    fun getGdidGivesTheStoredIdOnEveryCall() {
        launch()
        val reply = """{"gdid":"${prefs.getString("gdid", null)}"}"""
        // Two calls give the same reply, so the id is read from storage and not generated again.
        assertEquals(reply, call("App.GetGDID"))
        assertEquals(reply, call("App.GetGDID"))
    }

    /** About one id in sixteen has an MD5 whose first byte is below 16: its check character is a 0. */
    @Test
    fun everyGdidEndsWithTheFirstHexDigitOfTheMd5OfItsNineRandomCharacters() {
        // 500 ids give enough runs to hit check characters from both halves of the hex range.
        repeat(500) {
            val gdid = DeviceIdGenerator().generateGid()
            val md5 = MessageDigest.getInstance("MD5").digest(gdid.take(9).toByteArray())
            // The first MD5 byte is formatted as two uppercase hex digits and the first one is
            // kept, so a byte of -1 formats as "FF" and the check character is 'F'; a failure
            // message shows the gdid.
            assertEquals(gdid, "%02X".format(md5.first()).first(), gdid.last())
        }
    }

    @Test
    fun providePremiumHidesTheBannerAndRefusesInterstitials() {
        launch()
        call("Ads.ShowBanner")
        // The banner is the first child of the global placement frame.
        val banner = activity.findViewById<FrameLayout>(R.id.globalBannerPlacement)!!.getChildAt(0)
        assertEquals(View.VISIBLE, banner.visibility)

        assertEquals("", call("App.ProvidePremium"))
        // Any state except VISIBLE passes, whether the banner is gone or only invisible.
        assertNotEquals(View.VISIBLE, banner.visibility)
        assertEquals(
            """{"canBeShown":false,"failReason":"premiumUser"}""",
            call("Ads.GetInterstitialState", """{"position":"menu"}"""),
        )
    }

    @Test
    fun reportStartCountsAGameStart() {
        launch()
        call("Game.ReportStart")
        call("Game.ReportStart")
        // Two reports count as two starts.
        assertEquals(2, gamesStarted)
    }

    @Test
    fun theGdidPremiumAndGamesStartedCountOutliveANewProxyOnTheSameAppData() {
        launch()
        val gdid = call("App.GetGDID")
        call("App.ProvidePremium")
        call("Game.ReportStart")

        newProxyOnTheSameAppData()
        assertEquals(gdid, call("App.GetGDID"))
        assertEquals(
            """{"canBeShown":false,"failReason":"premiumUser"}""",
            call("Ads.GetInterstitialState", """{"position":"menu"}"""),
        )
        // The count stays at 1 after the restart, so it was kept across it and not counted again.
        assertEquals(1, gamesStarted)
    }

    @Test
    fun reportPauseResumeAndCompleteTakeTheirPayloadsWithoutReplying() {
        launch()
        val before = unityCalls.size
        call("Game.ReportPause", """{"gameTime":12.5}""")
        call("Game.ReportResume")
        call("Game.ReportComplete", """{"gameTime":30.0,"hasWon":true}""")
        // An unchanged callback count means none of the three methods replied.
        assertEquals(before, unityCalls.size)
        assertTrue(crashlytics.nonFatals.isEmpty())
    }

    /** The core's pause and complete are empty: what a dropped payload leaves is its non-fatal. */
    @Test
    fun aMissingOrUndecodablePauseOrCompletePayloadIsDroppedAsANonFatal() {
        launch()
        call("Game.ReportPause")
        call("Game.ReportPause", """{"gameTime":"soon"}""")
        call("Game.ReportComplete", """{"gameTime":30.0}""")
        call("Game.ReportComplete", "not json")
        // Each message is cut at " method", leaving the part that names the handler, so the four
        // non-fatals are matched in call order.
        assertEquals(
            listOf("Pause", "Pause", "Complete", "Complete").map { "data is required by InterOpGameReport${it}Handler" },
            crashlytics.nonFatals.map { it.message!!.substringBefore(" method") },
        )
    }
}
