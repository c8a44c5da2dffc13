/*
 * Selects which IL implementation the shared L logger delegates to, and buffers early calls until
 * that choice is made. Before a mode is picked, L can point at cachedLogger, which queues calls.
 * initDevLogger, initQaLogger and initProdLogger each install their logger in L and replay the
 * queue onto it, after which the cache forwards calls directly. The dev and QA loggers write to
 * Android's Log and show toasts, while the prod and QA loggers send non-fatals and log lines to
 * the crash reporting manager.
 */
package com.garvolor.vbplugin.data

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import com.garvolor.crash_reporting.api.CrashReportingDomainApi
import com.garvolor.logger.IL
import com.garvolor.logger.L

import java.util.LinkedList

import javax.inject.Inject

internal class LoggerService @Inject constructor(
    private val context: Context, private val crashReportingManager: CrashReportingDomainApi.ICrashReportingManager
) : ILoggerService {

    /**
     * Built on first use, so a mode that is never picked is never instantiated, and repeated init
     * calls for one mode reuse the same instance.
     */
    private val prodLogger by lazy { ProdLogger() }

    private val devLogger by lazy { DevLogger() }

    private val qaLogger by lazy { QaLogger() }

    /**
     * Created eagerly, unlike the mode loggers, because it must exist to queue calls before any
     * mode is chosen.
     */
    private val cachedLogger = CachedLogger()

    override fun initDevLogger() {
        L.init(devLogger)
        // Replays anything queued while L pointed at the cache, then makes the cache forward to
        // devLogger for callers that still hold it.
        cachedLogger.restoreCommands(devLogger)
    }

    override fun initQaLogger() {
        L.init(qaLogger)
        cachedLogger.restoreCommands(qaLogger)
    }

    override fun initProdLogger() {
        L.init(prodLogger)
        cachedLogger.restoreCommands(prodLogger)
    }

    override fun initSilentLogger() {
        // Queued commands are not replayed here and stay in the cache.
        L.init(SilentLogger())
    }

    override fun initCachedLogger() {
        L.init(cachedLogger)
    }

    override fun setOptIn(optIn: Boolean) {
    }

    private inner class ProdLogger : IL {

        override fun printStackTrace(e: Throwable) {
        }

        override fun nonFatal(e: Throwable) {
            e.message?.let { Log.w("", it) }
            crashReportingManager.nonFatal(e)
        }

        override fun log(msg: String) {
            crashReportingManager.log(msg)
        }
    }

    private abstract inner class AndroidLogger : IL {

        override fun printStackTrace(e: Throwable) {
            e.printStackTrace()
        }

        override fun d(msg: String) {
            Log.d("", msg)
        }

        override fun d(tag: String, msg: String) {
            Log.d(tag, msg)
        }

        override fun e(msg: String) {
            Log.e("", msg)
        }

        override fun e(tag: String, msg: String) {
            Log.e(tag, msg)
        }

        override fun i(msg: String) {
            Log.i("", msg)
        }

        override fun i(tag: String, msg: String) {
            Log.i(tag, msg)
        }

        override fun w(tag: String, msg: String) {
            Log.w(tag, msg)
        }

        override fun c(callback: () -> Unit) {
            callback()
        }
    }

    private inner class DevLogger : AndroidLogger() {

        override fun nonFatal(e: Throwable) {
            printStackTrace(e)
            Log.e("NON_FATAL", "dev", e)
        }

        override fun toast(msg: String) {
            // Posted to the main looper so toast can be called from any thread while the toast
            // itself is shown on the main thread.
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private inner class QaLogger : AndroidLogger() {

        override fun nonFatal(e: Throwable) {
            printStackTrace(e)
            e.message?.let { Log.w("", it) }
            crashReportingManager.nonFatal(e)
        }

        override fun toast(msg: String) {
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            }
        }

        override fun log(msg: String) {
            crashReportingManager.log(msg)
        }
    }

    private class SilentLogger : IL

    // Queues calls until a real logger is set, then replays them on it
    internal class CachedLogger : IL {

        private var realLogger: IL? = null
        private val commands = LinkedList<(IL) -> Unit>()

        @Synchronized
        override fun printStackTrace(e: Throwable) {
            // run returns the logger call's Unit, so the elvis branch runs only when realLogger is
            // null.
            realLogger?.run {
                printStackTrace(e)
            } ?: also {
                commands.add { it.printStackTrace(e) }
            }
        }

        @Synchronized
        override fun nonFatal(e: Throwable) {
            realLogger?.run {
                nonFatal(e)
            } ?: also {
                commands.add { it.nonFatal(e) }
            }
        }

        @Synchronized
        override fun toast(msg: String) {
            realLogger?.run {
                toast(msg)
            } ?: also {
                commands.add { it.toast(msg) }
            }
        }

        @Synchronized
        override fun c(callback: () -> Unit) {
            realLogger?.run {
                c(callback)
            } ?: let {
                commands.add { it.c(callback) }
            }
        }

        /**
         * Synchronized with the other methods, so a call from another thread cannot slip in
         * between the replay and setting realLogger. For example, two nonFatal calls queued before
         * initQaLogger reach qaLogger in order, and the queue ends empty.
         */
        @Synchronized
        fun restoreCommands(logger: IL) {
            commands.forEach { it(logger) }
            commands.clear()
            realLogger = logger
        }
    }
}
