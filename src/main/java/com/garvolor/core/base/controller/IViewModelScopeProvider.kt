package com.garvolor.core.base.controller

import kotlinx.coroutines.CoroutineScope

/**
 * Interface for providing a coroutines scope bound to ViewModel lifecycle
 */
interface IViewModelScopeProvider {
    /**
     * This scope is tied to the ViewModel lifecycle, not the controller's.
     */
    val viewModelScope: CoroutineScope
}
