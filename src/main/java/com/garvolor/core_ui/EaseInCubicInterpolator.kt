/*
 * Eases in by cubing progress, so input 0.5 gives 0.125.
 */
package com.garvolor.core_ui

import android.view.animation.BaseInterpolator

class EaseInCubicInterpolator() : BaseInterpolator() {

    override fun getInterpolation(input: Float): Float {
        return input * input * input
    }

}
