/*
 * Holds an optional current value that can be read, offered to, cleared or observed as a Flow.
 */
package com.garvolor.core.data.state_aware

import kotlinx.coroutines.flow.Flow

interface IStateChannel<T : Any> {
    val valueOrNull: T?
    fun offer(element: T)
    fun clear()
    fun asFlow(): Flow<T>
}
