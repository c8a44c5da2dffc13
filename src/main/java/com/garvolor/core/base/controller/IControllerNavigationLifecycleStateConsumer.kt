/*
 * Internal entry point through which ControllerNavigationLifecycle receives screen
 * LifecycleEvents.
 */
package com.garvolor.core.base.controller

internal interface IControllerNavigationLifecycleStateConsumer {

    fun handleScreenState(event: LifecycleEvent)
}
