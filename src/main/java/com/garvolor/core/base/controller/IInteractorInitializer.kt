/*
 * Interactor init hook with a restored flag; save, restore and destroy do nothing by default.
 */
package com.garvolor.core.base.controller

interface IInteractorInitializer {

    fun init(restored: Boolean)

    fun onRestoreInstanceState() {}

    fun onSaveInstanceState() {}

    fun onDestroy() {}
}
