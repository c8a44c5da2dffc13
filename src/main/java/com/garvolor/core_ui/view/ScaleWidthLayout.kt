/*
 * Fits its first child into widths narrower than a design width by measuring the child at that
 * design width and shrinking it with scaleX and scaleY. onMeasure takes one of two paths. When the
 * offered width is below contentWidth, it computes a scale factor, measures the child at full
 * design width, reports the child's height times that factor and sets the pivot from the two
 * gravity attributes. Otherwise it resets the scale to 1 and measures from the child's and its own
 * layout params. Only the child at index 0 is measured here.
 */
package com.garvolor.core_ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.garvolor.core_ui.R
import com.garvolor.core_ui.dpToPx
import kotlin.math.roundToInt

class ScaleWidthLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val paint: Paint
    private val contentWidth: Float
    private val contentPivotXGravity: ContentGravity
    private val contentPivotYGravity: ContentGravity
    /**
     * Last factor computed on the scaled path; the unscaled path resets the child's scale directly
     * and leaves this value as it was.
     */
    private var currentScale = 1.0F

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            strokeWidth = context.dpToPx(1)
            textSize = context.dpToPx(10)
        }

        // Turned off so that a child measured wider than this layout is not cut at its edges while
        // scaled.
        clipChildren = false
        clipToPadding = false

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaleWidthLayout)

        // A missing content_width gives -1, which no measured width is below, so the layout then
        // always takes the unscaled path.
        contentWidth = typedArray.getDimension(R.styleable.ScaleWidthLayout_content_width, -1F)
        // Missing or unknown gravity values fall back to MIDDLE through toContentGravity.
        contentPivotXGravity = typedArray.getInt(R.styleable.ScaleWidthLayout_content_pivotX_gravity, -1).toContentGravity()
        contentPivotYGravity = typedArray.getInt(R.styleable.ScaleWidthLayout_content_pivotY_gravity, -1).toContentGravity()

        typedArray.recycle()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        if (widthSize < contentWidth) {
            // For example, a 300 px width against a 400 px contentWidth gives 0.75.
            currentScale = widthSize.toFloat() / contentWidth

            val child = getChildAt(0)
            child.scaleX = currentScale
            child.scaleY = currentScale

            // The child is offered the design width, not the narrower real width, so it lays out
            // as it would at full size; its width param only picks the mode.
            val widthSpec = when (child.layoutParams.width) {
                ViewGroup.LayoutParams.WRAP_CONTENT -> MeasureSpec.makeMeasureSpec( contentWidth.roundToInt() , MeasureSpec.AT_MOST)
                ViewGroup.LayoutParams.MATCH_PARENT -> MeasureSpec.makeMeasureSpec( contentWidth.roundToInt() , MeasureSpec.EXACTLY)
                else -> MeasureSpec.makeMeasureSpec( contentWidth.roundToInt() , MeasureSpec.EXACTLY)
            }

            // The height offered is not scaled; the scale is applied to the child's result
            // afterwards.
            val heightSpec = when (child.layoutParams.height) {
                ViewGroup.LayoutParams.WRAP_CONTENT -> if (heightMode == MeasureSpec.UNSPECIFIED) MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) else MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST)
                ViewGroup.LayoutParams.MATCH_PARENT -> MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)
                else -> MeasureSpec.makeMeasureSpec(child.layoutParams.height, MeasureSpec.EXACTLY)
            }

            if(layoutParams.height == LayoutParams.WRAP_CONTENT) {
                child.measure(widthSpec, heightSpec)

                // Reports the full offered width and the scaled height, for example a 200 px child
                // at 0.75 gives 150.
                setMeasuredDimension(
                    MeasureSpec.getSize(widthMeasureSpec),
                    (child.measuredHeight * currentScale).roundToInt()
                )
            } else {
                child.measure(widthSpec, heightSpec)

                setMeasuredDimension(
                    MeasureSpec.getSize(widthMeasureSpec),
                    (child.measuredHeight * currentScale).roundToInt()
                )
            }

            // Recomputed from the fresh measured size on each pass, so START keeps the left or top
            // edge fixed while scaling, MIDDLE the centre and END the right or bottom edge.
            child.pivotX = when (contentPivotXGravity) {
                ContentGravity.START -> 0F
                ContentGravity.MIDDLE -> child.measuredWidth.toFloat() / 2F
                ContentGravity.END -> child.measuredWidth.toFloat()
            }

            child.pivotY = when (contentPivotYGravity) {
                ContentGravity.START -> 0F
                ContentGravity.MIDDLE -> child.measuredHeight.toFloat() / 2F
                ContentGravity.END -> child.measuredHeight.toFloat()
            }
        } else {
            val child = getChildAt(0)
            // Needed when an earlier pass scaled the child and the width has since grown past
            // contentWidth.
            child.scaleX = 1F
            child.scaleY = 1F

            val childWidthSpec = when (child.layoutParams.width) {
                ViewGroup.LayoutParams.WRAP_CONTENT -> MeasureSpec.makeMeasureSpec(contentWidth.roundToInt(), MeasureSpec.AT_MOST)
                // A MATCH_PARENT child gets this layout's own width spec unchanged, and a fixed
                // width uses its own value rather than contentWidth.
                ViewGroup.LayoutParams.MATCH_PARENT -> widthMeasureSpec
                else -> MeasureSpec.makeMeasureSpec(child.layoutParams.width, MeasureSpec.EXACTLY)
            }

            val childHeightSpec = when (child.layoutParams.height) {
                ViewGroup.LayoutParams.WRAP_CONTENT -> if (heightMode == MeasureSpec.UNSPECIFIED) MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) else MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST)
                ViewGroup.LayoutParams.MATCH_PARENT -> MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)
                else -> MeasureSpec.makeMeasureSpec(child.layoutParams.height, MeasureSpec.EXACTLY)
            }

            child.measure(childWidthSpec, childHeightSpec)

            // On this path its own size follows its layout params: wrap takes the child's size,
            // and a fixed height is used as given rather than taken from the spec.
            val measuredWidth = when (layoutParams.width) {
                LayoutParams.WRAP_CONTENT -> child.measuredWidth
                LayoutParams.MATCH_PARENT -> MeasureSpec.getSize(widthMeasureSpec)
                else -> MeasureSpec.getSize(widthMeasureSpec)
            }

            val measuredHeight = when (layoutParams.height) {
                LayoutParams.WRAP_CONTENT -> child.measuredHeight
                LayoutParams.MATCH_PARENT -> heightSize
                else -> layoutParams.height
            }

            setMeasuredDimension(measuredWidth, measuredHeight)
        }
    }

    /**
     * Finds the enum whose value equals the attribute integer; -1 or any unmatched number becomes
     * MIDDLE.
     */
    private fun Int.toContentGravity(): ContentGravity = ContentGravity.values().firstOrNull { it.value == this } ?: ContentGravity.MIDDLE

    enum class ContentGravity(val value: Int) {
        START(0),
        MIDDLE(1),
        END(2)
    }
}
