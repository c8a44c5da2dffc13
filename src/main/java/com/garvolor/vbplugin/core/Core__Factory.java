/*
 * Assembles the plugin's Core object for Toothpick from eleven bindings in the given scope. These
 * bindings span the plugin's own domain interfaces, the shared core API and the crash-reporting
 * API. Each dependency is fetched once per call and passed straight to the constructor in the same
 * order, and a new Core is built every time. getTargetScope hands back the scope it receives, and
 * all five annotation flags return false.
 */
package com.garvolor.vbplugin.core;

import toothpick.Factory;
import toothpick.Scope;

public final class Core__Factory implements Factory<Core> {
  @Override public Core createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    com.garvolor.core.DeviceIdGenerator deviceIdGenerator = parentScope.getInstance(com.garvolor.core.DeviceIdGenerator.class);
    com.garvolor.vbplugin.domain.data.IStorageDataSource iStorageDataSource = parentScope.getInstance(com.garvolor.vbplugin.domain.data.IStorageDataSource.class);
    // Two network-manager types are resolved here, the plugin's domain INetworkManager and the
    // core API's INetworkManager. They are distinct interfaces, so the constructor's argument
    // types keep them from being swapped.
    com.garvolor.vbplugin.domain.manager.INetworkManager iNetworkManager = parentScope.getInstance(com.garvolor.vbplugin.domain.manager.INetworkManager.class);
    com.garvolor.core.api.CoreApi.INetworkManager coreNetworkManager = parentScope.getInstance(com.garvolor.core.api.CoreApi.INetworkManager.class);
    com.garvolor.vbplugin.domain.manager.IAnalyticsManager iAnalyticsManager = parentScope.getInstance(com.garvolor.vbplugin.domain.manager.IAnalyticsManager.class);
    com.garvolor.vbplugin.domain.manager.IAdManager iAdManager = parentScope.getInstance(com.garvolor.vbplugin.domain.manager.IAdManager.class);
    com.garvolor.vbplugin.domain.manager.IAppManager iAppManager = parentScope.getInstance(com.garvolor.vbplugin.domain.manager.IAppManager.class);
    com.garvolor.core.api.CoreApi.IAppStateRepository iAppStateRepository = parentScope.getInstance(com.garvolor.core.api.CoreApi.IAppStateRepository.class);
    // The app-wide and main-activity state repositories both come from the core API and are passed
    // side by side.
    com.garvolor.core.api.CoreApi.IMainActivityStateRepository iMainActivityStateRepository = parentScope.getInstance(com.garvolor.core.api.CoreApi.IMainActivityStateRepository.class);
    com.garvolor.vbplugin.domain.interactor.IFirebaseInteractor iFirebaseInteractor = parentScope.getInstance(com.garvolor.vbplugin.domain.interactor.IFirebaseInteractor.class);
    com.garvolor.crash_reporting.api.CrashReportingDomainApi.ICrashReportingManager iCrashReportingManager = parentScope.getInstance(com.garvolor.crash_reporting.api.CrashReportingDomainApi.ICrashReportingManager.class);
    // The argument order follows Core's constructor, and the local names mirror its parameters.
    return new com.garvolor.vbplugin.core.Core(deviceIdGenerator, iStorageDataSource, iNetworkManager, coreNetworkManager, iAnalyticsManager, iAdManager, iAppManager, iAppStateRepository, iMainActivityStateRepository, iFirebaseInteractor, iCrashReportingManager);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }
}
