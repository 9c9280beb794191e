package coop.nisc.android.core.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.viewModels
import coop.nisc.android.core.R
import coop.nisc.android.core.accounts.AccountRetrievalModelController
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.payment.AutoPayChangeType
import coop.nisc.android.core.pojo.payment.NiscEAcct
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import coop.nisc.android.core.ui.activity.AutoPayCopyAccountListActivity
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilVersion
import coop.nisc.android.core.viewmodel.AccountViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import javax.inject.Inject

/**
 * Shown after an auto-pay add or remove. It reports the result and, when other accounts qualify,
 * offers to copy the payment method to them or cancel it on them. Buttons stay unwired until the
 * account list loads.
 */
class AutoPaySuccessFragment : BaseFragment() {

    //region View Injection
    lateinit var root: View
    lateinit var messageView: TextView
    lateinit var questionView: TextView
    lateinit var noButton: Button
    lateinit var yesButton: Button
    lateinit var closeButton: Button
    // endregion

    //region Dependency Injection
    @Inject
    lateinit var configuration: CoopConfiguration
    @Inject
    lateinit var controller: AccountRetrievalModelController

    // endregion

    companion object {
        @JvmStatic
        fun newInstance(changeType: AutoPayChangeType, selectedAccount: Account, paymentMethod: NiscEAcct): AutoPaySuccessFragment {
            return AutoPaySuccessFragment().apply {
                arguments = Bundle().apply {
                    putString(CHANGE_TYPE_KEY, changeType.name)
                    putParcelable(SELECTED_ACCOUNT, selectedAccount)
                    putParcelable(PAYMENT_METHOD, paymentMethod)
                }
            }
        }

        /**
         * Argument keys. newInstance writes them and setup reads them back with !!, so a fragment
         * built without newInstance crashes on the first account load.
         */
        const val CHANGE_TYPE_KEY = "changeType"
        const val SELECTED_ACCOUNT = "selectedAccount"
        const val PAYMENT_METHOD = "paymentMethod"
        const val ROOT_ACTIVITY = "rootActivity"

        /**
         * Compared against the gateway version. Below this version neither the copy prompt nor the
         * cancel prompt is offered.
         */
        const val MINIMUM_GATEWAY_VERSION_FOR_EFT_COPY = "1.22"
    }

    override fun getPageName(): String {
        return UtilAnalytics.buildPageView("billPay", "autoPaySuccess")
    }

    private var accounts: ArrayList<Account>? = null

