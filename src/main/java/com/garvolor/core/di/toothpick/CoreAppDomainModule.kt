/*
 * Toothpick module that binds four CoreApi interfaces to their implementations, and marks each
 * binding as a singleton. The timer scheduler is bound through a provider class instead of an
 * implementation class, and its scheduler is an anonymous object created in get.
 */
package com.garvolor.core.di.toothpick

import com.garvolor.core.api.CoreApi
import com.garvolor.core.data.state_aware.StateAwareInteractorFactory
import com.garvolor.core.domain.CoreSavedStateRepository
import com.garvolor.core.utils.SafeDbCall
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import toothpick.config.Module

internal class CoreAppDomainModule : Module() {
	init {
		bind(CoreApi.IStateAwareInteractorFactory::class.java).to(StateAwareInteractorFactory::class.java).singleton()
		bind(CoreApi.ITimerScheduler::class.java).toProvider(TimerSchedulerProvider::class.java).singleton()
		bind(CoreApi.ICoreSavedStateRepository::class.java).to(CoreSavedStateRepository::class.java).singleton()
		bind(CoreApi.ISafeDbCall::class.java).to(SafeDbCall::class.java).singleton()
	}

	internal class TimerSchedulerProvider @Inject constructor(): Provider<CoreApi.ITimerScheduler> {
		override fun get(): CoreApi.ITimerScheduler {
			return object : CoreApi.ITimerScheduler {
				// Runs the callback once, after waiting for the given interval.
				override suspend fun execute(
					coroutineScope: CoroutineScope,
					interval: Long,
					callback: suspend () -> Unit
				): Job {
					// The job is launched in the caller's scope. If that scope or the returned Job
					// is cancelled before the delay ends, the callback never runs.
					return coroutineScope.launch {
						delay(interval)
						callback()
					}
				}
			}
		}
	}
}
