/*
 * Base RecyclerView holder over an item view, also implementing ViewHolderBinder for T and
 * LayoutContainer.
 */
package com.garvolor.core_ui.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

abstract class BaseViewHolder<T>(container: View) :
    RecyclerView.ViewHolder(container), ViewHolderBinder<T>, LayoutContainer
