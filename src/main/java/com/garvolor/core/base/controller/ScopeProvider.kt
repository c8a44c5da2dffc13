/*
 * Global singleton that forwards open and both close overloads unchanged to an IScopeProvider set
 * through attachScopeProvider. attachScopeProvider must run before any other call.
 */
package com.garvolor.core.base.controller

import toothpick.Scope

object ScopeProvider : IScopeProvider {

    /**
     * Because this is lateinit, reading it before attachScopeProvider throws
     * UninitializedPropertyAccessException; a later attach replaces the target for all later
     * calls.
     */
    private lateinit var scopeProvider: IScopeProvider

    /**
     * Attaches the instance of [IScopeProvider] all calls are forwarded to
     *
     * @param scopeProvider prepared instance of [IScopeProvider]
     *
     * @see IScopeProvider
     */
    fun attachScopeProvider(scopeProvider: IScopeProvider) {
        this.scopeProvider = scopeProvider
    }

    override fun open(
        namedNodesTree: List<IScopeProvider.NamedNode>,
        onCreated: ((Scope) -> Unit)?,
        onExists: ((Scope) -> Unit)?,
        scopeBuilder: IScopeBuilder?
    ): Scope {
        return scopeProvider.open(namedNodesTree, onCreated, onExists, scopeBuilder)
    }

    override fun close(scope: Scope) {
        return scopeProvider.close(scope)
    }

    override fun close(namedNodesTree: List<IScopeProvider.NamedNode>, namedNode: IScopeProvider.NamedNode) {
        return scopeProvider.close(namedNodesTree, namedNode)
    }
}
