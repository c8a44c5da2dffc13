// Stand-in for Toothpick KTP's binding DSL (`toothpick.ktp.binding`, not served by a registry): `module { }`
// and the reified `bind<T>()` with the forms this project calls on its result, all handing on to
// toothpick-runtime 3.1.0's `Module` and `Binding`.
package toothpick.ktp.binding

import javax.inject.Provider
import toothpick.config.Binding
import toothpick.config.Module

fun module(bindings: Module.() -> Unit): Module = Module().apply(bindings)

inline fun <reified T> Module.bind(): CanBeNamed<T> = CanBeNamed(bind(T::class.java))

open class CanBeBound<T>(@PublishedApi internal val binding: Binding<T>.CanBeBound) {
    fun toInstance(instance: T) = binding.toInstance(instance)

    fun to(implClass: Class<out T>): Binding<T>.CanBeSingleton = binding.to(implClass)

    inline fun <reified P : T> to(): Binding<T>.CanBeSingleton = binding.to(P::class.java)

    fun toProviderInstance(provider: Provider<out T>): Binding<T>.CanProvideSingleton =
        binding.toProviderInstance(provider)
}

class CanBeNamed<T>(private val named: Binding<T>.CanBeNamed) : CanBeBound<T>(named) {
    fun withName(name: String): CanBeBound<T> = CanBeBound(named.withName(name))
}
