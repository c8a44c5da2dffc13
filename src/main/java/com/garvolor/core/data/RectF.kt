package com.garvolor.core.data

/**
 * Mutable edges default to 0; RectF() is empty at the origin.
 */
data class RectF(
    override var left: Float = 0f,
    override var top: Float = 0f,
    override var right: Float = 0f,
    override var bottom: Float = 0f
) : IRectF
