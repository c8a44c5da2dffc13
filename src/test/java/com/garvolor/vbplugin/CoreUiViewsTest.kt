/*
 * Exercises core_ui's views and touch helpers on real View objects under Robolectric, driving
 * measure, layout, draw and touch events and then checking sizes, scale, canvas state and
 * intercept decisions. Several tests only check that measuring or drawing in an edge state, such
 * as no image or an unspecified height, completes without throwing. Animations are advanced by
 * idling the main looper for a fixed time, or by setting an animator's fraction directly.
 */
package com.garvolor.vbplugin

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.garvolor.core_ui.BounceTouchListener
import com.garvolor.core_ui.MoveToAction
import com.garvolor.core_ui.R
import com.garvolor.core_ui.view.AdjustableImageView
import com.garvolor.core_ui.view.CroppedImageView
import com.garvolor.core_ui.view.OrientationAwareRecyclerView
import com.garvolor.core_ui.view.PercentView
import com.garvolor.core_ui.view.RotatedImageView
import com.garvolor.core_ui.view.ScaleWidthLayout
import com.garvolor.core_ui.view.ScrollableScaleLayout
import java.time.Duration
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** core_ui's views and touch helpers, measured, drawn and touched as a layout would. */
@RunWith(RobolectricTestRunner::class)
class CoreUiViewsTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private fun exactly(size: Int) = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
    /**
     * Lets the view choose its own height, as inside a scrolling parent.
     */
    private val unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
    /**
     * Every event is at (5, 5) with time 0 and no meta state, which lies inside the test views.
     */
    private fun event(action: Int) = MotionEvent.obtain(0, 0, action, 5f, 5f, 0)

    @Test
    fun bounceReturnsToFullSizeWhenAParentCancelsThePress() {
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val view = View(context).apply { layout(0, 0, 100, 100) }
        scope.launch {
            // The listener is built inside a suspended coroutine and receives its continuation;
            // the coroutine stays suspended until the scope is cancelled.
            suspendCancellableCoroutine<Unit> { view.setOnTouchListener(BounceTouchListener(Ref.ObjectRef(), {}, it, null)) }
        }
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN))
        // 300 ms lets the press animation run before the cancel arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_CANCEL))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // After the cancel and a further 300 ms, the view is back to full size, as if the press
        // had been released.
        assertEquals(1f, view.scaleX)
        scope.cancel()
    }

    @Test
    fun moveReportsThePointOnTheLineWhileThereIsNoDirection() {
        var point = 0f to 0f
        val animator = MoveToAction(10f, 20f, 110f, 20f, true, 1f, LinearInterpolator())
            .animate { x, y -> point = x to y } as ValueAnimator
        animator.setCurrentFraction(0f)
        // At fraction 0 the point is the start of the line, (10, 20).
        assertEquals(10f to 20f, point)
    }

    @Test
    fun imageViewsMeasureAndDrawBeforeTheirImageIsSet() {
        val adjustable = AdjustableImageView(context).apply { layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT) }
        // The test passes if measuring and drawing complete with no drawable set.
        adjustable.measure(exactly(600), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST))
        val rotated = RotatedImageView(context)
        rotated.measure(exactly(100), exactly(50))
        rotated.layout(0, 0, 100, 50)
        rotated.draw(Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun rotatedImageTurnsEachFrameFromTheSameStart() {
        val saveCounts = mutableListOf<Int>()
        val rotated = RotatedImageView(context)
        rotated.setImageDrawable(object : ColorDrawable() {
            override fun draw(canvas: Canvas) { saveCounts += canvas.saveCount }
        })
        rotated.measure(exactly(100), exactly(50))
        rotated.layout(0, 0, 100, 50)
        val canvas = Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888))
        // Two frames are drawn on the same canvas; if the first one left its save unrestored, the
        // second would see a count of 3.
        repeat(2) { rotated.draw(canvas) }
        // The turn is made on a saved canvas state, which is restored before the next frame.
        assertEquals(listOf(2, 2), saveCounts)
    }

    @Test
    fun scaleLayoutsDrawTheChildUnscaledOnceWideEnough() {
        // Content width is 400px, between the two widths measured below.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.content_width, "400px").build()
        for (layout in listOf(ScaleWidthLayout(context, attrs), ScrollableScaleLayout(context, attrs))) {
            val child = View(context)
            layout.addView(child, FrameLayout.LayoutParams(MATCH_PARENT, 100))
            layout.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            layout.measure(exactly(300), unspecified)
            // At 300px the layout is narrower than its content; at 500px it is wider, so the scale
            // left from the first pass must be undone.
            layout.measure(exactly(500), unspecified)
            assertEquals(1f, child.scaleX)
        }
    }

    @Test
    fun croppedImageMeasuresWithAnUnspecifiedHeight() {
        val cropped = CroppedImageView(context)
        cropped.setImageResource(android.R.drawable.ic_delete)
        // Passes if measuring completes with an unspecified height.
        cropped.measure(exactly(100), unspecified)
    }

    @Test
    fun percentViewMeasuresItsChildren() {
        val percent = PercentView(context).apply { layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT) }
        val child = View(context)
        percent.addView(child, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        percent.measure(exactly(200), exactly(100))
        // The child fills the parent's exact 200 by 100.
        assertEquals(200 to 100, child.measuredWidth to child.measuredHeight)
    }

    @Test
    fun recyclerWithAnXmlLayoutManagerTracksScrolling() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(androidx.recyclerview.R.attr.layoutManager, LinearLayoutManager::class.java.name).build()
        // The list gets a parent before it is scrolled.
        val list = OrientationAwareRecyclerView(context, attrs).also { FrameLayout(context).addView(it) }
        list.smoothScrollBy(0, 100)
        // While the list settles, a new press reaches RecyclerView as a release, so it is not taken.
        assertFalse(list.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN)))
    }
}
