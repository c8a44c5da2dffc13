/*
 * Gathers Kotlin extension helpers for Android views and contexts: visibility switches, theme
 * attribute lookups, store and URL intents, dp and px conversion, alpha fades, debouncing,
 * coroutine waits, outline rounding, rect math, a press-scale touch listener and inset
 * calculation. Every animated fade builds its animator through the private getFadeAnimator. The
 * variants that start at once go through fadeAnimation, which adds the end callback and calls
 * start. debounce and debounceGlobal block on debounceSuspended, which keeps one last-accepted
 * time per receiver in the module-level clickTimes list. suspendAnimation waits in waitOnLayout
 * before it starts the caller's animator.
 */
package com.garvolor.core_ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.garvolor.core.data.RectF
import com.garvolor.core_ui.base.activity.BaseCommonActivity
import com.garvolor.logger.L
import java.lang.ref.WeakReference
import java.util.LinkedList
import kotlin.coroutines.resume
import kotlin.math.roundToInt
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Default fade length in milliseconds, shared by every fade helper below.
 */
private const val FADE_ANIMATION_DURATION = 400L

/**
 * Debounce table with one entry per debounced receiver. Each entry holds its receiver only through
 * a WeakReference, so entries for collected objects can be pruned. It is read and written only by
 * debounceSuspended.
 */
private val clickTimes = LinkedList<ClickTimeData>()

/**
 * Shared key for debounceGlobal. All of its callers hit this one clickTimes entry, so any two
 * global calls within the interval collide.
 */
private val globalDebounceClickObject = Any()

/**
 * Inflates with this group as the parent, so the layout root's LayoutParams are resolved against
 * it. With attachToRoot false, the inflated root is returned and not added. With true,
 * LayoutInflater adds it and returns this group instead.
 */
fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View {
    val layoutInflater = LayoutInflater.from(context)
    return layoutInflater.inflate(layoutRes, this, attachToRoot)
}

/**
 * false maps to GONE, which frees the layout space. Use hide() to keep the space.
 */
fun View.setVisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}
/**
 * INVISIBLE still takes part in layout, unlike gone().
 */
fun View.hide() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Resolves references (resolve = true) and returns the raw data word, which is a packed ARGB color
 * only when the attribute holds a color. If the theme lacks the attribute, the untouched default
 * of a new TypedValue comes back instead of an error.
 */
fun Context.colorFromAttr(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue.data
}

/**
 * Goes from the attribute to a resource id and then to a drawable. It throws
 * IllegalArgumentException when ContextCompat.getDrawable returns null.
 */
fun Context.drawableFromAttr(@AttrRes attr: Int): Drawable {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    val resourceId = typedValue.resourceId
    return ContextCompat.getDrawable(this, resourceId)
        ?: throw IllegalArgumentException("Cannot load drawable $resourceId")
}

/**
 * Tries the store app's market scheme first, then the store web page. It returns false only when
 * neither intent finds a handler. Only ActivityNotFoundException is caught, so other exceptions
 * from startActivity propagate.
 */
fun Context.openGoogleMarket(appPackageName: String): Boolean {
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$appPackageName")
            )
        )
    } catch (anfe: ActivityNotFoundException) {
        // Reached when no installed app handles the market scheme.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            return false
        }
    }

    return true
}

/**
 * Uses the same two-step fallback as openGoogleMarket: the app scheme first, then the web URL.
 */
fun Context.openAmazonMarket(appPackageName: String): Boolean {
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("amzn://apps/android?p=$appPackageName")
            )
        )

    } catch (anfse: ActivityNotFoundException) {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=$appPackageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            return false
        }
    }

    return true
}

/**
 * Unlike the market helpers, this catches every Throwable, so any failure to parse or start gives
 * false instead of an exception.
 */
fun Context.openUrl(url: String): Boolean {
    return try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
            )
        )
        true
    } catch (error: Throwable) {
        false
    }
}

/**
 * Divides by display density with no rounding. For example, 48 px at density 3.0 gives 16.0 dp.
 */
