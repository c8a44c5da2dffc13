/*
 * Session record whose number and lastUpdateTime are required, while startTime and sessionTime
 * default to null.
 */
package com.garvolor.core_ui.data_source.entity

import com.squareup.moshi.JsonClass
import com.garvolor.core.api.Time

@JsonClass(generateAdapter = true)
data class SessionEntity(
    val startTime: Time? = null,
    val number: Int,
    val lastUpdateTime: Time,
    val sessionTime: Time? = null,
) {
}
