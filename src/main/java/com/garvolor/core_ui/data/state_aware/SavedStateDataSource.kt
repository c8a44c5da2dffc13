package com.garvolor.core_ui.data.state_aware

import android.os.Bundle
import android.os.Parcelable

import com.garvolor.core.data.state_aware.ICoreSavedStateDataSource
import com.garvolor.core.data.state_aware.IParcelable

import java.util.HashMap
import java.util.WeakHashMap

import javax.inject.Inject

/**
 * SavedStateDataSource is just a storage for states
 */
class SavedStateDataSource @Inject constructor()
    : ISavedStateDataSourceDi {
    /**
     * [stateHolders] holds the registered state holders by key, their states are written on save
     */
    private val stateHolders = WeakHashMap<String, ICoreSavedStateDataSource.StateHolder<out IParcelable>>()

    /**
     * [restoredState] is cache of the restored state
     * needs if we restore state before register in [stateHolders] hashMap, have in mind O(1) on access because of hashMap
     */
    private val restoredState = HashMap<String, IParcelable>()

    override fun onSaveInstanceState(outState: Bundle) {
        // Restored states that no holder claimed yet are kept and saved again, so a holder that
        // registers later still gets them. A holder's current state replaces them under its key.
        restoredState.forEach { outState.putParcelable(SAVED_STATE_PREFIX + it.key, it.value as Parcelable) }
        // Each getState() result must be Parcelable, or the cast throws.
        stateHolders.forEach { keyStateHolder ->
            outState.putParcelable(
                SAVED_STATE_PREFIX + keyStateHolder.key,
                keyStateHolder.value.getState() as Parcelable
            )
        }
    }

    override fun onRestore(savedInstanceState: Bundle?) {
        // Only keys listed in Key.values() are read back. Keys absent from the Bundle are skipped.
        ICoreSavedStateDataSource.Key.values().forEach {
            val key = it.value
            val savedValue = savedInstanceState?.getParcelable<Parcelable>(SAVED_STATE_PREFIX + key) ?: return@forEach
            restoredState[key] = savedValue as IParcelable
        }
        // Holders registered before the restore get their state now. Holders registered later get
        // it in register.
        stateHolders.forEach { keyStateHolder ->
            restoreState(keyStateHolder.key, keyStateHolder.value)
        }
    }

    override fun <T : IParcelable> register(
        key: ICoreSavedStateDataSource.Key,
        stateHolder: ICoreSavedStateDataSource.StateHolder<T>
    ) {
        // Registering the same key again replaces the earlier holder.
        stateHolders[key.value] = stateHolder
        restoreState(key.value, stateHolder)
    }

    private fun <T : IParcelable> restoreState(key: String, stateHolder: ICoreSavedStateDataSource.StateHolder<T>) {
        if (restoredState.containsKey(key)) {
            // The holder checks the type of the state it receives.
            restoredState[key]?.let { stateHolder.restoreState(it) }
            // Each restored state is handed out once, so a later registration under the same key
            // gets nothing.
            restoredState.remove(key)
        }
    }

    companion object {
        private const val SAVED_STATE_PREFIX = "SAVED_STATE_PREFIX_"
    }
}
