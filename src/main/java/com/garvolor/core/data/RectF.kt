/*
 * Float rectangle geometry for the mutable RectF data class: measuring, rotating in right-angle
 * steps, scaling, cropping to aspect ratios, moving, intersecting, rounding and interpolating.
 * Most functions return a new RectF through the constructor or copy(), but update and
 * swapVertically write to the receiver, and scale(1f) returns the receiver itself. width, height
 * and the center functions use abs and min, so they tolerate reversed edges. moveTo, moveToY,
 * expandBy and translate(parent) treat the rect as bottom-anchored with top = bottom + height,
 * while the crop, truncate and intersect helpers assume top < bottom.
 */
package com.garvolor.core.data

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

data class RectF(
    override var left: Float = 0f,
    override var top: Float = 0f,
    override var right: Float = 0f,
    override var bottom: Float = 0f
) : IRectF

/**
 * Corners come in the order top-left, top-right, bottom-right, bottom-left.
 */
fun RectF.toPointsRect(): PointsRectF {
    return PointsRectF(
        PointF(left, top),
        PointF(right, top),
        PointF(right, bottom),
        PointF(left, bottom)
    )
}

fun PointsRectF.toRectF(): RectF = RectF(left, top, right, bottom)

/**
 * Uses exact float comparison, which matches the empty RectF() that intersect returns when there
 * is no overlap.
 */
fun RectF.isZero(): Boolean = left == 0f && top == 0f && right == 0f && bottom == 0f

fun RectF.rotate(degree: Float, pivotX: Float = centerX(), pivotY: Float = centerY()): RectF {
    val rad = Math.toRadians(degree.toDouble()).toFloat()
    // Only remainders of exactly 90, 180 or 270 rotate; every other angle, including -90 whose
    // remainder stays -90, returns the edges unchanged. Each edge comes from one rotated corner.
    // For example, (0, 0, 10, 20) at 90 degrees about (5, 10) gives about (15, 15, -5, 5), so left
    // exceeds right, while width() and height() still give 20 and 10 through abs.
    val degNormalized = degree % 360
    return RectF(
        when (degNormalized) {
            90f -> rotateX(rad, right, top, pivotX, pivotY)
            180f -> rotateX(rad, right, bottom, pivotX, pivotY)
            270f -> rotateX(rad, left, bottom, pivotX, pivotY)
            else -> left
        },
        when (degNormalized) {
            90f -> rotateY(rad, right, top, pivotX, pivotY)
            180f -> rotateY(rad, right, bottom, pivotX, pivotY)
            270f -> rotateY(rad, left, bottom, pivotX, pivotY)
            else -> top
        },
        when (degNormalized) {
            90f -> rotateX(rad, right, bottom, pivotX, pivotY)
            180f -> rotateX(rad, left, bottom, pivotX, pivotY)
            270f -> rotateX(rad, left, top, pivotX, pivotY)
            else -> right
        },
        when (degNormalized) {
            90f -> rotateY(rad, left, bottom, pivotX, pivotY)
            180f -> rotateY(rad, left, top, pivotX, pivotY)
            270f -> rotateY(rad, right, top, pivotX, pivotY)
            else -> bottom
        }
    )
}

fun rotate(
    radians: Float,
    pointX: Float,
    pointY: Float,
    pivotX: Float,
    pivotY: Float,
    result: (Float, Float) -> Unit
): PointF {
    // Both coordinates are computed from the original point and handed to result, then also
    // returned as a PointF.
    val rotateX = rotateX(radians, pointX, pointY, pivotX, pivotY)
    val rotateY = rotateY(radians, pointX, pointY, pivotX, pivotY)
    result(rotateX, rotateY)
    return PointF(rotateX, rotateY)
}

/**
 * This is the standard 2D rotation about the pivot; in a y-down space a positive angle turns
 * clockwise on screen.
 */
fun rotateX(radians: Float, pointX: Float, pointY: Float, pivotX: Float, pivotY: Float): Float {
    return pivotX + (pointX - pivotX) * cos(radians) - (pointY - pivotY) * sin(radians)
}

