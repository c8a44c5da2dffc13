/*
 * Stores node and screen names in a Bundle under two private keys, keeping only the name string.
 * The getters wrap that string back into a new anonymous object, or return null when the key is
 * absent.
 */
package com.garvolor.core_ui.utils

import android.os.Bundle

import com.garvolor.core.api.CoreApi
import com.garvolor.core.base.controller.IScopeProvider

private const val ARG_NODE_NAME = "ARG_NODE_NAME"
private const val ARG_TRACKABLE_NAME = "ARG_TRACKABLE_NAME"

fun Bundle.putNodeName(nodeName: IScopeProvider.INodeName) = putString(ARG_NODE_NAME, nodeName.name)

fun Bundle.putTrackableName(screenName: CoreApi.IScreenTracker.IScreenName) =
    putString(ARG_TRACKABLE_NAME, screenName.name)

/**
 * A new object is built on every call, so it is never the same instance that was stored.
 */
fun Bundle.getNodeName() = getString(ARG_NODE_NAME)?.let { object : IScopeProvider.INodeName {
    override val name = it
} }

fun Bundle.getTrackableName() = getString(ARG_TRACKABLE_NAME)?.let { object : CoreApi.IScreenTracker.IScreenName {
    override val name = it
} }
