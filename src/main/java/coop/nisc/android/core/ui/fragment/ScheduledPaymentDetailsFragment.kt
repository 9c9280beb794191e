/*
 * The view model is built with the payment taken from the arguments and publishes one uiState.
 * Each collected state binds, in turn, the progress dialog, a one-time error, a one-time cancel
 * result and the list rows. The cancel button in the list calls back here and on to the view
 * model. The binding lives only between onCreateView and onDestroyView, and collection follows the
 * view's STARTED state.
 */
package coop.nisc.android.core.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.FragmentScheduledPaymentDetailBinding
import coop.nisc.android.core.pojo.payment.ScheduledPayment
import coop.nisc.android.core.ui.DisplayableException
import coop.nisc.android.core.ui.adapter.ScheduledPaymentDetailsAdapter
import coop.nisc.android.core.ui.state.ScheduledPaymentDetails
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.viewmodel.fragment.ScheduledPaymentDetailsViewModel
import kotlinx.coroutines.launch

/**
 * Shows one scheduled payment: its date and payment method, a line per account or invoice, the
 * fee and the total, and a button that cancels the payment. A cancelled payment closes the screen
 * with RESULT_OK, so the caller reloads its scheduled payments.
 */
class ScheduledPaymentDetailsFragment : BaseFragment() {

    private var _binding: FragmentScheduledPaymentDetailBinding? = null
    /**
     * Fails with this message instead of a null dereference when used outside the view's lifetime.
     */
    private val binding get() = _binding ?: throw IllegalStateException(
        "View not available, it's only available between onCreateView() " +
            "and onDestroyView()"
    )

    /**
     * Valid only while the view exists; the cast relies on onCreateView installing this adapter.
     */
    private val adapter
        get() = binding.scheduledPaymentDetailList.adapter as ScheduledPaymentDetailsAdapter

    /**
     * The factory reads scheduledPayment only when the view model is first created; a recreated
     * fragment gets the view model it already had.
     */
    private val viewModel by viewModels<ScheduledPaymentDetailsViewModel> {
        ScheduledPaymentDetailsViewModel.Factory(scheduledPayment)
    }

    /**
     * Missing arguments give an empty ScheduledPayment rather than null.
     */
    private val scheduledPayment: ScheduledPayment
        get() = arguments?.getParcelable(SCHEDULED_PAYMENT_KEY) ?: ScheduledPayment()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentScheduledPaymentDetailBinding.inflate(inflater, container, false)

        binding.scheduledPaymentDetailList.apply {
            this.layoutManager = LinearLayoutManager(context)
            // The cancel row's click reaches onCancelClicked, which tracks it and asks the view
            // model to cancel.
            this.adapter = ScheduledPaymentDetailsAdapter(onCancelClick = { onCancelClicked() })
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Collected with the view's lifecycle, so the binding is never touched after
        // onDestroyView.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(::bindState)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view is not held; any binding access after this throws.
        _binding = null
    }

    private fun bindState(uiState: ScheduledPaymentDetails.UiState) {
        // The progress is bound first so it is gone before an error or the result is shown.
        bindLoading(uiState.loadingRes)
        bindError(uiState.error)
        bindCancelSuccess(uiState.cancelSuccess)
        // The rows are submitted on every state, even when only the loading or error part changed.
        adapter.submitList(uiState.items)
    }

    private fun bindLoading(@StringRes loadingRes: Int?) {
        if (loadingRes != null) {
            // A state collected again while cancelling must not stack a second dialog.
            if (parentFragmentManager.findFragmentByTag(CANCELING_PAYMENT_DIALOG) == null) {
                showProgressView(null, getString(loadingRes), false, true, CANCELING_PAYMENT_DIALOG)
            }
        } else {
            // Once the state has no loading text, for example after the cancel request ends, the
            // dialog is removed by its tag.
            removeProgressView(CANCELING_PAYMENT_DIALOG)
        }
    }

    private fun bindError(error: DisplayableException?) {
        // A null error means there is nothing to show.
        error?.let {
            showMessageView(
                getString(R.string.generic_dialog_title_error),
                getString(it.errorRes),
                it.finishOnDismiss
            )
            // Marks the error consumed so a state collected again does not show it twice.
            viewModel.errorShown()
        }
    }

    private fun bindCancelSuccess(cancelSuccess: Boolean) {
        if (cancelSuccess) {
            // Consumed before finishing, so a state collected again cannot finish the activity
            // twice.
            viewModel.cancellationSuccessShown()
            // The result is set before finish, so the caller receives RESULT_OK rather than the
            // default result.
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    private fun onCancelClicked() {
        // The click is tracked before the cancel request starts.
        trackButtonClickWithPageData("Cancel Payment")
        viewModel.cancelPayment()
    }

    override fun getPageName(): String =
        UtilAnalytics.buildPageView("billPay", "scheduledPaymentDetail")

    companion object {
        // Key shared by newInstance and scheduledPayment.
        private const val SCHEDULED_PAYMENT_KEY = "coop.nisc.android.core.scheduledPayment"
        // Tag that lets bindLoading check for the single progress dialog and remove it.
        private const val CANCELING_PAYMENT_DIALOG = "cancelingPaymentDialog"

        // The payment travels in the arguments, so it survives recreation and is there when the
        // view model factory reads it.
        fun newInstance(scheduledPayment: ScheduledPayment): ScheduledPaymentDetailsFragment =
            ScheduledPaymentDetailsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(SCHEDULED_PAYMENT_KEY, scheduledPayment)
                }
            }
    }
}
