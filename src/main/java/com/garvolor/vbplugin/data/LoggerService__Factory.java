/*
 * Builds a LoggerService for the Toothpick injector from the requesting scope's Context and
 * crash-reporting manager, and hands them to the constructor in that order.
 */
package com.garvolor.vbplugin.data;

import android.content.Context;

import com.garvolor.crash_reporting.api.CrashReportingDomainApi;

import toothpick.Factory;
import toothpick.Scope;

public final class LoggerService__Factory implements Factory<LoggerService> {
  @Override
  public LoggerService createInstance(Scope scope) {
    // No separate target scope is chosen, because getTargetScope returns its argument, so the
    // crash-reporting manager has to be reachable from the caller's scope.
    Scope targetScope = getTargetScope(scope);
    Context parameter1 = targetScope.getInstance(Context.class);
    CrashReportingDomainApi.ICrashReportingManager parameter2 = targetScope.getInstance(CrashReportingDomainApi.ICrashReportingManager.class);
    return new LoggerService(parameter1, parameter2);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  /**
   * All flags are false, so nothing is cached and each call builds a new LoggerService.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
