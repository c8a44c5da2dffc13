package com.garvolor.core_ui.base.fragment

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

abstract class BaseDialogFragmentView : BaseDialogFragment() {

    var createdView: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        baseViewModel.onViewCreated()
    }

    protected open fun onAsyncViewCreated(parent: ViewGroup, asyncView: ViewGroup, viewLifecycleOwner: LifecycleOwner) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        createdView = null
    }

    // Top safe inset of the display cutout, or the given fallback when it is not available.
    fun getCutoutTop(default: Int = 0): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            // rootWindowInsets is null until the view is attached, which also yields the fallback.
            activity?.window?.decorView?.rootWindowInsets?.displayCutout?.safeInsetTop ?: default
        else
            default
    }

    fun <T> LiveData<T>.observe(observer: (T) -> Unit) {
        // Drops every observer bound to this fragment on this LiveData, so a repeat call replaces
        // rather than stacks.
        removeObservers(this@BaseDialogFragmentView)
        observe(this@BaseDialogFragmentView, Observer { observer(it) })
    }

    // Skips null values.
    fun <T> LiveData<T>.observeSafe(observer: (T) -> Unit) {
        removeObservers(this@BaseDialogFragmentView)
        observe(this@BaseDialogFragmentView, Observer { if (it != null) observer(it) })
    }

    // Delivers the current value at once, then only non-null values that differ from the last one.
    fun <T> LiveData<T>.observeSyncAndSafeDistinct(observer: (T) -> Unit) {
        removeObservers(this@BaseDialogFragmentView)
        // Seeded with the immediately delivered value, so the current value LiveData replays on
        // becoming active is not delivered twice.
        var last: T? = null
        value?.apply {
            last = this
            observer(this)
        }
        observe(this@BaseDialogFragmentView, Observer {
            if (it != null)
                if (last != it) {
                    last = it
                    observer(it)
                }
        })
    }

    // Delivers the current value at once, then every non-null value.
    fun <T> LiveData<T>.observeSyncAndSafe(observer: (T) -> Unit) {
        removeObservers(this@BaseDialogFragmentView)

        // LiveData also delivers its current value once the observer becomes active, so the same
        // value can arrive twice.
        value?.let(observer)
        observe(this@BaseDialogFragmentView, Observer { if (it != null) observer(it) })
    }

    // Delivers the first value, then only values that differ from the last one.
    fun <T> LiveData<T>.observeSync(observer: (T) -> Unit) {
        removeObservers(this@BaseDialogFragmentView)
        // isFirst is needed because last starts as null, so a first null value would otherwise be
        // skipped as unchanged.
        var isFirst = true
        var last: T? = null
        observe(this@BaseDialogFragmentView, Observer {
            if (isFirst || last != it) {
                isFirst = false
                last = it
                observer(it)
            }
        })
    }
}
