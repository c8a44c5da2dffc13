/*
 * Error code and message; description() joins them, for example "404 / Not found".
 */
package com.garvolor.core.data

interface IErrorResponseModel {

    val code: Int
    val message: String

    fun description() = "$code / $message"
}
