/*
 * Hands out shared-preference services: a lazily built one for app prefs, and one per IPref that
 * is cached by pref and named by its key.
 */
package com.garvolor.core_ui.utils

import android.content.Context
import com.garvolor.core.api.CoreApi.IDispatcherProvider
import com.garvolor.core.api.CoreApi.ISharedPrefsServiceProvider
import com.garvolor.core.api.CoreApi.ISharedPrefsServiceProvider.IPref
import com.garvolor.core.utils.ISharedPrefsService
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

internal class SharedPrefsServiceProvider @Inject constructor(
    private val context: Context,
    private val dispatchers: IDispatcherProvider
) : ISharedPrefsServiceProvider {

    override val appPrefs: ISharedPrefsService by lazy {
        SharedPrefsService(context, dispatchers)
    }

    private val services = ConcurrentHashMap<IPref, ISharedPrefsService>()

    override fun getPrefs(pref: IPref): ISharedPrefsService {
        // Two threads may both build a service on a miss; putIfAbsent keeps the first one stored,
        // and both callers return that one.
        return services[pref] ?: let {
            val service = SharedPrefsService(context, dispatchers, preferenceName = pref.key)
            services.putIfAbsent(pref, service) ?: service
        }
    }
}
