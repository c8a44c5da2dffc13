/*
 * Turns an AnimatorSet into an Animator that replays its children in sequence. The set's end
 * listener restarts it while isStopped is false. start, cancel and end flip that flag and report
 * to this animator's own listeners. Delay, duration and interpolator pass straight through to the
 * set.
 */
package com.garvolor.core_ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.TimeInterpolator

/**
 * Plays the items one after another and starts over each time they end, until cancelled or ended.
 */
class ForeverAnimator(vararg items: Animator) : Animator() {

    private val set = AnimatorSet()

    private var isStopped = true

    init {
        if (items.isNotEmpty()) {
            set.playSequentially(*items)
            set.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (!isStopped) set.start()
                }
            })
        }
    }

    override fun start() {
        if (!isStopped) return
        isStopped = false
        // Listeners are copied first so a listener that removes itself during the callback does
        // not disturb the loop.
        listeners?.toList()?.forEach { it.onAnimationStart(this) }
        set.start()
    }

    override fun cancel() = stop(cancelled = true)

    override fun end() = stop(cancelled = false)

    private fun stop(cancelled: Boolean) {
        if (isStopped) return
        // The flag must be set before cancelling or ending the set, because both fire the set's
        // end listener, which would otherwise restart it.
        isStopped = true
        if (cancelled) set.cancel() else set.end()
        listeners?.toList()?.forEach {
            // A cancel reports onAnimationCancel and then onAnimationEnd to each listener; an end
            // reports only onAnimationEnd.
            if (cancelled) it.onAnimationCancel(this)
            it.onAnimationEnd(this)
        }
    }

    override fun getStartDelay(): Long = set.startDelay

    override fun setStartDelay(startDelay: Long) {
        set.startDelay = startDelay
    }

    override fun setDuration(duration: Long): Animator = apply { set.duration = duration }

    override fun getDuration(): Long = set.duration

    override fun setInterpolator(value: TimeInterpolator?) {
        set.interpolator = value
    }

    override fun isRunning(): Boolean = !isStopped
}
