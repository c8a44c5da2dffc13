/*
 * Toothpick module that exposes the activity class given to its constructor through
 * CoreUiApi.IMainActivityClassProvider, whose getActivityClass always returns that class.
 */
package com.garvolor.vbplugin.di.toothpick.module

import androidx.appcompat.app.AppCompatActivity
import com.garvolor.core_ui.api.CoreUiApi
import toothpick.config.Module

class CoreDependenciesModule(activity: Class<out AppCompatActivity>) : Module() {
    init {
        bind(CoreUiApi.IMainActivityClassProvider::class.java)
            .toProviderInstance {
                object : CoreUiApi.IMainActivityClassProvider {
                    override fun getActivityClass(): Class<out AppCompatActivity> = activity
                }
            }
    }
}
