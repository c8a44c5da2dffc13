package com.garvolor.core_ui.di.toothpick

import com.garvolor.core.api.CoreApi
import com.garvolor.core_ui.DispatcherProvider
import toothpick.config.Module

class AppCoroutineScopeModule : Module() {
    init {
        bind(DispatcherProvider::class.java).singleton()
        bind(CoreApi.IDispatcherProvider::class.java).to(DispatcherProvider::class.java).singleton()

        // With providesSingleton, the result of AppScopeProvider.get() is kept and shared by every
        // injection.
        bind(CoreApi.ICoroutineScopeProvider::class.java).toProvider(AppScopeProvider::class.java).providesSingleton()
    }
}
