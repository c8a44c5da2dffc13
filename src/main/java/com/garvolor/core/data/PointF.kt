package com.garvolor.core.data

/**
 * Mutable coordinates default to 0; PointF() is the origin.
 */
data class PointF(
    var x: Float = 0f,
    var y: Float = 0f
)
