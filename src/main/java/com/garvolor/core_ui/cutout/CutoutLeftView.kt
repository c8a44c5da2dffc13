/*
 * Full-height spacer whose width equals the left safe inset, or zero without a cutout.
 */
package com.garvolor.core_ui.cutout

import android.content.Context
import android.util.AttributeSet

class CutoutLeftView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCutoutView(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the height spec's size is used, and its mode is ignored.
        setMeasuredDimension(
            cutoutRect.left,
            MeasureSpec.getSize(heightMeasureSpec)
        )
    }
}
