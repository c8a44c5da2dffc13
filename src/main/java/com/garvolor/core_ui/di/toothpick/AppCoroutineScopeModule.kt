package com.garvolor.core_ui.di.toothpick

import com.garvolor.core.api.CoreApi
import com.garvolor.core_ui.DispatcherProvider
import toothpick.config.Module

class AppCoroutineScopeModule : Module() {
    init {
        // One instance under both keys, so resumeDispatchers resumes the app scope's dispatchers.
        val dispatcherProvider = DispatcherProvider()
        bind(DispatcherProvider::class.java).toInstance(dispatcherProvider)
        bind(CoreApi.IDispatcherProvider::class.java).toInstance(dispatcherProvider)

        // With providesSingleton, the result of AppScopeProvider.get() is kept and shared by every
        // injection.
        bind(CoreApi.ICoroutineScopeProvider::class.java).toProvider(AppScopeProvider::class.java).providesSingleton()
    }
}
