/*
 * Opens and closes Toothpick scopes by following paths of named nodes through a fixed tree built
 * once at object initialization. Opening matches the path's node names against the tree and reuses
 * the scope if it is already open. Otherwise it opens each missing ancestor first, from the root
 * downwards, then installs modules on the new scope. Closing either walks the tree along a path
 * and closes a matching child's scope, or closes a given scope directly. Scope identity comes from
 * each entry's scopeName, while tree matching uses only nodeName.
 */
package com.garvolor.vbplugin.di.toothpick.scope

import com.garvolor.core.base.controller.IScopeBuilder
import com.garvolor.core.base.controller.IScopeProvider
import com.garvolor.logger.L

import toothpick.Scope
import toothpick.ktp.KTP

object ScopeProviderImpl : IScopeProvider {

    /**
     * Only ROOT, then APP, then MAIN exist; any other path makes getScope throw.
     */
    private val scopesTree =
        root {
            appScope {
                mainActivityScope {

                }
            }
        }

    override fun open(
        namedNodesTree: List<IScopeProvider.NamedNode>,
        onCreated: ((Scope) -> Unit)?,
        onExists: ((Scope) -> Unit)?,
        scopeBuilder: IScopeBuilder?
    ): Scope {
        return getScope(namedNodesTree, scopeBuilder, onCreated, onExists)
    }

    /**
     * Walks the path to its last node, then closes namedNode's scope only if that node has a child
     * of the same name. An empty path does nothing, and an unmatched name makes first throw.
     */
    override fun close(namedNodesTree: List<IScopeProvider.NamedNode>, namedNode: IScopeProvider.NamedNode) {
        // Walk down the tree along the given path; the first entry stands for the root.
        var node: ScopeNode? = null
        namedNodesTree.forEach {
            node = if (node == null) {
                scopesTree
            } else {
                node!!.children.first { child -> child.nodeName == it.nodeName }
            }
        }

        node?.let {
            it.children.forEach { child ->
                if (child.nodeName == namedNode.nodeName) {
                    val scope = namedNode.scopeName
                    if (KTP.isScopeOpen(scope)) {
                        KTP.closeScope(scope)
                        L.e("SCOPE CLOSED: $scope")
                    }
                }
            }
        }
    }

    /**
     * Closes by the scope's own name, with no tree lookup or open check.
     */
    override fun close(scope: Scope) {
        KTP.closeScope(scope.name)
        L.e("SCOPE CLOSED: " + scope.name)
    }

    private fun getScope(
        namedNodesTree: List<IScopeProvider.NamedNode>,
        scopeBuilder: IScopeBuilder? = null,
        onCreated: ((Scope) -> Unit)? = null,
        onExists: ((Scope) -> Unit)? = null,
    ): Scope {

        val nodeNames = namedNodesTree.map { it.nodeName }
        val scopeNode = findScopeNode(scopesTree, nodeNames) ?: throw Exception("cannot find scope ($nodeNames), please review `scopesTree`")
        // A caller's builder applies only to the requested scope; parents opened below use their
        // node defaults.
        val builder = scopeBuilder ?: scopeNode.defaultScopeBuilder
        val scopeName = namedNodesTree.last().scopeName
        if (KTP.isScopeOpen(scopeName)) {
            val scope = KTP.openScope(scopeName)
            onExists?.invoke(scope)
            return scope
        } else {

            val scope =
                if (scopeNode.parent == null) {
                    L.e("SCOPE CREATED: $scopeName")
                    KTP.openRootScope().openSubScope(scopeName)
                } else {
                    // Recursion drops the last entry, so for ROOT, APP, MAIN with nothing open it
                    // opens ROOT's scope, then APP's, then MAIN's.
                    val parentScope = getScope(namedNodesTree.subList(0, namedNodesTree.size - 1))

                    L.e("SCOPE CREATED: $scopeName")
                    KTP.openScopes(parentScope.name, scopeName)
                }

            // The callback runs before modules are installed.
            onCreated?.invoke(scope)
            builder.installModules(scope)

            return scope
        }
    }

    /**
     * Depth-first match: the head must equal this node, and the first child matching the tail
     * wins.
     */
    private fun findScopeNode(scopeNode: ScopeNode, nodesTree: List<IScopeProvider.INodeName>): ScopeNode? {
        if (scopeNode.nodeName == nodesTree.first()) {
            if (nodesTree.size == 1) {
                return scopeNode
            }
            scopeNode.children.forEach {
                val result = findScopeNode(it, nodesTree.subList(1, nodesTree.size))
                if (result != null) {
                    return result
                }
            }
        }

        return null
    }

    private fun addScope(parent: ScopeNode, nodeName: NodeName, scopeBuilder: IScopeBuilder): ScopeNode {
        val node = ScopeNode(nodeName, scopeBuilder, parent)
        parent.children.add(node)
        return node
    }

    private fun root(child: ScopeNode.() -> Unit): ScopeNode {
        // Root is the only node with a null parent.
        val parent = ScopeNode(NodeName.ROOT, EmptyScopeBuilder, null)
        child(parent)
        return parent
    }

    internal fun ScopeNode.appScope(child: ScopeNode.() -> Unit) {
        child(addScope(this, NodeName.APP, EmptyScopeBuilder))
    }

    internal fun ScopeNode.mainActivityScope(child: ScopeNode.() -> Unit) {
        child(addScope(this, NodeName.MAIN, EmptyScopeBuilder))
    }

    enum class NodeName : IScopeProvider.INodeName {
        ROOT,
        APP,
        MAIN
    }

    internal data class ScopeNode(
        val nodeName: NodeName,
        val defaultScopeBuilder: IScopeBuilder,
        val parent: ScopeNode?,
        val children: MutableList<ScopeNode> = mutableListOf()
    )
}
