/*
 * Binds a coroutine scope provider that ScopeProvider builds lazily, injecting the CoroutineName
 * bound here and a dispatcher provider from this or an ancestor scope. Its root SupervisorJob ties
 * it to no parent coroutine, so it runs on the main dispatcher until closed.
 */
package com.garvolor.core_ui.di.toothpick

import com.garvolor.core.api.CoreApi
import com.garvolor.core.coroutine.ICloseableCoroutineScope
import javax.inject.Inject
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import toothpick.config.Module

class FramedCoroutineScopeModule(name: String) : Module() {

    init {
        bind(CoroutineName::class.java).toInstance(CoroutineName(name))
        // providesSingleton makes every request in this scope share one coroutine scope instead of
        // creating separately cancellable ones.
        bind(CoreApi.ICoroutineScopeProvider::class.java).toProvider(ScopeProvider::class.java).providesSingleton()
    }

    class ScopeProvider @Inject constructor(
        private val coroutineName: CoroutineName,
        private val dispatcherProvider: CoreApi.IDispatcherProvider
    ) : Provider<CoreApi.ICoroutineScopeProvider> {
        override fun get(): CoreApi.ICoroutineScopeProvider = CoroutineScopeProvider(
            ClosableCoroutineScope(
                SupervisorJob().plus(dispatcherProvider.main).plus(coroutineName)
            )
        )
    }

    private class ClosableCoroutineScope(private val context: CoroutineContext) : ICloseableCoroutineScope {
        override val coroutineContext: CoroutineContext = context

        override fun close() {
            coroutineContext.cancel()
        }
    }

    private class CoroutineScopeProvider(
        override val coroutineScope: ICloseableCoroutineScope
    ) : CoreApi.ICoroutineScopeProvider
}
