/*
 * Eases out along a quarter sine wave, so input 0.5 gives about 0.707.
 */
package com.garvolor.core_ui

import android.view.animation.BaseInterpolator
import kotlin.math.sin

class EaseOutSineInterpolator() : BaseInterpolator() {

    override fun getInterpolation(input: Float): Float {
        return sin(Math.PI * input / 2.0).toFloat()
    }

}
