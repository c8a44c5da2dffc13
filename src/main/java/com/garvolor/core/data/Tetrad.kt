/*
 * Immutable holder for four values of independent types, compared by value.
 */
package com.garvolor.core.data

data class Tetrad<T1, T2, T3, T4>(
    val first: T1,
    val second: T2,
    val third: T3,
    val fourth: T4
)
