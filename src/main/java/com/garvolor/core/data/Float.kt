/*
 * Float rounding helpers: to the nearest even whole number, or to a fixed number of decimals.
 */
package com.garvolor.core.data

import kotlin.math.pow
import kotlin.math.roundToInt

fun Float.roundEven(): Float {
    // 5.2 halves to 2.6, rounds to 3, and doubles to 6.0.
    return this.div(2).roundToInt() * 2f
}

fun Float.roundDecimal(decimals: Int): Float {
    val multi: Float = 10.0.pow(decimals).toFloat()
    // 3.14159 with 2 decimals becomes 314.159, rounds to 314, and divided by 100 gives 3.14.
    return (this * multi).roundToInt() / multi
}
