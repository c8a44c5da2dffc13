@file:JvmName("BaseFragmentKt")

package com.garvolor.core_ui.base.fragment

/**
 * Shared ITrackableSource instance whose raw value is "None".
 */
val TRACKABLE_SOURCE_NONE = object : ITrackableSource {
    override val rawValue: String = "None"
}
