/*
 * Draws a live copy of another view, the twin found through the twin_id attribute, in its own
 * place on screen. Once the twin is found by searching upward through the ancestors, this view
 * copies the twin's clickable and focusable flags, enables the twin's drawing cache and requests a
 * fresh layout whenever the twin lays out again. onMeasure takes the twin's measured size and uses
 * translation to move onto the twin's rectangle, dispatchDraw paints the cached bitmap, and touch
 * events are handed to the twin.
 */
package com.garvolor.core_ui.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.garvolor.core_ui.R
import com.garvolor.core_ui.dpToPx
import com.garvolor.core_ui.getViewRect
import com.garvolor.core_ui.hide
import com.garvolor.core_ui.show
import kotlin.math.roundToInt

class TwinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Twin being mirrored. It stays null until the search succeeds, and the measuring, drawing and
     * touch paths treat null as no content.
     */
    var view: View? = null
    private var animationEnabled = false

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TwinView)
        val twinId = typedArray.getResourceId(R.styleable.TwinView_twin_id, -1)
        typedArray.recycle()

        // A missing twin_id reads as -1, so no search is set up and the view stays empty.
        if (twinId > 0) {
            // If this view is already laid out, the search runs now; otherwise it waits for this
            // view's first layout change, when a parent chain exists.
            if(ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                var viewParent = parent as? ViewGroup

                // Calls findViewById on each ancestor in turn, so the nearest ancestor holding
                // that id decides which view is used.
                while (view == null && viewParent != null) {
                    view = viewParent.findViewById(twinId)
                    viewParent = viewParent.parent as? ViewGroup
                }

                // Going through the setEnabled override below, this also sets alpha to 0 and calls
                // hide.
                isEnabled = false
                view?.isDrawingCacheEnabled = true
                isClickable = view?.isClickable ?: false
                isFocusable = view?.isFocusable ?: false

                // The twin's layout listener makes this view measure again each time the twin's
                // bounds change, so its size and position keep following the twin.
                view?.post {
                    forceLayout()
                    requestLayout()

                    view?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                        post {
                            forceLayout()
                            requestLayout()
                        }
                    }
                }
            } else {
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first so that the search runs only on the first layout change.
                        view.removeOnLayoutChangeListener(this)

                        var viewParent = parent as? ViewGroup

                        while (this@TwinView.view == null && viewParent != null) {
                            this@TwinView.view = viewParent.findViewById(twinId)
                            viewParent = viewParent.parent as? ViewGroup
                        }

                        this@TwinView.isEnabled = false
                        this@TwinView.view?.isDrawingCacheEnabled = true
                        this@TwinView.isClickable = this@TwinView.view?.isClickable ?: false
                        this@TwinView.isFocusable = this@TwinView.view?.isFocusable ?: false

                        this@TwinView.view?.post {
                            this@TwinView.forceLayout()
                            this@TwinView.requestLayout()

                            this@TwinView.view?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                                this@TwinView.post {
                                    this@TwinView.forceLayout()
                                    this@TwinView.requestLayout()
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if(isInEditMode){
            setMeasuredDimension(
                context.dpToPx(100).roundToInt(),
                context.dpToPx(100).roundToInt()
            )
        } else {
            // The specs are ignored and the twin's measured size is copied, so the result depends
            // on the twin having been measured.
            setMeasuredDimension(
                view?.measuredWidth ?: 0,
                view?.measuredHeight ?: 0
            )

            // With no twin nothing is moved; otherwise the left and top of the rect from
            // getViewRect, against this view's parent, become the translation.
            val rect = view?.getViewRect(parent as ViewGroup) ?: return
            translationX = rect.left
            translationY = rect.top
        }
    }

    // Draws the twin's drawing cache in place of own content
    override fun dispatchDraw(canvas: Canvas) {
        // When the cache bitmap is not ready, it asks for another draw and tries again on the next
        // frame.
        val twin = view ?: return
        val bitmap = twin.drawingCache ?: run {
            invalidate()
            return
        }

        canvas.drawBitmap(bitmap, 0F, 0F, null)

        // Redraws every frame only while animation is on and the view is enabled, so the copy
        // follows the twin's changes.
        if(animationEnabled && isEnabled) invalidate()
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Own handling still runs but its result is dropped; the twin's answer is returned, or
        // false when there is no twin.
        super.dispatchTouchEvent(event)

        return view?.dispatchTouchEvent(event) ?: false
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // The enabled state doubles as visibility, setting alpha to 1 or 0 along with show or
        // hide.
        if(enabled) {
            alpha = 1F
            show()
        } else {
            alpha = 0F
            hide()
        }
    }

    fun animationEnabled(enable: Boolean) {
        animationEnabled = enable
        invalidate()
    }
}
