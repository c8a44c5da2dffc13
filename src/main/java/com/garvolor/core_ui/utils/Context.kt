package com.garvolor.core_ui.utils

import android.content.Context

// Replaces the placeholders {1}, {2}, ... with the given params in order.
fun Context.getStringWithParams(key: Int, vararg params: Any) =
    getString(key).let {
        var resValue = it
        // Placeholders are replaced one after another, so a param holding "{2}" is itself replaced
        // by the second param. For example, params ("{2}", "x") give "x".
        params.forEachIndexed { index, value -> resValue = resValue.replace("{${index+1}}", value.toString()) }
        resValue
    }
