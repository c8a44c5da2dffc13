/*
 * Opens a child Toothpick scope named after the parent, binds the core services and repositories
 * in it as singletons, and installs the core domain module on it. It then re-binds four of those
 * interfaces in the parent scope through providers that read them from the child scope. The
 * parent-scope providers run only on first request, so anything they resolve must be in the child
 * scope by then.
 */
package com.garvolor.core_ui.di.toothpick

import com.garvolor.core.api.CoreApi
import com.garvolor.core.di.installCoreDomainModule
import com.garvolor.core_ui.repository.AppBuildStateRepository
import com.garvolor.core_ui.repository.DeviceRepository
import com.garvolor.core_ui.utils.DeviceService
import toothpick.Scope
import toothpick.ktp.binding.bind
import toothpick.ktp.binding.module
import toothpick.ktp.extension.getInstance

/**
 * Returns the new sub-scope, because also passes its receiver through; a parent named "App" yields
 * "App_CoreScope".
 */
fun InstallModulesBuilder.installCoreModule(
    parentScope: Scope,
    dependenciesScope: Scope
) = parentScope.openSubScope("${parentScope.name}_CoreScope").also { scope ->

    scope.installModules(
        module {
            // The lookup runs on first request, not at install time, and providesSingleton caches
            // that result, so dependenciesScope must bind IStorageDependency before then.
            bind<CoreApi.IStorageDependency>().toProviderInstance {
                dependenciesScope.getInstance<CoreApi.IStorageDependency>()
            }.providesSingleton()
        },
        module {
            bind<CoreApi.IDeviceService>().to(DeviceService::class.java).singleton()
            bind<CoreApi.IDeviceRepository>().to(DeviceRepository::class.java).singleton()
            bind<CoreApi.IAppBuildStateRepository>().to(AppBuildStateRepository::class.java).singleton()
        }
    )

    installCoreDomainModule(scope)

    // Expose the core sub-scope's instances to the parent scope
    parentScope.installModules(
        module {
            // Each provider delegates to the sub-scope, so the parent hands out the same singleton
            // instances the sub-scope created rather than building new ones.
            bind<CoreApi.IDeviceRepository>().toProviderInstance {
                scope.getInstance<CoreApi.IDeviceRepository>()
            }.providesSingleton()
            bind<CoreApi.IDeviceService>().toProviderInstance {
                scope.getInstance<CoreApi.IDeviceService>()
            }.providesSingleton()
            bind<CoreApi.IAppBuildStateRepository>().toProviderInstance {
                scope.getInstance<CoreApi.IAppBuildStateRepository>()
            }.providesSingleton()
            bind<CoreApi.IMigrationInteractor>().toProviderInstance {
                scope.getInstance<CoreApi.IMigrationInteractor>()
            }.providesSingleton()
        }
    )
}
