/*
 * Toothpick module that binds a SavedStateHandle and a named view model singleton.
 */
package com.garvolor.core_ui.base.fragment

import androidx.lifecycle.SavedStateHandle
import toothpick.config.Module

class SavedStateModule : Module() {

    inline fun <reified VMDI, reified VM : VMDI> bind(handle: SavedStateHandle) {
        bind(SavedStateHandle::class.java).toInstance(handle)
        // Asking for VMDI with this name yields one VM instance per scope.
        bind(VMDI::class.java).withName(ViewModelSavedStateName).to(VM::class.java).singleton()
    }
}
