/*
 * Abstract base for interactors implementing IInteractorInitializer; an injector supplies
 * controller parameters through the @Inject method, which stores them privately.
 */
package com.garvolor.core.base.interactor

import com.garvolor.core.base.controller.IControllerInteractorParams
import com.garvolor.core.base.controller.IInteractorInitializer

import javax.inject.Inject

abstract class BaseControllerInteractor: IInteractorInitializer {

    private lateinit var params: IControllerInteractorParams

    @Inject
    fun inject(params: IControllerInteractorParams) {
        this.params = params
    }
}
