/*
 * Extensions return a new PointF, except scale by exactly 1, which returns the receiver itself, so
 * mutating that result changes the original.
 */
package com.garvolor.core.data

import kotlin.math.sqrt

/**
 * Mutable coordinates default to 0; PointF() is the origin.
 */
data class PointF(
    var x: Float = 0f,
    var y: Float = 0f
)

fun PointF.scale(scale: Float, pivotX: Float, pivotY: Float): PointF {
    if (scale == 1f) return this
    /**
     * (3,1) scaled by 2 about pivot (1,1) gives (5,1).
     */
    return PointF(pivotX + (x - pivotX) * scale, pivotY + (y - pivotY) * scale)
}

fun PointF.translate(deltaX: Float, deltaY: Float): PointF {
    return PointF(x + deltaX, y + deltaY)
}

fun PointF.rotate(radians: Float, pivotX: Float, pivotY: Float): PointF {
    return PointF(
        rotateX(radians, x, y, pivotX, pivotY),
        rotateY(radians, x, y, pivotX, pivotY),
    )
}

fun PointF.distanceTo(target: PointF): Float {
    val dx = target.x - x
    val dy = target.y - y
    return sqrt(dx * dx + dy.toDouble() * dy).toFloat()
}

operator fun PointF.times(coef: Float): PointF {
    return PointF(x * coef, y * coef)
}