fun Context.pxToDp(px: Int): Float {
    return px / this.resources.displayMetrics.density
}

fun Context.pxToDp(px: Float): Float {
    return px / this.resources.displayMetrics.density
}

/**
 * The Int overload only widens and delegates. Callers that need whole pixels must round the
 * result, as getCutoutRect does.
 */
fun Context.dpToPx(dp: Int): Float {
    return dpToPx(dp.toFloat())
}

/**
 * For example, 16 dp at density 2.75 gives 44.0 px.
 */
fun Context.dpToPx(dp: Float): Float {
    return dp * this.resources.displayMetrics.density
}

/**
 * Does nothing when the parent is not a ViewGroup or is null. It returns this view so it can be
 * chained, for example into addView on a new parent.
 */
fun View.removeFromParent(): View {
    (parent as? ViewGroup)?.removeView(this)
    return this
}

/**
 * Starts from the current alpha, so a fade that was cut short continues from where it stopped. The
 * animator is already running when returned, and doOnEnd receives this view.
 */
fun View.fadeAnimationTo(
    alphaEnd: Float,
    durationMs: Long = FADE_ANIMATION_DURATION,
    doOnEnd: ((View) -> Unit)? = null,
) =
    fadeAnimation(
        alphaStart = alpha,
        alphaEnd = alphaEnd,
        durationAnim = durationMs,
    ) {
        doOnEnd?.invoke(this)
    }

/**
 * When the view is not VISIBLE, this returns null and does nothing, not even doOnEnd. Otherwise it
 * fades from the current alpha to 0, runs doOnEnd while the view is still VISIBLE, then sets GONE.
 * Alpha stays 0 afterwards, so a later plain show() leaves the view transparent; fadeInAndShow
 * restores it.
 */
fun View.fadeOutAndGone(
    duration: Long = FADE_ANIMATION_DURATION,
    doOnEnd: (() -> Unit)? = null,
): ValueAnimator? {
    if (visibility != View.VISIBLE) return null
    return fadeAnimation(
        alphaStart = alpha,
        alphaEnd = 0.0f,
        durationAnim = duration,
    ) {
        doOnEnd?.invoke()
        gone()
    }
}

/**
 * Has the same VISIBLE guard. Without animation it applies the same end state synchronously, in
 * the same order: alpha 0, then doOnEnd, then GONE.
 */
fun View.fadeOutAndGone(
    animate: Boolean,
    duration: Long = FADE_ANIMATION_DURATION,
    doOnEnd: (() -> Unit)? = null,
) {
    if (visibility != View.VISIBLE) return
    if (animate) {
        fadeAnimation(
            alphaStart = alpha,
            alphaEnd = 0.0f,
            durationAnim = duration,
        ) {
            doOnEnd?.invoke()
            gone()
        }
    } else {
        alpha = 0.0f
        doOnEnd?.invoke()
        gone()
    }
}

/**
 * The animator is not started, and it always runs from 1 to 0 whatever the current alpha. The
 * caller starts it, for example inside an AnimatorSet or through suspendAnimation. GONE is applied
 * from onAnimationEnd.
 */
fun View.getFadeOutAndGoneAnimator(
    duration: Long = FADE_ANIMATION_DURATION,
): ValueAnimator {
    val fadeAnimator = getFadeAnimator(
        alphaStart = 1.0f,
        alphaEnd = 0.0f,
        durationAnim = duration,
    )
    fadeAnimator.addListener(
        object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) {
                gone()
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationStart(animation: Animator) = Unit
        }
    )
    return fadeAnimator
}

/**
 * Works like getFadeOutAndGoneAnimator, but ends INVISIBLE, so the layout space is kept.
 */
fun View.getFadeOutAndHideAnimator(
    duration: Long = FADE_ANIMATION_DURATION,
): ValueAnimator {
    val fadeAnimator = getFadeAnimator(
        alphaStart = 1.0f,
        alphaEnd = 0.0f,
        durationAnim = duration,
    )
    fadeAnimator.addListener(
        object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) {
                hide()
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationStart(animation: Animator) = Unit
        }
    )
    return fadeAnimator
}

