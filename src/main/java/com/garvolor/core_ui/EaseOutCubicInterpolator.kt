/*
 * Eases out as one minus the cubed remaining distance, so input 0.5 gives 0.875.
 */
package com.garvolor.core_ui

import android.view.animation.BaseInterpolator
import kotlin.math.pow

class EaseOutCubicInterpolator() : BaseInterpolator() {

    override fun getInterpolation(input: Float): Float {
        return (1 - (1.0 - input).pow(3.0)).toFloat()
    }
}
