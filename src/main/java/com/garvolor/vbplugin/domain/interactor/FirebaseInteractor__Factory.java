/*
 * Creates a FirebaseInteractor by resolving build config, the logger service and the GDPR API from
 * the supplied scope and passing them to the constructor in that order. The factory holds no
 * state, so each createInstance call constructs a new interactor.
 */
package com.garvolor.vbplugin.domain.interactor;

import com.garvolor.core.api.CoreApi;
import com.garvolor.vbplugin.core.apis.ICoreGDPRApi;
import com.garvolor.vbplugin.data.ILoggerService;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class FirebaseInteractor__Factory implements Factory<FirebaseInteractor> {
  @Override public FirebaseInteractor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CoreApi.IBuildConfig iBuildConfig = targetScope.getInstance(CoreApi.IBuildConfig.class);
    ILoggerService iLoggerService = targetScope.getInstance(ILoggerService.class);
    ICoreGDPRApi iGdprApi = targetScope.getInstance(ICoreGDPRApi.class);
    return new FirebaseInteractor(iBuildConfig, iLoggerService, iGdprApi);
  }

  /**
   * All flags false: the interactor is not a singleton and not tied to a scope, and the container
   * keeps no copy for later requests.
   */
  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  /**
   * Resolves dependencies in the scope the request came from.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
