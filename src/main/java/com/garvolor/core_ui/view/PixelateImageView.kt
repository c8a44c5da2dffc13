/*
 * Shows its image as a coarse block grid. The image view first draws into an offscreen bitmap
 * sized to the view. That bitmap is then shrunk to 12 by 10 pixels and stretched back over the
 * whole view. A software layer is set at construction.
 */
package com.garvolor.core_ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class PixelateImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var bitmap: Bitmap? = null
    private var bitmapCanvas: Canvas? = null


    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // A new bitmap matching the measured size is created on every measure; with no size, none
        // is drawn.
        bitmap?.recycle()
        bitmap = null
        bitmapCanvas = null

        if (measuredHeight > 0 && measuredWidth > 0) {
            bitmap = Bitmap.createBitmap(
                measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888
            )
            bitmapCanvas = Canvas(bitmap!!)
        }
    }

    override fun onDraw(canvas: Canvas) {
        val bitmapCanvas = this.bitmapCanvas ?: return

        super.onDraw(bitmapCanvas)

        // Filtering is off both when shrinking and when stretching with a null paint, so each of
        // the 120 pixels appears as a sharp-edged block. For example, a 1200 by 1000 view shows
        // blocks of 100 by 100.
        val scaledBitmap = bitmap?.let { Bitmap.createScaledBitmap(it, 12, 10, false) }

        if (scaledBitmap == null) return

        canvas.drawBitmap(scaledBitmap, Rect(0, 0, 12, 10), Rect(0, 0, measuredWidth, measuredHeight), null)
    }
}
