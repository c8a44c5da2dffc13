/*
 * Defines the -1 millisecond sentinel from which Time.UNDEFINED is built.
 */
package com.garvolor.core

const val UNDEFINED_TIME = -1L
