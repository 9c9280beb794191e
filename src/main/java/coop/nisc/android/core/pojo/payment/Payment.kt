/*
 * Holds one payment's account, customer, amount and transaction identifiers, plus the table and
 * column names for storing it in a database table.
 */
package coop.nisc.android.core.pojo.payment

import java.math.BigDecimal

/**
 * paymentAmt is a BigDecimal, keeping amounts exact. id defaults to 0 when not supplied.
 */
data class Payment(
        val customerNbr: String,
        val accountNbr: String,
        val typeService: String?,
        val typeServGroup: String?,
        val paymentAmt: BigDecimal,
        val description: String?,
        val invoiceNbr: Long?,
        val tranID: Long,
        val companyId: Long,
        val id: Long = 0
) {
    companion object {
        const val TABLE_NAME = "payment"

        /**
         * The underscore name matches the _id column that Android's CursorAdapter requires.
         */
        const val COLUMN_NAME_ID = "_id"

        const val COLUMN_NAME_ACCOUNT_NBR = "account_nbr"
        const val COLUMN_NAME_COMPANY_ID = "company_id"
        const val COLUMN_NAME_CUSTOMER_NBR = "customer_nbr"
        const val COLUMN_NAME_DESCRIPTION = "description"
        const val COLUMN_NAME_INVOICE_NBR = "invoice_nbr"
        const val COLUMN_NAME_PAYMENT_AMT = "payment_amt"
        const val COLUMN_NAME_TRAN_ID = "tran_id"
        const val COLUMN_NAME_TYPE_SERVICE = "type_service"
        const val COLUMN_NAME_TYPE_SERV_GROUP = "type_serv_group"
    }
}
