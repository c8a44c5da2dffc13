/*
 * Optional screen callbacks for back press and exit, which do nothing by default.
 */
package com.garvolor.core.base.controller

interface IBaseActions {

    fun onBackPressed() {}

    fun onExit(savedState: Boolean) {}
}
