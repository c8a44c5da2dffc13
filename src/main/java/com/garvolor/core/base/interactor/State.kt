/*
 * Holds an Args value that get reads and update replaces through a transform.
 */
package com.garvolor.core.base.interactor

interface State<Args> {

    fun get(): Args

    fun update(update: (Args) -> Args)
}
