/*
 * Contract for starting logger setup within a caller-supplied coroutine scope.
 */
package com.garvolor.vbplugin.domain.interactor

import kotlinx.coroutines.CoroutineScope

interface IFirebaseInteractor {
    fun init(
        coroutineScope: CoroutineScope,
    )
}
