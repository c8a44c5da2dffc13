/*
 * Implements INamedNodesProvider by returning the list it was built with, on every call.
 */
package com.garvolor.core_ui.base.fragment

import com.garvolor.core.base.controller.INamedNodesProvider
import com.garvolor.core.base.controller.IScopeProvider

class NamedNodesProvider(
    private val namedNodes: List<IScopeProvider.NamedNode>
) : INamedNodesProvider {
    override fun getNamedNodes(): List<IScopeProvider.NamedNode> = namedNodes
}
