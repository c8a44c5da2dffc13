package com.garvolor.core_ui

/**
 * Returns true when the object referenced by the click data is no longer reachable.
 */
internal object DebounceSuspendedPredicate : (ClickTimeData) -> Boolean {
    override fun invoke(clickTimeData: ClickTimeData): Boolean {
        // True once reference.get() yields null, meaning the referent is gone.
        return clickTimeData.reference.get() == null
    }
}
