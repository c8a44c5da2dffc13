/*
 * Contract for suspending scope setup that reports Success, AlreadyInitialized or an Error
 * carrying the exception.
 */
package com.garvolor.core.di

interface CustomScopeInitializer {
    /**
     * init scope
     * */
    suspend fun init(): Result

    sealed class Result {
        object Success : Result()
        object AlreadyInitialized : Result()
        data class Error(val exception: Exception) : Result()
    }
}
