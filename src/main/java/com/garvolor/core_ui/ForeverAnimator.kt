package com.garvolor.core_ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet

/**
 * Plays the items one after another and starts over each time they end, until cancelled.
 */
class ForeverAnimator(vararg items: Animator) : AnimatorSet() {

    private var isCancelled = false

    init {
        if (items.isNotEmpty()) {
            playSequentially(*items)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    isCancelled = false
                }

                override fun onAnimationCancel(animation: Animator) {
                    isCancelled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!isCancelled) start()
                }
            })
        }
    }
}
