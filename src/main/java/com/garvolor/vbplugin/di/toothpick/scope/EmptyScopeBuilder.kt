/*
 * Implements IScopeBuilder without overriding any member, relying only on interface defaults.
 */
package com.garvolor.vbplugin.di.toothpick.scope

import com.garvolor.core.base.controller.IScopeBuilder

object EmptyScopeBuilder : IScopeBuilder
