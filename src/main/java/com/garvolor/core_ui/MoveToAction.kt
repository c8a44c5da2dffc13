/*
 * Moves a point from start to end along a path that bows sideways from the straight line. On each
 * frame of a 0-to-1 ValueAnimator, it finds the point on the line. It then shifts that point
 * perpendicular to the line by the line length, times multiplier, times how far the ellipsis
 * interpolator lags the raw fraction. The result goes to the callback.
 */
package com.garvolor.core_ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.Interpolator
import kotlin.math.sqrt

class MoveToAction(
    private val fromX: Float,
    private val fromY: Float,
    private val toX: Float,
    private val toY: Float,
    private val leftSide: Boolean,
    private val multiplier: Float,
    private val ellipsisInterpolator: Interpolator,
) {

    fun animate(callback: ((Float, Float) -> Unit)): Animator {
        return ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                val animatedValue = it.animatedValue as Float
                val progress = interpolator.getInterpolation(animatedValue)
                val xm = fromX + (toX - fromX) * progress
                val ym = fromY + (toY - fromY) * progress
                // With an ease-in cubic ellipsis interpolator at fraction 0.5, z is 0.5 - 0.125 =
                // 0.375. z returns to 0 at both ends when the interpolator maps 0 and 1 to
                // themselves.
                val z =
                    animatedValue - ellipsisInterpolator.getInterpolation(animatedValue)
                val distance =
                    sqrt(((toX - fromX) * (toX - fromX) + (toY - fromY) * (toY - fromY))) * multiplier * z
                val ax = ym - fromY
                val bx = xm - fromX
                val abDistance = sqrt(ax * ax + bx * bx)
                // Before any movement, or when from equals to, there is no direction, so the point on
                // the line is reported instead of dividing by zero.
                if (abDistance == 0f) {
                    callback(xm, ym)
                    return@addUpdateListener
                }
                // (ax, -bx) is the travel direction turned a quarter turn. For a move from (0,0)
                // to (10,0), leftSide gives y = -distance, which is above the line on a screen
                // where y points down.
                if (leftSide) {
                    val x = xm + (ax * distance) / abDistance
                    val y = ym - (bx * distance) / abDistance
                    callback(x, y)
                } else {
                    val x = xm - (ax * distance) / abDistance
                    val y = ym + (bx * distance) / abDistance
                    callback(x, y)
                }
            }
        }
    }
}
