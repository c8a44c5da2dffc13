package com.garvolor.core.base.controller

/**
 * Implementers expose their scope path for passing to ScopeProvider.open and close.
 */
fun interface INamedNodesProvider {
    /**
     * Path of named nodes used during [ScopeProvider.open]/[ScopeProvider.close].
     *
     * @return [NamedNode][IScopeProvider.NamedNode]
     */
    fun getNamedNodes(): List<IScopeProvider.NamedNode>
}
