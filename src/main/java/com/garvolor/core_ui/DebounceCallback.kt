/*
 * Binds thisDebounce so callers run callback with it, without arguments.
 */
package com.garvolor.core_ui

class DebounceCallback internal constructor(
    private val callback: (Any) -> Unit,
    private val thisDebounce: Any
) {

    operator fun invoke() {
        callback(thisDebounce)
    }
}
