/*
 * Draws its drawable turned 90 degrees clockwise into an offscreen bitmap the size of the view. It
 * then copies that bitmap onto the view's canvas at the origin. The bitmap and its canvas are
 * rebuilt on each measure that yields a nonzero size.
 */
package com.garvolor.core_ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class RotatedImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var bitmap: Bitmap? = null
    private var bitmapCanvas: Canvas? = null

    private var bitmapRect: Rect? = null
    private var viewRect: Rect? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        bitmap?.recycle()

        if (measuredHeight > 0 && measuredWidth > 0) {
            bitmap = Bitmap.createBitmap(
                measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888
            )
            bitmapCanvas = Canvas(bitmap!!)
            bitmapRect = Rect(0, 0, measuredWidth, measuredHeight)
            viewRect = Rect(0, 0, measuredHeight, measuredWidth)
        }
    }

    override fun onDraw(canvas: Canvas) {
        val bitmapCanvas = bitmapCanvas ?: return

        bitmapCanvas.save()
        // Rotating and then translating maps a drawable point (x, y) to (width - y, x), so the
        // drawable's top-left corner lands at the view's top-right. The drawable is drawn
        // directly, without the image matrix or padding.
        bitmapCanvas.rotate(90f)
        bitmapCanvas.translate(0f, -width.toFloat())
        drawable?.draw(bitmapCanvas)
        bitmapCanvas.restore()

        canvas.save()
        bitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        canvas.restore()
    }
}
