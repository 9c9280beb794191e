/*
 * Shows the outcome of one or more bill payments as a list, driven by a view model built from the
 * transaction ids and a scheduled-payments flag read back out of the fragment arguments. Callers
 * create the fragment through Builder, which hands both values to newInstance to be stored under
 * the companion keys. Each UI state emitted while the view is started is applied in a fixed order:
 * loading indicator, any pending error, then the list. Summary taps and the done button are passed
 * to the view model, and done also asks the hosting activity to go home.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.FragmentPaymentConfirmationBinding
import coop.nisc.android.core.ui.activity.BaseActivity
import coop.nisc.android.core.ui.adapter.PaymentConfirmationAdapter
import coop.nisc.android.core.ui.animation.SummaryItemAnimator
import coop.nisc.android.core.ui.state.PaymentConfirmation
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.viewmodel.fragment.PaymentConfirmationViewModel
import kotlinx.coroutines.launch

class PaymentConfirmationFragment : BaseFragment() {

    private var _binding: FragmentPaymentConfirmationBinding? = null
    /**
     * Using the binding outside the view's lifetime throws instead of returning null, so a late
     * callback fails at once.
     */
    private val binding get() = _binding ?: throw IllegalStateException(
        "View not available, it's only available between onCreateView() " +
            "and onDestroyView()"
    )

    /**
     * Casts on every read, so it only works after onCreateView has installed a
     * PaymentConfirmationAdapter.
     */
    private val adapter
        get() = binding.paymentConfirmationList.adapter as PaymentConfirmationAdapter

    /**
     * The factory runs on first access, so the arguments it reads must already be set, as
     * newInstance does.
     */
    private val viewModel by viewModels<PaymentConfirmationViewModel> {
        PaymentConfirmationViewModel.Factory(
            tranIds = transactionIds,
            isForScheduledPayments = isForScheduledPayments
        )
    }

    /**
     * Missing arguments or a missing key give an empty list rather than an error.
     */
    private val transactionIds: List<Long>
        get() = arguments?.getLongArray(TRANSACTION_IDS_KEY)?.toList() ?: emptyList()

    /**
     * Both null arguments and a missing key fall back to false.
     */
    private val isForScheduledPayments: Boolean
        get() = arguments?.getBoolean(IS_FOR_SCHEDULED_PAYMENTS_KEY) ?: false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPaymentConfirmationBinding.inflate(inflater, container, false)

        binding.paymentConfirmationList.apply {
            this.adapter = PaymentConfirmationAdapter(
                onDetailClickListener = object : PaymentConfirmationAdapter.OnDetailClickListener {
                    override fun onDetailExpand(summary: PaymentConfirmation.Item.Summary) = onSummaryClicked(summary)
                },
                onDoneClickedListener = { onDoneClicked() }
            )
            this.itemAnimator = SummaryItemAnimator()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so state
            // is only bound while the view is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(::bindState)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the binding getter throws from here on and the view is not held
        // past its lifetime.
        _binding = null
    }

    /**
     * Loading is settled before an error dialog is shown, and the list is submitted on every
     * state, even when an error is present.
     */
    private fun bindState(uiState: PaymentConfirmation.UiState) {
        bindLoading(uiState.isLoading)
        bindError(uiState.errorMessageRes)
        bindConfirmationList(uiState.confirmationItems)
    }

    private fun bindError(@StringRes errorMessageRes: Int?) {
        errorMessageRes?.let { messageRes ->
            showMessageView(
                getString(R.string.generic_dialog_title_error),
                getString(messageRes),
                true
            )
            // Called once for each non-null message received, so the view model learns the message
            // was displayed.
            viewModel.errorShown()
        }
    }

    private fun bindLoading(isLoading: Boolean) {
        if (isLoading) {
            showLoadingView()
        } else {
            removeLoadingView()
        }
    }

    private fun bindConfirmationList(confirmationItems: List<PaymentConfirmation.Item>) {
        adapter.submitList(confirmationItems)
    }

    private fun onDoneClicked() {
        trackButtonClickWithPageData("Return To Bill Pay")
        // The view model is notified before navigating; if the activity is not a BaseActivity, no
        // navigation happens.
        viewModel.done()
        (activity as? BaseActivity)?.activityHelper?.goHome()
    }

    private fun onSummaryClicked(item: PaymentConfirmation.Item.Summary) {
        viewModel.updateDetailShownState(item)
    }

    override fun getPageName(): String =
        UtilAnalytics.buildPageView(
            "billPay",
            "paymentConfirmation"
        )

    companion object {

        private const val TRANSACTION_IDS_KEY = "transactionIds"
        private const val IS_FOR_SCHEDULED_PAYMENTS_KEY = "isForScheduledPayments"

        // Private, so Builder is the only way in; ids go in as a LongArray because Bundle stores
        // primitive arrays, and the transactionIds getter turns them back into a list.
        private fun newInstance(
            transactionIds: List<Long>,
            isForScheduledPayments: Boolean = false
        ): PaymentConfirmationFragment =
            PaymentConfirmationFragment().apply {
                arguments = Bundle().apply {
                    putLongArray(TRANSACTION_IDS_KEY, transactionIds.toLongArray())
                    putBoolean(IS_FOR_SCHEDULED_PAYMENTS_KEY, isForScheduledPayments)
                }
            }
    }

    /**
     * The flag stays false unless setForScheduledPayments is called, and each build makes a new
     * fragment with the current values.
     */
    class Builder(
        private val transactionIds: List<Long>
    ) {

        private var isForScheduledPayments: Boolean = false

        fun setForScheduledPayments(isForScheduledPayments: Boolean): Builder =
            this.apply {
                this.isForScheduledPayments = isForScheduledPayments
            }

        fun build(): PaymentConfirmationFragment =
            PaymentConfirmationFragment.newInstance(
                transactionIds = transactionIds,
                isForScheduledPayments = isForScheduledPayments
            )
    }
}
