/*
 * Binds the controller's args bundle and the given scope, and binds the controller as
 * SavedStateRegistryOwner and ViewModelStoreOwner, so injected view-model code gets its saved
 * state and store from it.
 */
package com.garvolor.core_ui.base.controller

import android.os.Bundle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import toothpick.Scope
import toothpick.config.Module
import toothpick.ktp.binding.bind

class ViewModelBaseModule(baseController: BaseController, scope: Scope) : Module() {

    init {
        bind<Bundle>().toInstance(baseController.args)
        bind<Scope>().toInstance(scope)
        bind<SavedStateRegistryOwner>().toInstance(baseController)
        bind<ViewModelStoreOwner>().toInstance(baseController)
    }
}
