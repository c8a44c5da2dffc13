/*
 * Container that names the child fragment used for tracking.
 */
package com.garvolor.core_ui.base.fragment

import androidx.fragment.app.Fragment

interface ITrackableContainer {

    val trackableChildFragment: Fragment
}
