/*
 * Toothpick module that exposes a fragment's arguments, the given scope and the fragment itself.
 * The fragment is bound both as SavedStateRegistryOwner and as ViewModelStoreOwner.
 */
package com.garvolor.core_ui.base.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import toothpick.Scope
import toothpick.config.Module

class ViewModelBaseModule(
    baseFragment: Fragment,
    scope: Scope
) : Module() {

    init {
        // Binds the arguments Bundle as it is when the module is built; setting new arguments on
        // the fragment later does not change this binding.
        bind(Bundle::class.java).toInstance(baseFragment.arguments)
        bind(Scope::class.java).toInstance(scope)
        bind(SavedStateRegistryOwner::class.java).toInstance(baseFragment)
        bind(ViewModelStoreOwner::class.java).toInstance(baseFragment)
    }
}
