/*
 * Eases in and out along a half cosine, so inputs 0, 0.5 and 1 give 0, 0.5 and 1.
 */
package com.garvolor.core_ui

import android.view.animation.BaseInterpolator
import kotlin.math.PI
import kotlin.math.cos

class EaseInOutSineInterpolator() : BaseInterpolator() {

    override fun getInterpolation(input: Float): Float {
        return -(cos(PI * input).toFloat() - 1) / 2
    }

}
