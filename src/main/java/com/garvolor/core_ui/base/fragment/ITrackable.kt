/*
 * Contract for something that reports its opening, tagged with a source.
 */
package com.garvolor.core_ui.base.fragment

interface ITrackable {

    val source: ITrackableSource

    fun trackOpening()
}
