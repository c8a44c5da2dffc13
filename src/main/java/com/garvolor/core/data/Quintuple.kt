/*
 * Immutable holder of five values whose types are independent and covariant.
 */
package com.garvolor.core.data

data class Quintuple<out T1, out T2, out T3, out T4, out T5>(
    val first: T1,
    val second: T2,
    val third: T3,
    val fourth: T4,
    val fifth: T5,
)
