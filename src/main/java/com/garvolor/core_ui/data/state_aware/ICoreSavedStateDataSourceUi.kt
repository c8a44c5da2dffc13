/*
 * Hooks for writing state into a Bundle and reading it back.
 */
package com.garvolor.core_ui.data.state_aware

import android.os.Bundle

interface ICoreSavedStateDataSourceUi {
    fun onSaveInstanceState(outState: Bundle)
    fun onRestore(savedInstanceState: Bundle?)
}
