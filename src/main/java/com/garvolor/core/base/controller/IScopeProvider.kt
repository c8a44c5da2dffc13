package com.garvolor.core.base.controller

import toothpick.Scope

interface IScopeProvider {

    /**
     * NamedNode equality depends on how INodeName implementations define equals.
     */
    interface INodeName {
        val name: String
    }

    /**
     * As a data class, two nodes are equal when both nodeName and scopeName are equal.
     */
    data class NamedNode(val nodeName: INodeName, val scopeName: String)

    /**
     * [open] a [Scope]
     *
     * @param namedNodesTree Scope's path in hierarchy
     * @param onCreated lambda, will be triggered after scope creation
     * @param onExists lambda, will be triggered if scope exists
     */
    fun open(
        namedNodesTree: List<NamedNode>,
        onCreated: ((Scope) -> Unit)? = null,
        onExists: ((Scope) -> Unit)? = null,
        scopeBuilder: IScopeBuilder? = null
    ): Scope

    /**
     * [close] a [Scope]
     *
     * @param scope already created [Scope]
     */
    fun close(scope: Scope)

    /**
     * [close] a [Scope]
     *
     * @param namedNodesTree Scope's path in hierarchy
     * @param namedNode node to close
     */
    fun close(namedNodesTree: List<NamedNode>, namedNode: NamedNode)
}
