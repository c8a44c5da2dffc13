/*
 * Binds an item with optional payloads; the default implementation does nothing.
 */
package com.garvolor.core_ui.view

interface ViewHolderBinder<T> {
    fun onBind(currentItem: T, payloads: List<Any> = emptyList()) = Unit
}
