/*
 * Sizes a FrameLayout as a fraction of the space its parent offers, then sets its own margins as
 * fractions of the resulting size. The fractions come from styled attributes read once. Width and
 * height default to 1 and margins to 0, which keeps the spec size and adds no margins. Margins are
 * written during onMeasure, after the parent class has measured, so they apply when the parent
 * next lays this view out.
 */
package com.garvolor.core_ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.garvolor.core_ui.R

class PercentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs) {

    private val percentWidth: Float
    private val percentHeight: Float

    private val percentMarginLeft: Float
    private val percentMarginTop: Float
    private val percentMarginRight: Float
    private val percentMarginBottom: Float

    init {
        context.obtainStyledAttributes(attrs, R.styleable.PercentView).apply {
            percentWidth = getFloat(R.styleable.PercentView_percent_width, 1f)
            percentHeight = getFloat(R.styleable.PercentView_percent_height, 1f)
            percentMarginLeft = getFloat(R.styleable.PercentView_percent_margin_left, 0f)
            percentMarginTop = getFloat(R.styleable.PercentView_percent_margin_top, 0f)
            percentMarginRight = getFloat(R.styleable.PercentView_percent_margin_right, 0f)
            percentMarginBottom = getFloat(R.styleable.PercentView_percent_margin_bottom, 0f)
            recycle()
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // The spec size is scaled regardless of spec mode, e.g. 1080 with percent_width 0.5
        // measures 540. Children are measured within that size.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec((width * percentWidth).toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec((height * percentHeight).toInt(), MeasureSpec.EXACTLY)
        )

        val mWidth = measuredWidth
        val mHeight = measuredHeight

        // Margins scale from the measured size, not from the parent's space: a measured width of
        // 540 with percent_margin_left 0.1 gives 54. Fractional results are truncated.
        val marginLeft = (mWidth * percentMarginLeft).toInt()
        val marginRight = (mWidth * percentMarginRight).toInt()
        val marginTop = (mHeight * percentMarginTop).toInt()
        val marginBottom = (mHeight * percentMarginBottom).toInt()

        // Requires MarginLayoutParams from the parent. The left and right values go into
        // marginStart and marginEnd, so they swap sides in a right-to-left layout.
        with(layoutParams as MarginLayoutParams) {
            marginStart = marginLeft
            topMargin = marginTop
            marginEnd = marginRight
            bottomMargin = marginBottom

            layoutParams = this
        }
    }
}
