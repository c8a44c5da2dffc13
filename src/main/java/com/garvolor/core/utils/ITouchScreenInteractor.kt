package com.garvolor.core.utils

import kotlinx.coroutines.flow.Flow

/**
 * Hands the activity's touch events on to whoever collects touchEventsFlow.
 */
interface ITouchScreenInteractor {
    class Event

    val touchEventsFlow: Flow<Event>

    fun onActivityTouchEvent(event: Event)
}
