/*
 * Base fragment that inflates layoutRes, tells baseViewModel when its view is created and
 * destroyed, and can inflate a second layout, asyncLayoutRes, off the main thread. The async
 * result reaches onAsyncViewCreated only while the view still exists. The LiveData helpers tie
 * observers to the fragment itself. Each helper first drops this fragment's earlier observers on
 * that LiveData, so calling it again in a later onCreateView does not deliver each value twice.
 */
package com.garvolor.core_ui.base.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

abstract class BaseFragmentView : BaseFragment() {

    /**
     * Set only between onCreateView and onDestroyView, so a late async result after destruction
     * finds null and is dropped.
     */
    private var createdView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(layoutRes, container, false)

        // A root that is not a ViewGroup gets no click or focus flags, no onViewCreated and no
        // async inflation.
        if (view is ViewGroup) {
            view.isClickable = isViewClickable
            view.isFocusable = isViewFocusable
            createdView = view
            baseViewModel.onViewCreated()

            // AsyncLayoutInflater only uses container for layout params and does not attach the
            // result, so an override must add asyncView itself.
            asyncLayoutRes?.let {
                AsyncLayoutInflater(view.context)
                    .inflate(it, container) { asyncView, resId, asyncRoot ->
                        val parentView = createdView
                        if (parentView != null) {
                            onAsyncViewCreated(parentView as ViewGroup, asyncView as ViewGroup, viewLifecycleOwner)
                        }
                    }
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        createdView = null
        baseViewModel.onDestroyView()
    }

    protected open fun onAsyncViewCreated(
        parent: ViewGroup,
        asyncView: ViewGroup,
        viewLifecycleOwner: LifecycleOwner
    ) {
    }

    @get:LayoutRes
    protected abstract val layoutRes: Int

    protected open val asyncLayoutRes: Int? = null

    // Top inset of the display cutout, or defaultTop when it is not available
    fun getCutoutTop(defaultTop: Int = 0): Int {
        // DisplayCutout exists from API 28; older devices and a detached decor view fall back to
        // defaultTop.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity?.window?.decorView?.rootWindowInsets?.displayCutout?.safeInsetTop
                ?: defaultTop
        } else {
            defaultTop
        }
    }

    fun <T> LiveData<T>.observe(observer: ((value: T) -> Unit)) {
        // This removes every observer this fragment owns on this LiveData, including ones added by
        // the other helpers.
        this.removeObservers(this@BaseFragmentView)
        this.observe(this@BaseFragmentView, {
            observer(it)
        })
    }

    fun <T> LiveData<T>.observeSafe(observer: ((value: T) -> Unit)) {
        this.removeObservers(this@BaseFragmentView)
        this.observe(this@BaseFragmentView, {
            if (it != null) {
                observer(it)
            }
        })
    }

    fun <T> LiveData<T>.observeSyncAndSafeDistinct(observer: ((value: T) -> Unit)) {
        this.removeObservers(this@BaseFragmentView)

        // A current non-null value is delivered at once, and equal values are skipped. For
        // example, value 5 is delivered now, so the 5 LiveData sends on start is ignored.
        var lastValue = value
        if (lastValue != null) {
            observer(lastValue)
        }

        this.observe(this@BaseFragmentView, {
            if (it != null) {
                if (lastValue != it) {
                    lastValue = it
                    observer(it)
                }
            }
        })
    }

    fun <T> LiveData<T>.observeSyncAndSafe(observer: ((value: T) -> Unit)) {
        this.removeObservers(this@BaseFragmentView)

        // The current value is delivered now and LiveData delivers it again when the fragment
        // becomes active, so the observer can see it twice.
        val currentValue = value
        if (currentValue != null) {
            observer(currentValue)
        }
        this.observe(this@BaseFragmentView, {
            if (it != null) {
                observer(it)
            }
        })
    }

    fun <T> LiveData<T>.observeSync(observer: ((value: T) -> Unit)) {
        this.removeObservers(this@BaseFragmentView)

        // Nothing is delivered synchronously here. The first emission always passes, even null,
        // and later ones pass only when they differ from the last.
        var isFirst = true
        var lastValue: T? = null

        this.observe(this@BaseFragmentView, {
            if (isFirst || lastValue != it) {
                isFirst = false
                lastValue = it
                observer(it)
            }
        })
    }
}
