// Stand-in for Toothpick KTP's scope extension (`toothpick.ktp.extension`, not served by a registry):
// the reified `getInstance<T>()` this project calls, handing on to toothpick-runtime 3.1.0's `Scope`.
package toothpick.ktp.extension

import toothpick.Scope

inline fun <reified T> Scope.getInstance(): T = getInstance(T::class.java)
