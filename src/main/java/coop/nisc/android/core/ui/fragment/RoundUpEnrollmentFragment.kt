/*
 * Lets the user enroll one account in a round-up program, or change an existing enrollment, by
 * choosing one method and, for the amount-based methods, a dollar figure. onCreateView reads the
 * account and any existing round-up from the hosting activity's intent and loads the round-up
 * settings. It then wires listeners and observers, shows only the allowed options and preselects
 * the first of them. Confirm validates the amount, fills a RoundUp and asks RoundUpViewModel to
 * update or enroll. Two LiveData observers then show a loading view, an error message, or a
 * success dialog that sets a result code and finishes the activity.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider

import coop.nisc.android.core.R
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.bill.ClassCode
import coop.nisc.android.core.pojo.bill.RoundUpEnrollmentMethod
import coop.nisc.android.core.pojo.bill.RoundUpSettings
import coop.nisc.android.core.pojo.roundUp.RoundUp
import coop.nisc.android.core.pojo.roundUp.RoundUpStatus
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.ui.widget.CurrencyField
import coop.nisc.android.core.ui.widget.CustomButton
import coop.nisc.android.core.ui.widget.CustomRadioButton
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilCurrency
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.RoundUpViewModel

import java.math.BigDecimal

import javax.inject.Inject

class RoundUpEnrollmentFragment : BaseFragment() {

    @Inject
    lateinit var preferenceManager: PreferenceManager

    private lateinit var roundUpViewModel: RoundUpViewModel

    private lateinit var account: Account
    /**
     * Null means there is no round-up yet, so confirm enrolls; non-null means confirm sends an
     * update of this object.
     */
    private var roundUp: RoundUp? = null
    private lateinit var roundUpSettings: RoundUpSettings

    private lateinit var roundCont: ViewGroup
    private lateinit var donationCont: ViewGroup
    private lateinit var fixedCont: ViewGroup

    private lateinit var roundRadioButton: CustomRadioButton
    private lateinit var donationRadioButton: CustomRadioButton
    private lateinit var fixedRadioButton: CustomRadioButton

    private lateinit var fixedAmount: CurrencyField
    private lateinit var donationAmount: CurrencyField

    private lateinit var cancelButton: CustomButton
    private lateinit var confirmButton: CustomButton

    override fun getPageName(): String {
        return UtilAnalytics.buildPageView("billPay", "roundUpEnrollment")
    }

    // <editor-fold desc="create view">

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_round_up_enrollment, container, false)

        activity?.intent?.apply {
            // A missing account extra throws here through !!, while the round-up extra may be
            // absent.
            account = getParcelableExtra("coop.nisc.android.core.Account")!!
            roundUp = getParcelableExtra("roundUp")
        }

        roundCont = view.findViewById(R.id.round_cont)
        donationCont = view.findViewById(R.id.donation_cont)
        fixedCont = view.findViewById(R.id.fixed_cont)

        roundRadioButton = view.findViewById(R.id.round_radio_button)
        donationRadioButton = view.findViewById(R.id.donation_radio_button)
        fixedRadioButton = view.findViewById(R.id.fixed_radio_button)

        fixedAmount = view.findViewById(R.id.fixed_amount)
        donationAmount = view.findViewById(R.id.donation_amount)

        cancelButton = view.findViewById(R.id.cancel_button)
        confirmButton = view.findViewById(R.id.confirm_button)

        // The one-time donation field starts at a formatted 1.0; the fixed field is filled later
        // from the settings.
        donationAmount.setText(UtilCurrency.formatCurrency(1.0))

        val mobileRoundupSettings = coopConfiguration.settings.mobileRoundupSettings
        // Without round-up settings the activity is finished and the setup below is skipped.
        if (mobileRoundupSettings == null) {
            activity?.finish()
            return view
        } else {
            roundUpSettings = mobileRoundupSettings
        }

        setUpListeners()
        setUpObservers()

        // This call must come before selectFirstCont, because the preselection is chosen from the
        // visibility set here.
        setVisibleConts()
        selectFirstCont()

        return view
    }

    // </editor-fold desc="create view">


    // <editor-fold desc="observers">

    private fun setUpObservers() {
        roundUpViewModel = ViewModelProvider(this).get(RoundUpViewModel::class.java)

        // Each LoadableResourceObserver takes its success, error and loading callbacks in that
        // order.
        roundUpViewModel.liveRoundUpEnroll.observe(this, LoadableResourceObserver({ response ->
            removeLoadingView()
            roundUpEnrolled()
        }, { errorResourceData ->
            roundUp = null
            showError()
        }, {
            showLoadingView()
        }))

        // An update error keeps roundUp, so a retry sends another update instead of a new
        // enrollment.
        roundUpViewModel.liveRoundUpUpdate.observe(this, LoadableResourceObserver({ response ->
            removeLoadingView()
            roundUpEnrolled()
        }, {
            showError()
        }, {
            showLoadingView()
        }))
    }

    private fun showError() {
        removeLoadingView()
        context?.let {
            // The default program name is used when the settings give none.
            val programName = roundUpSettings.programName ?: it.getString(R.string.round_up_default_program_name)
            showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.round_up_enrollment_error, programName), true)
        }
    }

    private fun roundUpEnrolled() {
        context?.let {
            val programName = roundUpSettings.programName ?: it.getString(R.string.round_up_default_program_name)

            // The dialog can't be dismissed by back or outside taps, so the OK button is the only
            // way to close it and finish the activity.
            val dialog = AlertDialog.Builder(it)
                    .setTitle(R.string.generic_dialog_title_success)
                    .setMessage(it.getString(R.string.round_up_enrollment_enrolled, programName))
                    .setCancelable(false)
                    .setNeutralButton(R.string.generic_btn_ok) { dialogInterface, _ ->
                        dialogInterface.cancel()
                        activity?.apply {
                            // result code reporting a successful enrollment to the caller
                            setResult(ResultCode.ROUND_UP_CHANGED)
                            finish()
                        }
                    }.create()

            dialog.show()
        }
    }

    // </editor-fold desc="observers">


    // <editor-fold desc="page set up">

    private fun setVisibleConts() {
        // Budget accounts, those whose class code equals ClassCode.BUDGET's, use their own default
        // fixed amount and allowed-method list; every other account uses the general ones.
        val allowedEnrollmentMethods = if (account.summary.consClassCd == ClassCode.BUDGET.classCode) {
            fixedAmount.setText(UtilCurrency.formatCurrency(roundUpSettings.defaultFixedMonthlyAmountForBudget))
            roundUpSettings.allowedEnrollmentMethodsForBudget
        } else {
            fixedAmount.setText(UtilCurrency.formatCurrency(roundUpSettings.defaultFixedMonthlyAmount))
            roundUpSettings.allowedEnrollmentMethods
        }

        // Each container is made visible only when its method's name is in the list; a null or
        // empty list leaves every container's visibility untouched. For example, a list holding
        // only NEAREST_DOLLAR shows just roundCont.
        if (allowedEnrollmentMethods != null && allowedEnrollmentMethods.isNotEmpty()) {
            if (allowedEnrollmentMethods.contains(RoundUpEnrollmentMethod.ADDITIONAL_ONE_TIME_DONATION.toString())) {
                donationCont.visibility = View.VISIBLE
            }
            if (allowedEnrollmentMethods.contains(RoundUpEnrollmentMethod.MONTHLY_FIXED_AMOUNT.toString())) {
                fixedCont.visibility = View.VISIBLE
            }
            if (allowedEnrollmentMethods.contains(RoundUpEnrollmentMethod.NEAREST_DOLLAR.toString())) {
                roundCont.visibility = View.VISIBLE
            }
        }
    }

    private fun selectFirstCont() {
        // The order of preference is round, then fixed, then donation. With fixed and donation
        // both visible, fixed is checked and its field focused; with none visible, nothing is
        // checked.
        when {
            roundCont.visibility == View.VISIBLE -> {
                roundRadioButton.isChecked = true
                activity?.currentFocus?.clearFocus()
            }
            fixedCont.visibility == View.VISIBLE -> {
                fixedRadioButton.isChecked = true
                fixedAmount.requestFocus()
            }
            donationCont.visibility == View.VISIBLE -> {
                donationRadioButton.isChecked = true
                donationAmount.requestFocus()
            }
        }
    }

    // </editor-fold desc="page set up">


    // <editor-fold desc="listeners">

    private fun setUpListeners() {
        // The three radio buttons are kept exclusive by hand, each click unchecking the other two.
        // Rounding to the dollar needs no amount, so focus is cleared rather than moved to a
        // field.
        roundRadioButton.setOnClickListener {
            donationRadioButton.isChecked = false
            fixedRadioButton.isChecked = false
            activity?.currentFocus?.clearFocus()
        }

        donationRadioButton.setOnClickListener {
            roundRadioButton.isChecked = false
            fixedRadioButton.isChecked = false
            donationAmount.requestFocus()
        }

        fixedRadioButton.setOnClickListener {
            roundRadioButton.isChecked = false
            donationRadioButton.isChecked = false
            fixedAmount.requestFocus()
        }

        cancelButton.setOnClickListener {
            activity?.onBackPressed()
        }

        confirmButton.setOnClickListener {
            if (validRoundUp()) {
                trackButtonClickWithPageData("Clicked Round Up Confirm Enrollment Button")

                // Nothing is sent unless the view model finds a provider for the account from the
                // settings' priority map; with null, the click only records the analytics event.
                val lowestPriorityProvider = roundUpViewModel.getLowestPriorityProvider(account, roundUpSettings.providerToPriority)
                if (lowestPriorityProvider != null) {

                    val rUp = roundUp
                    if (rUp != null) {
                        addDetailsToRoundUp(rUp, lowestPriorityProvider)
                        roundUpViewModel.updateRoundUp(rUp)
                    } else {
                        val rUpNotNull = RoundUp().also {
                            // roundUp is set before the request and cleared if the enroll fails,
                            // so a second confirm enrolls again.
                            roundUp = it
                            // The user id is the stored email, defaulting to an empty string when
                            // none is stored.
                            it.userId = preferenceManager.providerPreferences.getString("email", "")
                            it.customerId = account.summary.id.custNbr.toString()
                            it.accountId = account.summary.id.acctNbr.toString()
                        }
                        // addDetailsToRoundUp returns the object it was given, so roundUp and
                        // rUpNotNull still refer to one instance.
                        roundUp = addDetailsToRoundUp(rUpNotNull, lowestPriorityProvider)
                        roundUpViewModel.enrollRoundUp(rUpNotNull)
                    }
                }
            }
        }
    }

    private fun validRoundUp(): Boolean {
        // Only a checked amount method can fail; when the round option is checked, the result is
        // null and validation passes. Example: fixed checked with 0.00 yields the zero-amount
        // message.
        val validRoundUp: String? = when {
            donationRadioButton.isChecked -> validateRoundUpAmount(UtilCurrency.parseBigDecimalFromCurrency(donationAmount.editableText.toString()))
            fixedRadioButton.isChecked -> validateRoundUpAmount(UtilCurrency.parseBigDecimalFromCurrency(fixedAmount.editableText.toString()))
            else -> null
        }

        if (validRoundUp != null) {
            showMessageView(getString(R.string.generic_dialog_title_error), validRoundUp, false)
            return false
        }

        return true
    }

    private fun validateRoundUpAmount(amount: BigDecimal): String? {
        return when {
            // compareTo ignores scale, so both 0 and 0.00 count as zero here.
            amount.compareTo(BigDecimal.ZERO) == 0 -> getString(R.string.round_up_enrollment_validation_error)
            // The double parses to 9999999.99, so 9,999,999.99 passes while 10,000,000.00 gets the
            // too-large message.
            amount > BigDecimal.valueOf(9.99999999E06) -> getString(R.string.round_up_enrollment_validation_error_to_much)
            else -> null
        }
    }

    private fun addDetailsToRoundUp(newRoundUp: RoundUp, accountProvider: String): RoundUp {
        return newRoundUp.also {
            it.status = RoundUpStatus.ACTIVE
            it.providerId = accountProvider
            // Only the checked method's amount is set and the other is nulled. Switching an
            // existing round-up from fixed to donation therefore drops its monthly contribution,
            // and the round option leaves both amounts null.
            if (donationRadioButton.isChecked) it.additionalAmountNextBillOnly = UtilCurrency.parseBigDecimalFromCurrency(donationAmount.editableText.toString()) else it.additionalAmountNextBillOnly = null
            if (fixedRadioButton.isChecked) it.additionalMonthlyContribution = UtilCurrency.parseBigDecimalFromCurrency(fixedAmount.editableText.toString()) else it.additionalMonthlyContribution = null
        }
    }

    // </editor-fold desc="listeners">
}
