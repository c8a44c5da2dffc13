/*
 * Declares a field whose value is exposed as a raw string.
 */
package com.garvolor.core.data.state_aware

interface IParcelableField {
    val rawValue: String
}
