package com.garvolor.core_ui

import android.view.animation.PathInterpolator

/**
 * 0.42, 0, 1, 1
 */
class EaseInInterpolator() : PathInterpolator(0.42f, 0f, 1f, 1f) {
}
