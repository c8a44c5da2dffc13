/*
 * Republishes activity touch events, replaying the latest one to new collectors.
 */
package com.garvolor.core_ui.utils

import com.garvolor.core.utils.ITouchScreenInteractor
import com.garvolor.core.utils.ITouchScreenInteractor.Event
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow

internal class TouchScreenInteractor @Inject constructor() : ITouchScreenInteractor {

    override val touchEventsFlow = MutableSharedFlow<Event>(
        replay = 1
    )

    override fun onActivityTouchEvent(event: Event) {
        // There is no extra buffer, so an event is dropped if a collector still has the previous
        // one pending.
        touchEventsFlow.tryEmit(event)
    }
}
