/*
 * Lets an implementer react to back presses; by default it does nothing.
 */
package com.garvolor.core_ui

interface HandleBack {
    fun onBackPressed() {}
}
