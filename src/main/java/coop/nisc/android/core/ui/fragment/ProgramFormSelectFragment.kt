/*
 * Shows the forms of one program group in a list and sends a tapped form either to a web view or
 * to a not-eligible message. The view model is built from the navigation arguments, and the
 * fragment collects its state while the view is started, rebinding loading, error and data in that
 * order on each emission. A tap only asks the view model for submission eligibility. The answer
 * comes back through state as a selected form plus an eligibility value, and the selection is
 * reset after it is acted on.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.FragmentProgramFormSelectBinding
import coop.nisc.android.core.pojo.FormSubmissionEligibility
import coop.nisc.android.core.pojo.ProgramManagementForm
import coop.nisc.android.core.pojo.ProgramManagementFormGroup
import coop.nisc.android.core.pojo.exceptions.FormSelectScreenInitException
import coop.nisc.android.core.pojo.exceptions.FormSubmissionEligibilityLoadingException
import coop.nisc.android.core.ui.adapter.ProgramFormAdapter
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilHtml
import coop.nisc.android.core.viewmodel.ProgramManagementState
import coop.nisc.android.core.viewmodel.ProgramManagementViewModel
import kotlinx.coroutines.launch

class ProgramFormSelectFragment: BaseFragment() {
    private var _binding: FragmentProgramFormSelectBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private val programAdapter get() = binding.programFormList.adapter as? ProgramFormAdapter
    /**
     * Throws if the list lacks a ProgramFormAdapter, which onCreateView installs before any
     * observer can run.
     */
    private val adapter get() = programAdapter!!
    private val args: ProgramFormSelectFragmentArgs by navArgs()
    private val programGroup: ProgramManagementFormGroup get() = args.programGroup
    private val customerNumber get() = args.customerNumber
    private val accountNumber get()= args.accountNumber
    private val serviceLocationNumber get() = args.serviceLocationNumber
    /**
     * The factory reads the navigation arguments, so the first access, in onCreateView, needs
     * those arguments to be present.
     */
    internal val viewModel: ProgramManagementViewModel by viewModels {
        ProgramManagementViewModel.Factory(
            programGroup,
            customerNumber,
            accountNumber,
            serviceLocationNumber
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding =
            FragmentProgramFormSelectBinding.inflate(inflater, container, false)
        // The adapter starts from the view model's description-expanded value and reports each
        // toggle back, so the view model holds that value when the view is recreated.
        binding.programFormList.adapter =
            ProgramFormAdapter(
                viewModel.getDescriptionExpanded(),
                { form -> formClicked(form) }) { viewModel.descriptionExpansionChanged(it) }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.title = programGroup.name
        setupObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }

    override fun getPageName(): String? = UtilAnalytics.buildPageView("programs", "forms")

    private fun setupObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view falls below STARTED and restarts on return, binding
            // the current state again.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    bindState(state)
                }
            }
        }
    }

    /**
     * Order matters: bindError may show the no-forms card, and bindData then shows the list
     * instead if forms exist, or leaves the error's message alone when the list is empty.
     */
    private fun bindState(state: ProgramManagementState) {
        bindLoading(state.loading)
        bindError(state.error, state.noFormsText)
        bindData(state)
    }

    private fun bindLoading(show: Boolean) {
        if (show) showLoadingView()
        else removeLoadingView()
    }

    private fun bindError(error: Exception?, noFormsText: CharSequence?) {
        if (error != null) {
            // Exceptions of any other type show nothing but are still passed to errorShown below.
            when (error) {
                is FormSelectScreenInitException -> {
                    showNoFormsMessage(noFormsText)
                    error.errorStringRes?.let {
                        showErrorDialog(it)
                    }
                }
                is FormSubmissionEligibilityLoadingException ->
                    showErrorDialog(error.errorStringRes)
            }
            // Reports the error as handled after it is displayed, whatever its type.
            viewModel.errorShown()
        }
    }

    private fun bindData(data: ProgramManagementState) {
        // With an empty list and a non-null error, the no-forms message is left to bindError,
        // which only shows it for FormSelectScreenInitException.
        if (data.programManagementForms.isNotEmpty())
            bindFormsWithDescription(data.programDescription, data.programManagementForms)
        else if (data.error == null) showNoFormsMessage(data.noFormsText)

        // Both the eligibility result and the selected form must be non-null before anything is
        // done.
        data.selectedFormSubmissionEligibility?.let { eligibility ->
            data.selectedForm?.let { selectedForm ->
                bindReceivedFormSubmissionEligibility(selectedForm, eligibility)
            }
        }
    }

    private fun bindFormsWithDescription(
        description: CharSequence,
        forms: List<ProgramManagementForm>
    ) {
        binding.noFormsCard.visibility = GONE
        binding.programFormList.visibility = VISIBLE
        adapter.submitData(description, forms)
    }

    private fun bindReceivedFormSubmissionEligibility(
        selectedForm: ProgramManagementForm,
        eligibility: FormSubmissionEligibility
    ) {
        // Any value other than ELIGIBLE leads to the submission-limit message.
        if (eligibility == FormSubmissionEligibility.ELIGIBLE) navigateToFormView(selectedForm)
        else showNotEligibleForFormMessage(selectedForm.submissionLimitMessage)
    }

    private fun formClicked(form: ProgramManagementForm) {
        viewModel.getFormSubmissionEligibility(form)
    }

    private fun navigateToFormView(form: ProgramManagementForm) {
        viewModel.resetSelectedForm()
        // The web view receives the form URL with pre-filled data from the view model and the
        // form's display name as its title.
        val url = viewModel.getFormUrlWithPreFilledData(form.url)
        val action = ProgramFormSelectFragmentDirections.toProgramFormWebView(url, form.displayName)
        findNavController().navigate(action)
    }


    private fun showNotEligibleForFormMessage(submissionLimitMessage: String?) {
        // The submission limit message may carry HTML, so its tags are removed before it is shown
        // as plain text.
        val removedHtmlMessage = UtilHtml.removeHtmlTags(submissionLimitMessage)
        showMessageView(getString(R.string.form_previously_submitted), removedHtmlMessage, false)
        viewModel.resetSelectedForm()
    }

    private fun showErrorDialog(@StringRes exceptionMessage: Int) {
        showMessageView(
            getString(R.string.generic_dialog_title_error),
            getString(exceptionMessage),
            false
        )
    }

    private fun showNoFormsMessage(noFormsText: CharSequence?) {
        // A null noFormsText becomes an empty string before it is spanned, so the default text applies.
        val message = UtilHtml
            .spanHtmlCompact(noFormsText?.toString().orEmpty())
            .ifBlank {
                // ifBlank also applies the default when the spanned text is only whitespace, not
                // just when it is empty.
                getString(R.string.program_management_no_forms_default_text)
            }

        showStaticMessage(message)
    }

    /**
     * Shows the card and hides the list, the reverse of bindFormsWithDescription.
     */
    private fun showStaticMessage(message: CharSequence) {
        binding.noFormsCard.visibility = VISIBLE
        binding.noFormsText.text = message
        binding.programFormList.visibility = GONE
    }
}
