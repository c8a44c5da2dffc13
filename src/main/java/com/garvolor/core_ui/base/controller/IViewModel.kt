/*
 * Callbacks from BaseController: init on first scope open, then per view creation and teardown.
 */
package com.garvolor.core_ui.base.controller

interface IViewModel {
    fun init()
    fun onViewCreated()
    fun onDestroyView()
}
