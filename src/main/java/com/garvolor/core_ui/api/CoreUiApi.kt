/*
 * Declares UI-layer contracts that extend the core API with Android-specific types. The lifecycle
 * service narrows the core activity state so that it also carries the AppCompatActivity. Its
 * onCreate is fed by BaseActivity once that activity's scope is open. The remaining interfaces
 * supply the main activity class, name and track Conductor controllers, and expose a flow of
 * extras from new intents.
 */
package com.garvolor.core_ui.api

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bluelinelabs.conductor.Controller
import com.garvolor.core.api.CoreApi
import com.garvolor.core.state.IState
import kotlinx.coroutines.flow.Flow

interface CoreUiApi : CoreApi {
    interface IDependencies : CoreApi.IDependencies {
        fun mainActivityClassProvider(): IMainActivityClassProvider
    }

    interface IActivityLifecycleService : CoreApi.IActivityLifecycleService {
        /**
         * The activity is nullable, so a state can be emitted while no activity instance is held.
         */
        data class ActivityState(
            val activity: AppCompatActivity?,
            override val state: IState.State
        ) : CoreApi.IActivityLifecycleService.ActivityState

        override val activityStateFlow: Flow<ActivityState>
        override val hasFocusFlow: Flow<Boolean>
        val activity: AppCompatActivity?
        fun listenActivityState(listener: (AppCompatActivity, IState.State) -> Unit)
        /**
         * BaseActivity calls this at the end of its onCreate, for both a freshly created and a
         * reused scope.
         */
        fun onCreate(activity: AppCompatActivity)
    }

    interface INamedController {
        val trackableName: CoreApi.IScreenTracker.IScreenName
    }

    interface IControllerTracker {
        fun onControllerOpened(controller: Controller)
    }

    interface IMainActivityClassProvider {
        fun getActivityClass(): Class<out AppCompatActivity>
    }

    interface IActivityDelegator {
        /**
         * Emits null when an incoming intent carries no extras.
         */
        val newIntentFlow: Flow<Bundle?>
    }
}
