/*
 * Shows a proposed payment extension for an account and lets the user confirm or cancel it. On a
 * fresh start it requests a new extension for the account number and amount passed in the
 * arguments. After a rotation it restores the fetched extension from saved state instead of
 * requesting it again. Two fragment-scoped view models drive the screen: one supplies the proposed
 * extension, which is stored and rendered, and the other submits it when the user confirms.
 * setupObservers must run before either view model is used, because it assigns both lateinit
 * fields.
 */
package coop.nisc.android.core.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.payment.PaymentExtension
import coop.nisc.android.core.ui.activity.BaseActivity
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView
import coop.nisc.android.core.util.UtilCollection
import coop.nisc.android.core.util.UtilCurrency
import coop.nisc.android.core.viewmodel.CreatePaymentExtensionViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.PaymentExtensionsViewModel

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale

class CreatePaymentExtensionFragment : BaseFragment() {
    private var paymentExtension: PaymentExtension? = null
    private lateinit var accountNumber: String
    private lateinit var extensionAmount: String

    private lateinit var paymentExtensionsViewModel: PaymentExtensionsViewModel
    private lateinit var createPaymentExtensionViewModel: CreatePaymentExtensionViewModel
    private lateinit var root: View
    private lateinit var loadingIndicator: ContentEmptyProgressView
    /**
     * Formats an installment due date as zero-padded month/day/four-digit year, with a fixed US
     * locale so the order does not follow the device language.
     */
    private val dateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root =
            inflater.inflate(R.layout.fragment_create_payment_extension, container, false)
        loadingIndicator = root.findViewById(R.id.progress_switcher)

        // Saved state wins over the arguments, so a re-created fragment keeps the extension it
        // already fetched.
        if (savedInstanceState != null) {
            loadingIndicator.showView(savedInstanceState.getInt(LOADING_INDICATOR))
            accountNumber = savedInstanceState.getString(ACCOUNT_NUMBER) ?: ""
            extensionAmount = savedInstanceState.getString(EXTENSION_AMOUNT) ?: ""
            paymentExtension = savedInstanceState.getParcelable(PAYMENT_EXTENSION)
        } else {
            accountNumber = arguments?.getString(ACCOUNT_NUMBER) ?: ""
            extensionAmount = arguments?.getString(EXTENSION_AMOUNT) ?: ""
        }

        // Must come before the request below, since it initializes paymentExtensionsViewModel;
        // touching that lateinit field earlier throws UninitializedPropertyAccessException.
        setupObservers()

        if (paymentExtension == null) { // No extension restored, so request a new one
            // extensionAmount must be a plain decimal string such as "25.50"; BigDecimal parses it
            // exactly, with no floating-point rounding.
            paymentExtensionsViewModel.getNewPaymentExtension(
                accountNumber,
                BigDecimal(extensionAmount)
            )
        } else {
            setPaymentExtensionValues()
        }

        root.findViewById<Button>(R.id.cancel).setOnClickListener { // Go back.
            activity?.onBackPressed()
        }

        root.findViewById<Button>(R.id.confirm).setOnClickListener {
            // Submits whatever extension is currently held, which is the last one delivered by the
            // fetch observer or restored from saved state.
            createPaymentExtensionViewModel.createPaymentExtension(paymentExtension)
        }
        return root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Restored through showView in onCreateView, so a rotation during loading keeps the
        // progress view up.
        outState.putInt(LOADING_INDICATOR, loadingIndicator.currentViewId)

        outState.putString(ACCOUNT_NUMBER, accountNumber)
        outState.putString(EXTENSION_AMOUNT, extensionAmount)

