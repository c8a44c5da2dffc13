/*
 * Field injection for BaseController: inject reads IBaseActions, IViewModel,
 * IInteractorInitializer and IViewModelScopeProvider from the given scope and assigns them
 * straight to the target's fields, which therefore cannot be private. Each type must be bound in
 * the scope or its parents.
 */
package com.garvolor.core_ui.base.controller;

import com.garvolor.core.base.controller.IBaseActions;
import com.garvolor.core.base.controller.IInteractorInitializer;
import com.garvolor.core.base.controller.IViewModelScopeProvider;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class BaseController__MemberInjector implements MemberInjector<BaseController> {
  @Override
  @SuppressWarnings("unchecked")
  public void inject(BaseController target, Scope scope) {
    target.baseActions = scope.getInstance(IBaseActions.class);
    target.baseViewModel = scope.getInstance(IViewModel.class);
    target.interactorInitializer = scope.getInstance(IInteractorInitializer.class);
    target.viewModelScopeProvider = scope.getInstance(IViewModelScopeProvider.class);
  }
}
