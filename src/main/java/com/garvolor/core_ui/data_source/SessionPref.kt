/*
 * Names the session preferences store by its key.
 */
package com.garvolor.core_ui.data_source

import com.garvolor.core.api.CoreApi.ISharedPrefsServiceProvider

object SessionPref : ISharedPrefsServiceProvider.IPref {
    override val key = "session"
}
