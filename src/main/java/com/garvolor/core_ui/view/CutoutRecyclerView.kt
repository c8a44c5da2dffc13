/*
 * Pads a RecyclerView by the rect from getCutoutRect on the sides chosen by the cutouts flag bits,
 * on top of the padding it was inflated with. The starting padding is captured once when the view
 * is built. Because of that, the updates at attach and at every measure replace the extra padding
 * instead of piling it up. Clipping to padding is turned off, so items are drawn through the
 * padded strip while they scroll.
 */
package com.garvolor.core_ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.garvolor.core_ui.R
import com.garvolor.core_ui.getCutoutRect

class CutoutRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    private val debugFlags : Int
    private val flags : Int

    /**
     * Read after the parent constructor has applied the XML padding, and never changed afterwards.
     */
    private val initialPaddingLeft = paddingLeft
    private val initialPaddingRight = paddingRight
    private val initialPaddingTop = paddingTop
    private val initialPaddingBottom = paddingBottom

    init {
        context.obtainStyledAttributes(attrs, R.styleable.CutoutRecyclerView).apply {
            debugFlags = getInt(R.styleable.CutoutRecyclerView_debug_cutouts, -1)
            flags = getInt(R.styleable.CutoutRecyclerView_cutouts, -1)
            recycle()
        }

        clipToPadding = false
        clipChildren = false
    }

    override fun onAttachedToWindow() {
        updateCutouts()
        super.onAttachedToWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        updateCutouts()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun updateCutouts() {
        // Only debugFlags go to getCutoutRect; flags choose the padded sides below. With no
        // cutouts attribute, flags is -1, every bit is set, and all four sides get padding; flags
        // 5 pads only left and right.
        val rect = getCutoutRect(debugFlags)

        // Flag bits: 1 = left, 2 = top, 4 = right, 8 = bottom
        val paddingLeft = if (flags and 1 == 1) {
            rect.left
        } else {
            0
        } + initialPaddingLeft

        val paddingTop = if (flags and 2 == 2) {
            rect.top
        } else {
            0
        } + initialPaddingTop
        val paddingRight = if (flags and 4 == 4) {
            rect.right
        } else {
            0
        } + initialPaddingRight
        val paddingBottom = if (flags and 8 == 8) {
            rect.bottom
        } else {
            0
        } + initialPaddingBottom

        // Example: initialPaddingTop 8 and rect.top 80 with bit 2 set give a top padding of 88.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        requestLayout()
    }
}
