/*
 * Lets a Unit-taking callback be invoked with no arguments.
 */
package com.garvolor.core_ui

class DebounceGlobalCallback internal constructor(
    private val callback: (Unit) -> Unit
) {

    operator fun invoke() {
        callback(Unit)
    }
}
