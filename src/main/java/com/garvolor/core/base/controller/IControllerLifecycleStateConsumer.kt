/*
 * Internal entry point that feeds a LifecycleEvent into a controller's lifecycle state.
 */
package com.garvolor.core.base.controller

internal interface IControllerLifecycleStateConsumer {

    fun handleScreenState(event: LifecycleEvent)
}
