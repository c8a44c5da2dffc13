/*
 * A Toothpick factory for Plugin.Injects. createInstance resolves five dependencies from the scope
 * and passes them to the constructor in declaration order. Every annotation check returns false,
 * so a new Injects is built on each request.
 */
package com.garvolor.vbplugin;

import com.garvolor.core.state.IAppStateService;
import com.garvolor.core.state.IMainActivityStateService;
import com.garvolor.core_ui.api.CoreUiApi;
import com.garvolor.vbplugin.unity.api.VbPluginUnityApi;
import com.garvolor.vbplugin.unity.interop.core.InterOpApis;
import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory for Plugin.Injects; Toothpick finds it by the nested class's binary name.
 */
public final class Plugin$Injects__Factory implements Factory<Plugin.Injects> {

  @Override public Plugin.Injects createInstance(Scope scope) {
    // getTargetScope returns its argument, so this reassignment keeps the requesting scope, and
    // each of the five types must be resolvable there.
    scope = getTargetScope(scope);
    return new Plugin.Injects(
        scope.getInstance(CoreUiApi.IActivityLifecycleService.class),
        scope.getInstance(IAppStateService.class),
        scope.getInstance(IMainActivityStateService.class),
        scope.getInstance(VbPluginUnityApi.IInterOp.class),
        scope.getInstance(InterOpApis.class)
    );
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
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

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
