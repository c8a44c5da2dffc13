/*
 * Immutable pair of float width and height, compared by value.
 */
package com.garvolor.core.data

data class SizeF(val width: Float, val height: Float)
