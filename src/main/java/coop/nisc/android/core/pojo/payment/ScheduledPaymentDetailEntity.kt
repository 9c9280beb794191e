/*
 * Describes one detail line of a scheduled payment: an amount for a customer account, optionally
 * tied to a service type, service group, description and invoice. The companion's constants name
 * the scheduled_payment_detail table and its columns. paymentId and id default to 0 when not
 * given.
 */
package coop.nisc.android.core.pojo.payment

import java.math.BigDecimal

data class ScheduledPaymentDetailEntity(
    val customerNbr: String,
    val accountNbr: String,
    val typeService: String?,
    val typeServGroup: String?,
    val paymentAmt: BigDecimal,
    val description: String?,
    val invoiceNbr: Long?,
    val paymentId: Long = 0L,
    val id: Long = 0L
) {
    companion object {
        const val TABLE_NAME = "scheduled_payment_detail"
        const val COLUMN_NAME_CUSTOMER_NBR = "customer_nbr"
        const val COLUMN_NAME_ACCOUNT_NBR = "account_nbr"
        const val COLUMN_NAME_TYPE_SERVICE = "type_service"
        const val COLUMN_NAME_TYPE_SERV_GROUP = "type_serv_group"
        const val COLUMN_NAME_PAYMENT_AMT = "payment_amt"
        const val COLUMN_NAME_DESCRIPTION = "description"
        const val COLUMN_NAME_INVOICE_NBR = "invoice_nbr"
        const val COLUMN_NAME_PAYMENT_ID = "payment_id"
        const val COLUMN_NAME_ID = "_id"
    }
}
