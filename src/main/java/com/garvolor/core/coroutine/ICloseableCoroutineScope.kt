/*
 * Combines CoroutineScope with Closeable, so a scope can be closed like a resource.
 */
package com.garvolor.core.coroutine

import java.io.Closeable

import kotlinx.coroutines.CoroutineScope

interface ICloseableCoroutineScope: Closeable, CoroutineScope
