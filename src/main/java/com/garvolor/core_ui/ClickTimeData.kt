/*
 * Pairs a weakly held object with a mutable timestamp, which defaults to zero.
 */
package com.garvolor.core_ui

import java.lang.ref.WeakReference

internal data class ClickTimeData(
    val reference: WeakReference<Any>,
    var time: Long = 0L,
)
