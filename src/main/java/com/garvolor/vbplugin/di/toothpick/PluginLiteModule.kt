/*
 * Builds a child dependency-injection scope for the plugin, fills it with bindings, and forwards a
 * chosen subset of those bindings back up to the parent scope. A few host values are read on
 * demand from dependenciesScope. Interfaces are bound to their implementations as singletons in
 * the child scope, alongside the crash-reporting and network-manager installs. Provider bindings
 * in parentScope then delegate to the child scope, so code injected from the parent gets the same
 * instances. The child scope must be fully configured before anything resolves through the parent
 * forwarding bindings.
 */
package com.garvolor.vbplugin.di.toothpick

import android.content.Context
import com.garvolor.core.api.CoreApi
import com.garvolor.core_ui.di.toothpick.InstallModulesBuilder
import com.garvolor.crash_reporting.di.toothpick.installCrashReportingModule
import com.garvolor.network_manager.di.toothpick.installNetworkManagerModule
import com.garvolor.vbplugin.api.PluginLiteDomainApi
import com.garvolor.vbplugin.core.Core
import com.garvolor.vbplugin.core.ICoreApis
import com.garvolor.vbplugin.core.apis.ICoreAdsApi
import com.garvolor.vbplugin.core.apis.ICoreAnalyticsApi
import com.garvolor.vbplugin.core.apis.ICoreAppApi
import com.garvolor.vbplugin.core.apis.ICoreExternalApi
import com.garvolor.vbplugin.core.apis.ICoreGDPRApi
import com.garvolor.vbplugin.core.apis.ICoreGameApi
import com.garvolor.vbplugin.core.apis.ICoreNetworkApi
import com.garvolor.vbplugin.core.apis.ICoreNotificationApi
import com.garvolor.vbplugin.core.apis.ICoreRateUsApi
import com.garvolor.vbplugin.core.apis.ICoreRemoteConfigApi
import com.garvolor.vbplugin.core.apis.ICoreStateApi
import com.garvolor.vbplugin.core.apis.ICoreSupportApi
import com.garvolor.vbplugin.core.implementation.CoreAds
import com.garvolor.vbplugin.core.implementation.CoreAnalytics
import com.garvolor.vbplugin.core.implementation.CoreApp
import com.garvolor.vbplugin.core.implementation.CoreExternal
import com.garvolor.vbplugin.core.implementation.CoreGDPR
import com.garvolor.vbplugin.core.implementation.CoreGame
import com.garvolor.vbplugin.core.implementation.CoreNetwork
import com.garvolor.vbplugin.core.implementation.CoreNotification
import com.garvolor.vbplugin.core.implementation.CoreRateUs
import com.garvolor.vbplugin.core.implementation.CoreRemoteConfig
import com.garvolor.vbplugin.core.implementation.CoreState
import com.garvolor.vbplugin.core.implementation.CoreSupport
import com.garvolor.vbplugin.data.AdsClientDataSource
import com.garvolor.vbplugin.data.DeviceService
import com.garvolor.vbplugin.data.FirebaseDataSource
import com.garvolor.vbplugin.data.ILoggerService
import com.garvolor.vbplugin.data.LoggerService
import com.garvolor.vbplugin.data.StorageDataSource
import com.garvolor.vbplugin.data.banner.BannerService
import com.garvolor.vbplugin.di.toothpick.module.CrashReportingDependenciesModule
import com.garvolor.vbplugin.domain.data.IAdsClientDataSource
import com.garvolor.vbplugin.domain.data.IBannerService
import com.garvolor.vbplugin.domain.data.IDeviceService
import com.garvolor.vbplugin.domain.data.IFirebaseDataSource
import com.garvolor.vbplugin.domain.data.IStorageDataSource
import com.garvolor.vbplugin.domain.interactor.FirebaseInteractor
import com.garvolor.vbplugin.domain.interactor.IFirebaseInteractor
import com.garvolor.vbplugin.domain.interactor.NativeInterstitialInteractor
import com.garvolor.vbplugin.domain.interactor.NativeRewardedVideoInteractor
import com.garvolor.vbplugin.domain.manager.AdManager
import com.garvolor.vbplugin.domain.manager.AnalyticsManager
import com.garvolor.vbplugin.domain.manager.AppManager
import com.garvolor.vbplugin.domain.manager.BannerManager
import com.garvolor.vbplugin.domain.manager.IAdManager
import com.garvolor.vbplugin.domain.manager.IAnalyticsManager
import com.garvolor.vbplugin.domain.manager.IAppManager
import com.garvolor.vbplugin.domain.manager.IBannerManager
import com.garvolor.vbplugin.domain.manager.IInterstitialManager
import com.garvolor.vbplugin.domain.manager.INetworkManager
import com.garvolor.vbplugin.domain.manager.IRemoteConfigManager
import com.garvolor.vbplugin.domain.manager.IRewardedVideoManager
import com.garvolor.vbplugin.domain.manager.InterstitialManager
import com.garvolor.vbplugin.domain.manager.NetworkManager
import com.garvolor.vbplugin.domain.manager.RemoteConfigManager
import com.garvolor.vbplugin.domain.manager.RewardedVideoManager
import toothpick.Scope
import toothpick.ktp.binding.module

