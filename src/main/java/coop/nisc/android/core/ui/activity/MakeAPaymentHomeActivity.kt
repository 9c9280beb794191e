/*
 * Hosts the make-a-payment home fragment and acts on its button callbacks by launching payment
 * screens for a result. The title comes from the stored navigation-label settings through the
 * injected repository, with a string resource as the fallback. Paying the total balance first
 * checks whether payment is allowed, then puts the filtered accounts, the customer ids and the
 * amount into the intent. Prepaid accounts go straight to the prepaid balances screen. Both
 * launches use RequestCode.MAKE_PAYMENT.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.extensions.getCustomerIds
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer
import coop.nisc.android.core.pojo.settings.SettingType
import coop.nisc.android.core.pojo.settings.navigationlabels.NavigationLabelSettings
import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository
import coop.nisc.android.core.ui.fragment.MakeAPaymentHomeFragment
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilAccount2
import coop.nisc.android.core.util.UtilBillPay
import coop.nisc.android.core.util.UtilCustomer
import coop.nisc.android.core.util.UtilString
import java.math.BigDecimal
import javax.inject.Inject

/**
 * Implementation of [BaseSinglePaneActivity] to hold [MakeAPaymentHomeFragment].
 */
class MakeAPaymentHomeActivity : BaseSinglePaneActivity(),
	MakeAPaymentHomeFragment.MakeAPaymentHomeButtonListener {

	companion object {
		private const val PAYMENT_NOT_ALLOWED_DIALOG_TAG = "paymentNotAllowed"
	}

	/**
	 * Set by the member injector; reading screenTitle before injection throws, because this
	 * lateinit property is still uninitialized.
	 */
	@Inject
	lateinit var smarthubSettingsRepo: SmarthubSettingsRepository

	override fun onCreatePane(): Fragment {
		// This makes a blocking settings read on the thread that creates the pane.
		setTitle(screenTitle)
		return MakeAPaymentHomeFragment()
	}

	override fun payTotalBalanceButtonClicked(accounts: List<Account>, customers: List<Customer>) {
		// If payment is not allowed, the dialog tagged paymentNotAllowed is shown instead and
		// nothing is launched.
		val allowPayment = UtilBillPay.allowPayment(accounts, customers)
		if (allowPayment) {
			val totalBalanceDue = UtilAccount.calculateTotalBalanceDue(customers)
			// The flag is true only when the customers' total balance due is strictly positive; a
			// zero or negative total passes false.
			val accountsForBillPay = UtilAccount2.getAccountsForBillPay(
				accounts, totalBalanceDue > BigDecimal.ZERO
			)
			// Only active customers with a balance are kept, then narrowed to those with active
			// invoices; their ids go into the intent.
			val customersWithActiveInvoices = UtilCustomer.getCustomersWithActiveInvoices(
				UtilAccount.getActiveCustomersWithBalance(customers)
			)
			// The amount extra is the string form of the total computed from all the accounts and
			// customers, not only the filtered ones.
			startActivityForResult(
				Intent(this, PaymentDetailsActivity::class.java)
					.putExtra(
						"coop.nisc.android.core.AccountServiceMap",
						AccountServiceMap(accountsForBillPay)
					)
					.putStringArrayListExtra(
						"coop.nisc.android.core.miscellaneousReceivableCustomerIdsList",
						ArrayList(customersWithActiveInvoices.getCustomerIds())
					)
					.putExtra(
						"coop.nisc.android.core.PaymentAmount",
						UtilAccount.calculateTotalAmountDue(
							accounts, customers
						).toString()
					),
				RequestCode.MAKE_PAYMENT
			)
		} else {
			showMessageDialog(
				getString(R.string.bill_pay_dialog_use_pay_partial_title),
				getString(R.string.bill_pay_dialog_use_pay_partial),
				false,
				PAYMENT_NOT_ALLOWED_DIALOG_TAG
			)
		}
	}

	override fun prepaidAccountsClicked(prepaidAccounts: ArrayList<Account>) {
		startActivityForResult(
			Intent(
				this,
				PrepayBalancesActivity::class.java
			).putExtra(
				"coop.nisc.android.core.AccountServiceMap",
				AccountServiceMap(prepaidAccounts)
			),
			RequestCode.MAKE_PAYMENT
		)
	}

	/**
	 * Uses the makeAPayment label unless UtilString.isNullOrEmpty rejects it, in which case the
	 * bill pay dashboard string is used. The cast throws if the stored setting is not a
	 * NavigationLabelSettings.
	 */
	private val screenTitle: String
		get() = (
				smarthubSettingsRepo.getLocalSettingBlocking(SettingType.NavigationLabels) as NavigationLabelSettings
				).makeAPayment.takeUnless { UtilString.isNullOrEmpty(it) } ?: getString(
			R.string.bill_pay_title_bill_pay_dashboard
		)
}
