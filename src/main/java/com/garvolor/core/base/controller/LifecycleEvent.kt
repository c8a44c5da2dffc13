/*
 * Closed set of screen lifecycle events, each a singleton object, which
 * ControllerNavigationLifecycle.handleScreenState turns into state transitions.
 */
package com.garvolor.core.base.controller

sealed class LifecycleEvent {
    object OnCreate : LifecycleEvent()
    object OnStart : LifecycleEvent()
    object OnResume : LifecycleEvent()
    object OnPause : LifecycleEvent()
    object OnStop : LifecycleEvent()
    object OnDestroy : LifecycleEvent()
}
