/*
 * Tracking source, identified by a raw string value.
 */
package com.garvolor.core_ui.base.fragment

interface ITrackableSource {

    val rawValue: String
}
