/*
 * Customer record for miscellaneous receivables that can be built from a database row, from a
 * Parcel, or by Gson, where the JSON key invoiceList fills invoices. writeToParcel and
 * CREATOR.createFromParcel must write and read the fields in exactly the same order, so a change
 * to one needs the same change to the other. fromCursor fills only the scalar columns; account
 * IDs, invoices and address keep their defaults, and systemId is a new SystemId. The copy
 * constructor makes new lists but shares systemId and address with the source.
 */
package coop.nisc.android.core.pojo.miscellaneousreceivable

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.database.impl.EnhancedCursor
import coop.nisc.android.core.pojo.account.SystemId
import coop.nisc.android.core.pojo.location.Address
import coop.nisc.android.core.util.UtilCollection

@Mockable
data class Customer(
    var id: String,
    var lastName: String,
    var displayName: String,
    var accountIds: MutableList<String> = mutableListOf(),
    @SerializedName("invoiceList")
    var invoices: List<Invoice> = mutableListOf(),
    var systemId: SystemId,
    var gatewayLocationId: String?,
    var address: Address = Address(),
    var checkPaymentAllowed: Boolean = true,
    var creditCardPaymentAllowed: Boolean = true,
) : Parcelable {

    companion object {
        const val TABLE_NAME = "customers"

        const val COLUMN_NAME_CUSTOMER_ID = "customer_id"
        const val COLUMN_NAME_LAST_NAME = "last_name"
        const val COLUMN_NAME_DISPLAY_NAME = "display_name"
        const val COLUMN_NAME_GATEWAY_LOCATION = "gateway_location_id"
        const val COLUMN_NAME_CHECK_PAYMENT_ALLOWED = "check_payment_allowed"
        const val COLUMN_NAME_CREDIT_CARD_PAYMENT_ALLOWED = "credit_card_payment_allowed"

        @JvmField
        val CREATOR: Parcelable.Creator<Customer> = object : Parcelable.Creator<Customer> {
            // The cast is unchecked because readParcelable returns a nullable Invoice, so the
            // built list is typed List<Invoice?>.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Customer {
                return Customer(
                    id = requireNotNull(parcel.readString()),
                    lastName = requireNotNull(parcel.readString()),
                    displayName = requireNotNull(parcel.readString()),
                    accountIds = requireNotNull(parcel.createStringArrayList()),
                    // Invoices are read as a count followed by each invoice written with writeParcelable
                    invoices = List(parcel.readInt()) {
                        // Customer's class loader is used to load the Invoice class named in the
                        // parcel.
                        parcel.readParcelable<Invoice>(Customer::class.java.classLoader)
                    } as List<Invoice>,
                    systemId = requireNotNull(SystemId.CREATOR.createFromParcel(parcel)),
                    gatewayLocationId = parcel.readString(),
                    address = requireNotNull(Address.CREATOR.createFromParcel(parcel)),
                    checkPaymentAllowed = parcel.readInt() != 0,
                    creditCardPaymentAllowed = parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<Customer?> = arrayOfNulls(size)
        }

        /**
         * Reads the cursor's current row. getColumnIndexOrThrow throws if a column is absent. Only
         * gatewayLocationId goes through getNullableString, so it alone can be null here.
         */
        fun fromCursor(cursor: Cursor) = with(EnhancedCursor.from(cursor)) {
            Customer(
                id = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_CUSTOMER_ID)),
                lastName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_LAST_NAME)),
                displayName = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_DISPLAY_NAME)),
                systemId = SystemId(),
                gatewayLocationId = getNullableString(cursor.getColumnIndexOrThrow(COLUMN_NAME_GATEWAY_LOCATION)),
                checkPaymentAllowed = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_CHECK_PAYMENT_ALLOWED)) > 0,
                creditCardPaymentAllowed = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_CREDIT_CARD_PAYMENT_ALLOWED)) > 0,
            )
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(lastName)
        parcel.writeString(displayName)
        parcel.writeStringList(accountIds)
        // The count goes first so that createFromParcel knows how many invoices to read; two
        // invoices write 2, then two parcelables.
        parcel.writeInt(invoices.size)
        for (invoice in invoices) {
            parcel.writeParcelable(invoice, flags)
        }
        // systemId and address are written inline with no class name, so the reader must call
        // their own CREATORs at this same position.
        systemId.writeToParcel(parcel, flags)
        parcel.writeString(gatewayLocationId)
        address.writeToParcel(parcel, flags)
        // Booleans are stored as 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(if (checkPaymentAllowed) 1 else 0)
        parcel.writeInt(if (creditCardPaymentAllowed) 1 else 0)
    }

    /**
     * No-arg form: empty strings and lists, a non-null empty gatewayLocationId, and both payment
     * types allowed.
     */
    constructor() : this("", "", "", mutableListOf(), mutableListOf(), SystemId(), "", Address(), true, true)

    /**
     * Edits to the copy's lists do not reach the source's lists, but the two share the SystemId
     * and Address objects.
     */
    constructor(customer: Customer) : this(
        id = customer.id,
        lastName = customer.lastName,
        displayName = customer.displayName,
        accountIds = UtilCollection.toArrayList(customer.accountIds),
        invoices = UtilCollection.toArrayList(customer.invoices),
        systemId = customer.systemId,
        gatewayLocationId = customer.gatewayLocationId,
        address = customer.address,
        checkPaymentAllowed = customer.checkPaymentAllowed,
        creditCardPaymentAllowed = customer.creditCardPaymentAllowed,
    )
}
