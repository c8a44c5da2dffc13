/*
 * Activity counterpart: wraps the parcelable under KEY_ARGS in a new Bundle, binds it and the
 * scope, and binds the activity as SavedStateRegistryOwner and ViewModelStoreOwner; the casts
 * throw unless the activity implements both interfaces.
 */
package com.garvolor.core_ui.base.fragment

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import com.garvolor.core_ui.base.controller.KEY_ARGS
import toothpick.Scope
import toothpick.config.Module
import toothpick.ktp.binding.bind

class ActivityViewModelBaseModule(
    activity: Activity,
    scope: Scope,
    data: Parcelable,
) : Module() {

    init {
        val arg = Bundle().apply {
            putParcelable(KEY_ARGS, data)
        }

        bind<Bundle>().toInstance(arg)

        bind<Scope>().toInstance(scope)
        bind<SavedStateRegistryOwner>().toInstance(activity as SavedStateRegistryOwner)
        bind<ViewModelStoreOwner>().toInstance(activity as ViewModelStoreOwner)
    }

}
