/*
 * Fragment view model contract whose init is told whether state was restored.
 */
package com.garvolor.core_ui.base.fragment

import com.garvolor.core_ui.base.controller.IViewModel

interface IFragmentViewModel : IViewModel {

    @Deprecated("do not use")
    override fun init() {

    }

    fun init(restored: Boolean)
}
