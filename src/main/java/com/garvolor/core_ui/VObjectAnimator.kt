/*
 * Builds animators without starting them: a uniform X and Y scale for a view, value animators that
 * pass each Float or Int frame to a lambda, and MoveToAction's curved move. Callers set the
 * duration and start them.
 */
package com.garvolor.core_ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Interpolator

object VObjectAnimator {

    /**
     * Both axes get the same values, so scaling stays uniform; for example, values 1, 1.2, 1 pulse
     * the view up and back.
     */
    fun scale(target: View, vararg values: Float): Animator {
        return playTogether(
            ObjectAnimator.ofFloat(target, View.SCALE_X, *values),
            ObjectAnimator.ofFloat(target, View.SCALE_Y, *values),
        )
    }

    fun value(vararg values: Float, update: (Float) -> Unit): Animator {
        return ValueAnimator.ofFloat(*values).apply {
            addUpdateListener {
                update(it.animatedValue as Float)
            }
        }
    }

    /**
     * Frames reach the lambda as whole numbers, so animating 0 to 3 reports only 0, 1, 2 and 3.
     */
    fun value(vararg values: Int, update: (Int) -> Unit): Animator {
        return ValueAnimator.ofInt(*values).apply {
            addUpdateListener {
                update(it.animatedValue as Int)
            }
        }
    }

    fun moveByEllipsis(
        fromX: Float,
        fromY: Float,
        toX: Float,
        toY: Float,
        leftSide: Boolean,
        multiplier: Float,
        ellipsisInterpolator: Interpolator,
        callback: ((Float, Float) -> Unit),
    ): Animator {
        return MoveToAction(
            fromX, fromY, toX, toY, leftSide, multiplier, ellipsisInterpolator
        ).animate(callback)
    }
}
