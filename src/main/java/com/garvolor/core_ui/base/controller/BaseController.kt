package com.garvolor.core_ui.base.controller

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction

fun Router.getLastVisibleTransactions(): List<RouterTransaction> {
    val list = mutableListOf<RouterTransaction>()
    // Walk from the top until a transaction that hides the views below it
    backstack.reversed().any { transaction ->
        list.add(transaction)
        // A missing push handler counts as removing views, so the walk stops there.
        val isRemoved = transaction.pushChangeHandler()?.removesFromViewOnPush() ?: true
        isRemoved
    }
    // Order is top first.
    return list
}
