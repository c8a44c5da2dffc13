package com.garvolor.core.di

import javax.inject.Provider

import toothpick.Scope

/**
 * Wraps a Toothpick scope in a javax Provider that asks the scope for T on every get call.
 */
inline fun <reified T> getScopeInstanceProvider(scope: Scope): Provider<T> {
    return object : Provider<T> {
        override fun get(): T = scope.getInstance(T::class.java)
    }
}
