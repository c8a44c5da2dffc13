/*
 * Describes a rectangle by its four corner points and provides geometry on it: size, center, hit
 * testing, distance between centers, and transforms. Scale, translate, rotate and the crop
 * functions each build a new PointsRectF, while both update functions change the receiver in
 * place. Width, height and center are measured from the top-left corner toward the opposite
 * corners, so they rely on each corner staying in its named position; rotate reassigns the corners
 * so that this still holds.
 */
package com.garvolor.core.data

import kotlin.math.abs
import kotlin.math.sqrt

data class PointsRectF(
    var topLeft: PointF = PointF(),
    var topRight: PointF = PointF(),
    var bottomRight: PointF = PointF(),
    var bottomLeft: PointF = PointF()
) {
    /**
     * Each edge is read from a single corner: left and top from topLeft, right from topRight, and
     * bottom from bottomLeft.
     */
    val left: Float get() = topLeft.x
    val top: Float get() = topLeft.y
    val right: Float get() = topRight.x
    val bottom: Float get() = bottomLeft.y
}

/**
 * Assigns the other rect's corner objects instead of copying their coordinates, so both rects then
 * share the same PointF instances.
 */
fun PointsRectF.update(pointsRectF: PointsRectF) {
    topLeft = pointsRectF.topLeft
    topRight = pointsRectF.topRight
    bottomRight = pointsRectF.bottomRight
    bottomLeft = pointsRectF.bottomLeft
}

/**
 * Writes into the existing corner objects, so any other holder of those instances sees the new
 * coordinates.
 */
fun PointsRectF.update(rectF: RectF) {
    topLeft.x = rectF.left
    topLeft.y = rectF.top

    topRight.x = rectF.right
    topRight.y = rectF.top

    bottomRight.x = rectF.right
    bottomRight.y = rectF.bottom

    bottomLeft.x = rectF.left
    bottomLeft.y = rectF.bottom
}

/**
 * The pivot defaults to the receiver's own center, and every corner is scaled about that same
 * pivot.
 */
fun PointsRectF.scale(scale: Float, pivotX: Float = centerX(), pivotY: Float = centerY()): PointsRectF {
    return PointsRectF(
        topLeft = topLeft.scale(scale, pivotX, pivotY),
        topRight = topRight.scale(scale, pivotX, pivotY),
        bottomRight = bottomRight.scale(scale, pivotX, pivotY),
        bottomLeft = bottomLeft.scale(scale, pivotX, pivotY),
    )
}

fun PointsRectF.translate(deltaX: Float, deltaY: Float): PointsRectF {
    return PointsRectF(
        topLeft = topLeft.translate(deltaX, deltaY),
        topRight = topRight.translate(deltaX, deltaY),
        bottomRight = bottomRight.translate(deltaX, deltaY),
        bottomLeft = bottomLeft.translate(deltaX, deltaY),
    )
}

/**
 * With topLeft at (10,20) and bottomRight at (50,80), the width is 40 and the height 60, so the
 * center is (30,50).
 */
fun PointsRectF.centerX(): Float {
    return topLeft.x + width() / 2
}

fun PointsRectF.centerY(): Float {
    return topLeft.y + height() / 2
}

fun PointsRectF.width(): Float {
    return abs(bottomRight.x - topLeft.x)
}

fun PointsRectF.height(): Float {
    return abs(bottomLeft.y - topRight.y)
}

// Only right-angle rotations are applied; corners are reassigned so the result keeps its orientation.
fun PointsRectF.rotate(degree: Float, pivotX: Float = centerX(), pivotY: Float = centerY()): PointsRectF {
    val radian = Math.toRadians(degree.toDouble()).toFloat()
    // Normalizes one turn in either direction, so -90 becomes 270 and 450 becomes 90; the branches
    // match only these exact values.
    val dDegree = (degree + 360f) % 360f
    return PointsRectF(
        topLeft = when (dDegree) {
            // At 90 degrees the new top-left is the rotated old bottom-left; each branch picks the
            // corner that lands in that position.
            90f -> bottomLeft.rotate(radian, pivotX, pivotY)
            180f -> bottomRight.rotate(radian, pivotX, pivotY)
            270f -> topRight.rotate(radian, pivotX, pivotY)
            else -> topLeft
        },
        topRight = when (dDegree) {
            90f -> topLeft.rotate(radian, pivotX, pivotY)
            180f -> bottomLeft.rotate(radian, pivotX, pivotY)
            270f -> bottomRight.rotate(radian, pivotX, pivotY)
            else -> topRight
        },
        bottomRight = when (dDegree) {
            90f -> topRight.rotate(radian, pivotX, pivotY)
            180f -> topLeft.rotate(radian, pivotX, pivotY)
            270f -> bottomLeft.rotate(radian, pivotX, pivotY)
            else -> bottomRight
        },
        bottomLeft = when (dDegree) {
            90f -> bottomRight.rotate(radian, pivotX, pivotY)
            180f -> topRight.rotate(radian, pivotX, pivotY)
            270f -> topLeft.rotate(radian, pivotX, pivotY)
            else -> bottomLeft
        },
    )
}

/**
 * Bounds are inclusive, so on a rect from (0,0) to (10,10) the point (10,5) counts as inside.
 */
fun PointsRectF.isInside(x: Float, y: Float): Boolean {
    return x <= topRight.x && topLeft.x <= x && y <= bottomLeft.y && topLeft.y <= y
}

fun PointsRectF.distanceTo(target: PointsRectF): Float {
    val dx = target.centerX() - centerX()
    // Because dy is a Double, the sum is computed in Double; centers at (0,0) and (3,4) give a
    // distance of 5.
    val dy = (target.centerY() - centerY()).toDouble()
    return sqrt(dx * dx + dy * dy).toFloat()
}

/**
 * Moves the left edge right by a fraction of the width: percent 0.25 on width 40 shifts it by 10.
 * Corners that do not move keep the same objects.
 */
fun PointsRectF.cropLeftPercent(percent: Float): PointsRectF {
    val delta = width() * percent
    return PointsRectF(
        topLeft = topLeft.translate(delta, 0f),
        topRight = topRight,
        bottomRight = bottomRight,
        bottomLeft = bottomLeft.translate(delta, 0f),
    )
}

/**
 * The negative delta moves the right edge left by the same fraction of the width.
 */
fun PointsRectF.cropRightPercent(percent: Float): PointsRectF {
    val delta = -width() * percent
    return PointsRectF(
        topLeft = topLeft,
        topRight = topRight.translate(delta, 0f),
        bottomRight = bottomRight.translate(delta, 0f),
        bottomLeft = bottomLeft,
    )
}

/**
 * Moves the top edge down by the height times percent.
 */
fun PointsRectF.cropTopPercent(percent: Float): PointsRectF {
    val delta = height() * percent
    return PointsRectF(
        topLeft = topLeft.translate(0f, delta),
        topRight = topRight.translate(0f, delta),
        bottomRight = bottomRight,
        bottomLeft = bottomLeft,
    )
}

/**
 * Moves the bottom edge up by the height times percent.
 */
fun PointsRectF.cropBottomPercent(percent: Float): PointsRectF {
    val delta = -height() * percent
    return PointsRectF(
        topLeft = topLeft,
        topRight = topRight,
        bottomRight = bottomRight.translate(0f, delta),
        bottomLeft = bottomLeft.translate(0f, delta),
    )
}
