/*
 * Base view model that takes its coroutine scope by member injection and records whether its view
 * exists. The injected scope backs viewModelScope and is closed in onCleared.
 */
package com.garvolor.core_ui.base.view_model

import androidx.lifecycle.ViewModel
import com.garvolor.core.api.CoreApi
import com.garvolor.core.base.controller.IViewModelScopeProvider
import com.garvolor.core.coroutine.ICloseableCoroutineScope
import com.garvolor.core_ui.base.controller.IViewModel
import com.garvolor.logger.L
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

abstract class BaseViewModel: ViewModel(), IViewModel, IViewModelScopeProvider {

    protected val viewCreatedFlow = MutableStateFlow(false)

    @Inject
    fun inject(coroutineScopeProvider: CoreApi.ICoroutineScopeProvider) {
        this.coroutineScope = coroutineScopeProvider.coroutineScope
    }

    /**
     * Reading it before inject has run throws UninitializedPropertyAccessException, and that
     * includes a read from onCleared.
     */
    private lateinit var coroutineScope: ICloseableCoroutineScope
    override val viewModelScope: ICloseableCoroutineScope get() = coroutineScope

    override fun onViewCreated() {
        // tryEmit cannot fail on a StateFlow, and repeating an equal value is not delivered again.
        viewCreatedFlow.tryEmit(true)
    }

    override fun onDestroyView() {
        viewCreatedFlow.tryEmit(false)
    }

    override fun onCleared() {

        viewModelScope.close()

        L.i("BaseViewModel: onCleared(): $this")
    }

}
