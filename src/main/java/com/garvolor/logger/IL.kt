/*
 * Logging contract where every method has an empty default body, so an implementation overrides
 * only what it needs and the rest become no-ops.
 */
package com.garvolor.logger

interface IL {
  fun c(callback: () -> Unit) : Unit {}
  fun log(msg: String) : Unit {}
  fun printStackTrace(e: Throwable) : Unit {}

  fun d(msg: String) : Unit {}
  fun d(tag: String, msg: String) : Unit {}
  fun i(msg: String) : Unit {}
  fun i(tag: String, msg: String) : Unit {}
  fun w(tag: String, msg: String) : Unit {}
  fun e(msg: String) : Unit {}
  fun e(tag: String, msg: String) : Unit {}
  fun nonFatal(e: Throwable) : Unit {}

  fun toast(msg: String) : Unit {}
}
