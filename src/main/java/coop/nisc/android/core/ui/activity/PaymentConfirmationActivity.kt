/*
 * Shows the payment confirmation screen for a list of transaction ids. Callers build the nested
 * Builder, optionally mark the payments as scheduled, and call launch, which packs both values
 * into intent extras. onCreatePane reads them back to configure PaymentConfirmationFragment. On
 * creation the activity also sets a provider preference flag to true under the should-refresh-home
 * key.
 */
package coop.nisc.android.core.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.ui.fragment.PaymentConfirmationFragment

class PaymentConfirmationActivity : BaseSinglePaneActivity() {
    private fun getTransactionIds(): List<Long> {
        // Ids travel as a LongArray extra; an absent extra or extras bundle yields an empty list.
        val transactionIds = intent.extras?.getLongArray(TRANSACTION_IDS_KEY)
        return transactionIds?.toList() ?: emptyList()
    }

    private fun isForScheduledPayments(): Boolean {
        return intent.extras?.getBoolean(IS_FOR_SCHEDULED_PAYMENTS_KEY, false) ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.bill_pay_title_payment_confirmation)
        // Written on each onCreate call, including recreation after a configuration change.
        preferenceManager.providerPreferences.edit {
            putBoolean(getString(R.string.pref_key_should_refresh_home), true)
        }
    }

    override fun onCreatePane(): Fragment {
        return PaymentConfirmationFragment.Builder(getTransactionIds())
            .setForScheduledPayments(isForScheduledPayments())
            .build()
    }

    /**
     * Collects launch arguments; isForScheduledPayments stays false unless setForScheduledPayments
     * is called.
     */
    class Builder(private val transactionIds: List<Long>) {
        private var isForScheduledPayments = false

        fun setForScheduledPayments(isForScheduledPayments: Boolean): Builder {
            this.isForScheduledPayments = isForScheduledPayments
            return this
        }

        fun launch(context: Context) {
            launch(context, transactionIds, isForScheduledPayments)
        }
    }

    companion object {
        private const val TRANSACTION_IDS_KEY = "coop.nisc.android.core.transactionIds"
        private const val IS_FOR_SCHEDULED_PAYMENTS_KEY = "coop.nisc.android.core.isForScheduledPayments"

        /**
         * Private, so outside callers reach it through Builder.launch; the keys written here must
         * match those read in getTransactionIds and isForScheduledPayments.
         */
        private fun launch(context: Context, transactionIds: List<Long>, isForScheduledPayments: Boolean) {
            context.startActivity(Intent(context, PaymentConfirmationActivity::class.java).apply {
                putExtra(TRANSACTION_IDS_KEY, transactionIds.toLongArray())
                putExtra(IS_FOR_SCHEDULED_PAYMENTS_KEY, isForScheduledPayments)
            })
        }
    }
}
