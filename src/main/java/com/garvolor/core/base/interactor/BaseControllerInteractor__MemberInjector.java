/*
 * Injects a controller interactor by looking up IControllerInteractorParams in the given Toothpick
 * scope and passing it to the target's inject method.
 */
package com.garvolor.core.base.interactor;

import com.garvolor.core.base.controller.IControllerInteractorParams;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class BaseControllerInteractor__MemberInjector implements MemberInjector<BaseControllerInteractor> {
  @Override public void inject(BaseControllerInteractor target, Scope scope) {
    target.inject(scope.getInstance(IControllerInteractorParams.class));
  }
}
