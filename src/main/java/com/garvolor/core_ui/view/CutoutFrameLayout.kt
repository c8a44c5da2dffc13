/*
 * Pushes this layout clear of the rect returned by getCutoutRect by turning that rect into the
 * view's own margins. On each side, the margin is the larger of the rect side and the view's
 * padding. The margins are recomputed before the parent's attach handling and before every measure
 * pass, using the two attribute values read once in init.
 */
package com.garvolor.core_ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.garvolor.core_ui.R
import com.garvolor.core_ui.getCutoutRect

class CutoutFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val flagsDebug : Int
    private val flags : Int

    init {
        context.obtainStyledAttributes(attrs, R.styleable.CutoutFrameLayout).apply {
            // An absent attribute reads as -1.
            flagsDebug = getInt(R.styleable.CutoutFrameLayout_debug_cutouts, -1)
            flags = getInt(R.styleable.CutoutFrameLayout_cutouts, -1)
            recycle()
        }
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

        val rect = getCutoutRect(flags, flagsDebug)

        // The cast requires a parent whose layout params are MarginLayoutParams; any other type
        // throws here. Example: rect.top 80 with paddingTop 16 gives topMargin 80, while rect.left
        // 0 with paddingLeft 16 gives leftMargin 16.
        with(layoutParams as MarginLayoutParams) {
            setMargins(
                if (rect.left < paddingLeft) {
                    paddingLeft
                } else {
                    rect.left
                },
                if (rect.top < paddingTop) {
                    paddingTop
                } else {
                    rect.top
                },
                if (rect.right < paddingRight) {
                    paddingRight
                } else {
                    rect.right
                },
                if (rect.bottom < paddingBottom) {
                    paddingBottom
                } else {
                    rect.bottom
                }
            )

            layoutParams = this
        }

        requestLayout()
    }
}
