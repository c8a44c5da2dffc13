/*
 * Typed access to the value under KEY_ARGS in a SavedStateHandle; reading throws when absent, and
 * update writes the transformed value back.
 */
package com.garvolor.core_ui.base.controller

import androidx.lifecycle.SavedStateHandle
import javax.inject.Inject

@Deprecated("remove it")
class SavedState<Args> @Inject constructor(
    private val handle: SavedStateHandle
) {
    val args: Args
        get() = handle.get<Args>(KEY_ARGS)!!

    fun update(update: (Args) -> Args) {
        handle.set(KEY_ARGS, update(args))
    }

}
