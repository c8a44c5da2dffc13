/*
 * Gives itself a layout height that shrinks linearly with the parent's height, between two pairs
 * of heights read from XML attributes. After construction, a posted call reads the parent's
 * measured size. Only when the parent is shorter than the big content height does it overwrite the
 * height in its own layout params. It positions no children.
 */
package com.garvolor.core_ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.garvolor.core_ui.R
import kotlin.math.roundToInt

class ScaleProportionalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    private val contentHeightBig: Float
    private val contentHeightSmall: Float

    private val layoutHeightBig: Float
    private val layoutHeightSmall: Float

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaleProportionalView)

        contentHeightBig = typedArray.getDimension(R.styleable.ScaleProportionalView_content_height_big, -1F)
        contentHeightSmall = typedArray.getDimension(R.styleable.ScaleProportionalView_content_height_small, -1F)

        layoutHeightBig = typedArray.getDimension(R.styleable.ScaleProportionalView_layout_height_big, -1F)
        layoutHeightSmall = typedArray.getDimension(R.styleable.ScaleProportionalView_layout_height_small, -1F)

        typedArray.recycle()

        // Posted so that the parent has been measured before its size is read. It runs only this
        // once, so later parent resizes are not picked up.
        post { updateLayoutParams() }
    }

    // Shrinks the layout height linearly when the parent is shorter than the big content height
    private fun updateLayoutParams() {
        val parentWidth = (parent as ViewGroup).measuredWidth
        val parentHeight = (parent as ViewGroup).measuredHeight

        if (parentHeight < contentHeightBig) {
            val heightRange = (contentHeightBig - contentHeightSmall)
            val layoutHeightRange = layoutHeightBig - layoutHeightSmall
            val heightDiff = contentHeightBig - parentHeight
            // Linear interpolation: with content heights 600 and 400, layout heights 300 and 200
            // and a parent of 500, heightDiff is 100 and the ratio is 0.5, giving 300 - 50 = 250.
            val layoutHeight = layoutHeightBig - ( heightDiff * (layoutHeightRange / heightRange))
            val layoutParams = layoutParams

            layoutParams.height = layoutHeight.roundToInt()
            setLayoutParams(layoutParams)
        }
    }

    /**
     * Takes whatever sizes the specs carry, whatever their mode.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    }
}