/**
 * Has no visibility guard, so it also runs on a view that is already hidden or gone. It ends
 * INVISIBLE after doOnEnd.
 */
fun View.fadeOutAndHide(
    duration: Long = FADE_ANIMATION_DURATION,
    doOnEnd: (() -> Unit)? = null,
) =
    fadeAnimation(
        alphaStart = alpha,
        alphaEnd = 0.0f,
        durationAnim = duration,
    ) {
        doOnEnd?.invoke()
        hide()
    }

/**
 * With animate false, alpha drops to 0 and the view becomes INVISIBLE immediately, without an
 * animator.
 */
fun View.fadeOutAndHide(
    animate: Boolean,
    duration: Long = FADE_ANIMATION_DURATION,
    doOnEnd: (() -> Unit)? = null,
) {
    if (animate) {
        fadeAnimation(
            alphaStart = alpha,
            alphaEnd = 0.0f,
            durationAnim = duration,
        ) {
            doOnEnd?.invoke()
            hide()
        }
    } else {
        alpha = 0.0f
        hide()
    }
}

/**
 * A view that is already VISIBLE continues from its current alpha: at 0.4 in the middle of a
 * fade-out, it runs 0.4 to 1. A hidden or gone view starts at 0, so it does not flash at its old
 * alpha. show() comes before the start so the fade can be seen.
 */
fun View.fadeInAndShow(
    duration: Long = FADE_ANIMATION_DURATION,
): ValueAnimator {
    val startAlpha = if (visibility == View.VISIBLE) this.alpha else 0.0f
    show()
    return fadeAnimation(
        alphaStart = startAlpha,
        alphaEnd = 1.0f,
        durationAnim = duration,
    )
}

/**
 * Uses the same start-alpha rule as the overload above. Without animation, alpha jumps straight to
 * 1.
 */
fun View.fadeInAndShow(
    animate: Boolean,
    duration: Long = FADE_ANIMATION_DURATION,
) {
    val startAlpha = if (visibility == View.VISIBLE) this.alpha else 0.0f
    show()
    if (animate) {
        fadeAnimation(
            alphaStart = startAlpha,
            alphaEnd = 1.0f,
            durationAnim = duration,
        )
    } else {
        alpha = 1.0f
    }
}

/**
 * Always runs from 0 to 1 and is not started. VISIBLE is set only in onAnimationStart, so the view
 * keeps its current state until the caller starts the animator.
 */
fun View.getFadeInAndShowAnimator(
    duration: Long = FADE_ANIMATION_DURATION,
): ValueAnimator {
    val fadeAnimator = getFadeAnimator(
        alphaStart = 0.0f,
        alphaEnd = 1.0f,
        durationAnim = duration,
    )
    fadeAnimator.addListener(
        object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                show()
            }

            override fun onAnimationRepeat(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) = Unit

        }
    )
    return fadeAnimator
}

/**
 * Wraps getFadeAnimator with an end callback and starts it at once. Animator also calls
 * onAnimationEnd after cancel(), so end actions such as gone() or hide() in the helpers above run
 * on a cancelled fade too.
 */
private fun View.fadeAnimation(
    alphaStart: Float,
    alphaEnd: Float,
    durationAnim: Long,
    doOnEnd: (() -> Unit)? = null,
): ValueAnimator {
    val fadeAnimator = getFadeAnimator(
        alphaStart = alphaStart,
        alphaEnd = alphaEnd,
        durationAnim = durationAnim,
    )
    fadeAnimator.addListener(
        object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) {
                doOnEnd?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationStart(animation: Animator) = Unit
        }
    )
    fadeAnimator.start()
    return fadeAnimator
}

/**
 * The ObjectAnimator has no target. The "alpha" holder serves only as a named value, which the
 * update listener copies onto this view, so the view is bound through closures. The start listener
 * forces alphaStart, and the end listener snaps to alphaEnd. Because the end listener also removes
 * all update listeners, a finished animator no longer changes alpha if restarted; build a new one
 * instead.
 */
