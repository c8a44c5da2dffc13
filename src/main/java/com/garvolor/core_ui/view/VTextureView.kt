/*
 * A TextureView that reports each visibility change to an optional listener as a single
 * shown-or-not flag.
 */
package com.garvolor.core_ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.view.View

class VTextureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextureView(context, attrs) {

    var onVisibilityChangedListener: ((Boolean) -> Unit)? = null

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // True only for VISIBLE, while INVISIBLE and GONE both report false.
        onVisibilityChangedListener?.invoke(visibility == View.VISIBLE)
    }
}
