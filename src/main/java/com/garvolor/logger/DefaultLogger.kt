/*
 * Fallback IL that prints to standard output or error with a DEFAULT prefix. Methods it does not
 * override, such as w, log and c, keep IL's empty bodies and drop their input.
 */
package com.garvolor.logger

class DefaultLogger() : IL {
  val TAG: String = "DEFAULT"

  override fun printStackTrace(e: Throwable) {
    e.printStackTrace()
  }

  override fun d(msg: String) {
    println("${TAG} [${msg}]")
  }
  override fun i(msg: String) {
    println("${TAG} [${msg}]")
  }
  override fun e(msg: String) {
    println("${TAG} [${msg}]")
  }

  override fun d(tag: String, msg: String) {
    println("${TAG}: $tag [${msg}]")
  }
  override fun i(tag: String, msg: String) {
    println("${TAG}: $tag [${msg}]")
  }
  /**
   * Only the tagged e goes to standard error; e(msg) prints to standard output.
   */
  override fun e(tag: String, msg: String) {
    System.err.println("${TAG}: $tag [${msg}]")
  }

  override fun nonFatal(e: Throwable) {
    System.err.println("NON FATAL: $e")
  }

  override fun toast(msg: String) {
    System.err.println("Toast: [${msg}]")
  }
}
