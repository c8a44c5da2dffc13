/*
 * Builds Android view animations from small factory functions and chains them into sets, loops and
 * callbacks. The property builders wrap ObjectAnimator on one View property and add an end
 * listener that writes the last requested value back to the view. playTogether, playSequentially
 * and playForever combine these into larger animators. attachTo and setAction store one animator
 * per view under the R.id.view_action_animator tag, so later code can read it through action or
 * cancel it through clearAction. Zero-duration ValueAnimators from oneShot, onFinish and
 * delayAnimation act as callback or timing steps inside sequences.
 */
package com.garvolor.core_ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.Interpolator
import com.garvolor.core.data.PointF
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToLong

/**
 * Lets an interpolator be set inside an expression while keeping the concrete animator type, so
 * calls like ObjectAnimator.setDuration can still follow.
 */
fun <T : Animator> T.setInterpolatorChained(value: TimeInterpolator): T {
    this.interpolator = value
    return this
}

fun <T : Animator> T.setStartDelayChained(startDelay: Long): T {
    this.startDelay = startDelay
    return this
}

/**
 * Drops the fraction with toLong, so 16.9f becomes a 16 ms delay. setDuration(Float) below rounds
 * instead.
 */
fun <T : Animator> T.setStartDelayChained(startDelay: Float): T {
    return this.setStartDelayChained(startDelay.toLong())
}

// Attach Animators to Views so that we know when they are running
fun <T : Animator> T.attachTo(target: View): T {
    // The previous animator is cancelled before the tag is replaced. Cancelling ends that
    // animator, and its own end listener clears the tag. If the order were reversed, that listener
    // would wipe the tag that now points at the new animator.
    target.action?.cancel()
    // The animator is only recorded here. The caller still has to start it.
    target.setTag(R.id.view_action_animator, this)
    this.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(p0: Animator) = Unit
        override fun onAnimationEnd(p0: Animator) {
            // Cancelling also reaches onAnimationEnd, so the tag is cleared whether the animator
            // finishes or is cancelled.
            target.setTag(R.id.view_action_animator, null)
        }
        override fun onAnimationCancel(p0: Animator) = Unit
        override fun onAnimationStart(p0: Animator) = Unit
    })
    return this
}

/**
 * The block runs with the view as receiver and builds the animator. Whatever it returns replaces
 * the view's current action.
 */
fun <T : View> T.setAction(animator: T.() -> Animator): Animator {
    return animator(this).attachTo(this)
}

val <T : View> T.action: Animator?
    get() {
        // Returns null when no animator is attached or when the tag holds something else.
        return getTag(R.id.view_action_animator) as? Animator
    }

fun <T : View> T.clearAction() {
    // Clearing the tag depends on the end listener that attachTo added. This call only cancels.
    action?.cancel()
}

/**
 * Every property builder here needs at least one value, because the end listener calls
 * values.last(). A single value animates from the property's current value to that value.
 */
fun alpha(
    target: View,
    vararg values: Float,
    duration: Long,
    interpolator: Interpolator? = null,
    startDelay: Long? = null
): Animator {
    return ObjectAnimator.ofFloat(
        target, View.ALPHA,
        *values
    ).apply {
        this.duration = duration
        interpolator?.let {
            this.interpolator = it
        }
        startDelay?.let {
            this.startDelay = it
        }
    }.apply {
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) = Unit
            override fun onAnimationEnd(p0: Animator) {
                // The view is set to the final value even when the animator is cancelled, because
                // cancelling also triggers onAnimationEnd. A cancelled fade therefore jumps
                // straight to its last alpha.
                target.alpha = values.last()
            }

            override fun onAnimationCancel(p0: Animator) = Unit
            override fun onAnimationRepeat(p0: Animator) = Unit
        })
    }
}

