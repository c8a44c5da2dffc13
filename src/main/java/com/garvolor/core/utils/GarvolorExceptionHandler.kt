/*
 * Logs diagnostic lines from each collector when a thread dies from an uncaught exception, then
 * hands the exception to the parent handler.
 */
package com.garvolor.core.utils

import com.garvolor.logger.L

class GarvolorExceptionHandler(
	private val parent: Thread.UncaughtExceptionHandler,
	private val collectors: List<ExceptionHandlerDataCollector>
) : Thread.UncaughtExceptionHandler {

	override fun uncaughtException(thread: Thread, exception: Throwable) {
		collectors.forEach { collector ->
			try {
				collector.collect().forEach { L.log(it) }
			} catch (e: Exception) {
				L.e(
					"GarvolorExceptionHandler",
					"unable to track error from ${collector.javaClass.simpleName}"
				)
			}
		}
		Thread.sleep(500)
		parent.uncaughtException(thread, exception)
	}

	interface ExceptionHandlerDataCollector {
		fun collect(): List<String>
	}
}
