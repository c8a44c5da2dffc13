/*
 * Toothpick factory that builds AppModule.JsonProvider with its no-argument constructor and reads
 * nothing from the scope. Every annotation flag returns false, so the factory sets no scope or
 * singleton rule and leaves that to the module binding.
 */
package com.garvolor.vbplugin.di.toothpick.module

import toothpick.Factory
import toothpick.Scope

// Toothpick locates factories by the nested class's binary name plus "__Factory"
class `AppModule$JsonProvider__Factory` : Factory<AppModule.JsonProvider> {
    override fun createInstance(scope: Scope): AppModule.JsonProvider {
        return AppModule.JsonProvider()
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesReleasableAnnotation(): Boolean {
        return false
    }

    override fun hasReleasableAnnotation(): Boolean {
        return false
    }

    override fun hasSingletonAnnotation(): Boolean {
        return false
    }

    /**
     * Returning the caller's scope creates the provider in whichever scope asked for it.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