/**
 * Returns the new plugin scope so the caller can inject from it directly. Nothing here reads
 * anything out of either scope, because every binding resolves lazily when first requested.
 */
fun InstallModulesBuilder.installPluginLiteModule(
    parentScope: Scope,
    dependenciesScope: Scope,
): Scope {
    // The child name is the parent's name with a suffix, so a parent named "App" gives
    // "App_PluginLiteScope". Opening it under parentScope lets lookups that miss in the child fall
    // back to the parent's bindings.
    val scope = parentScope.openSubScope("${parentScope.name}_PluginLiteScope").apply {
        installModules(
            module {
                // Each toProviderInstance lambda runs on every request, so the child scope caches
                // nothing here. The value comes from dependenciesScope at lookup time, which means
                // the binding there only has to exist by the first injection, not when this
                // function runs.
                bind(Context::class.java).toProviderInstance { dependenciesScope.getInstance(Context::class.java) }
                bind(CoreApi.IBuildConfig::class.java).toProviderInstance { dependenciesScope.getInstance(CoreApi.IBuildConfig::class.java) }
                bind(CoreApi.IDispatcherProvider::class.java).toProviderInstance { dependenciesScope.getInstance(CoreApi.IDispatcherProvider::class.java) }
                bind(CoreApi.ICoroutineScopeProvider::class.java).toProviderInstance { dependenciesScope.getInstance(CoreApi.ICoroutineScopeProvider::class.java) }
                bind(PluginLiteDomainApi.IClientParams::class.java)
                    .toProviderInstance { dependenciesScope.getInstance(PluginLiteDomainApi.IClientParams::class.java) }
            },
            module {
                // With singleton(), each interface gets exactly one instance per plugin scope.
                // Every dependent inside the scope shares that instance, as does every
                // parent-scope caller reached through the forwarding bindings below.
                bind(ICoreApis::class.java).to(Core::class.java).singleton()
                bind(ICoreAdsApi::class.java).to(CoreAds::class.java).singleton()
                bind(ICoreAnalyticsApi::class.java).to(CoreAnalytics::class.java).singleton()
                bind(ICoreAppApi::class.java).to(CoreApp::class.java).singleton()
                bind(ICoreExternalApi::class.java).to(CoreExternal::class.java).singleton()
                bind(ICoreGameApi::class.java).to(CoreGame::class.java).singleton()
                bind(ICoreGDPRApi::class.java).to(CoreGDPR::class.java).singleton()
                bind(ICoreNetworkApi::class.java).to(CoreNetwork::class.java).singleton()
                bind(ICoreNotificationApi::class.java).to(CoreNotification::class.java).singleton()
                bind(ICoreRateUsApi::class.java).to(CoreRateUs::class.java).singleton()
                bind(ICoreRemoteConfigApi::class.java).to(CoreRemoteConfig::class.java).singleton()
                bind(ICoreStateApi::class.java).to(CoreState::class.java).singleton()
                bind(ICoreSupportApi::class.java).to(CoreSupport::class.java).singleton()

                // Both native interactors are also forwarded to parentScope further down. Their
                // singleton instances therefore live in the child scope even when the parent asks
                // for them.
                bind(PluginLiteDomainApi.INativeInterstitialInteractor::class.java)
                    .to(NativeInterstitialInteractor::class.java).singleton()
                bind(PluginLiteDomainApi.INativeRewardedVideoInteractor::class.java)
                    .to(NativeRewardedVideoInteractor::class.java).singleton()

                // The managers, services and data sources bound from here to the end of this
                // module are not forwarded to parentScope by this function. Within this function,
                // only code resolved inside the plugin scope can obtain them.
                bind(IAppManager::class.java)
                    .to(AppManager::class.java).singleton()

                bind(INetworkManager::class.java)
                    .to(NetworkManager::class.java).singleton()

                bind(IAnalyticsManager::class.java)
                    .to(AnalyticsManager::class.java).singleton()

                bind(IAdManager::class.java)
                    .to(AdManager::class.java).singleton()

                bind(IBannerService::class.java)
                    .to(BannerService::class.java).singleton()

                bind(IBannerManager::class.java)
                    .to(BannerManager::class.java).singleton()

                bind(IInterstitialManager::class.java)
                    .to(InterstitialManager::class.java).singleton()

                bind(IRewardedVideoManager::class.java)
                    .to(RewardedVideoManager::class.java).singleton()

                bind(IRemoteConfigManager::class.java)
                    .to(RemoteConfigManager::class.java).singleton()

                bind(IDeviceService::class.java)
                    .to(DeviceService::class.java).singleton()

                bind(IFirebaseInteractor::class.java)
                    .to(FirebaseInteractor::class.java).singleton()

                bind(IStorageDataSource::class.java)
                    .to(StorageDataSource::class.java).singleton()

                bind(IAdsClientDataSource::class.java)
                    .to(AdsClientDataSource::class.java).singleton()

                bind(ILoggerService::class.java)
                    .to(LoggerService::class.java).singleton()

                bind(IFirebaseDataSource::class.java)
                    .to(FirebaseDataSource::class.java).singleton()
            },
            CrashReportingDependenciesModule(),
        )
    }

    // Runs after installModules, so the module it adds sits on top of the bindings above. The
    // child scope is both the receiver and the parentScope argument.
    scope.installNetworkManagerModule(parentScope = scope)
    // The same child scope is passed for both arguments. CrashReportingDependenciesModule was
    // installed into it just before, so its bindings are already in place when this call runs.
    installCrashReportingModule(scope, scope)

    // Forwarding is installed only after the child scope holds all its modules. Each lambda
    // captures that scope and is evaluated only when the parent is asked, so a parent lookup
    // yields the child's singleton instead of a new object.
    parentScope.installModules(
        module {
            // This resolves correctly because the child scope has its own ICoreApis binding. If
            // the child lacked it, the lookup would fall back to parentScope and reach this same
            // forwarding binding again.
            bind(ICoreApis::class.java).toProviderInstance { scope.getInstance(ICoreApis::class.java) }

            bind(ICoreAdsApi::class.java).toProviderInstance { scope.getInstance(ICoreAdsApi::class.java) }
            bind(ICoreAnalyticsApi::class.java).toProviderInstance { scope.getInstance(ICoreAnalyticsApi::class.java) }
            bind(ICoreAppApi::class.java).toProviderInstance { scope.getInstance(ICoreAppApi::class.java) }
            bind(ICoreExternalApi::class.java).toProviderInstance { scope.getInstance(ICoreExternalApi::class.java) }
            bind(ICoreGameApi::class.java).toProviderInstance { scope.getInstance(ICoreGameApi::class.java) }
            bind(ICoreGDPRApi::class.java).toProviderInstance { scope.getInstance(ICoreGDPRApi::class.java) }
            bind(ICoreNetworkApi::class.java).toProviderInstance { scope.getInstance(ICoreNetworkApi::class.java) }
            bind(ICoreNotificationApi::class.java).toProviderInstance { scope.getInstance(ICoreNotificationApi::class.java) }
            bind(ICoreRateUsApi::class.java).toProviderInstance { scope.getInstance(ICoreRateUsApi::class.java) }
            bind(ICoreRemoteConfigApi::class.java).toProviderInstance { scope.getInstance(ICoreRemoteConfigApi::class.java) }
            bind(ICoreStateApi::class.java).toProviderInstance { scope.getInstance(ICoreStateApi::class.java) }
            bind(ICoreSupportApi::class.java).toProviderInstance { scope.getInstance(ICoreSupportApi::class.java) }

            // None of the modules above bind this interface. For this forwarding to work, the
            // plugin scope must be able to resolve it from one of its own bindings, such as one
            // added by the network-manager or crash-reporting installs, rather than by falling
            // back to the parent.
            bind(CoreApi.INetworkManager::class.java)
                .toProviderInstance { scope.getInstance(CoreApi.INetworkManager::class.java) }

            // Exposes the interstitial interactor to parent-scope consumers. Requests from the
            // parent and from the child return the same scoped instance.
            bind(PluginLiteDomainApi.INativeInterstitialInteractor::class.java)
                .toProviderInstance { scope.getInstance(PluginLiteDomainApi.INativeInterstitialInteractor::class.java) }
            // Same pattern as the interstitial interactor, for rewarded video: the parent gets the
            // child scope's single instance.
            bind(PluginLiteDomainApi.INativeRewardedVideoInteractor::class.java)
                .toProviderInstance { scope.getInstance(PluginLiteDomainApi.INativeRewardedVideoInteractor::class.java) }
        }
    )

    // The returned scope already has its forwarding bindings installed in parentScope. Closing or
    // replacing it therefore leaves those parent bindings pointing at this scope.
    return scope
}
