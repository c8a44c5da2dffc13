package com.garvolor.core_ui

/**
 * A fragment that passes its hidden changes on to the registered callbacks.
 */
interface FragmentVisibilityHandler {
    fun addOnHiddenChanged(callback: FragmentVisibilityCallback)

    fun removeOnHiddenChanged(callback: FragmentVisibilityCallback)
}
