/*
 * Shows saved payment methods in a RecyclerView, optionally followed by a synthetic "add new" row,
 * and posts an UpdatePaymentMethodEvent on the bus when a bound row is tapped. The constructor
 * copies the caller's list into an internal list and appends the placeholder entry. Each bind
 * picks one of four row styles by comparing companyID with the add-new string, then by the card
 * flag, then by the card's expiry date. The ViewHolder keeps the original text colors so the red
 * used for expired cards can be undone when a holder is reused.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.otto.Bus

import coop.nisc.android.core.R
import coop.nisc.android.core.event.payment.UpdatePaymentMethodEvent
import coop.nisc.android.core.pojo.payment.CreditCardType
import coop.nisc.android.core.pojo.payment.NiscEAcct
import coop.nisc.android.core.util.UtilPayment
import coop.nisc.android.core.util.UtilPrimaryColors

import java.util.ArrayList
import java.util.Calendar

class PaymentMethodAdapter(private val context: Context, private val paymentMethods: ArrayList<NiscEAcct>, private val bus: Bus, private val showAddNew: Boolean) :
        RecyclerView.Adapter<PaymentMethodAdapter.ViewHolder>() {
    private val SHORT_AMEX_DISPLAY_NAME = "Amex"

    /**
     * Internal copy, so appending the placeholder leaves the caller's list unchanged; binding and
     * getItemCount read only this list.
     */
    private var updatedPaymentMethods = ArrayList<NiscEAcct>()

    init {
        updatedPaymentMethods.addAll(paymentMethods)
        if (showAddNew) {
            // The placeholder is recognised during binding only by this companyID string. isCardSw
            // is set to a non-null false so the bind's let block runs for it.
            val addNew = NiscEAcct()
            addNew.companyID = context.getString(R.string.add_new_payment)
            addNew.isCardSw = false
            updatedPaymentMethods.add(addNew)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.payment_gadget_container, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val today = Calendar.getInstance()
        val paymentMethod = updatedPaymentMethods[position]
        // When isCardSw is null the whole block is skipped, so the holder keeps the text, colors,
        // visibility and click listener from its previous bind.
        paymentMethod.isCardSw?.let {
            // Colors are restored before branching because only the expired branch sets red, and
            // holders are reused across positions.
            holder.type.setTextColor(holder.typeColors)
            holder.accountNumber.setTextColor(holder.accountNumberColors)
            // This is a string equality on companyID, so any real entry whose companyID equals the
            // add-new string would also be drawn as the add-new row.
            if (paymentMethod.companyID.equals(context.getString(R.string.add_new_payment))) {
                holder.apply {
                    identifier.setText(R.string.bill_pay_label_add_payment_method)
                    icon.setImageResource(R.drawable.ic_add_pay_method)
                    type.visibility = View.GONE
                    accountNumber.visibility = View.GONE
                    description.visibility = View.GONE
                }
            } else if (it && today.before(UtilPayment.getExpDateFromString(paymentMethod.account.expireMthYr))) {
                holder.apply {
                    icon.setImageResource(R.drawable.ic_credit_card)
                    identifier.setText(R.string.bill_pay_label_payment_identifier_card)
                    type.text = getDisplayForCardMethod(paymentMethod)
                    accountNumber.text = UtilPayment.getShortenedMaskedNumber(paymentMethod.account.maskedNbr)
                    description.text = paymentMethod.account.description
                    type.visibility = View.VISIBLE
                    accountNumber.visibility = View.VISIBLE
                    description.visibility = View.VISIBLE
                }
            } else if (it) {
                holder.apply {
                    icon.setImageResource(R.drawable.ic_credit_card)
                    identifier.setText(R.string.bill_pay_label_payment_identifier_card)
                    type.text = getDisplayForCardMethod(paymentMethod) + ": EXPIRED"
                    accountNumber.text = UtilPayment.getShortenedMaskedNumber(paymentMethod.account.maskedNbr)
                    // Red is set here and reset to the holder's original colors at the start of
                    // every bind.
                    type.setTextColor(context.resources.getColor(R.color.red))
                    accountNumber.setTextColor(context.resources.getColor(R.color.red))
                    description.text = paymentMethod.account.description
                    type.visibility = View.VISIBLE
                    accountNumber.visibility = View.VISIBLE
                    description.visibility = View.VISIBLE
                }
            } else {
                // Reached when isCardSw is false, so the entry is shown as a checking account with
                // the check icon.
                holder.apply {
                    icon.setImageResource(R.drawable.ic_check)
                    identifier.setText(R.string.bill_pay_label_payment_identifier_checking)
                    type.text = UtilPayment.getDisplayForPaymentMethod(paymentMethod)
                    accountNumber.text = UtilPayment.getShortenedMaskedNumber(paymentMethod.account.maskedNbr)
                    description.text = paymentMethod.account.description
                    type.visibility = View.VISIBLE
                    accountNumber.visibility = View.VISIBLE
                    description.visibility = View.VISIBLE
                }
            }

            // The listener captures this position's entry, so tapping the add-new row posts the
            // event with the placeholder object.
            holder.view.setOnClickListener {
                bus.post(UpdatePaymentMethodEvent(paymentMethod))
            }
        }
    }

    private fun getDisplayForCardMethod(paymentMethod: NiscEAcct): String {
        // Enum valueOf throws IllegalArgumentException when creditCardType is not exactly a
        // constant name. AMX maps to the short label and every other type uses the shared utility
        // text.
        if (CreditCardType.valueOf(paymentMethod.account.creditCardType) == CreditCardType.AMX) {
            return SHORT_AMEX_DISPLAY_NAME
        }
        return UtilPayment.getDisplayForPaymentMethod(paymentMethod)
    }

    override fun getItemCount(): Int {
        return updatedPaymentMethods.size
    }

    /**
     * Finds the row's views once and tints the icon background circle with the app's primary
     * color.
     */
    class ViewHolder(internal var view: View) : RecyclerView.ViewHolder(view) {
        internal var icon: ImageView
        internal var identifier: TextView
        internal var type: TextView
        internal var accountNumber: TextView
        internal var description: TextView

        init {
            UtilPrimaryColors.setSVGAsPrimaryColor(view.findViewById<ImageView>(R.id.payment_icon_background))
            // Assumes the background drawable is a GradientDrawable; the cast fails otherwise.
            // parseColor throws on a string it cannot parse.
            val backgroundCircle = view.findViewById<ImageView>(R.id.payment_icon_background).background as GradientDrawable
            backgroundCircle.setColor(Color.parseColor(UtilPrimaryColors.primaryColor))
            icon = view.findViewById(R.id.payment_icon_image)
            identifier = view.findViewById(R.id.payment_identifier)
            type = view.findViewById(R.id.payment_type)
            accountNumber = view.findViewById(R.id.payment_account_number)
            description = view.findViewById(R.id.payment_description)
        }

        /**
         * These initializers run after the init block because Kotlin runs property initializers in
         * source order, so type and accountNumber are already assigned here. They hold the
         * layout's default colors used to undo the red.
         */
        internal val typeColors = type.textColors
        internal val accountNumberColors = accountNumber.textColors
    }
}