fun translateX(
    target: View,
    vararg values: Float,
    duration: Long,
    interpolator: Interpolator? = null,
    startDelay: Long? = null
): ValueAnimator {
    return ObjectAnimator.ofFloat(
        target, View.TRANSLATION_X,
        *(values)
    ).apply {
        this.duration = duration
        interpolator?.let {
            this.interpolator = interpolator
        }
        startDelay?.let {
            this.startDelay = it
        }
    }.apply {
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) = Unit
            override fun onAnimationEnd(p0: Animator) {
                // As in alpha, an end or cancel leaves translationX at the last requested value.
                target.translationX = values.last()
            }

            override fun onAnimationCancel(p0: Animator) = Unit
            override fun onAnimationRepeat(p0: Animator) = Unit
        })
    }
}

fun translateY(
    target: View,
    vararg values: Float,
    duration: Long,
    interpolator: Interpolator?=null,
    startDelay: Long?=null
): ValueAnimator {
    return ObjectAnimator.ofFloat(
        target, View.TRANSLATION_Y,
        *(values),
    ).apply {
        this.duration = duration
        interpolator?.let {
            this.interpolator = interpolator
        }
        startDelay?.let {
            this.startDelay = it
        }
    }.apply {
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) = Unit
            override fun onAnimationEnd(p0: Animator) {
                // Same final-value write as translateX, on the Y axis.
                target.translationY = values.last()
            }

            override fun onAnimationCancel(p0: Animator) = Unit
            override fun onAnimationRepeat(p0: Animator) = Unit
        })
    }
}

fun rotate(
    target: View,
    vararg values: Float,
    duration: Long,
    interpolator: Interpolator?=null,
    startDelay: Long?=null
): ValueAnimator {
    return ObjectAnimator.ofFloat(
        target, View.ROTATION,
        *(values),
    ).apply {
        this.duration = duration
        interpolator?.let {
            this.setInterpolatorChained(it)
        }
        startDelay?.let {
            this.startDelay = it
        }
    }.apply {
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) = Unit
            override fun onAnimationEnd(p0: Animator) {
                // A cancel also leaves the view at the last requested rotation.
                target.rotation = values.last()
            }

            override fun onAnimationCancel(p0: Animator) = Unit
            override fun onAnimationRepeat(p0: Animator) = Unit
        })
    }
}

fun scaleX(
    target: View,
    vararg values: Float,
    duration: Long,
    interpolator: Interpolator?=null,
    startDelay: Long?=null
): Animator {
    return ObjectAnimator.ofFloat(
        target, View.SCALE_X,
        *(values)
    ).apply {
        this.duration = duration
        interpolator?.let {
            this.setInterpolatorChained(it)
        }
        startDelay?.let {
            this.startDelay = it
        }
    }.apply {
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) = Unit
            override fun onAnimationEnd(p0: Animator) {
                // A cancel also leaves the view at the last requested scaleX.
                target.scaleX = values.last()
            }

            override fun onAnimationCancel(p0: Animator) = Unit
            override fun onAnimationRepeat(p0: Animator) = Unit
        })
    }
}

fun scaleY(
    target: View,
    vararg values: Float,
    duration: Long,
    interpolator: Interpolator?=null,
    startDelay: Long?=null
): Animator {
    return ObjectAnimator.ofFloat(
        target, View.SCALE_Y,
        *(values),
    ).apply {
        this.duration = duration
        interpolator?.let {
            this.setInterpolatorChained(it)
        }
        startDelay?.let {
            this.startDelay = it
        }
    }.apply {
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) = Unit
            override fun onAnimationEnd(p0: Animator) {
                // A cancel also leaves the view at the last requested scaleY.
                target.scaleY = values.last()
            }

            override fun onAnimationCancel(p0: Animator) = Unit
            override fun onAnimationRepeat(p0: Animator) = Unit
        })
    }
}

/**
 * Runs the same value list on both axes in one AnimatorSet. For example, values 0f, 1f grow the
 * view uniformly from nothing to full size.
 */
fun scale(
    target: View,
    vararg values: Float,
    duration: Long,
    interpolator: Interpolator?=null,
    startDelay: Long?=null
) = playTogether(
    scaleX(target, *values, duration = duration, interpolator = interpolator, startDelay = startDelay),
    scaleY(target, *values, duration = duration, interpolator = interpolator, startDelay = startDelay)
)

