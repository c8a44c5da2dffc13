package com.garvolor.core_ui.utils

const val DATE_PATTERN = "yyyy-MM-dd"
const val MM_DD_YYYY_DATE_PATTERN = "MM/dd/yyyy"
/**
 * 'T' is a literal, and X writes the zone as an ISO 8601 offset such as +02, or Z for UTC.
 */
const val DATE_TIME_FULL_PATTERN = "yyyy-MM-dd'T'HH:mm:ssX"
const val YEAR_MONTH_PATTERN = "yyyy-MM"
const val TIME_SHORT_PATTERN = "HH:mm"