private fun View.getFadeAnimator(
    alphaStart: Float,
    alphaEnd: Float,
    durationAnim: Long,
): ValueAnimator {
    val animator = ObjectAnimator.ofPropertyValuesHolder(
        PropertyValuesHolder.ofFloat("alpha", alphaStart, alphaEnd)
    )
    animator.duration = durationAnim
    // The name passed to getAnimatedValue must match the holder's name above. An unknown name
    // yields null, and the cast to Float then throws.
    animator.addUpdateListener { valueAnimator ->
        alpha = valueAnimator.getAnimatedValue("alpha") as Float
    }
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            alpha = alphaStart
        }

        override fun onAnimationRepeat(animation: Animator) = Unit
        override fun onAnimationEnd(animation: Animator) = Unit
        override fun onAnimationCancel(animation: Animator) = Unit
    })
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) = Unit
        // Snapping to alphaEnd makes the final value exact even when a cancel cut the fade short,
        // since end follows cancel.
        override fun onAnimationEnd(animation: Animator) {
            alpha = alphaEnd
            animator.removeAllUpdateListeners()
        }

        override fun onAnimationCancel(animation: Animator) = Unit
        override fun onAnimationStart(animation: Animator) = Unit
    })
    return animator
}

/**
 * debounce suspended
 * @param interval in millis
 */
suspend fun Any.debounceSuspended(
    interval: Long = 300L,
    callback: suspend () -> Unit
): Boolean {
    // First prunes entries whose receiver was collected, then finds this receiver's entry by
    // equals, so equal objects share one window. Example with interval 300: if the last accepted
    // call was at 1000 ms, a call at 1200 has diff 200, is rejected and leaves the time at 1000. A
    // call at 1300 has diff 300, is accepted and records 1300. Rejected calls therefore never
    // extend the window.
    clickTimes.removeAll { it.reference.get() == null }
    val clickTimeData =
        clickTimes.firstOrNull { it.reference.get() == this }
            ?: ClickTimeData(WeakReference(this)).also {
                clickTimes.add(it)
            }
    val lastClickTime = clickTimeData.time
    // Uses elapsedRealtime, which does not jump when the wall clock is changed.
    val currentTime = SystemClock.elapsedRealtime()

    val diff = currentTime - lastClickTime
    if (diff < interval) {
        return false
    } else {
        // The time is stored before the callback runs, so a nested call made during the callback
        // is rejected.
        clickTimeData.time = currentTime
        callback()
    }

    return true
}

/**
 * debounce
 * @param interval in millis
 */
fun <T : Any> T.debounce(interval: Long = 300L, callback: (T) -> Unit): Boolean {
    // runBlocking runs the callback synchronously on the calling thread before returning. The
    // result is true only if the callback ran. The key is the receiver itself, so each view or
    // object gets its own window.
    return runBlocking {
        this@debounce.debounceSuspended(interval) { callback(this@debounce) }
    }
}

/**
 * Ensures that no debounce clicks happened in the specified [interval]
 * @param interval in millis
 */
fun debounceGlobal(interval: Long = 300L, callback: (Unit) -> Unit): Boolean {
    // Every caller shares one window, so an accepted call anywhere blocks all other global calls
    // for the interval.
    return runBlocking {
        globalDebounceClickObject.debounceSuspended(interval) { callback(Unit) }
    }
}

/**
 * suspends until the Animator created by [block] ends
 * @param animate if true wait for layout first
 * @param block creates the Animator, which is started here
 */
suspend fun View.suspendAnimation(animate: Boolean = true, block: () -> Animator) {
    // Waiting for layout first lets block read real width and height. With animate false, block
    // runs right away.
    if (animate) {
        waitOnLayout()
    }
    // Resumes only from onAnimationEnd, which Animator also calls after an external cancel(), so a
    // cancelled animator resumes the caller as well. If the coroutine is cancelled, the animator
    // is cancelled and its listeners are dropped.
    return suspendCancellableCoroutine { continuation ->
        val animator = block()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) {
                // Removing the listeners before resuming ensures the continuation is resumed once,
                // even if the animator is restarted later.
                animator.removeAllListeners()
                continuation.resume(Unit)
            }

            override fun onAnimationCancel(animation: Animator) = Unit
        })
        animator.start()
        continuation.invokeOnCancellation {
            animator.cancel()
            animator.removeAllListeners()
        }
    }
}

