/*
 * Base for spacer views that size one dimension to a display cutout safe inset, with subclasses
 * reading cutoutRect in onMeasure. In the layout editor it uses fixed insets and draws a cross so
 * the empty view stays visible.
 */
package com.garvolor.core_ui.cutout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AppCompatActivity

abstract class BaseCutoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    protected val cutoutRect: Rect
        get() {

            if (isInEditMode)
                return Rect(128, 128, 128, 128)

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return Rect()
            }

            // The Rect holds inset widths, not coordinates. It falls back to an empty Rect when
            // the context is not an AppCompatActivity, insets are not yet available, or there is
            // no cutout.
            return (context as? AppCompatActivity)?.window?.decorView?.rootWindowInsets?.displayCutout?.let {
                Rect(it.safeInsetLeft, it.safeInsetTop, it.safeInsetRight, it.safeInsetBottom)
            } ?: Rect()

        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (isInEditMode) {

            // Draw a cross
            val w = measuredWidth.toFloat()
            val h = measuredHeight.toFloat()

            canvas.drawLine(
                0f, 0f, w, h, Paint().apply {
                    color = Color.BLACK
                }
            )

            canvas.drawLine(
                w, 0f, 0f, h, Paint().apply {
                    color = Color.BLACK
                }
            )

        }
    }

}
