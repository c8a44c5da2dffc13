package com.garvolor.core.base.app

import com.garvolor.core.base.controller.IScopeProvider
import toothpick.Scope

interface IApp {

    /**
     * Typed by the passed Class, so call sites need no cast.
     */
    fun <T> getAppInstance(clazz: Class<T>) : T

    fun getAppScope(): Scope

    val namedNodes: List<IScopeProvider.NamedNode>
}