fun rotateY(radians: Float, pointX: Float, pointY: Float, pivotX: Float, pivotY: Float): Float {
    return (pointX - pivotX) * sin(radians) + pivotY + (pointY - pivotY) * cos(radians)
}

fun RectF.distanceTo(target: RectF): Float {
    val dx = target.centerX() - centerX()
    // dy is a Double, so the sum is computed in Double before sqrt, giving the distance between
    // the two centers.
    val dy = (target.centerY() - centerY()).toDouble()
    return sqrt(dx * dx + dy * dy).toFloat()
}

fun RectF.update(left: Float, top: Float, right: Float, bottom: Float) {
    this.left = left
    this.top = top
    this.right = right
    this.bottom = bottom
}

fun RectF.update(rect: RectF) {
    this.left = rect.left
    this.top = rect.top
    this.right = rect.right
    this.bottom = rect.bottom
}

fun RectF.width() = abs(right - left)

fun RectF.height() = abs(bottom - top)

fun RectF.maxSide() = max(width(), height())

fun RectF.centerX() = abs(left - right) / 2f + min(left, right)

fun RectF.centerY() = abs(top - bottom) / 2f + min(top, bottom)

/**
 * percent is a fraction measured from the smaller edge: 0.5 equals centerX, and 1 reaches the
 * larger edge.
 */
fun RectF.centerRelativeX(percent: Float) = abs(left - right) * percent + min(left, right)

fun RectF.centerRelativeY(percent: Float) = abs(top - bottom) * percent + min(top, bottom)

fun RectF.scale(scaleFactor: Float): RectF {
    if (scaleFactor == 1f) {
        // Returns the receiver itself, so edits to the result also change this rect.
        return this
    }
    val centerX = centerX()
    val centerY = centerY()

    return RectF(
        (left - centerX) * scaleFactor + centerX,
        (top - centerY) * scaleFactor + centerY,
        (right - centerX) * scaleFactor + centerX,
        (bottom - centerY) * scaleFactor + centerY
    )
}

/**
 * Scales each axis independently about the center; there is no identity shortcut, so a new RectF
 * is always returned.
 */
fun RectF.scale(scaleX: Float, scaleY: Float): RectF {
    val centerX = centerX()
    val centerY = centerY()

    return RectF(
        (left - centerX) * scaleX + centerX,
        (top - centerY) * scaleY + centerY,
        (right - centerX) * scaleX + centerX,
        (bottom - centerY) * scaleY + centerY
    )
}

fun RectF.getScaleTo(innerRect: RectF): Float {
    // Taking the smaller ratio makes the scaled rect fit inside innerRect on both axes; the Rect
    // version takes the larger.
    return min(innerRect.width() / width(), innerRect.height() / height())
}

fun RectF.getScaledOffset(innerRect: RectF): RectF {
    val scaledRect = scale(getScaleTo(innerRect))
    // Offsets by half the size difference on the overflowing axis, while the other axis spans from
    // 0 to innerRect's far edge.
    return when {
        scaledRect.width() > innerRect.width() -> {
            val offset = (scaledRect.width() - innerRect.width()) / 2f
            RectF(offset, 0f, innerRect.width() + offset, innerRect.bottom)
        }

        else -> {
            val offset = (scaledRect.height() - innerRect.height()) / 2f
            RectF(0f, offset, innerRect.right, innerRect.height() + offset)
        }
    }
}

