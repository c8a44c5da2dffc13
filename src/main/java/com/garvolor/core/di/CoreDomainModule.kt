/*
 * Opens a child Toothpick scope for the core domain, imports two dependencies from the parent into
 * it, and binds the migration interactor there. The parent then gets its own binding for that
 * interactor, which resolves it from the child scope.
 */
package com.garvolor.core.di

import com.garvolor.core.api.CoreApi
import com.garvolor.core.domain.MigrationInteractor

import toothpick.Scope
import toothpick.ktp.binding.bind
import toothpick.ktp.binding.module

fun installCoreDomainModule(parentScope: Scope): Scope {
    // The name is derived from the parent's, so a parent named App gives App_CoreDomainScope.
    val scope = parentScope.openSubScope("${parentScope.name}_CoreDomainScope")
    scope.installModules(
        // Anything parent should manually provide explicitly
        module {
            // The provider asks the parent scope for the instance, and providesSingleton keeps
            // that instance for this scope.
            bind<CoreApi.IAppBuildStateLocalDataSourceOld>()
                .toProviderInstance(
                    getScopeInstanceProvider<CoreApi.IAppBuildStateLocalDataSourceOld>(parentScope)
                )
                .providesSingleton()

            bind<CoreApi.IStorageDependency>()
                .toProviderInstance(
                    getScopeInstanceProvider<CoreApi.IStorageDependency>(parentScope)
                )
                .providesSingleton()
        },
        // Public modules
        module {
            bind<CoreApi.IMigrationInteractor>()
                .to<MigrationInteractor>()
                .singleton()
        }
    )
    // Expose the public bindings of the sub-scope to the parent scope
    parentScope.installModules(
        module {
            // IMigrationInteractor is bound by the child scope only, so without this binding the
            // parent could not resolve it.
            bind<CoreApi.IMigrationInteractor>()
                .toProviderInstance(
                    getScopeInstanceProvider<CoreApi.IMigrationInteractor>(scope)
                )
                .providesSingleton()
        }
    )
    return scope
}
