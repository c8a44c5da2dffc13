/*
 * Hook for installing modules into a toothpick Scope; by default it installs nothing.
 */
package com.garvolor.core.base.controller

import toothpick.Scope

interface IScopeBuilder {
    fun installModules(scope: Scope) {}
}