        // Written only when an extension has been fetched; otherwise the restore reads null and
        // the fragment requests a new one.
        paymentExtension?.let {
            outState.putParcelable(PAYMENT_EXTENSION, it)
        }
    }

    private fun setupObservers() {
        // ViewModelProviders.of(this) scopes both view models to this fragment, so they outlive a
        // configuration change but not the fragment.
        paymentExtensionsViewModel =
            ViewModelProviders.of(this).get(PaymentExtensionsViewModel::class.java)
        paymentExtensionsViewModel.liveNewPaymentExtenion.observe(
            this,
            LoadableResourceObserver(
                onSuccess = { paymentExtension ->
                    loadingIndicator.showContentView()
                    this.paymentExtension = paymentExtension
                    setPaymentExtensionValues()
                },
                onError = { e ->
                    (activity as BaseActivity).showMessageDialog(
                        getString(R.string.payment_extension_new_extension_error_title),
                        getString(R.string.payment_extension_new_extension_error_message),
                        true,
                        ERROR_DIALOG
                    )
                },
                onLoading = {
                    loadingIndicator.showProgressView()
                }
            )
        )

        createPaymentExtensionViewModel =
            ViewModelProviders.of(this)
                .get(CreatePaymentExtensionViewModel::class.java)
        createPaymentExtensionViewModel.createdPaymentExtension.observe(
            this,
            LoadableResourceObserver(
                onSuccess = {
                    loadingIndicator.showContentView()
                    activity?.setResult(Activity.RESULT_OK)

                    (activity as BaseActivity).showMessageDialog(
                        getString(R.string.generic_dialog_title_success),
                        getString(R.string.payment_extension_new_extension_success_message),
                        true,
                        SUCCESS_DIALOG
                    )

                },
                onError = { e ->
                    (activity as BaseActivity).showMessageDialog(
                        getString(R.string.payment_extension_new_extension_error_title),
                        getString(R.string.payment_extension_new_extension_error_message),
                        true,
                        ERROR_DIALOG
                    )
                },
                onLoading = {
                    loadingIndicator.showProgressView()
                }
            )
        )
    }

    /**
     * Fills the three summary fields from paymentExtension and shows "--" for any value that is
     * missing. The local accountNumber shadows the property, so the screen shows the account
     * number from the extension, not the one passed in.
     */
    private fun setPaymentExtensionValues() {
        // Account number
        val accountNumber = paymentExtension?.accountNumber

        // Total Amount Due
        val totalAmountDue = paymentExtension?.totalAmountDue
        val totalAmountDueFormatted = UtilCurrency.formatCurrency(totalAmountDue)

        // Extended Due Date
        var extendedDueDate: Long? = null
        // The emptiness check keeps first() from throwing NoSuchElementException. With
        // installments due on dates A and then B, only A is shown as the extended due date.
        if (!UtilCollection.isNullOrEmpty(paymentExtension?.installments)) {
            extendedDueDate = paymentExtension?.installments?.first()?.dueDate
        }
        val extendedDueDateFormatted: String? =
            extendedDueDate?.let { dateFormat.format(it) }

        root.findViewById<TextView>(R.id.account_number).text = accountNumber ?: "--"
        // Falls back to "--" when the currency formatter returns null.
        root.findViewById<TextView>(R.id.amount_due).text = totalAmountDueFormatted ?: "--"
        root.findViewById<TextView>(R.id.extended_due_date).text =
            extendedDueDateFormatted ?: "--"
    }

    override fun getPageName(): String? {
        return null
    }

    companion object {
        /**
         * These keys are shared by the arguments bundle and the saved-state bundle, so the account
         * number and amount are read the same way on both paths.
         */
        private const val ACCOUNT_NUMBER = "accountNumber"
        private const val EXTENSION_AMOUNT = "extensionAmount"
        private const val PAYMENT_EXTENSION = "paymentExtension"
        private const val LOADING_INDICATOR = "loadingIndicator"
        private const val SUCCESS_DIALOG = "successDialog"
        private const val ERROR_DIALOG = "errorDialog"
        
        /**
         * Puts both values into the arguments, which onCreateView reads only when there is no
         * saved state.
         */
        fun newInstance(
            accountNumber: String,
            extensionAmount: String
        ): CreatePaymentExtensionFragment {
            val fragment = CreatePaymentExtensionFragment()
            val bundle = Bundle()
            bundle.putString(ACCOUNT_NUMBER, accountNumber)
            bundle.putString(EXTENSION_AMOUNT, extensionAmount)
            fragment.arguments = bundle
            return fragment
        }
    }
}
