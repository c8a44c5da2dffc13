/*
 * Shows a drawable resource filling the view, center-cropped to the view's aspect ratio.
 * setImageResource only records the id and marks the bitmap stale. The next measure decodes the
 * resource and copies its centered crop into a bitmap sized from the measure specs. dispatchDraw
 * then paints that bitmap on top of the normal content.
 */
package com.garvolor.core_ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.roundToInt

class CroppedImageView
@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var resId: Int? = null
    private var scaledBitmap: Bitmap? = null
    // Forces a rebuild on the next measure even when the size is unchanged, so a new resource at
    // the same size is still shown.
    private var invalidateBitmap = false

    override fun setImageResource(resId: Int) {
        this.resId = resId
        invalidateBitmap = true
        invalidate()
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val origId = this.resId ?: return
        val existing = scaledBitmap
        val resultingWidth = MeasureSpec.getSize(widthMeasureSpec)
        val resultingHeight = MeasureSpec.getSize(heightMeasureSpec)
        // An unspecified spec can carry size 0, which leaves no bitmap to build.
        if (resultingWidth == 0 || resultingHeight == 0) return
        if (
            existing == null ||
            existing.width != resultingWidth ||
            existing.height != resultingHeight ||
            invalidateBitmap
        ) {
            invalidateBitmap = false
            // Releases the previous bitmap's memory before the field is overwritten below.
            scaledBitmap?.recycle()
            val origBitmap = BitmapFactory.decodeResource(resources, origId)
            // RGB_565 stores no alpha, so the result is opaque.
            val scaledBitmap = Bitmap.createBitmap(
                resultingWidth, resultingHeight, Bitmap.Config.RGB_565
            )
            val origRect = with(origBitmap) { Rect(0, 0, width, height) }
            val targetRect = Rect(0, 0, resultingWidth, resultingHeight)
            val crop = origRect.fitCropCenter(resultingWidth, resultingHeight)
            Canvas(scaledBitmap).drawBitmap(origBitmap, crop, targetRect, Paint())
            this.scaledBitmap = scaledBitmap
            origBitmap.recycle()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        scaledBitmap?.let { canvas.drawBitmap(it, 0f, 0f, Paint()) }
    }

    // Returns the centered sub-rectangle of this source whose aspect ratio matches width to
    // height. For example, a 1000x500 source cropped for 300x300 has ratio 1. The needed height of
    // 1000 exceeds 500, so the needed width is 500 and widthDiff is 250, giving Rect(250, 0, 750,
    // 500).
    private fun Rect.fitCropCenter(width: Int, height: Int): Rect {
        val targetRatio = width.toFloat() / height.toFloat()
        val sourceInTargetCoordinatesHeight = this.width() / targetRatio
        var widthDiff = 0f
        val heightDiff: Float
        if (sourceInTargetCoordinatesHeight <= this.height()) {
            heightDiff = (this.height() - sourceInTargetCoordinatesHeight) / 2
        } else {
            val sourceInTargetCoordinatesWidth = this.height() * targetRatio
            widthDiff = (this.width() - sourceInTargetCoordinatesWidth) / 2
            heightDiff = 0f
        }
        return Rect(
            /* left = */ this.left + widthDiff.roundToInt(),
            /* top = */ this.top + heightDiff.roundToInt(),
            /* right = */ this.right - widthDiff.roundToInt(),
            /* bottom = */ this.bottom - heightDiff.roundToInt()
        )
    }
}
