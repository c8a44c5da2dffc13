/*
 * Defines how an app exposes its instances and Toothpick scope, and a lookup that finds exactly
 * one scope under a given parent whose name ends with a suffix, opens it and returns an instance
 * of the requested class from it. The lookup walks the scope tree below the parent, then checks
 * the parent chain upward for each match.
 */
package com.garvolor.core.base.app

import com.garvolor.core.base.controller.IScopeProvider
import toothpick.Scope
import toothpick.ScopeNode
import toothpick.ktp.KTP

interface IApp {

    fun <T> getAppInstance(clazz: Class<T>) : T

    fun getAppScope(): Scope

    val namedNodes: List<IScopeProvider.NamedNode>
}

fun <T> findScopedInstance(parentScope: Scope, scopeNameSuffix: String, clazz: Class<T>): T {
    //searching for scopes
    val namedScopes = findScopeNames(parentScope) { scopeName, scope ->
        (scopeName as? String)?.endsWith(scopeNameSuffix) == true && scope.isChildOf(parentScope)
    }

    // A suffix such as "Main" matching both "AMain" and "BMain" throws here rather than picking
    // one.
    if (namedScopes.size > 1) {
        throw RuntimeException("found several scopes with name suffix: $scopeNameSuffix")
    }
    val scope = namedScopes.getOrNull(0)
        ?: throw RuntimeException("cannot find any scope with name suffix: $scopeNameSuffix")
    return KTP.openScope(scope).getInstance(clazz)
}

private fun Scope.isChildOf(scope: Scope): Boolean {
    // A root scope has no parent, so the climb ends with false; each recursive call moves up one
    // level.
    val parentScope = (this.parentScope)?: return false

    return parentScope == scope || parentScope.isChildOf(scope)
}

/**
 * Toothpick 3.1.0 offers no search over its open scopes, so the names are collected by walking the
 * children that each ScopeNode holds, from parentScope down.
 */
private fun findScopeNames(parentScope: Scope, predicate: (Any, Scope) -> Boolean): List<Any> {
    val childrenField = ScopeNode::class.java.getDeclaredField("childrenScopes").apply { isAccessible = true }
    val pending = ArrayDeque<Scope>().apply { add(parentScope) }
    val names = mutableListOf<Any>()
    while (pending.isNotEmpty()) {
        // Breadth-first: each dequeued scope's children map values are read, and values that are
        // not Scope are dropped.
        val children = (childrenField.get(pending.removeFirst()) as Map<*, *>).values.filterIsInstance<Scope>()
        children.filter { predicate(it.name, it) }.mapTo(names) { it.name }
        pending.addAll(children)
    }
    return names
}
