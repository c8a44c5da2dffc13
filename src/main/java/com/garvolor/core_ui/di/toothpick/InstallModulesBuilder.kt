/*
 * Gives module installers a common entry point: each overload calls its lambda with the scopes
 * passed in and ignores the Scope it returns.
 */
package com.garvolor.core_ui.di.toothpick

import toothpick.Scope

@Suppress("unused")
class InstallModulesBuilder internal constructor() {
    fun <Api, Deps> installModule(
        parentScope: Scope,
        dependenciesScope: Scope,
        block: (Scope, Scope) -> Scope
    ) {
        block(parentScope, dependenciesScope)
    }

    fun <Api, Deps> installModule(
        parentScope: Scope,
        block: (Scope) -> Scope
    ) {
        block(parentScope)
    }
}
