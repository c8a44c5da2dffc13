package com.garvolor.vbplugin.example

import com.garvolor.vbplugin.PluginHost
import org.junit.Test
import org.junit.runner.JUnitCore
import kotlin.system.exitProcess

/**
 * Does Unity's part and no more, under Robolectric (see [PluginHost]): makes the game's activity current,
 * sets the plugin up, then hands each line `<NativeMethod> <json or -> <CallbackMethod or ->` of standard
 * input to PluginProxy.callNativeMethod and prints each call that comes back through the delegate.
 */
object Example {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(Host::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }

    class Host : PluginHost() {
        private var printed = 0

        @Test
        fun run() {
            printReplies()
            System.`in`.bufferedReader().lineSequence()
                .map { it.trim() }
                .filter { it.isNotEmpty() && !it.startsWith("#") }
                .forEach { line ->
                    val method = line.substringBefore(' ')
                    val rest = line.substringAfter(' ', "-").trim()
                    val data = rest.substringBeforeLast(' ', rest).trim()
                    val callback = if (rest.contains(' ')) rest.substringAfterLast(' ') else "-"
                    println("> $method $data $callback")
                    call(method, data.takeUnless { it == "-" }, callback.takeUnless { it == "-" }, timeoutMs = 2000)
                    printReplies()
                }
        }

        private fun printReplies() {
            unityCalls.drop(printed).forEach { println("< ${it.method} ${it.data} ${it.callback}") }
            printed = unityCalls.size
        }
    }
}
