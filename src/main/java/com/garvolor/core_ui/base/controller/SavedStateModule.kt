/*
 * Binds the given SavedStateHandle and, under the ViewModelSavedStateName name, interface VMDI to
 * implementation VM as a singleton.
 */
package com.garvolor.core_ui.base.controller

import androidx.lifecycle.SavedStateHandle
import toothpick.config.Module
import toothpick.ktp.binding.bind

class SavedStateModule : Module() {
    inline fun <reified VMDI, reified VM : VMDI> bind(
        handle: SavedStateHandle
    ) {
        bind<SavedStateHandle>().toInstance(handle)
        bind<VMDI>().withName(ViewModelSavedStateName).to<VM>().singleton()
    }
}
