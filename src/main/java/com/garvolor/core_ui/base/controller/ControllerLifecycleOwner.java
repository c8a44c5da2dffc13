/*
 * Gives a Conductor controller its own AndroidX lifecycle by driving a LifecycleRegistry from two
 * sources: the controller's lifecycle callbacks and an observer on the hosting activity's
 * lifecycle. Controller callbacks move the registry up through CREATED, STARTED and RESUMED and
 * back down, while the activity observer mirrors start, resume, pause and stop only while the
 * controller's view exists. Each transition is guarded by a check of the current state, so when
 * both sources report the same change only the first one moves the registry. The viewCreated flag
 * is the state the two sources share.
 */
package com.garvolor.core_ui.base.controller;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.OnLifecycleEvent;

import com.bluelinelabs.conductor.Controller;
import com.garvolor.core_ui.base.activity.BaseActivity;

public class ControllerLifecycleOwner implements LifecycleOwner {
    private LifecycleRegistry lifecycleRegistry;
    /**
     * Held so that the same observer instance can be removed from the activity when the
     * controller's context goes away.
     */
    private LifecycleObserver observer;
    /**
     * True between postCreateView and preDestroyView, and it gates the activity observer so that
     * activity events are ignored while the controller has no view.
     */
    private boolean viewCreated = false;

    ControllerLifecycleOwner(BaseActivity activity, BaseController lifecycleController) {
        lifecycleRegistry = new LifecycleRegistry(lifecycleController);
        observer = new InnerLifecycleObserver();
        activity.getLifecycle().addObserver(observer);
        lifecycleController.addLifecycleListener(new Controller.LifecycleListener() {

            @Override
            public void postContextAvailable(Controller controller, Context context) {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            }

            @Override
            public void postCreateView(Controller controller, View view) {
                // A new view only starts the lifecycle from CREATED; for example, right after
                // postContextAvailable the state is CREATED and becomes STARTED here.
                if (lifecycleRegistry.getCurrentState() == Lifecycle.State.CREATED) {
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
                }
                viewCreated = true;
            }

            @Override
            public void postAttach(Controller controller, View view) {
                if (lifecycleRegistry.getCurrentState() == Lifecycle.State.STARTED) {
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                }
            }

            @Override
            public void preDetach(Controller controller, View view) {
                if (lifecycleRegistry.getCurrentState() == Lifecycle.State.RESUMED) {
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
            }

            @Override
            public void preDestroyView(Controller controller, View view) {
                // If the activity already stopped, onStop has moved the registry to CREATED, so
                // this check skips a second ON_STOP.
                if (lifecycleRegistry.getCurrentState() == Lifecycle.State.STARTED) {
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                }
                viewCreated = false;
            }

            @Override
            public void preContextUnavailable(Controller controller, Context context) {
                // Destroy fires only from CREATED, and afterwards both listeners are removed so
                // that neither the activity nor the controller keeps calling into this owner.
                if (lifecycleRegistry.getCurrentState() == Lifecycle.State.CREATED) {
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                }
                activity.getLifecycle().removeObserver(observer);
                lifecycleController.removeLifecycleListener(this);
            }

        });
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    private class InnerLifecycleObserver implements LifecycleObserver {
        InnerLifecycleObserver() {

        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            if (viewCreated && lifecycleRegistry.getCurrentState() == Lifecycle.State.CREATED) {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            if (viewCreated && lifecycleRegistry.getCurrentState() == Lifecycle.State.STARTED) {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            if (viewCreated && lifecycleRegistry.getCurrentState() == Lifecycle.State.RESUMED) {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            if (viewCreated && lifecycleRegistry.getCurrentState() == Lifecycle.State.STARTED) {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            }
        }
    }
}
