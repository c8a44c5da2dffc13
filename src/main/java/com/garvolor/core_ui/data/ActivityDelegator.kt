/*
 * Forwards bundles from new activity intents to observers of newIntentFlow. A replay of one hands
 * the latest bundle to late collectors, and dropping the oldest on overflow keeps emit from
 * suspending.
 */
package com.garvolor.core_ui.data

import android.os.Bundle
import com.garvolor.core.api.CoreApi
import com.garvolor.core_ui.api.CoreUiApi
import com.garvolor.core_ui.base.activity.IActivityCallbacks
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ActivityDelegator @Inject constructor(
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider
): CoreUiApi.IActivityDelegator, IActivityCallbacks {

    override val newIntentFlow = MutableSharedFlow<Bundle>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override fun onNewIntent(bundle: Bundle) {
        // The emission runs asynchronously in the shared scope.
        coroutineScopeProvider.coroutineScope.launch {
            newIntentFlow.emit(bundle)
        }
    }

}
