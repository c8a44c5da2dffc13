/*
 * Builds InterOpApp for Toothpick from the interop bridge plus the launch, provide-premium,
 * app-info and device handlers, all taken from the caller's scope. Each handler lookup may in turn
 * resolve that handler's own dependencies from the same scope, so a failure deep in that chain
 * surfaces here.
 */
package com.garvolor.vbplugin.unity.interop.app;

import com.garvolor.vbplugin.unity.api.VbPluginUnityApi;

import toothpick.Factory;
import toothpick.Scope;

public final class InterOpApp__Factory implements Factory<InterOpApp> {
  public InterOpApp createInstance(Scope scope) {
    InterOpApp interOpApp = null;
    Scope targetScope = getTargetScope(scope);
  
    {
      // The constructor order is bridge, launch, provide-premium, app-info, then device handler,
      // which mirrors the order of the lookups.
      VbPluginUnityApi.IInterOp iInterOp = targetScope.getInstance(VbPluginUnityApi.IInterOp.class);
      InterOpAppLaunchHandler interOpAppLaunchHandler = targetScope.getInstance(InterOpAppLaunchHandler.class);
      InterOpAppProvidePremiumHandler interOpAppProvidePremiumHandler = targetScope.getInstance(InterOpAppProvidePremiumHandler.class);
      InterOpGetAppInfoHandler interOpGetAppInfoHandler = targetScope.getInstance(InterOpGetAppInfoHandler.class);
      InterOpGetDeviceGdidHandler interOpGetDeviceGdidHandler = targetScope.getInstance(InterOpGetDeviceGdidHandler.class);
      interOpApp =  new InterOpApp(iInterOp, interOpAppLaunchHandler, interOpAppProvidePremiumHandler, interOpGetAppInfoHandler, interOpGetDeviceGdidHandler);
    }
    return interOpApp;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * No flag is true, so InterOpApp is not cached.
   */
  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
