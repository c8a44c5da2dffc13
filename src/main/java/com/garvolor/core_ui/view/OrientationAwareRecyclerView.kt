/*
 * Lets a RecyclerView decline to intercept a touch gesture whose main direction its layout manager
 * cannot scroll. A scroll listener keeps a flag that is true while the list is dragging or
 * settling, and onInterceptTouchEvent checks that flag on ACTION_DOWN. The position saved on the
 * down event is the reference point for every later ACTION_MOVE in the gesture.
 */
package com.garvolor.core_ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class OrientationAwareRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Updated only on ACTION_DOWN, so move distances are measured from where the gesture began,
     * not from the previous move.
     */
    private var lastX = 0f
    private var lastY = 0f

    private var scrolling = false

    private val listener = object : OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            scrolling = newState != SCROLL_STATE_IDLE
        }
    }

    // A layoutManager attribute is set by the parent constructor, before listener exists.
    init { addOnScrollListener(listener) }

    override fun setLayoutManager(layout: LayoutManager?) {
        super.setLayoutManager(layout)

        // Removing first keeps repeated setLayoutManager calls from registering the listener
        // twice. From the parent constructor listener is still unset; init registers it then.
        @Suppress("SENSELESS_COMPARISON")
        if (listener == null) return
        removeOnScrollListener(listener)
        addOnScrollListener(listener)
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {

        var interceptEvent = true

        val lManager = layoutManager ?: return super.onInterceptTouchEvent(e)

        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = e.x
                lastY = e.y

                // While the list is still moving, the parent's intercept is handed a copy of the
                // down event relabelled as ACTION_UP, and its answer is returned. The copy is
                // recycled after use.
                if (scrolling) {
                    val cancelEvent = MotionEvent.obtain(e)
                    cancelEvent.action = MotionEvent.ACTION_UP
                    return super.onInterceptTouchEvent(cancelEvent).also { cancelEvent.recycle() }
                }

            }

            MotionEvent.ACTION_MOVE -> {
                val currentX = e.x
                val currentY = e.y
                val deltaX = abs(currentX - lastX)
                val deltaY = abs(currentY - lastY)

                // The larger offset picks the axis, and a tie counts as horizontal. Example:
                // moving 30 px down and 10 px across on a list that only scrolls horizontally
                // yields false.
                interceptEvent = if (deltaY > deltaX) {
                    lManager.canScrollVertically()
                } else {
                    lManager.canScrollHorizontally()
                }
            }
        }

        if (!interceptEvent) return false

        return super.onInterceptTouchEvent(e)
    }
}
