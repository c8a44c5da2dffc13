/*
 * Eases out with a decaying sine wave that overshoots 1 and then settles on it. The exact
 * endpoints are pinned so that the animation starts and ends precisely.
 */
package com.garvolor.core_ui

import android.view.animation.Interpolator
import kotlin.math.PI
import kotlin.math.pow
import kotlin.math.sin

/**
 * y = 2^(-10x) * sin((x * 10 - 0.75) * ((2 * PI) / 3)) + 1
 */
class EaseOutElasticInterpolator() : Interpolator {

    companion object {
        private const val c4 = (2 * PI) / 3
    }

    private fun easeOutElastic(x: Float): Float {
        return when(x) {
            0f -> 0f
            // Without this case, input 1 would give about 1.0005, because 2^-10 times sin(pi/6) is
            // roughly 0.0005.
            1f -> 1f
            else -> (2.0.pow(x * -10.0) * sin((x * 10 - .75) * c4) + 1f).toFloat()
        }
    }

    override fun getInterpolation(input: Float): Float {
        return easeOutElastic(input)
    }
}
