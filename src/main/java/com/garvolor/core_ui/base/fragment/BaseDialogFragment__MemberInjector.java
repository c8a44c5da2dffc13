/*
 * Fills a BaseDialogFragment's four dependency fields from a Toothpick scope, resolving each one
 * by its interface type.
 */
package com.garvolor.core_ui.base.fragment;

import com.garvolor.core.base.controller.IBaseActions;
import com.garvolor.core.base.controller.IInteractorInitializer;
import com.garvolor.core.base.controller.IViewModelScopeProvider;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("all")
public final class BaseDialogFragment__MemberInjector implements MemberInjector<BaseDialogFragment> {
  /**
   * Fields are written directly and in this order; a getInstance call that finds no binding
   * throws, leaving earlier fields set and later ones untouched.
   */
  @Override public void inject(BaseDialogFragment target, Scope scope) {
    target.baseActions = scope.getInstance(IBaseActions.class);
    target.baseViewModel = scope.getInstance(IFragmentViewModel.class);
    target.interactorInitializer = scope.getInstance(IInteractorInitializer.class);
    target.viewModelScopeProvider = scope.getInstance(IViewModelScopeProvider.class);
  }
}
