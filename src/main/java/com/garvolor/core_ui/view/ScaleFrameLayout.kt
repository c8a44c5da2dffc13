/*
 * Shrinks its first child uniformly whenever the child, margins included, is larger than this
 * layout, and never enlarges it. A layout-change listener on that child reruns the calculation
 * after each child layout and stores the factor in currentScale. The pivot follows the child's
 * gravity, so the shrunk child stays at the edge it is aligned to.
 */
package com.garvolor.core_ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.garvolor.core_ui.dpToPx
import kotlin.math.min

class ScaleFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var currentScale = 1f

    init {
        paint.color = Color.BLACK
        paint.strokeWidth = context.dpToPx(1)
        paint.textSize = context.dpToPx(10)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Requires at least one child once inflation finishes; only the first child is watched.
        getChildAt(0).addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            scaleChildViewIfClipped(this, v)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    private fun scaleChildViewIfClipped(rootView: View, childView: View) {
        val rootViewWidth = rootView.measuredWidth.toFloat()
        val rootViewHeight = rootView.measuredHeight.toFloat()

        val contentViewWidth = childView.width +
                ((childView.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0) +
                ((childView.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0).toFloat()
        val contentViewHeight = childView.height +
                ((childView.layoutParams as? MarginLayoutParams)?.topMargin ?: 0) +
                ((childView.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0).toFloat()

        // Each ratio is capped at 1, and the smaller one is used. Example: a root of 1000 by 2000
        // and content of 1250 by 1000 give ratios of 0.8 and 1, so the child scales to 0.8.
        val scalingRatioX = (rootViewWidth / contentViewWidth).coerceAtMost(1f)
        val scalingRatioY = (rootViewHeight / contentViewHeight).coerceAtMost(1f)
        val scale = min(scalingRatioX, scalingRatioY)

        childView.scaleX = scale
        childView.scaleY = scale
        currentScale = scale

        // With no layout_gravity the value is -1, so every bit matches START and TOP and the pivot
        // is the top-left corner. CENTER matches neither START nor END, nor TOP nor BOTTOM, so it
        // pivots at the middle.
        val gravity = (childView.layoutParams as LayoutParams).gravity
        childView.pivotX = if (gravity and Gravity.START == Gravity.START) {
            0f
        } else if (gravity and Gravity.END == Gravity.END) {
            contentViewWidth
        } else {
            contentViewWidth / 2
        }
        childView.pivotY = if (gravity and Gravity.TOP == Gravity.TOP) {
            0f
        } else if (gravity and Gravity.BOTTOM == Gravity.BOTTOM) {
            contentViewHeight
        } else {
            contentViewHeight / 2
        }
    }
}
