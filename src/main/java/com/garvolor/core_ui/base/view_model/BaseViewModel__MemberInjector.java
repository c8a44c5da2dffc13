/*
 * Injects a BaseViewModel by handing the scope's coroutine scope provider to the target's inject
 * method instead of writing a field.
 */
package com.garvolor.core_ui.base.view_model;

import com.garvolor.core.api.CoreApi;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("all")
public final class BaseViewModel__MemberInjector implements MemberInjector<BaseViewModel> {
  @Override public void inject(BaseViewModel target, Scope scope) {
    target.inject(scope.getInstance(CoreApi.ICoroutineScopeProvider.class));
  }
}
