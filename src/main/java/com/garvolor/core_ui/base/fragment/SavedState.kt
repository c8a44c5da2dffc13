/*
 * Typed read and update of the arguments held under KEY_ARGS in a SavedStateHandle.
 */
package com.garvolor.core_ui.base.fragment

import androidx.lifecycle.SavedStateHandle
import javax.inject.Inject

@Deprecated("remove it")
class SavedState<Args : Any> @Inject constructor(
    private val handle: SavedStateHandle
) {
    /**
     * Throws NullPointerException when nothing is stored under KEY_ARGS; the cast to Args is
     * unchecked.
     */
    val args
        get() = handle.get<Args>(KEY_ARGS)!!

    fun update(update: (Args) -> Args) {
        // Reads the current args, applies update and stores the result under KEY_ARGS.
        handle.set(KEY_ARGS, update.invoke(args))
    }
}
