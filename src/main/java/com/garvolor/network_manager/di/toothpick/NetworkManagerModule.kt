package com.garvolor.network_manager.di.toothpick

import com.garvolor.core.api.CoreApi
import com.garvolor.network_manager.data.NetworkManager
import toothpick.Scope
import toothpick.ktp.binding.module

/**
 * The sub-scope name is derived from the parent, e.g. "App" gives "App_NetworkManagerScope". Its
 * NetworkManager is one instance, built from what parentScope provides; this scope gets a binding
 * that forwards to it.
 */
fun Scope.installNetworkManagerModule(parentScope: Scope): Scope {
    val networkManagerScope = parentScope.openSubScope("${parentScope.name}_NetworkManagerScope")
    networkManagerScope.installModules(
        module {
            bind(CoreApi.INetworkManager::class.java)
                .to(NetworkManager::class.java)
                .singleton()
        }
    )

    installModules(
        module {
            bind(CoreApi.INetworkManager::class.java).toProviderInstance {
                networkManagerScope.getInstance(CoreApi.INetworkManager::class.java)
            }
        }
    )

    return networkManagerScope
}
