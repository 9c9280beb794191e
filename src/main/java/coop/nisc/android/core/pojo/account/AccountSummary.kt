/*
 * Holds one account's billing, disconnect, prepaid and payment state and passes it between Android
 * components as a Parcelable. writeToParcel writes the fields in constructor-parameter order, and
 * Creator.createFromParcel reads them back positionally in exactly that order, so both must change
 * together. Nullable Longs travel as a 0/1 presence flag followed by the value, BigDecimals go
 * through Java serialization, and the message map travels as a count followed by name/value pairs.
 * The predicate methods work out disconnect and recurring-payment status from dnpSw,
 * agreementStatus and recurringPaymentMethod.
 */
package coop.nisc.android.core.pojo.account

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.pojo.payment.NiscEAcct
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.HashMap

@Mockable
data class AccountSummary(
    var id: AccountId,
    var isDefaultCostomer: Boolean = false,
    var accountBalance: BigDecimal = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP),
    var totalAmtDue: BigDecimal = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP),
    var totalDueTimestamp: Long? = null,
    var consClassCd: String = "",
    var isUncollectible: Boolean = false,
    var agreementStatus: Long,
    var invoiceGroupNumber: Long? = null,
    var invoiceGroupMaster: Boolean = false,
    var primaryServiceLocation: String = "0",
    var service: String,
    var serviceDesc: String,
    var providerDesc: String,
    var bankCd: Long? = null,
    var prenotSw: String? = null,
    var dnpSw: String,
    var bankDraftTimestamp: Long = 0,
    var eftCancelTimeStamp: Long = 0,
    var numberReturnedChecks: Long = 0,
    var reconnectFee: BigDecimal = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP),
    var reconnectMinDue: BigDecimal = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP),
    var prepaidAvgDailyAmt: BigDecimal = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP),
    var prepaidNoticeBalance: BigDecimal = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP),
    var prepaidMtrDaysRemaining: String = "0",
    var accountDescription: String = "",
    var prepaidArrangementAmount: BigDecimal = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP),
    var prepaidArrangementPercent: BigDecimal = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP),
    @Deprecated("As of SHW WEB API Version 10. Use accountMessageMap instead. To build a message that contains all messages in the mapuse UtilAccount.buildAccountMessage(Account account).")
    var accountMessage: String? = null,
    var accountMessageMap: HashMap<MessageType, String?> = HashMap(),
    var reconnectMinDueMsg: String = "",
    var persAcctNbr: Long,
    var isPrintedBillOn: Boolean,
    var gatewayLocationId: String? = null,

    @Transient
    var recurringPaymentMethod: NiscEAcct? = null,

    @Transient
    var out: Boolean = false
) : Parcelable {

    // Fills the required parameters with zeros and empty strings. dnpSw is set to "Y", so a fresh
    // instance reports isDnp() and isDisconnectedOrPending() as true. isPrintedBillOn starts as
    // true.
    constructor() : this(
        AccountId(),
        agreementStatus = 0,
        service = "",
        serviceDesc = "",
        providerDesc = "",
        dnpSw = "Y",
        persAcctNbr = 0,
        isPrintedBillOn = true
    )

    fun isDnp(): Boolean {
        // The comparison ignores case, so "y" also counts as DNP, while "N", "" or any other value
        // does not.
        return "Y".equals(dnpSw, true)
    }

    fun isDisconnectedOrPending(): Boolean {
        // True when the DNP switch is set, even if the status is below the pending code. It is
        // also true for any agreementStatus equal to or above Account.PENDING_DISCONNECT_CODE,
        // regardless of the switch.
        return isDnp() || agreementStatus >= Account.PENDING_DISCONNECT_CODE
    }

    fun needsReconnect(): Boolean {
        // Both conditions are required. A DNP account whose status is above the pending code
        // returns false here, even though isDisconnectedOrPending() returns true for it.
        return isDnp() && agreementStatus == Account.PENDING_DISCONNECT_CODE
    }

    fun isRecurringPaymentMethodCanceled(): Boolean {
        // A missing method, a null cancel date or a cancel date of 0 all mean "not canceled".
        // Otherwise the date is compared with the current wall-clock epoch milliseconds, so a date
        // equal to now is not yet canceled.
        if (recurringPaymentMethod == null || recurringPaymentMethod?.cancelDate == null || recurringPaymentMethod?.cancelDate == 0L) return false
        return recurringPaymentMethod?.cancelDate!! < System.currentTimeMillis()
    }

    override fun describeContents(): Int {
        // The parcel carries no file descriptors, so no content flags are reported.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(id, flags)
        dest.writeInt(if (isDefaultCostomer) 1 else 0)
        dest.writeSerializable(accountBalance)
        dest.writeSerializable(totalAmtDue)
        // The presence flag lets the reader tell null apart from any real value. Without it, 0
        // would be ambiguous.
        if (totalDueTimestamp == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(totalDueTimestamp!!)
        }
        dest.writeString(consClassCd)
        dest.writeInt(if (isUncollectible) 1 else 0)
        dest.writeLong(agreementStatus)
        if (invoiceGroupNumber == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(invoiceGroupNumber!!)
        }
        dest.writeInt(if (invoiceGroupMaster) 1 else 0)
        dest.writeString(primaryServiceLocation)
        dest.writeString(service)
        dest.writeString(serviceDesc)
        dest.writeString(providerDesc)
        if (bankCd == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(bankCd!!)
        }
        // writeString accepts null here. The reader reads prenotSw without `!!`, whereas the
        // non-null strings are read with `!!` and would throw if a null were written in their
        // slot.
        dest.writeString(prenotSw)
        dest.writeString(dnpSw)
        dest.writeLong(bankDraftTimestamp)
        dest.writeLong(eftCancelTimeStamp)
        dest.writeLong(numberReturnedChecks)
        dest.writeSerializable(reconnectFee)
        dest.writeSerializable(reconnectMinDue)
        dest.writeSerializable(prepaidAvgDailyAmt)
        dest.writeSerializable(prepaidNoticeBalance)
        dest.writeString(prepaidMtrDaysRemaining)
        dest.writeString(accountDescription)
        dest.writeSerializable(prepaidArrangementAmount)
        dest.writeSerializable(prepaidArrangementPercent)
        dest.writeString(accountMessage)
        // Keys are written by enum name, so the reader rebuilds them with valueOf. A name that no
        // longer exists in MessageType throws IllegalArgumentException during reading.
        dest.writeInt(accountMessageMap.size)
        for (entry in accountMessageMap.entries) {
            dest.writeString(entry.key.name)
            dest.writeString(entry.value)
        }
        dest.writeString(reconnectMinDueMsg)
        dest.writeLong(persAcctNbr)
        dest.writeInt(if (isPrintedBillOn) 1 else 0)
        dest.writeString(gatewayLocationId)
        // writeParcelable records a null marker when no method is set, and the reader then returns
        // null for this slot.
        dest.writeParcelable(recurringPaymentMethod, flags)
        dest.writeInt(if (out) 1 else 0)
    }

    class Creator : Parcelable.Creator<AccountSummary> {
        /**
         * Every argument is read positionally in the order writeToParcel wrote it. For example,
         * adding a write before bankCd without a matching read here shifts every later read and
         * corrupts or crashes the rest of the object.
         */
        override fun createFromParcel(`in`: Parcel): AccountSummary {
            return AccountSummary(
                `in`.readParcelable<AccountId>(AccountSummary::class.java.getClassLoader())!!,
                `in`.readInt() != 0,
                `in`.readSerializable() as BigDecimal,
                `in`.readSerializable() as BigDecimal,
                if (`in`.readInt() != 0) `in`.readLong() else null,
                `in`.readString()!!,
                `in`.readInt() != 0,
                `in`.readLong(),
                if (`in`.readInt() != 0) `in`.readLong() else null,
                `in`.readInt() != 0,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                if (`in`.readInt() != 0) `in`.readLong() else null,
                `in`.readString(),
                `in`.readString()!!,
                `in`.readLong(),
                `in`.readLong(),
                `in`.readLong(),
                `in`.readSerializable() as BigDecimal,
                `in`.readSerializable() as BigDecimal,
                `in`.readSerializable() as BigDecimal,
                `in`.readSerializable() as BigDecimal,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readSerializable() as BigDecimal,
                `in`.readSerializable() as BigDecimal,
                `in`.readString(),
                `in`.readInt().let { count ->
                    HashMap<MessageType, String?>(count).also { map ->
                        for (i in 0 until count)
                            // Kotlin evaluates arguments left to right, so the key string is read
                            // before its value, matching the key-then-value write order. The map
                            // was presized with the count, and a count of 0 leaves it empty.
                            map.put(MessageType.valueOf(`in`.readString()!!), `in`.readString())
                    }
                },
                `in`.readString()!!,
                `in`.readLong(),
                `in`.readInt() != 0,
                `in`.readString(),
                `in`.readParcelable<NiscEAcct>(AccountSummary::class.java.classLoader),
                `in`.readInt() != 0
            )
        }

        /**
         * Required by Parcelable.Creator for building typed arrays. Every slot starts as null.
         */
        override fun newArray(size: Int): Array<AccountSummary?> {
            return arrayOfNulls(size)
        }
    }

    // Fixed key strings named after the fields. The values mix camelCase and snake_case, so each
    // must be used exactly as spelled.
    companion object {
        const val COLOUMN_NAME_DEFAULT_CUSTOMER = "defaultCustomer"
        const val COLOUMN_NAME_ACCOUNT_BALANCE = "accountBalance"
        const val COLOUMN_NAME_TOTAL_AMOUNT_DUE = "total_amount_due"
        const val COLOUMN_NAME_CONS_CLASS_CD = "cons_class_cd"
        const val COLOUMN_NAME_UNCOLLECTIBLE = "uncollectible"
        const val COLOUMN_NAME_PRIMARY_LOC_NBR = "primarySrvLocNbr"
        const val COLOUMN_NAME_PROVIDER_DESC = "providerDesc"
        const val COLOUMN_NAME_DNP_SW = "dnp_sw"
        const val COLOUMN_NAME_AGREEMENT_STATUS = "agreement_status"
        const val COLOUMN_NAME_BANK_DRAFT = "bankDrfDt"
        const val COLOUMN_NAME_RECONNECT_FEE = "reconnect_fee"
        const val COLOUMN_NAME_RECONNECT_MIN_DUE = "reconnect_min_due"
        const val COLOUMN_NAME_PREPAID_AVG_DAILY_AMT = "prepaid_avg_daily_amt"
        const val COLOUMN_NAME_PREPAID_NOTICE_BALANCE = "prepaidNoticeBalance"
        const val COLOUMN_NAME_PREPAID_MTR_DAYS_REMAINING = "prepaid_mtr_days_remaining"
        const val COLOUMN_NAME_PREPAID_AGREEMENT_AMT = "agreementAmount"
        const val COLOUMN_NAME_PREPAID_AGREEMENT_PERCENT = "agreementPercent"
        const val COLOUMN_NAME_ACCOUNT_MESSAGE = "accountMessage"
        const val COLOUMN_NAME_ACCOUNT_MESSAGE_MAP = "accountMessageMap"
        const val COLOUMN_NAME_PERS_ACCT_NBR = "pers_acct_nbr"
        const val COLOUMN_NAME_PRINTED_BILLS_ON = "printed_bills_on"
        const val COLOUMN_NAME_SERVICE_DESC = "service_desc"
        const val COLOUMN_NAME_SERVICE_TYPE = "service_type"
        const val COLOUMN_NAME_NUMBER_RETURNED_CHECKS = "number_returned_checks"
        const val COLOUMN_NAME_DUE_DATE = "due_date"
        const val COLOUMN_NAME_GATEWAY_LOCATION = "gatewayLocation"

        @JvmField
        val CREATOR: Parcelable.Creator<AccountSummary> = Creator()
    }
}
