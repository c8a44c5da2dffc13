/*
 * Maps blank strings, including whitespace-only ones, to null and returns any other string
 * unchanged.
 */
package com.garvolor.core.utils

fun String.nullIfBlank(): String? {
	return if (isBlank()) null else this
}
