/*
 * Defines immutable state for a scheduled payment details screen: a UiState holding an ordered
 * list of rows, an optional loading resource, an optional error and a cancel-success flag. Rows
 * are a header, amount-bearing lines and a footer.
 */
package coop.nisc.android.core.ui.state

import coop.nisc.android.core.ui.DisplayableException
import java.math.BigDecimal
import java.util.Date

/**
 * The private constructor stops instances, so the class only groups its nested types.
 */
class ScheduledPaymentDetails private constructor() {

    data class UiState(
        val items: List<Item> = emptyList(),
        val loadingRes: Int? = null,
        val error: DisplayableException? = null,
        val cancelSuccess: Boolean = false,
    )

    sealed class Item {
        data class Header(
            val date: Date,
            val isCard: Boolean,
            val maskedNumber: String,
            val lineCount: Int,
        ) : Item()

        sealed class Line : Item() {
            /**
             * Every line subtype carries an amount, so it can be read from any Line without
             * checking the subtype.
             */
            abstract val amount: BigDecimal

            data class Account(
                val service: String,
                val accountNumber: String,
                override val amount: BigDecimal,
            ) : Line()

            data class Invoice(
                val invoiceNumber: String,
                val accountNumber: String,
                override val amount: BigDecimal,
            ) : Line()

            data class ConvenienceFee(override val amount: BigDecimal) : Line()

            data class Total(override val amount: BigDecimal) : Line()
        }

        /**
         * The footer holds no data, so one shared object serves every list.
         */
        object Footer : Item()
    }
}