    private val accountViewModel: AccountViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model survives configuration changes, so a rotation reuses the loaded list
        // instead of fetching it again.
        if (accountViewModel.liveAccounts.value == null) {
            accountViewModel.getAccounts(false, true, true, null)
        }
    }

    //region Android Fragment Lifecycle Methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Initialize the root View by performing an inflation.
        root = inflater.inflate(R.layout.fragment_auto_pay_success, container, false)

        // Retrieve and assign the individual views from the root View.
        messageView = root.findViewById(R.id.message)
        questionView = root.findViewById(R.id.question)
        noButton = root.findViewById(R.id.auto_pay_success_no)
        yesButton = root.findViewById(R.id.auto_pay_success_yes)
        closeButton = root.findViewById(R.id.auto_pay_success_close)

        // Return the top-level View for this Fragment.
        return root
    }

    /**
     * Observing with viewLifecycleOwner ties delivery to the view. setup() then runs only while
     * the views bound in onCreateView exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup the on-screen dynamic content.
        setupObserver()
    }
    /**
     * Both success and error run setup(), so the dialog always becomes usable. On error, accounts
     * is null and no question is asked. A later emission runs setup() again and rewires every
     * listener.
     */
    private fun setupObserver() {
        accountViewModel.liveAccounts.observe(
            viewLifecycleOwner,
            LoadableResourceObserver(
                onSuccess = { data ->
                    accounts = data?.let { lstData -> ArrayList(lstData) }
                    setup()
                    removeLoadingView()
                },
                onError = {
                    accounts = null
                    setup()
                    removeLoadingView()
                },
                onLoading = {
                    showLoadingView()
                }
            )
        )
    }

    /**
     * Receives the result of the copy or cancel list activity started with request code 119. Its
     * result code and data are passed through unchanged to the host activity, which then finishes.
     * This fires for any request code.
     */
    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Set the result of the parent activity to the current resultCode and data
        activity!!.setResult(resultCode, data)
        // Finish the parent activity
        activity!!.finish()
    }

    /**
     * Arguments are read with !!. A missing change type, account or payment method throws here,
     * and an unknown change-type name makes valueOf throw.
     */
    private fun setup() {
        //region Setup
        // Retrieve the change type from the intent bundle.
        val changeType = AutoPayChangeType.valueOf(
            arguments?.getString(CHANGE_TYPE_KEY)!!
        )

        // Retrieve the selected account from the intent bundle.
        val selectedAccount = arguments?.getParcelable<Account>(SELECTED_ACCOUNT)!!

        // Retrieve the account's payment method from the intent bundle.
        val paymentMethod = arguments?.getParcelable<NiscEAcct>(PAYMENT_METHOD)!!
        //endregion

        //region Determine User-Visible Strings
        // Determine the question based on the change type and the potentially-applicable
        // auto-pay copy or cancel operations.
        val question = getQuestion(selectedAccount, changeType, paymentMethod)

        // Display a success message in the dialog, based on the result of the auto-pay event.
        messageView.text = getMessage(changeType, selectedAccount)
        //endregion

        //region Prompt User for Copy Operation, If Applicable
        // Show or hide the on-screen question based on its potential existence.
        if (question.isNotEmpty()) {
            questionView.visibility = View.VISIBLE
            questionView.text = question
        } else {
            // Hide the potentially-existing question field.
            questionView.visibility = View.GONE
        }

        // Create a listener that is suitable for handling dismissive actions.
        val dismissListener = View.OnClickListener {
            // Determine the context to which to communicate the auto-pay updates, if any.
            val activity = activity

            // Create an intent that will contain the updated auto-pay payment method to
            // communicate to the activity's context, if any.
            val data = Intent().apply {
                // Include the payment method that was added or removed.
                putExtra("coop.nisc.android.core.NiscEAcct", paymentMethod)
            }

            // Communicate the auto-pay updates to the context in which this fragment is
            // executing, if there is such a context.
            activity?.setResult(getResultCode(changeType), data)
            activity?.finish()
        }

        // Both branches wire identical listeners, and the Yes handler checks the change type
        // again. Any change type other than ADD or REMOVE gets a Yes handler that does nothing,
        // but the button is hidden in that case anyway, because no question is produced.
        when (changeType) {
            AutoPayChangeType.ADD -> {
                // Allow the user to dismiss the screen by tapping the appropriate "No"
                // button.
                noButton.setOnClickListener(dismissListener)

                // Configure the dialog to allow the user to dismiss it with the "Close"
                // button.
                closeButton.setOnClickListener(dismissListener)

                // Set up a trigger on the "Yes" button to start or cancel EFT copy based
                // on whether the user wanted to add or remove auto-pay, respectively.
                yesButton.setOnClickListener {
                    // Conditions are evaluated again at tap time rather than taken from the
                    // computed question. They use the same inputs, so they agree unless accounts
                    // changed in between.
                    if (changeType == AutoPayChangeType.ADD && canCopyToOthers(paymentMethod)) {
                        // Create an intent, which will start an activity that allows the
                        // user to selectively copy the "EFT" payment method to various
                        // accounts.
                        val autoPayCopyAccountListIntent = getAutoPayCopyOrCancelIntent(true, paymentMethod)

                        // Start the intent as an activity for the purpose of receiving a
                        // result back.
                        startActivityForResult(autoPayCopyAccountListIntent, RequestCode.COPY_AUTO_PAY)
                    } else if (changeType == AutoPayChangeType.REMOVE && canCancelOthers(selectedAccount)) {
                        // Create an intent, which will start an activity that allows the
                        // user to selectively cancel the "EFT" payment method on various
                        // accounts.
                        val autoPayCopyAccountListIntent = getAutoPayCopyOrCancelIntent(false, paymentMethod)

                        // Start the intent as an activity for the purpose of receiving a
                        // result back.
                        startActivityForResult(autoPayCopyAccountListIntent, RequestCode.COPY_AUTO_PAY)
                    }
                }
            }

            else -> {
                // Allow the user to dismiss the screen by tapping the appropriate "No"
                // button.
                noButton.setOnClickListener(dismissListener)

                // Configure the dialog to allow the user to dismiss it with the "Close"
                // button.
                closeButton.setOnClickListener(dismissListener)

                // Set up a trigger on the "Yes" button to start or cancel EFT copy based
                // on whether the user wanted to add or remove auto-pay, respectively.
                yesButton.setOnClickListener {
                    // The same logic as the ADD branch, so REMOVE reaches the cancel path here.
                    if (changeType == AutoPayChangeType.ADD && canCopyToOthers(paymentMethod)) {
                        // Create an intent, which will start an activity that allows the
                        // user to selectively copy the "EFT" payment method to various
                        // accounts.
                        val autoPayCopyAccountListIntent = getAutoPayCopyOrCancelIntent(true, paymentMethod)

                        // Start the intent as an activity for the purpose of receiving a
                        // result back.
                        startActivityForResult(autoPayCopyAccountListIntent, RequestCode.COPY_AUTO_PAY)
                    } else if (changeType == AutoPayChangeType.REMOVE && canCancelOthers(selectedAccount)) {
                        // Create an intent, which will start an activity that allows the
                        // user to selectively cancel the "EFT" payment method on various
                        // accounts.
                        val autoPayCopyAccountListIntent = getAutoPayCopyOrCancelIntent(false, paymentMethod)

                        // Start the intent as an activity for the purpose of receiving a
                        // result back.
                        startActivityForResult(autoPayCopyAccountListIntent, RequestCode.COPY_AUTO_PAY)
                    }
                }
            }
        }

        // Check to see whether the auto-pay update event resulted in an operation that the
        // user might want to consider.  For example, if the procedure was to add or remove
        // a payment method to/from an account, the system might be able to allow the user
        // to copy it to or remove it from other auto-pay-enabled accounts.
        if (question.isNotEmpty()) {
            // Configure the dialog to provide the user with an option of dismissing the
            // screen, and a button that provides the option of continuing.
            noButton.visibility = View.VISIBLE
            // The Yes and No pair replaces Close whenever a question is shown. This visibility
            // must match the question check above.
            yesButton.visibility = View.VISIBLE
            closeButton.visibility = View.GONE
        } else {
            // Configure the dialog to allow the user to dismiss it, without a "Yes" or
            // "No" choice, since no further options are available.
            noButton.visibility = View.GONE
            // Only Close remains, so it is the only way to dismiss. dismissListener reports 706 or
            // 707 to the host.
            yesButton.visibility = View.GONE
            closeButton.visibility = View.VISIBLE

            // Move the center guideline to the start of the layout.
            val guideline = root.findViewById<Guideline>(R.id.center_guide_line)
            val layoutParams = guideline.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.guidePercent = 0.0f
            guideline.layoutParams = layoutParams
        }
        //endregion
    }

    //endregion

    /**
     * Creates an intent for starting an activity to copy or cancel an auto-pay payment method
     * to/from other qualifying accounts.
     *
     * @param isCopyingEft Whether to start an activity that copies a new auto-pay payment
     *                     method to other accounts.
     * @return An intent for starting an activity to copy or cancel an auto-pay payment
     * method to/from other qualifying accounts.
     */
    private fun getAutoPayCopyOrCancelIntent(isCopyingEft: Boolean, paymentMethod: NiscEAcct) =
        Intent(
            context, AutoPayCopyAccountListActivity::class.java
        ).apply {
            // Provide the auto-pay copy account list activity with information that it will
            // need to complete its operation.
            putExtra("coop.nisc.android.core.isCopyingEft", isCopyingEft)
            putExtra("coop.nisc.android.core.NiscEAcct", paymentMethod)
            // The selected account is read from the arguments again and may be null. The payment
            // method is passed in by the caller.
            putExtra("coop.nisc.android.core.Account", arguments?.getParcelable<Account>(SELECTED_ACCOUNT))

        }

    /**
     * Determines the result code which will explain how to handle auto-pay updates.
     *
     * @param changeType The type of auto-pay change that is in progress.
     * @return The result code which will explain how to handle auto-pay updates.
     */
    private fun getResultCode(changeType: AutoPayChangeType) = when (changeType) {
        // Host activities read these result codes: 706 means added and 707 means removed. Any
        // other change type returns 0, which equals Activity.RESULT_CANCELED.
        AutoPayChangeType.ADD -> ResultCode.ENABLE_AUTO_PAY_SUCCESS_DISMISSED
        AutoPayChangeType.REMOVE -> ResultCode.DISABLE_AUTO_PAY_SUCCESS_DISMISSED
        else -> 0
    }

    //region Helper Methods
    /**
     * Builds the message to display to the user, indicating the result of the auto-pay update
     * event.
     *
     * @param changeType      The type of auto-pay operation to perform.
     * @param selectedAccount The currently-selected account for the payment method.
     * @return The message to display to the user, indicating the result of the auto-pay update
     * event.
     */
    private fun getMessage(changeType: AutoPayChangeType, selectedAccount: Account): String {
        // Initialize an object that will accumulate message strings in optimal fashion.
        val messageBuilder = StringBuilder()

        // Change types other than ADD and REMOVE fall through to an empty message.
        if (changeType == AutoPayChangeType.ADD) {
            // Construct a success message for adding the auto-pay configuration.
            messageBuilder.append(
                getString(
                    R.string.bill_pay_text_auto_pay_successfully_enabled,
                    selectedAccount.summary.id.acctNbr.toString()
                )
            )
        } else if (changeType == AutoPayChangeType.REMOVE) {
            // Construct a success message for removing the auto-pay configuration.
            messageBuilder.append(
                getString(
                    R.string.bill_pay_dialog_msg_disable_auto_bill_pay_success,
                    selectedAccount.summary.id.acctNbr.toString()
                )
            )
        }

        // Build the full message, based on the granular details.
        return messageBuilder.toString()
    }

    /**
     * Determines whether the user should be prompted to copy/remove auto-pay.
     *
     * @param changeType The type of auto-pay operation to perform.
     * @return The question that indicates whether the user should be prompted to copy/remove
     * auto-pay.
     */
    private fun getQuestion(account: Account, changeType: AutoPayChangeType, paymentMethod: NiscEAcct) = when {
        // When it appears that the user might want to copy auto-pay to other
        // auto-pay-enabled accounts, present the appropriate question.
        changeType == AutoPayChangeType.ADD && canCopyToOthers(paymentMethod) -> {
            // A non-empty return drives both the question text and the Yes/No layout. An empty
            // string means no follow-up.
            getString(R.string.bill_pay_copy_autopay_message)
        }

        // When it appears that the user might want to cancel auto-pay on other
        // auto-pay-enabled accounts, present the appropriate question.
        changeType == AutoPayChangeType.REMOVE && canCancelOthers(account) -> {
            getString(R.string.bill_pay_delete_other_autopay_message)
        }

        // When neither copy nor cancel event functionality is available, simply return an
        // empty string.
        else -> ""
    }

    //endregion

    //region Support Procedures

    /**
     * Determines whether the user can copy the auto-pay payment method from this account to the
     * other accounts.
     *
     * @return A flag indicating whether the user can copy the auto-pay payment method from this
     * account to the other accounts.
     */
    private fun canCopyToOthers(paymentMethod: NiscEAcct): Boolean {
        // Identify whether the appropriate copy operation API is available on the server.
        val autoPayCopyApiAvailable = eftCopyCancelApiIsAvailable()

        // Retrieve the selected account from the fragment arguments.
        val account = arguments?.getParcelable<Account>(SELECTED_ACCOUNT)

        // Return a flag indicating whether the user can copy the auto-pay payment method to
        // any accounts.
        return autoPayCopyApiAvailable && hasAccountsToCopyTo(paymentMethod, accounts, account)
    }

    /**
     * Determines whether the user can cancel the auto-pay payment method from this account to the
     * other accounts.
     *
     * @return A flag indicating whether the user can cancel the auto-pay payment method from this
     * account to the other accounts.
     */
    private fun canCancelOthers(account: Account): Boolean {
        // Identify whether the appropriate cancel operation API is available on the server.
        val autoPayCancelApiAvailable = eftCopyCancelApiIsAvailable()

        // Identify whether there are other accounts with auto-pay to which the user can apply
        // the cancel operation, if there are any at all.
        val hasOtherAutoPayAccounts = hasOtherAutoPayAccounts(account)

        // Return a flag indicating whether the user can cancel the auto-pay payment method to
        // any accounts.
        return autoPayCancelApiAvailable && hasOtherAutoPayAccounts
    }


    /**
     * Determines whether the copy operation API is available on the server for this app
     * configuration.
     *
     * @return A flag indicating whether the copy operation API is available on the server for
     * this app configuration.
     */
    private fun eftCopyCancelApiIsAvailable() =
        UtilVersion.isAtLeast(MINIMUM_GATEWAY_VERSION_FOR_EFT_COPY, "GATEWAY", configuration)

    /**
     * Performs a routine to test whether there are accounts to which the user might be able to
     * copy the provided auto-pay payment method.
     *
     * @param paymentMethod   The payment method to test for copying to other accounts.
     * @param accounts        The list of accounts to evaluate.
     * @param selectedAccount The selected account from which to start the copy operation.
     * @return A flag indicating whether the payment method can be copied to other accounts.
     */
    private fun hasAccountsToCopyTo(
        paymentMethod: NiscEAcct, accounts: ArrayList<Account>?, selectedAccount: Account?
    ): Boolean {
        // Create a local field, which will indicate, by the time the end of this procedure is
        // reached, whether the indicated payment method can be copied and used by any other
        // accounts.
        var canCopyToOtherAccounts = false

        // With an actual list of accounts and more than one account in that list, iterate
        // through the listing in order to inspect whether there are accounts to which the
        // user could copy the payment method.
        if (selectedAccount != null && accounts != null && accounts.size > 1) {
            // Iterate through all of the accounts in search of another one that is eligible
            // to use the payment method.
            for (account in accounts) {
                // On encountering the original account, simply skip it.
                if (selectedAccount.summary.id.acctNbr == account.summary.id.acctNbr && selectedAccount.summary.id.provider == account.summary.id.provider) {
                    // Accounts are matched on both account number and provider. The same number
                    // under another provider counts as a different account.
                    continue
                }

                // Unless having encountered and validated an eligible account before,
                // execute a routine to determine whether the present account can use the
                // payment method.
                if (!canCopyToOtherAccounts && UtilAccount.canUsePaymentMethod(
                        account, paymentMethod
                    ) && !UtilAccount.isAccountPrepaid(account) && (UtilAccount.isAccountActive(
                        account
                    ) || UtilAccount.inactiveWithBalance(account))
                ) {
                    // Having found an account to which the user can copy the payment
                    // method, then indicate that the search can stop.
                    canCopyToOtherAccounts = true
                }
            }
        }

        // Return a flag indicating whether the payment method can be copied to other accounts.
        return canCopyToOtherAccounts
    }

    /**
     * Performs a routine to test whether there are other accounts that have auto-pay configured.
     *
     * @param selectedAccount The selected account from which to start testing for other
     *                        auto-pay-enabled accounts.
     * @return A flag indicating whether there are other auto-pay-enabled accounts.
     */
    private fun hasOtherAutoPayAccounts(selectedAccount: Account): Boolean {
        // Create a local field, which will indicate, by the time the end of this procedure is
        // reached, whether the indicated account has other auto-pay-enabled accounts.
        var hasOtherAutoPayAccount = false

        // With an actual list of accounts and more than one account in that list, iterate
        // through the listing in order to inspect whether there are accounts on which the user
        // could cancel the auto-pay-enabled payment method.
        if (accounts != null && accounts!!.size > 1) {
            // Iterate through all of the accounts in search of another one that has
            // auto-pay enabled.
            for (account in accounts!!) {
                // Use the convenience reference to the present account's summary.
                val accountSummary = account.summary

                // On encountering the original account, simply skip it.
                if (selectedAccount == account) {
                    // This uses Account equality rather than the number-and-provider match used in
                    // hasAccountsToCopyTo.
                    continue
                }

                // On encountering an account with an auto-pay-enabled payment method,
                // indicate that the search has concluded successfully.
                if (accountSummary.recurringPaymentMethod != null && !accountSummary.isRecurringPaymentMethodCanceled()) {
                    // Having found an account on which the user can cancel the payment
                    // method, then indicate that the search can stop.
                    hasOtherAutoPayAccount = true
                    break
                }
            }
        }

        // Return a flag indicating whether there are other auto-pay-enabled accounts.
        return hasOtherAutoPayAccount
    }
    //endregion
}
