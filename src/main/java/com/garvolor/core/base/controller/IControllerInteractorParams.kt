/*
 * Screen key and coroutine scope given to a controller's interactor.
 */
package com.garvolor.core.base.controller

import kotlinx.coroutines.CoroutineScope

interface IControllerInteractorParams {
    val screenKey: String
    val coroutineScope: CoroutineScope
}