fun rotate(
    target: View,
    vararg values: Float,
    duration: Long,
    interpolator: Interpolator?=null,
    startDelay: Long?=null,
    pivot: PointF?=null
): ValueAnimator {
    // The pivot is set as soon as this function runs, not when the animation starts. It stays on
    // the view after the animation ends.
    pivot?.let {
        target.pivotX = it.x
        target.pivotY = it.y
    }
    return ObjectAnimator.ofFloat(
        target, View.ROTATION,
        *(values),
    ).apply {
        this.duration = duration
        interpolator?.let {
            this.interpolator = it
        }
        startDelay?.let {
            this.startDelay = it
        }
    }.apply {
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) = Unit
            override fun onAnimationEnd(p0: Animator) {
                target.rotation = values.last()
            }

            override fun onAnimationCancel(p0: Animator) = Unit
            override fun onAnimationRepeat(p0: Animator) = Unit
        })
    }
}

fun playTogether(
    vararg items: Animator
): Animator {
    return AnimatorSet().apply {
        // With no items the result is an empty AnimatorSet, which still works as a member of
        // another set.
        if (items.isNotEmpty())
            playTogether(*items)
    }
}

fun playSequentially(
    vararg items: Animator
): Animator {
    return AnimatorSet().apply {
        if (items.isNotEmpty())
            playSequentially(*items)
    }
}

fun playForever(
    vararg items: Animator
): Animator {
    // Only builds the animator. How it loops is decided by ForeverAnimator.
    return ForeverAnimator(*items)
}

fun oneShot(callback: () -> Unit): Animator {
    // Runs for zero time. It exists only to run the callback at its place in a sequence.
    return ValueAnimator.ofInt(1).apply {
        duration = 0

        val isDone = AtomicBoolean(false)

        this.addUpdateListener {
            // The update listener can fire more than once in a single run. compareAndSet lets only
            // the first match call the callback.
            if (it.animatedValue == 1) {
                if (isDone.compareAndSet(false, true)) {
                    callback()
                }
            }
        }

        // Reset so if this animator is restarted we can subsequently run the callback again
        this.addListener(object : Animator.AnimatorListener {
            // Clearing the flag on each start lets a reused or restarted animator run the callback
            // again.
            override fun onAnimationStart(p0: Animator) = isDone.set(false)
            override fun onAnimationRepeat(p0: Animator) = Unit
            override fun onAnimationEnd(p0: Animator) = Unit
            override fun onAnimationCancel(p0: Animator) = Unit
        })
    }
}

/**
 * The callback runs in onAnimationEnd. It also runs when the animator is cancelled, so callers
 * cannot tell a finish from a cancel.
 */
fun onFinish(callback: () -> Unit): Animator {
    return ValueAnimator.ofInt(1).apply {
        duration = 0
        this.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) = Unit
            override fun onAnimationRepeat(p0: Animator) = Unit
            override fun onAnimationEnd(p0: Animator) = callback()
            override fun onAnimationCancel(p0: Animator) = Unit
        })
    }
}

fun valueCallback(
    from: Float,
    to: Float,
    duration: Long,
    interpolator: Interpolator?=null,
    startDelay: Long?=null,
    callback: (Float) -> Unit
): Animator {
    return ValueAnimator.ofFloat(from, to).apply {
        this.duration = duration
        interpolator?.let {
            this.interpolator = interpolator
        }
        startDelay?.let {
            this.startDelay = it
        }
        addUpdateListener {
            // The cast matches ValueAnimator.ofFloat, which produces Float values between from and
            // to.
            callback((it.animatedValue as Float))
        }
    }.also {
        it.duration = duration
    }
}

