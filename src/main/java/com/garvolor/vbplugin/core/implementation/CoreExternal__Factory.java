package com.garvolor.vbplugin.core.implementation;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Needs four bindings drawn from different modules: the external API output, the activity
 * lifecycle service from core_ui, the device service and the store-page service. The scope passed in is used as is, and
 * each call constructs a new CoreExternal.
 */
public final class CoreExternal__Factory implements Factory<CoreExternal> {
  @Override public CoreExternal createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    com.garvolor.vbplugin.core.apis.ICoreExternalApiOutput iCoreExternalApiOutput = parentScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreExternalApiOutput.class);
    com.garvolor.core_ui.api.CoreUiApi.IActivityLifecycleService iActivityLifecycleService = parentScope.getInstance(com.garvolor.core_ui.api.CoreUiApi.IActivityLifecycleService.class);
    com.garvolor.vbplugin.domain.data.IDeviceService iDeviceService = parentScope.getInstance(com.garvolor.vbplugin.domain.data.IDeviceService.class);
    com.garvolor.core.api.CoreApi.IOpenPlayMarketService iOpenPlayMarketService = parentScope.getInstance(com.garvolor.core.api.CoreApi.IOpenPlayMarketService.class);
    return new com.garvolor.vbplugin.core.implementation.CoreExternal(iCoreExternalApiOutput, iActivityLifecycleService, iDeviceService, iOpenPlayMarketService);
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