/**
 * suspends coroutine until view is laid out
 * there are additional functions to do that:
 * @see View.waitOnPreDraw
 * @see ViewTreeObserver.addOnPreDrawListener
 * @see ViewTreeObserver.addOnGlobalLayoutListener
 * @see ViewTreeObserver.addOnGlobalFocusChangeListener
 */
suspend fun View.waitOnLayout() {
    // Resumes at once when the view has been laid out and no new pass is pending. Otherwise it
    // registers a layout-change listener and requests layout. The one-shot pre-draw listener
    // requests layout again if a draw comes before that listener has fired. The waitForLayout flag
    // stops this extra request once layout has arrived.
    suspendCancellableCoroutine<Unit> { continuation ->
        if (visibility == View.GONE) L.nonFatal(Exception("waiting layout while view is gone!"))
        // isLayoutRequested means a pass is still pending, and resuming then would expose bounds
        // that are about to change.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            continuation.resume(Unit)
        } else {
            var waitForLayout = true
            OneShotPreDrawListener.add(this) { if (waitForLayout) requestLayout() }
            val listener = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener before resuming keeps a later layout from resuming the
                    // continuation a second time.
                    v.removeOnLayoutChangeListener(this)
                    waitForLayout = false
                    continuation.resume(Unit)
                }
            }
            addOnLayoutChangeListener(listener)
            // Cancellation removes only the layout listener. The pre-draw listener removes itself
            // after its first draw or when the view detaches.
            continuation.invokeOnCancellation { removeOnLayoutChangeListener(listener) }
            requestLayout()
        }
    }
}

/**
 * The outline is rebuilt from the current width and height on each outline update. clipToOutline
 * makes drawing clip to the rounded rect.
 */
fun View.roundCorners(radius: Float) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    clipToOutline = true
}

/**
 * Extends the rounded rect below the bottom by the radius, so the bottom corners fall outside the
 * view and only the top corners show. For a 200x100 view with radius 16, the rect is 0,0,200,116.
 * toInt truncates, so 12.7 becomes 12.
 */
fun View.roundTopCorners(radius: Float) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height + radius.toInt(), radius)
        }
    }
    clipToOutline = true
}

/**
 * Moves the top edge up by the radius, so only the bottom corners stay rounded inside the view.
 */
fun View.roundBottomCorners(radius: Float) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, -1 * radius.toInt(), view.width, view.height, radius)
        }
    }
    clipToOutline = true
}

/**
 * Extends past the right edge, so only the left corners are rounded.
 */
fun View.roundLeftCorners(radius: Float) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width + radius.toInt(), view.height, radius)
        }
    }
    clipToOutline = true
}

/**
 * The color is resolved from the view's context when called, so a later theme change is not picked
 * up.
 */
fun View.setBackgroundColorRes(@ColorRes resId: Int) {
    setBackgroundColor(ContextCompat.getColor(context, resId))
}

fun TextView.setTextColorRes(@ColorRes resId: Int) {
    setTextColor(ContextCompat.getColor(context, resId))
}

/**
 * A color state list lets the text color follow states such as pressed or selected.
 */
fun TextView.setTextColorSelectorRes(@ColorRes resId: Int) {
    setTextColor(ContextCompat.getColorStateList(context, resId))
}

/**
 * Applies one color to every state as the image tint, through ImageViewCompat.
 */
fun ImageView.setImageTintColorRes(@ColorRes resId: Int) {
    ImageViewCompat.setImageTintList(
        this,
        ColorStateList.valueOf(ContextCompat.getColor(context, resId))
    )
}

fun RectF.toAndroidRectF() = android.graphics.RectF(left, top, right, bottom)

