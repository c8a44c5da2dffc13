package com.garvolor.core.data

data class PointsRectF(
    var topLeft: PointF = PointF(),
    var topRight: PointF = PointF(),
    var bottomRight: PointF = PointF(),
    var bottomLeft: PointF = PointF()
) {
    /**
     * Each edge reads one corner, which assumes an axis-aligned rectangle.
     */
    val left: Float get() = topLeft.x
    val top: Float get() = topLeft.y
    val right: Float get() = topRight.x
    val bottom: Float get() = bottomLeft.y
}
