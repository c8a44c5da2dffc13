/*
 * A suspendable unit of work that is given a handler for errors.
 */
package com.garvolor.core.domain

internal interface ICommand {
	suspend fun execute(errorHandler: (Throwable) -> Unit)
}
