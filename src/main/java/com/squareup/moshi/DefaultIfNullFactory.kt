/*
 * Moshi adapter factory that, for unannotated types, returns the next available adapter unchanged
 * for the eight primitives, their boxed forms and String. For every other type, such as classes
 * and collections, it wraps that adapter in DefaultIfNullAdapter. For annotated types it returns
 * null, so Moshi goes on to other factories.
 */
package com.squareup.moshi

import java.lang.reflect.Type

class DefaultIfNullFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // nextAdapter skips this factory and finds the adapter Moshi would pick without it, so
        // wrapping does not recurse back here; it runs before the annotation check, even when this
        // factory then declines.
        val adapter = moshi.nextAdapter<Any?>(this, type, annotations)
        return if (annotations.isNotEmpty()) {
            null
        } else when (type) {
            Boolean::class.javaPrimitiveType -> adapter
            Byte::class.javaPrimitiveType -> adapter
            Char::class.javaPrimitiveType -> adapter
            Double::class.javaPrimitiveType -> adapter
            Float::class.javaPrimitiveType -> adapter
            Int::class.javaPrimitiveType -> adapter
            Long::class.javaPrimitiveType -> adapter
            Short::class.javaPrimitiveType -> adapter
            Boolean::class.javaObjectType -> adapter
            Byte::class.javaObjectType -> adapter
            Char::class.javaObjectType -> adapter
            Double::class.javaObjectType -> adapter
            Float::class.javaObjectType -> adapter
            Int::class.javaObjectType -> adapter
            Long::class.javaObjectType -> adapter
            Short::class.javaObjectType -> adapter
            String::class.java -> adapter
            else -> DefaultIfNullAdapter(adapter)
        }
    }

}
