package com.garvolor.core_ui

/**
 * Told when the fragment it is registered with is hidden or shown again.
 */
fun interface FragmentVisibilityCallback {
    fun onHiddenChanged(hidden: Boolean)
}