/**
 * Rounds each edge on its own, so 10.5 becomes 11 and 20.4 becomes 20. The int width can therefore
 * differ by one from the rounded float width.
 */
fun RectF.toAndroidRect() = Rect(
    left.roundToInt(),
    top.roundToInt(),
    right.roundToInt(),
    bottom.roundToInt(),
)

fun android.graphics.RectF.toGarvolorRectF() = RectF(left, top, right, bottom)

/**
 * Returns a new Rect with the touch bounds in the parent's coordinates, as filled by
 * View.getHitRect.
 */
fun View.getHitRect(): Rect {
    val hitRect = Rect()
    getHitRect(hitRect)
    return hitRect
}

/**
 * The drawing rect starts at scrollX and scrollY. The window location is then added, and the rect
 * grows by margin on each side. For a 50x20 view at window position 30,100 with no scroll and
 * margin 4, the result is 26,96,84,124.
 */
fun View.getAbsoluteViewRect(margin: Float = 0f): RectF {
    val rect = Rect()
    getDrawingRect(rect)
    val location = IntArray(2)
    getLocationInWindow(location)
    return RectF(
        rect.left + location[0] - margin,
        rect.top + location[1] - margin,
        rect.right + location[0] + margin,
        rect.bottom + location[1] + margin,
    )
}

/**
 * Builds the view-to-root matrix recursively, starting at the topmost View ancestor. For each
 * level it subtracts the parent's scroll, translates by the view's left and top, and adds the
 * view's own scale, rotation and translation. Because each step pre-multiplies, a local point
 * passes through this view first and the root last. The resulting coordinates are relative to the
 * root view.
 */
private fun transformMatrixToGlobal(view: View, matrix: Matrix) {
    val parent = view.parent
    if (parent is View) {
        transformMatrixToGlobal(parent, matrix)
        matrix.preTranslate(-parent.scrollX.toFloat(), -parent.scrollY.toFloat())
    }
    matrix.preTranslate(view.left.toFloat(), view.top.toFloat())

    val viewMatrix = view.matrix
    if (viewMatrix.isIdentity) return
    matrix.preConcat(viewMatrix)
}

/**
 * calculates view rect including transform, scale and translate
 */
fun View.getAbsoluteViewRectTransformed(): RectF {
    // mapRect returns the bounding box of the mapped bounds, so a rotated view yields the
    // axis-aligned box that encloses it.
    val matrix = Matrix()
    transformMatrixToGlobal(this, matrix)
    val rect = android.graphics.RectF(0f, 0f, this.width.toFloat(), this.height.toFloat())
    matrix.mapRect(rect)
    return rect.toGarvolorRectF()
}

/**
 * Rounds outward, so the int rect contains the float rect: 1.2,3.7,5.1,8.0 becomes 1,3,6,8.
 */
fun RectF.toRect(): com.garvolor.core.data.Rect = com.garvolor.core.data.Rect(
    kotlin.math.floor(left).toInt(),
    kotlin.math.floor(top).toInt(),
    kotlin.math.ceil(right).toInt(),
    kotlin.math.ceil(bottom).toInt()
)

/**
 * returns rect relative to [parent]
 * if [parent] is null, the rect is relative to the direct parent
 */
fun View.getViewRect(parent: View? = null, margin: Float = 0f): RectF {
    // Sums x and y, which include translation but not scroll, of this view and each ancestor below
    // parent. parent's own offset is never added. With parent null, the loop runs once, so the
    // result is relative to the direct parent. Example: with A inside B inside C and parent C, x
    // is A.x plus B.x.
    var x = 0f
    var y = 0f
    var view: View = this
    var isParentFound = false
    do {
        x += view.x
        y += view.y
        view = view.parent as? ViewGroup ?: break
        isParentFound = view == parent
    } while (parent != null && view != parent)

    // parent is not an ancestor: subtract the offsets of the parent's chain below the reached root
    if (parent != null && !isParentFound) {
        var ancestor: View = parent
        val sources = LinkedList<View>()
        while (true) {
            sources.addFirst(ancestor)
            ancestor = ancestor.parent as? ViewGroup ?: break
            if (view == ancestor) break
        }
        if (view == ancestor) {
            sources.forEach {
                x -= it.x
                y -= it.y
            }
        }
    }

    // Returns the content box: the view's edges inset by padding, then grown by margin. With x 10,
    // width 100, paddingStart and paddingEnd 8 and margin 2, left is 16 and right is 104.
    return RectF(
        x + paddingStart - margin,
        y + paddingTop - margin,
        x + width - paddingEnd + margin,
        y + height - paddingBottom + margin
    )
}

