/*
 * Wraps a millisecond count as a comparable value, with second and millisecond factories, ZERO and
 * UNDEFINED (-1 ms) constants, truncated unit views and plus and minus operators. Comparison and
 * arithmetic all act on ms alone.
 */
package com.garvolor.core.api

import com.garvolor.core.UNDEFINED_TIME
import java.util.concurrent.TimeUnit

/**
 * Equality, hashCode and copy use only ms, because the derived fields are declared in the class
 * body.
 */
data class Time(val ms: Long) : Comparable<Time> {

    companion object {
        fun sec(value: Long) = Time(TimeUnit.SECONDS.toMillis(value))
        fun sec(value: Int) = Time(TimeUnit.SECONDS.toMillis(value.toLong()))
        fun ms(value: Long) = Time(value)

        val ZERO = Time(0)
        val UNDEFINED = Time(UNDEFINED_TIME)
    }

    /**
     * Each unit view is computed once per instance and truncated; for example, Time(90_000) has
     * sec 90, min 1 and hrs 0.
     */
    val sec = TimeUnit.MILLISECONDS.toSeconds(ms)
    val min = TimeUnit.MILLISECONDS.toMinutes(ms)
    val hrs = TimeUnit.MILLISECONDS.toHours(ms)
    val days = TimeUnit.MILLISECONDS.toDays(ms)

    operator fun minus(time: Time) = Time(ms - time.ms)

    operator fun plus(time: Time) = Time(ms + time.ms)

    operator override fun compareTo(other: Time) = ms.compareTo(other.ms)
}
