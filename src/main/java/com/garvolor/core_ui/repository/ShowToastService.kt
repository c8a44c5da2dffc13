/*
 * Shows each message as a long Toast built on the Application context, so no current activity is
 * needed.
 */
package com.garvolor.core_ui.repository

import android.app.Application
import android.widget.Toast
import com.garvolor.core.api.CoreApi
import com.garvolor.core.api.CoreApi.IShowToastService
import javax.inject.Inject

/**
 * See reference in [CoreApi.IShowToastService]
 */
class ShowToastService @Inject constructor(
    private val application: Application
) : IShowToastService {

    override fun showToast(message: String) {
        Toast.makeText(application, message, Toast.LENGTH_LONG).show()
    }
}
