/*
 * Applies a text shadow taken from XML attributes once, while the view is constructed.
 */
package com.garvolor.core_ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.garvolor.core_ui.R
import kotlin.ranges.coerceAtMost

class SmartTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SmartTextView)

        // The radius is capped at 25, while the offsets are used as read.
        val shadowRadius = typedArray.getDimension(R.styleable.SmartTextView_shadowRadius, 0F).coerceAtMost(25F)
        val shadowDx = typedArray.getDimension(R.styleable.SmartTextView_shadowDx, 0F)
        val shadowDy = typedArray.getDimension(R.styleable.SmartTextView_shadowDy, 0F)
        val shadowColor = typedArray.getColor(R.styleable.SmartTextView_shadowColor, 0)

        // A colour of 0, which is also the default when the attribute is absent, clears any shadow
        // from the paint instead of setting one.
        if(shadowColor != 0) setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor) else paint.clearShadowLayer()

        typedArray.recycle()
    }
}
