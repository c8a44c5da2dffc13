/*
 * Assembles InterOpGame from the interop bridge and the four game report handlers: complete,
 * pause, resume and start. Each handler is fetched with getInstance, so Toothpick builds it
 * through that handler's own factory in this package, which in turn resolves the JSON codec, game
 * API, scope provider and mutex. None of the handler factories caches its result, so every new
 * InterOpGame gets its own handler objects. InterOpGame itself is also unscoped and non-singleton.
 */
package com.garvolor.vbplugin.unity.interop.game;

import com.garvolor.vbplugin.unity.api.VbPluginUnityApi;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({"CloneDoesntCallSuperClone", "CloneDoesntDeclareCloneNotSupportedException"})
public final class InterOpGame__Factory implements Factory<InterOpGame> {
  @Override
  public InterOpGame createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The interop bridge is an interface, so the scope or one of its parents needs a binding for
    // it; the handler classes are resolved directly.
    VbPluginUnityApi.IInterOp interOp = targetScope.getInstance(com.garvolor.vbplugin.unity.api.VbPluginUnityApi.IInterOp.class);
    InterOpGameReportCompleteHandler reportGameCompleteHandler = targetScope.getInstance(com.garvolor.vbplugin.unity.interop.game.InterOpGameReportCompleteHandler.class);
    InterOpGameReportPauseHandler reportGamePauseHandler = targetScope.getInstance(com.garvolor.vbplugin.unity.interop.game.InterOpGameReportPauseHandler.class);
    InterOpGameReportResumeHandler reportGameResumeHandler = targetScope.getInstance(com.garvolor.vbplugin.unity.interop.game.InterOpGameReportResumeHandler.class);
    InterOpGameReportStartHandler reportGameStartHandler = targetScope.getInstance(com.garvolor.vbplugin.unity.interop.game.InterOpGameReportStartHandler.class);
    // The handlers are passed as complete, pause, resume, start, matching the constructor; all
    // four are distinct types, so a wrong order fails to compile.
    return new InterOpGame(interOp, reportGameCompleteHandler, reportGamePauseHandler, reportGameResumeHandler, reportGameStartHandler);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
