/*
 * Fills a BaseFragment's base actions, view model, interactor initializer and view model scope
 * provider from a Toothpick scope.
 */
package com.garvolor.core_ui.base.fragment;

import com.garvolor.core.base.controller.IBaseActions;
import com.garvolor.core.base.controller.IInteractorInitializer;
import com.garvolor.core.base.controller.IViewModelScopeProvider;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("all")
public final class BaseFragment__MemberInjector implements MemberInjector<BaseFragment> {
  /**
   * The baseViewModel field receives whatever the scope binds to IFragmentViewModel, so that
   * binding decides which view model the fragment uses.
   */
  @Override public void inject(BaseFragment target, Scope scope) {
    target.baseActions = scope.getInstance(IBaseActions.class);
    target.baseViewModel = scope.getInstance(IFragmentViewModel.class);
    target.interactorInitializer = scope.getInstance(IInteractorInitializer.class);
    target.viewModelScopeProvider = scope.getInstance(IViewModelScopeProvider.class);
  }
}
