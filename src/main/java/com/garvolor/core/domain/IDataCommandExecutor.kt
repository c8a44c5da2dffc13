/*
 * Contract for running lists of command providers in a coroutine scope, with hooks for the app
 * entering the foreground or the background. Unless other values are passed to init, updates run
 * one hour apart and retries one minute apart.
 */
package com.garvolor.core.domain

import java.util.Collections
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

internal interface IDataCommandExecutor {
	fun init(
		coroutineScope: CoroutineScope,
		criticalCommands: List<Provider<out ICommand>> = Collections.emptyList(),
		regularCommands: List<Provider<out ICommand>> = Collections.emptyList(),
		errorHandler: (ICommand, Throwable) -> Unit = { _, _ -> },
		updateInterval: Long = TimeUnit.HOURS.toMillis(1),
		retryInterval: Long = TimeUnit.MINUTES.toMillis(1)
	)

	fun start()

	fun forceLoad(commands: List<Provider<out ICommand>>)

	fun appGoesForeground()

	fun appGoesBackground()
}