fun valueCallback(
    from: Int,
    to: Int,
    duration: Long,
    interpolator: Interpolator?=null,
    startDelay: Long?=null,
    callback: (Int) -> Unit
): Animator {
    return ValueAnimator.ofInt(from, to).apply {
        this.duration = duration
        interpolator?.let {
            this.interpolator = interpolator
        }
        startDelay?.let {
            this.startDelay = it
        }

        addUpdateListener {
            // ValueAnimator.ofInt produces Int values, so the cast matches. The values are whole
            // steps between from and to.
            callback((it.animatedValue as Int))
        }
    }.also {
        it.duration = duration
    }
}

/**
 * Truncates the fraction, so 99.7f gives a 99 ms pause.
 */
fun delayAnimation(duration: Float): Animator {
    return delayAnimation(duration.toLong())
}

fun delayAnimation(duration: Long): Animator {
    // Has no listeners, so this animator only takes up time, for example between steps in
    // playSequentially.
    return ValueAnimator.ofInt(1).apply {
        this.duration = duration
    }
}

/**
 * Zero-length placeholder for places that need an Animator but no motion.
 */
fun noAnimation(): Animator {
    return delayAnimation(0L)
}

@Deprecated("replace with VObjectAnimator.scale")
fun View.animateScale(
    target: Float,
    duration: Float,
    interpolator: TimeInterpolator,
    delay: Float = 0f,
) = animateScale(null, target, duration, interpolator, delay)

/**
 * When from is null, each axis gets one value and animates from the view's current scale.
 * Otherwise both axes run from from to target. Duration goes through setDuration(Float), so it is
 * rounded, while the delay is truncated.
 */
@Deprecated("replace with VObjectAnimator.scale")
fun View.animateScale(
    from: Float? = null,
    target: Float,
    duration: Float,
    interpolator: TimeInterpolator,
    delay: Float = 0f,
) = playTogether(
    if (from == null)
        ObjectAnimator.ofFloat(this, View.SCALE_X, target)
            .setDuration(duration)
            .setStartDelayChained(delay.toLong())
            .setInterpolatorChained(interpolator)
    else
        ObjectAnimator.ofFloat(this, View.SCALE_X, from, target)
            .setDuration(duration)
            .setStartDelayChained(delay.toLong())
            .setInterpolatorChained(interpolator),
    if (from == null)
        ObjectAnimator.ofFloat(this, View.SCALE_Y, target)
            .setDuration(duration)
            .setStartDelayChained(delay.toLong())
            .setInterpolatorChained(interpolator)
    else
        ObjectAnimator.ofFloat(this, View.SCALE_Y, from, target)
            .setDuration(duration)
            .setStartDelayChained(delay.toLong())
            .setInterpolatorChained(interpolator)
)

/**
 * Restarts from the first value every cycle instead of reversing, and never stops unless
 * cancelled.
 */
fun ValueAnimator.repeatForever(): ValueAnimator {
    repeatMode = ValueAnimator.RESTART
    repeatCount = ValueAnimator.INFINITE
    return this
}

fun Animator.setDuration(duration: Float): Animator {
    // roundToLong rounds to the nearest value, so 16.5f becomes 17 ms and 16.4f becomes 16 ms.
    this.duration = duration.roundToLong()
    return this
}

fun Animator.useHardwareLayerTypeDuringAnimation(target: View) = this.apply {
    // The hardware layer is turned on right away, before the animator starts. Afterwards the view
    // is reset to LAYER_TYPE_NONE, not to the layer type it had before.
    target.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    this.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(p0: Animator) = Unit
        override fun onAnimationEnd(p0: Animator) {
            // A cancel also ends the animator, so the layer is released in that case too.
            target.setLayerType(View.LAYER_TYPE_NONE, null)
        }
        override fun onAnimationCancel(p0: Animator) = Unit
        override fun onAnimationRepeat(p0: Animator) = Unit
    })
}

fun ViewPropertyAnimator.useHardwareLayerTypeDuringAnimation(target: View) = this.apply {
    target.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    // A ViewPropertyAnimator holds only one listener, so this replaces any listener set earlier on
    // it. Setting another listener later would drop the layer reset.
    setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(p0: Animator) {
            target.setLayerType(View.LAYER_TYPE_NONE, null)
        }
    })
}
