/*
 * Optional controller callbacks with empty defaults, which BaseController relays to its
 * lifecycles.
 */
package com.garvolor.core_ui.base.controller

interface LifecycleListener {
    fun onControllerResumed() {}
    fun onControllerStopped() {}
    fun onControllerPaused() {}
}
