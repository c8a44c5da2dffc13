/*
 * Contract for receiving the extras Bundle of a new intent.
 */
package com.garvolor.core_ui.base.activity

import android.os.Bundle

interface IActivityCallbacks {

    fun onNewIntent(extras: Bundle)

}
