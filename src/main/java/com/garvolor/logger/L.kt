/*
 * Static logging facade that routes each call to one IL held in the companion, a DefaultLogger
 * until init swaps it. Level methods prefix the tag with milliseconds since the companion loaded
 * and the thread name, and bracket the message; other calls pass straight through.
 */
package com.garvolor.logger

import java.text.DecimalFormat

class L: IL {
  companion object {
    /**
     * Volatile so a logger set by init on one thread is seen by callers on other threads.
     */
    @Volatile private var logger: IL = DefaultLogger()

    private val df = DecimalFormat("000000.000")
    private val initTime = System.nanoTime()

    fun init(logger: IL = DefaultLogger()) {
      L.logger = logger
    }

    fun p(e: Throwable?) {
      e?.let { logger.printStackTrace(it) }
    }

    fun d(msg: String) {
      logger.d("${getTime()}/${getThread()}: ", "[${msg}]")
    }
    fun d(tag: String, msg: String) {
      logger.d("${getTime()}/${getThread()}: $tag", "[${msg}]")
    }

    fun i(msg: String) {
      logger.i("${getTime()}/${getThread()}: ", "[${msg}]")
    }
    fun i(tag: String, msg: String) {
      logger.i("${getTime()}/${getThread()}: $tag", "[${msg}]")
    }

    fun w(msg: String) {
      logger.w("${getTime()}/${getThread()}: ", "[${msg}]")
    }
    fun w(tag: String, msg: String) {
      logger.w("${getTime()}/${getThread()}: $tag", "[${msg}]")
    }

    fun e(msg: String) {
      logger.e("${getTime()}/${getThread()}: ", "[${msg}]")
    }
    fun e(tag: String, msg: String) {
      logger.e("${getTime()}/${getThread()}: $tag", "[${msg}]")
    }
    fun nonFatal(e: Throwable) = logger.nonFatal(e)

    fun toast(msg: String) = logger.toast(msg)

    fun log(msg: String) = logger.log(msg)
    fun c(callback: () -> Unit) = logger.c(callback)

    private fun getTime(): String {
      // Integer division truncates to whole microseconds, then 1000.0 gives milliseconds:
      // 12,345,678,901 ns becomes 12,345,678 µs, then 12345.678, printed as 012345.678.
      val ms: Double = (System.nanoTime() - initTime) / 1000 / 1000.0
      // DecimalFormat is not thread-safe, and every thread logs through this one.
      return synchronized(df) { df.format(ms) }
    }

    private fun getThread(): String {
      return Thread.currentThread().name
    }
  }
}
