/*
 * Shrinks its first child uniformly when the offered width is below the design width from
 * content_width, keeping the child's top-left corner fixed. It reports the child's scaled height,
 * so an enclosing scroll container sees the visual size. At or above the design width, the child
 * is measured at that width with scale 1.
 */
package com.garvolor.core_ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.garvolor.core_ui.R
import kotlin.math.roundToInt

class ScrollableScaleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var contentWidth = -1F
    private var contentHeight = -1F

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScrollableScaleView)

        contentWidth = typedArray.getDimension(R.styleable.ScrollableScaleView_content_width, -1F)
        contentHeight = typedArray.getDimension(R.styleable.ScrollableScaleView_content_height, -1F)

        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthAvailable = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        // For example, 300 px offered against a 400 px design width gives 0.75; a child then
        // measured 1000 px tall reports 750.
        val runningRatio = widthAvailable / contentWidth

        if(runningRatio < 1) {
            val width = (contentWidth * runningRatio).roundToInt()
            val height = (contentHeight * runningRatio).roundToInt()

            val child = getChildAt(0)

            child.pivotX = 0F
            child.pivotY = 0F
            child.scaleX = runningRatio
            child.scaleY = runningRatio
            // The height is left unspecified so the child takes its full natural height before
            // scaling.
            child.measure(
                MeasureSpec.makeMeasureSpec(contentWidth.roundToInt(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )

            setMeasuredDimension(width, (getChildAt(0).measuredHeight * runningRatio).roundToInt())
        } else {
            getChildAt(0).scaleX = 1F
            getChildAt(0).scaleY = 1F
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(contentWidth.roundToInt(), MeasureSpec.EXACTLY), heightMeasureSpec)
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (getChildAt(0).measuredHeight))
        }
    }
}
