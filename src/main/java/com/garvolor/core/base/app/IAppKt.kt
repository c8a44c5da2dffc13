package com.garvolor.core.base.app

import toothpick.Scope
import toothpick.Toothpick
import toothpick.ktp.KTP

/**
 * Matches String-named scopes ending in the suffix anywhere below parentScope; throws unless
 * exactly one matches.
 */
fun <T> findScopedInstance(parentScope: Scope, scopeNameSuffix: String, clazz: Class<T>): T {
    //searching for scopes
    val namedScopes = Toothpick.findScopeNames { scopeName, scope ->
        (scopeName as? String)?.endsWith(scopeNameSuffix) == true && scope.isChildOf(parentScope)
    }

    if (namedScopes.size > 1) {
        throw RuntimeException("found several scopes with name suffix: $scopeNameSuffix")
    }
    val scope = namedScopes.getOrNull(0)
        ?: throw RuntimeException("cannot find any scope with name suffix: $scopeNameSuffix")
    return KTP.openScope(scope).getInstance(clazz)
}

/**
 * Walks ancestors recursively; false once a root is reached.
 */
private fun Scope.isChildOf(scope: Scope): Boolean {
    val parentScope = (this.parentScope)?: return false

    return parentScope == scope || parentScope.isChildOf(scope)
}
