package com.garvolor.core_ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.roundToInt

class AdjustableImageView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With wrap_content height and a drawable, the height is fixed from the width and the
        // drawable's aspect ratio. For example, a 400x200 drawable gives ratio 2, so a width of 600
        // yields an exact height of 300.
        if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT && drawable != null) {
            val ratio: Float = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(
                    (MeasureSpec.getSize(widthMeasureSpec) / ratio).roundToInt(),
                    MeasureSpec.EXACTLY
                )
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

}
