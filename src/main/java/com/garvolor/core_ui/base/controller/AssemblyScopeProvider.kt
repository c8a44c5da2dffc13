/*
 * Injectable mutable holder for a Toothpick Scope, null until someone assigns it.
 */
package com.garvolor.core_ui.base.controller

import javax.inject.Inject
import toothpick.Scope

class AssemblyScopeProvider @Inject constructor() {
    var scope: Scope? = null
}
