/*
 * Supplies a CoroutineScopeProvider wrapping the app coroutine scope of the injected
 * DispatcherProvider, the instance AppCoroutineScopeModule binds under two keys.
 */
package com.garvolor.core_ui.di.toothpick

import com.garvolor.core.api.CoreApi
import com.garvolor.core_ui.DispatcherProvider
import javax.inject.Inject
import javax.inject.Provider

class AppScopeProvider @Inject constructor(
    private val dispatchers: DispatcherProvider
): Provider<CoreApi.ICoroutineScopeProvider> {
    override fun get() = CoroutineScopeProvider(dispatchers.appCoroutineScope)
}
