package com.squareup.moshi

/**
 * Reads through the delegate after dropping the null members of a JSON object, so a Kotlin
 * property with a default value keeps its default when the JSON gives null. Writing is left to the
 * delegate.
 */
class DefaultIfNullAdapter<T>(private val delegate: JsonAdapter<T>) : JsonAdapter<T>() {

    override fun fromJson(reader: JsonReader): T? {
        val value = reader.readJsonValue()
        return delegate.fromJsonValue(if (value is Map<*, *>) value.filterValues { it != null } else value)
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        delegate.toJson(writer, value)
    }
}