fun RectF.fitInner(innerRect: Rect): RectF {
    // Float counterpart of Rect.fitInner with an integer target: it keeps innerRect's ratio,
    // limits the kept side to the smaller of the two sizes, and centers from 0. For example, this
    // 200x100 with inner 50x50 gives (75, 25, 125, 75).
    return when {
        (width() / height()) > innerRect.width().toFloat() / innerRect.height().toFloat() -> {
            val newWidth = min(innerRect.width().toFloat(), width())
            val newHeight = newWidth / (innerRect.width().toFloat() / innerRect.height().toFloat())
            val offsetX = (width() - newWidth) / 2f
            val offsetY = (height() - newHeight) / 2f
            RectF(offsetX, offsetY, newWidth + offsetX, newHeight + offsetY)
        }

        else -> {
            val newHeight = min(height(), innerRect.height().toFloat())
            val newWidth = newHeight * (innerRect.width().toFloat() / innerRect.height().toFloat())
            val offsetX = (width() - newWidth) / 2f
            val offsetY = (height() - newHeight) / 2f
            RectF(offsetX, offsetY, newWidth + offsetX, newHeight + offsetY)
        }
    }
}

fun RectF.fitCropCenter(width: Float, height: Float): RectF {

    // ratio is the target width over height. For example, this 200x100 with target 1x1 gives
    // newHeight 200 > 100, so offsetX = (200 - 100) / 2 = 50, trimming each side to leave 100x100.
    val ratio = width / height

    var offsetX = 0f
    var offsetY = 0f

    // Желаемая ширина
    val newWidth = (this.height() * ratio)
    val newHeight = this.width() / ratio
    val oldHeight = this.height()

    when {
        // Если высота, рассчитанная по желаемой ширине, меньше начальной высоты, то рассчитываем отступы по Y
        // иначе рассчитываем отступы по X
        (newHeight <= oldHeight) -> {
            offsetY = (this.height() - newHeight) / 2
        }
        else -> {
            offsetX = (this.width() - newWidth) / 2
        }
    }

    return copy(
        left = left + offsetX,
        top = top + offsetY,
        right = right - offsetX,
        bottom = bottom - offsetY
    )
}

/**
 * Кропает границы вашего текущего Rect так,
 * чтобы он точно вместился image и остался центрированным
 */
fun RectF.fitCropCenter(image: RectF): RectF {
    val ourRatio = width() / height()
    val fitRatio = image.width() / image.height()
    val newRect: RectF

    // cropAmount is negative when cropping, so subtracting it moves the edges inward. For example,
    // this 200x100 with a square image gives fitRatio 1 < 2, fittedWidth 100 and cropAmount -50,
    // keeping the middle 100x100.
    if (fitRatio < ourRatio) {
        // The fitting Rect is narrower relative to height than our Rect,
        // so we need to crop horizontally

        // Calculate the width our Rect should have based on the height
        val fittedWidth = height() * fitRatio
        // Calculate how much to crop from the left and right
        val cropAmount = (fittedWidth - width()) / 2
        newRect = RectF(
            left - cropAmount,
            top,
            right + cropAmount,
            bottom
        )
    } else {
        // The fitting Rect is wider relative to width than our Rect,
        // so we need to crop vertically

        // Calculate the height our Rect should have based on the width
        val fittedHeight = width() / fitRatio
        // Calculate how much to crop from the top and bottom
        val cropAmount = (fittedHeight - height()) / 2
        newRect = RectF(
            left,
            top + cropAmount,
            right,
            bottom - cropAmount
        )
    }

    return newRect
}

/**
 * Swaps in place and returns the same instance, switching between top-down and bottom-up edges.
 */
fun RectF.swapVertically(): RectF {
    val topTemp = top
    top = bottom
    bottom = topTemp
    return this
}

// The vertical check accepts both top-down and bottom-up rects
fun RectF.isInside(x: Float, y: Float): Boolean {
    // x still needs left <= right, because a reversed range contains nothing.
    return x in left..right && (y in top..bottom || y in bottom..top)
}

fun RectF.isInsidePadded(x: Float, y: Float, padding: Float = 1f): Boolean {
    // Shrinks each side by padding before testing, so with the default 1f a point on an edge is
    // outside.
    return x in (left + padding)..(right - padding) &&
            (y in (top + padding)..(bottom - padding) || y in (bottom + padding)..(top - padding))
}

fun RectF.cropLeftPercent(percent: Float): RectF {
    // percent is a fraction, so 0.1 removes 10% of that side; the vertical variants assume top <
    // bottom.
    return copy(left = left + width() * percent)
}

