/*
 * Drives a LifecycleRegistry from a BaseController's Conductor lifecycle callbacks so it follows
 * the controller's view: created and started after view creation, resumed on attach, paused on
 * detach, stopped and destroyed before the view goes. Each handler moves the registry only from
 * the state it expects. The listener removes itself once the view or the controller is destroyed,
 * so each owner covers a single view.
 */
package com.garvolor.core_ui.base.controller

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.bluelinelabs.conductor.Controller

class ViewLifecycleOwner(
    lifecycleController: BaseController
) : LifecycleOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle =
        lifecycleRegistry

    private val controllerLifecycleListener = object : Controller.LifecycleListener() {

        override fun postCreateView(controller: Controller, view: View) {
            // From INITIALIZED one call gives CREATED and then STARTED, since the second check
            // sees the new state.
            if (lifecycleRegistry.currentState == Lifecycle.State.INITIALIZED)
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)

            if (lifecycleRegistry.currentState == Lifecycle.State.CREATED)
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        }

        override fun postAttach(controller: Controller, view: View) {
            if (lifecycleRegistry.currentState == Lifecycle.State.STARTED)
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }

        override fun preDetach(controller: Controller, view: View) {
            if (lifecycleRegistry.currentState == Lifecycle.State.RESUMED)
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }

        override fun preDestroyView(controller: Controller, view: View) {
            // Normally reached after preDetach, so STARTED goes to CREATED and then to DESTROYED.
            if (lifecycleRegistry.currentState == Lifecycle.State.STARTED)
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)

            if (lifecycleRegistry.currentState == Lifecycle.State.CREATED)
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)

            lifecycleController.removeLifecycleListener(this)
        }

        override fun preDestroy(controller: Controller) {
            // There is no event down from INITIALIZED, so a registry never created stays as it is.
            if (lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.CREATED))
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)

            lifecycleController.removeLifecycleListener(this)
        }

    }

    init {
        // Registered during construction inside onCreateView, so it still receives postCreateView
        // for the view being built.
        lifecycleController.addLifecycleListener(controllerLifecycleListener)
    }

}
