/*
 * Fragment view model base that gets its coroutine scope by injection and exposes it as
 * viewModelScope. It records in viewCreatedFlow whether the fragment's view exists, and closes the
 * scope when cleared.
 */
package com.garvolor.core_ui.base.fragment

import androidx.lifecycle.ViewModel
import com.garvolor.core.api.CoreApi
import com.garvolor.core.base.controller.IViewModelScopeProvider
import com.garvolor.core.coroutine.ICloseableCoroutineScope
import com.garvolor.logger.L
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

abstract class BaseFragmentViewModel : ViewModel(), IFragmentViewModel, IViewModelScopeProvider {
    /**
     * Set only by inject, so reading viewModelScope before injection throws.
     */
    private lateinit var coroutineScope: ICloseableCoroutineScope

    @Inject
    fun inject(coroutineScopeProvider: CoreApi.ICoroutineScopeProvider) {
        coroutineScope = coroutineScopeProvider.coroutineScope
    }

    override val viewModelScope get() = coroutineScope

    protected val viewCreatedFlow = MutableStateFlow(false)

    override fun onViewCreated() {
        // tryEmit on a MutableStateFlow always succeeds, and emitting an equal value notifies no
        // collector.
        viewCreatedFlow.tryEmit(true)
    }

    override fun onDestroyView() {
        viewCreatedFlow.tryEmit(false)
    }

    override fun onCleared() {
        // Throws if inject never ran, because coroutineScope is lateinit.
        viewModelScope.close()
        L.i("BaseFragmentViewModel: onCleared(): ${this}")
    }
}
