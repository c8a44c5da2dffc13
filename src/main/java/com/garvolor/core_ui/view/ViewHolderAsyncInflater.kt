/*
 * Inflates a layout with AsyncLayoutInflater, started from an IO coroutine, and keeps the latest
 * bound item until the view exists. When inflation completes, the view is added to the container,
 * marked INFLATED and passed to invalidate, which reports it through Callback.onViewAdded and
 * moves to ADDED. onBind only stores the item and payloads and calls invalidate, so the bind runs
 * immediately once the view is added, or is replayed when inflation finishes.
 */
package com.garvolor.core_ui.view

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.UiThread
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ViewHolderAsyncInflater<T>(
    private val callback: Callback<T>
) : ViewHolderBinder<T> {

    /**
     * Holds the last item from onBind so that a bind arriving before the view is added is not
     * lost.
     */
    private var uiItem: T? = null
    @Volatile
    private var state: State = State.NONE
    private var payloads: List<Any> = emptyList()

    @Synchronized
    fun inflate(container: ViewGroup, @LayoutRes inflatedResource: Int) {
        loadAsync(container, inflatedResource)
    }

    @Synchronized
    override fun onBind(currentItem: T, payloads: List<Any>) {
        uiItem = currentItem
        this.payloads = payloads
        invalidate()
    }

    private fun loadAsync(container: ViewGroup, @LayoutRes inflatedResource: Int) {
        val asyncLayoutInflater = AsyncLayoutInflater(container.context)
        GlobalScope.launch(Dispatchers.IO) {
            state = State.INFLATING

            asyncLayoutInflater.inflate(inflatedResource, container) { view, _, _ ->
                viewInflated(container, view)
            }
        }
    }

    @Synchronized
    private fun viewInflated(container: ViewGroup, view: View) {
        container.addView(view)
        state = State.INFLATED
        invalidate(view)
    }

    // Reports the freshly inflated view once, then binds the pending item as soon as the view is added.
    @UiThread
    @Synchronized
    private fun invalidate(view: View? = null) {

        if (state == State.INFLATED && view != null) {
            callback.onViewAdded(view)
            state = State.ADDED
        }

        uiItem?.let { item ->
            if (state == State.ADDED) {
                // Uses the payloads stored by the last onBind, so a replayed bind carries them as
                // well.
                callback.onBindInternal(item, payloads)
            }
        }
    }

    interface Callback<T> {
        fun onViewAdded(view: View)
        fun onBindInternal(item: T, payloads: List<Any> = emptyList())
    }

    enum class State {
        NONE, INFLATING, INFLATED, ADDED
    }

}