fun RectF.cropRightPercent(percent: Float): RectF {
    return copy(right = right - width() * percent)
}

fun RectF.cropTopPercent(percent: Float): RectF {
    return copy(top = top + height() * percent)
}

fun RectF.cropBottomPercent(percent: Float): RectF {
    return copy(bottom = bottom - height() * percent)
}

fun RectF.translate(deltaX: Float = 0f, deltaY: Float = 0f): RectF {
    return copy(left + deltaX, top + deltaY, right + deltaX, bottom + deltaY)
}

fun RectF.expandBy(x: Float = 0f, y: Float = 0f): RectF {
    // Left and right move outward, but y is added to top and subtracted from bottom, which
    // enlarges only a rect with top > bottom and shrinks a top-down one.
    return copy(left - x, top + y, right + x, bottom - y)
}

fun RectF.truncate(
    cutLeft: Float = 0f,
    cutTop: Float = 0f,
    cutRight: Float = 0f,
    cutBottom: Float = 0f
): RectF {
    // Positive cuts move each edge inward for a top-down rect.
    return copy(this.left + cutLeft, this.top + cutTop, this.right - cutRight, this.bottom - cutBottom)
}

fun RectF.moveToY(y: Float): RectF {
    // Places bottom at y and top at y + height, keeping left and right.
    return copy(top = height() + y, bottom = y)
}

fun RectF.moveTo(x: Float? = null, y: Float? = null): RectF {
    // A null argument keeps the current left or bottom; size is preserved with top = bottom +
    // height.
    val newLeft = x ?: left
    val newBottom = y ?: bottom
    return copy(
        left = newLeft,
        top = newBottom + height(),
        right = newLeft + width(),
        bottom = newBottom
    )
}

fun RectF.moveBy(x: Float = 0f, y: Float = 0f): RectF {
    return copy(left + x, top = top + y, right = right + x, bottom = bottom + y)
}

fun RectF.translate(parent: RectF): RectF {
    // Offsets by parent's left and bottom, treating the parent's bottom-left corner as the origin.
    return copy(
        left + parent.left,
        top + parent.bottom,
        right + parent.left,
        bottom + parent.bottom
    )
}

fun RectF.isIntersect(rect: RectF): Boolean {
    // Uses strict comparisons, so rects that only share an edge do not intersect.
    return left < rect.right && rect.left < right &&
            top < rect.bottom && rect.top < bottom
}

/**
 * Возвращает Rect, равный пересечению текущего и переданного
 */
fun RectF.intersect(rect: RectF): RectF {
    // Non-overlapping input gives RectF() with all edges 0.
    return if (isIntersect(rect)) RectF(
        max(left, rect.left),
        max(top, rect.top),
        min(right, rect.right),
        min(bottom, rect.bottom)
    ) else RectF()
}

fun RectF.isLandscape(): Boolean = height() < width()

fun RectF.isPortrait(): Boolean = width() < height()

fun RectF.round(digits: Int = 3): RectF {
    // Floors rather than rounds: with digits 3 the multiplier is 1000, so 1.23456 becomes 1.234
    // and -1.2345 becomes -1.235.
    val multiplier = 10.0.pow(digits.toDouble()).toFloat().toInt()
    return copy(
        left = floor(left * multiplier) / multiplier,
        top = floor(top * multiplier) / multiplier,
        right = floor(right * multiplier) / multiplier,
        bottom = floor(bottom * multiplier) / multiplier
    )
}

fun RectF.interpolate(to: RectF, fraction: Float): RectF {
    // fraction 0 gives this and 1 gives to; nothing clamps it, so values outside 0..1 extrapolate.
    return RectF(
        left + (to.left - left) * fraction,
        top + (to.top - top) * fraction,
        right + (to.right - right) * fraction,
        bottom + (to.bottom - bottom) * fraction
    )
}

fun PointF.interpolate(to: PointF, fraction: Float): PointF {
    return PointF(
        x + (to.x - x) * fraction,
        y + (to.y - y) * fraction
    )
}
