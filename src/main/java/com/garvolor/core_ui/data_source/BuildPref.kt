package com.garvolor.core_ui.data_source

import com.garvolor.core.api.CoreApi.ISharedPrefsServiceProvider

/**
 * The key names its preferences store.
 */
object BuildPref : ISharedPrefsServiceProvider.IPref {
    override val key = "build_state"
}
