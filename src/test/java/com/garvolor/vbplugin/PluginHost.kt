package com.garvolor.vbplugin

import android.os.Looper
import com.garvolor.vbplugin.unity.BaseUnityPluginActivity
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import toothpick.Toothpick

/**
 * Does Unity's part for a test: the game's activity is current, PluginProxy is set up with a delegate that
 * keeps every call it gets, and [call] hands a method to PluginProxy and lets the main looper and the
 * coroutines run until they are idle.
 */
@RunWith(RobolectricTestRunner::class)
abstract class PluginHost {
    data class UnityCall(val method: String, val data: String?, val callback: String?)

    val unityCalls = mutableListOf<UnityCall>()
    val delegate = object : IVbPluginProxyUnityDelegate {
        override fun callUnityMethod(unityMethod: String, encodedData: String?, nativeCallbackMethod: String?) {
            synchronized(unityCalls) { unityCalls += UnityCall(unityMethod, encodedData, nativeCallbackMethod) }
        }
    }
    lateinit var controller: ActivityController<BaseUnityPluginActivity>
    val activity: BaseUnityPluginActivity get() = controller.get()
    lateinit var proxy: PluginProxy

    /** Whether [setUp] sets the plugin up; a test of what comes before setup turns it off. */
    open val setupPlugin = true

    @Before
    fun setUp() {
        System.setProperty("firebase.remoteconfig.file", "example/remote-config.json")
        controller = Robolectric.buildActivity(BaseUnityPluginActivity::class.java).setup()
        UnityPlayer.currentActivity = activity
        proxy = PluginProxy()
        if (setupPlugin) {
            proxy.setup(delegate)
            settle()
        }
    }

    @After
    fun tearDown() {
        Toothpick.reset()
        Plugin.scope = null
    }

    /**
     * Calls [method] as Unity does and returns the data of the reply to [callback], or null if none came
     * within [timeoutMs] (longer for App.Launch: the first launch in a JVM loads many classes).
     */
    fun call(
        method: String,
        json: String? = null,
        callback: String? = "Reply",
        timeoutMs: Long = if (method == "App.Launch") 20_000 else 2_000,
    ): String? {
        val before = unityCalls.size
        proxy.callNativeMethod(method, json, callback)
        val end = System.currentTimeMillis() + timeoutMs
        do {
            settle()
            synchronized(unityCalls) { unityCalls.drop(before).lastOrNull { it.method == callback } }
                ?.let { return it.data }
        } while (callback != null && System.currentTimeMillis() < end)
        return null
    }

    /** What Unity does when the game starts again on the same app data: a new proxy and plugin scope. */
    fun newProxy() {
        Toothpick.reset()
        Plugin.scope = null
        proxy = PluginProxy().also { it.setup(delegate) }
        settle()
    }

    /** Runs the main looper until it and the coroutines' threads bring nothing new. */
    fun settle() {
        var quiet = 0
        while (quiet < 4) {
            val before = unityCalls.size
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(30)
            quiet = if (unityCalls.size == before && shadowOf(Looper.getMainLooper()).isIdle) quiet + 1 else 0
        }
    }
}
