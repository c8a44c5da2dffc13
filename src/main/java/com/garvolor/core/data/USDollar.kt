/*
 * Holds a BigDecimal dollar amount, built from separate dollar and cent parts.
 */
package com.garvolor.core.data

import java.math.BigDecimal

data class USDollar(
    val value: BigDecimal
) {
    companion object {
        const val currencyCode = "USD"

        private val oneHundred = BigDecimal(100)

        /**
         * Cents are divided by 100 and added, so dollars 3 and cents 25 give 3.25.
         */
        fun init(dollars: BigDecimal = BigDecimal(0), cents: BigDecimal = BigDecimal(0)) =
            USDollar(
                dollars + cents.divide(oneHundred)
            )

        fun init(dollars: Double = 0.0, cents: Double = 0.0) =
            USDollar(BigDecimal.valueOf(dollars) + BigDecimal.valueOf(cents).divide(oneHundred))

        /**
         * The named Double argument selects the Double overload.
         */
        val zero = init(dollars = 0.0)
    }

    fun valueDouble(): Double = value.toDouble()

    fun currency(): String = currencyCode
}
