/*
 * Base activity that hides the status and navigation bars before the parent onCreate runs.
 */
package com.garvolor.vbplugin.unity

import android.os.Bundle
import com.garvolor.core_ui.base.activity.BaseCommonActivity

open class BaseUnityPluginActivity : BaseCommonActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarVisibility(false)
        changeNavigationBarVisibility(false)
        super.onCreate(savedInstanceState)

    }

}
