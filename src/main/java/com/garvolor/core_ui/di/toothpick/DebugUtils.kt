/*
 * Runs a block against a new InstallModulesBuilder, whose constructor is internal.
 */
package com.garvolor.core_ui.di.toothpick

fun withBuilder(block: InstallModulesBuilder.() -> Unit) {
    InstallModulesBuilder().apply(block)
}
