package com.garvolor.core.utils

/**
 * Postfix on a `when` used as a statement, so the compiler demands every branch.
 */
val <T> T.exhaustive: T
    get() = this

/**
 * Throws IllegalArgumentException when the receiver is null.
 */
fun <T : Any> T?.require(): T = requireNotNull(this)
