/*
 * Full-width spacer whose height equals the bottom safe inset, or zero without a cutout.
 */
package com.garvolor.core_ui.cutout

import android.content.Context
import android.util.AttributeSet

class CutoutBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCutoutView(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the width spec's size is used, and its mode is ignored.
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            cutoutRect.bottom
        )
    }
}
