package com.garvolor.vbplugin.example

import android.os.Looper
import com.garvolor.vbplugin.IVbPluginProxyUnityDelegate
import com.garvolor.vbplugin.PluginProxy
import com.garvolor.vbplugin.unity.BaseUnityPluginActivity
import com.unity3d.player.UnityPlayer
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.system.exitProcess

/**
 * Does Unity's part and no more, under Robolectric: makes the game's activity current, sets the plugin
 * up, then hands each line `<NativeMethod> <json or -> <CallbackMethod or ->` of standard input to
 * PluginProxy.callNativeMethod and prints what comes back through the delegate.
 */
object Example {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(Host::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }

    @RunWith(RobolectricTestRunner::class)
    class Host {
        private var replies = 0

        @Test
        fun run() {
            val activity = Robolectric.buildActivity(BaseUnityPluginActivity::class.java).setup().get()
            UnityPlayer.currentActivity = activity
            val proxy = PluginProxy()
            proxy.setup(object : IVbPluginProxyUnityDelegate {
                override fun callUnityMethod(unityMethod: String, encodedData: String?, nativeCallbackMethod: String?) {
                    replies++
                    println("< $unityMethod $encodedData ${nativeCallbackMethod ?: "-"}")
                }
            })
            settle()
            System.`in`.bufferedReader().lineSequence()
                .map { it.trim() }
                .filter { it.isNotEmpty() && !it.startsWith("#") }
                .forEach { line ->
                    val method = line.substringBefore(' ')
                    val rest = line.substringAfter(' ', "-").trim()
                    val data = rest.substringBeforeLast(' ', rest).trim()
                    val callback = if (rest.contains(' ')) rest.substringAfterLast(' ') else "-"
                    println("> $method $data $callback")
                    proxy.callNativeMethod(method, data.takeUnless { it == "-" }, callback.takeUnless { it == "-" })
                    settle()
                }
        }

        /** Runs the main looper until it and the coroutines' threads bring nothing new. */
        private fun settle() {
            var quiet = 0
            while (quiet < 5) {
                val before = replies
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(40)
                quiet = if (replies == before && shadowOf(Looper.getMainLooper()).isIdle) quiet + 1 else 0
            }
        }
    }
}
