/*
 * Integer rectangle helpers: the mutable data class Rect plus extensions that measure it, test
 * points, convert it to RectF, and compute fitted, scaled or centered rectangles for aspect-ratio
 * layout. None of these functions writes to the receiver. width and height are plain differences,
 * so they assume left <= right and top <= bottom, while centerX and centerY accept either order.
 */
package com.garvolor.core.data

import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

/**
 * Mutable edges default to 0; Rect() is empty at the origin.
 */
data class Rect(
    override var left: Int = 0,
    override var top: Int = 0,
    override var right: Int = 0,
    override var bottom: Int = 0
) : IRect

fun Rect.width() = right - left
fun Rect.height() = bottom - top

/**
 * Inclusive on all four edges, so a point exactly on right or bottom counts as inside.
 */
fun Rect.isInside(x: Int, y: Int) = x <= right && left <= x && y <= bottom && top <= y
fun Rect.isInside(x: Float, y: Float) = x <= right.toFloat() && left.toFloat() <= x && y <= bottom.toFloat() && top.toFloat() <= y

fun Rect.toRectF(): RectF {
    return RectF(
        left = this.left.toFloat(),
        top = this.top.toFloat(),
        right = this.right.toFloat(),
        bottom = this.bottom.toFloat()
    )
}

fun Rect.isLandscape() = height() < width()
fun Rect.isPortrait() = width() < height()

/**
 * Returns a rectangle anchored at the top left with the aspect ratio of the given dimensions,
 * keeping either this rectangle's width or its height.
 */
fun Rect.fitWithDimension(dimensionW: Int, dimensionH: Int): Rect {
    val ratio = width().toFloat() / height().toFloat()
    val targetRatio = dimensionW.toFloat() / dimensionH.toFloat()

    // A rect wider than the target keeps its width and derives the height; otherwise it keeps its
    // height. For example, 200x100 with dimensions 1x1 gives Rect(0, 0, 200, 200), which is larger
    // than this rect.
    if (ratio > targetRatio) {
        val side = width() / targetRatio
        return Rect(0, 0, width(), side.toInt())
    } else {
        val side = height() * targetRatio
        return Rect(0, 0, side.toInt(), height())
    }
}

/**
 * Fitting first rectangle into second rectangle
 */
fun Rect.fitInner(innerRect: Rect): Rect {
    val ratio = width().toFloat() / height().toFloat()
    val innerRatio = innerRect.width().toFloat() / innerRect.height().toFloat()

    // The result takes innerRect's ratio and is centered with offsets measured from 0 rather than
    // from left/top. For example, this 200x100 with inner 50x50 gives minWidth 50, scaledHeight 50
    // and offsets 75 and 25, so Rect(75, 25, 125, 75).
    if (ratio > innerRatio) {
        val minWidth = min(innerRect.width(), width())
        val scaledHeight = minWidth.toFloat() / innerRatio
        val offsetX = (width().toFloat() - minWidth.toFloat()) / 2f
        val offsetY = (height().toFloat() - scaledHeight) / 2f

        return Rect(
                offsetX.toInt(),
                offsetY.toInt(),
                offsetX.toInt() + minWidth,
                offsetY.toInt() + floor(scaledHeight).toInt()
        )
    } else {
        val minHeight = min(height(), innerRect.height())
        val scaledWidth = minHeight.toFloat() * innerRatio
        val offsetX = (width().toFloat() - scaledWidth) / 2f
        val offsetY = (height().toFloat() - minHeight.toFloat()) / 2f

        return Rect(
                offsetX.toInt(),
                offsetY.toInt(),
                offsetX.toInt() + floor(scaledWidth).toInt(),
                offsetY.toInt() + minHeight
        )
    }
}

fun Rect.centerX() = abs(left - right) / 2f + min(left, right)

fun Rect.centerY() = abs(top - bottom) / 2f + min(top, bottom)

fun Rect.scale(scaleFactor: Float): Rect {
    // Returns the receiver itself, so edits to the result also change this rect.
    if (scaleFactor == 1f) {
        return this
    }
    val centerX = centerX()
    val centerY = centerY()

    // Left and top truncate toward zero, while right and bottom use floor. For example, (0, 0, 10,
    // 10) scaled by 1.5 about center 5 gives -2.5 -> -2 and 12.5 -> 12, so Rect(-2, -2, 12, 12).
    return Rect(
            ((left - centerX) * scaleFactor + centerX).toInt(),
            ((top - centerY) * scaleFactor + centerY).toInt(),
            floor(centerX + (right - centerX) * scaleFactor).toInt(),
            floor(centerY + (bottom - centerY) * scaleFactor).toInt()
    )
}

fun Rect.getScaleTo(innerRect: Rect): Float {
    // Taking the larger ratio makes the scaled rect cover innerRect on both axes; the RectF
    // version takes the smaller.
    return max(
        innerRect.width().toFloat() / width().toFloat(),
        innerRect.height().toFloat() / height().toFloat()
    )
}

fun Rect.getScaledOffset(innerRect: Rect): Rect {
    // Produces an innerRect-sized window centered on the overflowing axis. For example, this
    // 200x100 with inner 100x100 gives factor max(0.5, 1) = 1 and offsetX 50, so Rect(50, 0, 150,
    // 100).
    val scaledRect = scale(getScaleTo(innerRect))

    if (scaledRect.width() > innerRect.width()) {
        val offsetX = ((scaledRect.width() - innerRect.width()) / 2f).toInt()

        return Rect(
            offsetX,
            0,
            offsetX + innerRect.width(),
            innerRect.height()
        )
    } else {
        val offsetY = ((scaledRect.height() - innerRect.height()) / 2f).toInt()

        return Rect(
            0,
            offsetY,
            innerRect.width(),
            offsetY + innerRect.height()
        )
    }
}

/**
 * Each field is innerRect's inset from the matching edge, positive when innerRect lies inside. For
 * example, this (0, 0, 100, 100) with inner (10, 20, 90, 70) gives Rect(10, 20, 10, 30).
 */
fun Rect.getOffset(innerRect: Rect) = Rect(
    innerRect.left - left,
    innerRect.top - top,
    right - innerRect.right,
    bottom - innerRect.bottom
)
