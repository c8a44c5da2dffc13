/*
 * Wraps the given Parcelable in a new Bundle under KEY_ARGS and binds that bundle, plus freshly
 * built holders carrying the scope and the activity, as instances in a Toothpick module.
 */
package com.garvolor.core_ui.base.controller

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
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

        bind<AssemblyScopeProvider>().toInstance(AssemblyScopeProvider().apply {
            this.scope = scope
        })

        bind<AssemblyActivityProvider>().toInstance(AssemblyActivityProvider().apply {
            this.activity = activity
        })
    }
}
