package com.garvolor.core_ui

import android.view.animation.PathInterpolator

/**
 * 0, 0, 0.58, 1
 */
class EaseOutInterpolator() : PathInterpolator(0f, 0f, 0.58f, 1f) {
}
