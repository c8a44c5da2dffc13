/*
 * Lists the two transition styles for controllers: slide or fade.
 */
package com.garvolor.core.base.interactor

enum class ControllerAnimation {
    SLIDE,
    FADE,
}
