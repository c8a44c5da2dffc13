/*
 * View-model base whose init runs IFragmentViewModel's default init, not BaseViewModel's.
 */
package com.garvolor.core_ui.base.fragment

import com.garvolor.core_ui.base.view_model.BaseViewModel

abstract class BaseActivityFragmentViewModel: BaseViewModel(), IFragmentViewModel {

    override fun init() {
        super<IFragmentViewModel>.init()
    }
}
