/*
 * A shared lambda that takes no arguments and does nothing.
 */
package com.garvolor.vbplugin.domain.interactor

internal val NoOpAction = {}
