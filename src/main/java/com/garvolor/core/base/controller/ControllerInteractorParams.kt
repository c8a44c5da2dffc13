package com.garvolor.core.base.controller

import kotlinx.coroutines.CoroutineScope

/**
 * Created empty when a screen's scope opens and bound there; the screen fills in its key and
 * coroutine scope once they are known, before any interactor reads them.
 */
class ControllerInteractorParams : IControllerInteractorParams {
    override lateinit var screenKey: String
    override lateinit var coroutineScope: CoroutineScope
}