/**
 * returns rect relative to parent
 */
fun View.getViewRect(margin: Float = 0f): RectF {
    // Returns the same content box as above, using only this view's own x and y.
    return RectF(
        x + paddingStart - margin,
        y + paddingTop - margin,
        x + width - paddingEnd + margin,
        y + height - paddingBottom + margin
    )
}

/**
 * Never resumes on its own. The touch listener stays active until the calling coroutine is
 * cancelled, which stops any running scale and clears the listener. Down shrinks to 0.9 over 100
 * ms, up restores 1 and fires the click, and cancel restores 1 without a click. Returning true
 * consumes every event, so the view's normal click and long-click handling does not run.
 */
suspend fun View.setOnBounceClickListener(onUpdateListener: ((Float) -> Unit)? = null, onClickListener: (View) -> Unit) = suspendCancellableCoroutine<Unit> { cont ->
    var animation: Animator? = null
    val touchListener = object : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Each new press cancels the previous scale. The next animator starts from the
                    // current scaleX, so a quick tap reverses from the middle of the shrink.
                    animation?.cancel()
                    animation = v.startScaleAnimation(0.9f, 100L, onUpdateListener)
                }
                MotionEvent.ACTION_UP -> {
                    animation?.cancel()
                    animation = v.startScaleAnimation(1f, 100L, onUpdateListener)
                    // The click is skipped once the coroutine is no longer active.
                    if (cont.isActive) onClickListener(v)
                }
                MotionEvent.ACTION_CANCEL -> {
                    animation?.cancel()
                    animation = v.startScaleAnimation(1f, 100L, onUpdateListener)
                }
            }
            return true
        }
    }
    setOnTouchListener(touchListener)
    cont.invokeOnCancellation {
        animation?.cancel()
        setOnTouchListener(null)
    }
}

/**
 * Animates from the current scaleX to scaleTo, giving both axes the same value, and starts at
 * once. For example, a release at scaleX 0.95 runs 0.95 to 1.0. onUpdateListener receives each
 * frame's scale.
 */
fun View.startScaleAnimation(scaleTo: Float, duration: Long, onUpdateListener: ((Float) -> Unit)? = null): Animator {
    val animator = ValueAnimator.ofFloat(this.scaleX, scaleTo)
    animator.addUpdateListener {
        val nextScale = animator.animatedValue as Float
        scaleX = nextScale
        scaleY = nextScale
        onUpdateListener?.invoke(nextScale)
    }
    animator.duration = duration
    animator.start()
    return animator
}

/**
 * [flagsDebug] selects the padded sides in edit mode (1 left, 2 top, 4 right, 8 bottom);
 * [flags] is not used
 */
