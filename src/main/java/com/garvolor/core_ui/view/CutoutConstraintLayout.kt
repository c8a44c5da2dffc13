/*
 * Pads a ConstraintLayout by the display cutout's safe insets so that its children stay clear of
 * the cutout. Insets are recomputed on attach and before every measure. On Android P and newer
 * they are read from the hosting activity's window; otherwise they are zero. In the layout editor
 * a fixed 16dp inset is used instead, and each padded band is marked with crossed lines.
 */
package com.garvolor.core_ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.garvolor.core_ui.dpToPx
import kotlin.math.roundToInt

@Deprecated("not working?")
class CutoutConstraintLayout
@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val paint = Paint().apply {
        color = Color.BLACK
    }

    // Holds the last computed insets, which onDraw reads; each side is a padding amount, not a
    // coordinate.
    private var cutouts: Rect? = null

    override fun onAttachedToWindow() {
        updateCutouts()
        super.onAttachedToWindow()
    }

    // Computed before super measures, so the children are measured with the current padding.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        updateCutouts()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun updateCutouts() {
        val rect = getCutoutRect()
        // Any padding set elsewhere is replaced by the insets.
        setPadding(rect.left, rect.top, rect.right, rect.bottom)
        cutouts = rect
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Each pair of lines draws an X across one padded band, in the order left, top, right,
        // then bottom.
        if (isInEditMode) {
            val rect = cutouts ?: return
            canvas.apply {
                drawLine(
                    0f, 0f, rect.left.toFloat(), measuredHeight.toFloat(),
                    paint
                )
                drawLine(
                    rect.left.toFloat(), 0f, 0f, measuredHeight.toFloat(),
                    paint
                )
                drawLine(
                    0f, 0f, measuredWidth.toFloat(), rect.top.toFloat(),
                    paint
                )
                drawLine(
                    0f, rect.top.toFloat(), measuredWidth.toFloat(), 0f,
                    paint
                )
                drawLine(
                    (measuredWidth - rect.right).toFloat(), 0f, measuredWidth.toFloat(), measuredHeight.toFloat(),
                    paint
                )
                drawLine(
                    measuredWidth.toFloat(), 0f, (measuredWidth - rect.right).toFloat(), measuredHeight.toFloat(),
                    paint
                )
                drawLine(
                    0f, (measuredHeight - rect.bottom).toFloat(), measuredWidth.toFloat(), measuredHeight.toFloat(),
                    paint
                )
                drawLine(
                    0f, measuredHeight.toFloat(), measuredWidth.toFloat(), (measuredHeight - rect.bottom).toFloat(),
                    paint
                )
            }
        }
    }

    private fun getCutoutRect(): Rect {
        return if (isInEditMode) {
            val inset = context.dpToPx(16f).roundToInt()
            Rect(inset, inset, inset, inset)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            (context as? AppCompatActivity)
                ?.window
                ?.decorView
                ?.rootWindowInsets
                ?.displayCutout
                ?.let { cutout ->
                    Rect(
                        cutout.safeInsetLeft,
                        cutout.safeInsetTop,
                        cutout.safeInsetRight,
                        cutout.safeInsetBottom
                    )
                } ?: Rect()
        } else {
            Rect()
        }
    }
}
