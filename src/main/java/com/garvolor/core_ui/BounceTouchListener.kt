/*
 * Gives a view press feedback by scaling it: a press shrinks it, moving far outside it restores it
 * and drops the gesture, a release overshoots then settles and fires the click callback, and a
 * cancel restores it. Each animation started in these steps goes into the shared animation ref,
 * and the next event cancels it from there. isDown gates move, up and cancel so they act only
 * after a down. Scale progress reaches onUpdateListener only while the continuation is active.
 */
package com.garvolor.core_ui

import android.animation.Animator
import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CancellableContinuation

/**
 * Shrinks the view on press, bounces it back on release and then invokes the click listener.
 */
class BounceTouchListener(
    val animation: Ref.ObjectRef<Animator?>,
    val onClickListener: (View) -> Unit,
    val continuation: CancellableContinuation<Unit>,
    val onUpdateListener: ((Float) -> Unit)?
) : View.OnTouchListener {

    val ANIMATION_DURATION = 100L
    val DEFAULT_SCALE = 1f
    private val SCALE_UP = 1.1f
    private val SCALE_DOWN = 0.8f

    /**
     * Slack added to each half-size, in touch-coordinate units, before a move counts as leaving
     * the view.
     */
    private val EXTRA_MOVE_AREA = 150
    private var isDown = false

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event == null) return false
        if (v == null) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isDown = true
                animation.element = v.startScaleAnimation(SCALE_DOWN, ANIMATION_DURATION) {
                    if (continuation.isActive) onUpdateListener?.invoke(it)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Moves without a prior down, or after the finger already left, are consumed but
                // ignored.
                if (!isDown) return@onTouch true
                // Distance from the view centre; e.g. width 200 gives areaX 250, so x = -160
                // yields xDiff 260 and leaves bounds.
                val yDiff = abs(event.y - v.height / 2f)
                val xDiff = abs(event.x - v.width / 2f)

                val areaY = v.height / 2f + EXTRA_MOVE_AREA
                val areaX = v.width / 2f + EXTRA_MOVE_AREA

                val outOfEventBounds = yDiff > areaY || xDiff > areaX
                if (outOfEventBounds) {
                    isDown = false
                    animation.element?.cancel()
                    animation.element = v.startScaleAnimation(DEFAULT_SCALE, ANIMATION_DURATION) {
                        if (continuation.isActive) onUpdateListener?.invoke(it)
                    }
                    return@onTouch true
                }
            }
            MotionEvent.ACTION_UP -> {
                if (!isDown) return@onTouch true
                isDown = false
                // Stop the running animation before the ref is overwritten.
                animation.element?.cancel()
                animation.element =
                    v.startScaleAnimation(SCALE_UP, ANIMATION_DURATION) {
                        if (continuation.isActive) onUpdateListener?.invoke(it)
                    }.apply {
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {}
                            // The overshoot ends by settling back to default scale; this last
                            // animation is not stored in the ref.
                            override fun onAnimationEnd(animation: Animator) {
                                v.startScaleAnimation(DEFAULT_SCALE, ANIMATION_DURATION) {
                                    if (continuation.isActive) onUpdateListener?.invoke(it)
                                }
                            }

                            override fun onAnimationCancel(animation: Animator) {}
                            override fun onAnimationRepeat(animation: Animator) {}
                        })
                    }
                // The click runs right away, while the overshoot is just starting.
                onClickListener(v)
            }
            MotionEvent.ACTION_CANCEL -> {
                if (!isDown) return@onTouch true
                isDown = false
                animation.element?.cancel()
                animation.element = v.startScaleAnimation(DEFAULT_SCALE, ANIMATION_DURATION) {
                    if (continuation.isActive) onUpdateListener?.invoke(it)
                }
            }
        }
        // Every event is consumed, including unhandled actions.
        return true
    }
}