fun View.getCutoutRect(
    flags: Int = 15,
    flagsDebug: Int = 15
): Rect {
    // The Rect holds four per-side inset widths in px, not a rectangle. In edit mode, the flagged
    // sides get 16 dp rounded. For example, flagsDebug 5 (1 and 4) at density 2 gives 32 left and
    // right and 0 at top and bottom.
    return if (isInEditMode) {
        val size = context.dpToPx(16f).roundToInt()
        val isLeft = (flagsDebug and 1) == 1
        val isTop = (flagsDebug and 2) == 2
        val isRight = (flagsDebug and 4) == 4
        val isBottom = (flagsDebug and 8) == 8

        Rect(
            if (isLeft) size else 0,
            if (isTop) size else 0,
            if (isRight) size else 0,
            if (isBottom) size else 0
        )
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Needs a BaseCommonActivity context to read bar visibility. rootWindowInsets is null
        // until the decor view is attached. Both fallbacks request another layout pass and return
        // an empty Rect.
        val activity = context as? BaseCommonActivity
            ?: run {
                L.nonFatal(Exception("wrong context: $context"))
                requestLayout()
                return Rect()
            }
        val windowInsetsCompat =
            activity.window?.decorView?.rootWindowInsets?.let { WindowInsetsCompat.toWindowInsetsCompat(it) }
                ?: run {
                    L.nonFatal(Exception("wrong context: $context"))
                    requestLayout()
                    return Rect()
                }
        val displayCutout = windowInsetsCompat.displayCutout
        val insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars())

        // Each side takes the larger of the cutout safe inset and the system bar inset, so a top
        // cutout of 80 with a status bar of 63 gives 80. When the activity reports the bar hidden,
        // only the cutout counts. Below API R, the bottom uses the system bar inset ignoring
        // visibility.
        Rect(
            maxOf(displayCutout?.safeInsetLeft ?: 0, insets.left),
            if (activity.isStatusBarVisible) {
                maxOf(displayCutout?.safeInsetTop ?: 0, insets.top)
            } else {
                displayCutout?.safeInsetTop ?: 0
            },
            maxOf(displayCutout?.safeInsetRight ?: 0, insets.right),
            if (activity.isNavigationBarVisible) {
                maxOf(
                    displayCutout?.safeInsetBottom ?: 0,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) insets.bottom else windowInsetsCompat.getInsetsIgnoringVisibility(
                        WindowInsetsCompat.Type.systemBars()
                    ).bottom
                )
            } else {
                displayCutout?.safeInsetBottom ?: 0
            },
        )
    } else {
        L.nonFatal(Exception("not supported API <= 23"))
        Rect()
    }
}

/**
 * Runs the callback only if this view and every ViewGroup ancestor have alpha exactly 1.0. A click
 * while the view or any ancestor is mid-fade, for example a parent at 0.6, is ignored.
 */
fun View.setOnClickListenerSafe(callback: () -> Unit) {
    setOnClickListener {
        var v: View? = this
        // this view followed by its ViewGroup ancestors
        val views = generateSequence {
            // Each pull yields the current view and advances v to its parent. The sequence ends
            // when a non-ViewGroup parent makes v null, and all stops at the first alpha that is
            // not 1.
            v?.also { view -> v = view.parent as? ViewGroup }
        }
        if (views.all { it.alpha == 1.0f }) {
            callback()
        }
    }
}

/**
 * Returns the [LifecycleOwner] of this view's tree or throws if there is none.
 */
fun View.requireViewTreeLifecycleOwner(): LifecycleOwner =
    findViewTreeLifecycleOwner()
        ?: throw IllegalArgumentException("No LifecycleOwner instance associated with this view. Provide it via ViewTreeLifecycleOwner.set(...)")

/**
 * finds first parent with specified id
 * returns null if parent is not found
 * @param id specifies parent id
 */
fun View.findParent(@IdRes id: Int): ViewGroup? {
    // Starts at the direct parent, so this view's own id is never matched. It returns the first
    // ViewGroup ancestor with the id, or null once the ViewGroup chain ends.
    var parent = parent as? ViewGroup
    do {
        if (parent == null) break
        if (parent.id == id) break
        parent = parent.parent as? ViewGroup
    } while (true)
    return parent
}

/**
 * Throws NullPointerException when no ancestor has the id.
 */
fun View.requireParent(@IdRes id: Int): ViewGroup = findParent(id)!!

/**
 * Resumes on the next pre-draw pass. If the view detaches before drawing, OneShotPreDrawListener
 * removes itself without running, and the coroutine stays suspended until it is cancelled.
 */
suspend fun View.waitOnPreDraw() = suspendCancellableCoroutine<Unit> {
    OneShotPreDrawListener.add(this) {
        it.resume(Unit)
    }
}
