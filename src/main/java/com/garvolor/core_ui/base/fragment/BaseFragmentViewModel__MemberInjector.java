/*
 * Injects a BaseFragmentViewModel by passing the scope's coroutine scope provider to the target's
 * own inject method instead of setting a field.
 */
package com.garvolor.core_ui.base.fragment;

import com.garvolor.core.api.CoreApi;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("all")
public final class BaseFragmentViewModel__MemberInjector implements MemberInjector<BaseFragmentViewModel> {
  @Override public void inject(BaseFragmentViewModel target, Scope scope) {
    target.inject(scope.getInstance(CoreApi.ICoroutineScopeProvider.class));
  }
}
