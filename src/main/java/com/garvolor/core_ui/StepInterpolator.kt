/*
 * Stays at 0 until input reaches 1, then jumps straight to 1.
 */
package com.garvolor.core_ui

import android.view.animation.Interpolator

class StepInterpolator : Interpolator {

    override fun getInterpolation(input: Float): Float {
        return if (input < 1f) {
            0f
        } else {
            1f
        }
    }

}
