/*
 * Abstract base for account recovery and registration screens that share the manage-account
 * layout, whose loading indicator switches between progress, content and message views. In
 * onViewCreated, setupObservers fetches activity-scoped CoopDetailViewModel and AccountViewModel
 * and maps coop-detail download states onto the indicator. The later onActivityCreated starts a
 * download when coopDetail is null, so it depends on those view models already being assigned. The
 * indicator's visible child is saved and restored across recreation. Subclasses use the protected
 * helpers so coop-detail events never hide progress while the account view model is loading.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.FragmentManageAccountBinding
import coop.nisc.android.core.viewmodel.AccountViewModel
import coop.nisc.android.core.viewmodel.CoopDetailViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver

abstract class RecoveryAndRegistrationBaseFragment : BaseFragment() {

    /**
     * Assigned in setupObservers only when the fragment has an activity; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var coopDetailViewModel: CoopDetailViewModel
    protected lateinit var binding: FragmentManageAccountBinding
    private lateinit var accountViewModel: AccountViewModel

    /**
     * Bundle key for the id of the indicator's visible child.
     */
    private val CURRENT_VIEW_ID = "currentViewId"

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so coopDetailViewModel is already set if an activity was
        // attached.
        if (coopDetail == null) {
            coopDetailViewModel.downloadCoopDetails()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentManageAccountBinding.inflate(inflater, container, false)

        // Null on first creation; after recreation it reselects the child that was showing when
        // state was saved.
        savedInstanceState?.let {
            binding.userRegisterLoadingIndicator.showView(it.getInt(CURRENT_VIEW_ID))
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(CURRENT_VIEW_ID, binding.userRegisterLoadingIndicator.getCurrentViewId())
    }

    private fun setupObservers() {
        val activity: FragmentActivity? = activity
        activity?.let {
            // Scoping to the activity makes these instances shared by every fragment of that
            // activity.
            coopDetailViewModel = ViewModelProvider(it).get(CoopDetailViewModel::class.java)
            accountViewModel = ViewModelProvider(it).get(AccountViewModel::class.java)

            // The observer is tied to the view lifecycle (viewLifecycleOwner), not the fragment lifecycle.
            coopDetailViewModel.coopDetailsDownloadedEvent.observe(viewLifecycleOwner, LoadableResourceObserver(
                onSuccess = {
                    coopDetailDownloadedHandler()
                },
                onError = { throwable ->
                    throwable?.let {
                        // A null throwable does nothing. An error with a message shows the
                        // config-error message view, and an error without one calls
                        // configurationManager.initCoopDetail instead.
                        if (!throwable.message.isNullOrEmpty()) {
                            coopDetailDownloadErrorWithMessageHandler()
                        } else {
                            coopDetailDownloadErrorHandler()
                        }
                    }
                },
                onLoading = {
                    coopDetailDownloadingHandler()
                }
            ))
        }
    }

    private fun coopDetailDownloadedHandler() {
        showContentViewIfDoneLoading()
    }

    private fun coopDetailDownloadingHandler() {
        // The headline is set before the progress view is shown so the loading text is visible
        // from the start.
        binding.userRegisterLoadingIndicator.progressView.setHeadlineText(getString(R.string.generic_dialog_msg_loading))
        binding.userRegisterLoadingIndicator.showProgressView()
    }

    private fun coopDetailDownloadErrorWithMessageHandler() {
        showContentViewIfDoneLoading()
        // Puts the headline back to the registering text for the next time the progress view is
        // shown.
        binding.userRegisterLoadingIndicator.progressView.setHeadlineText(getString(R.string.registration_dialog_registering))
        showMessageView(null, getString(R.string.generic_toast_msg_config_error), true)
    }

    private fun coopDetailDownloadErrorHandler() {
        showContentViewIfDoneLoading()
        binding.userRegisterLoadingIndicator.progressView.setHeadlineText(getString(R.string.registration_dialog_registering))
        configurationManager.initCoopDetail()
    }

    protected fun showProgressViewIfLoading() {
        if (accountViewModel.isLoading) {
            binding.userRegisterLoadingIndicator.showProgressView()
        }
    }

    /**
     * The account view model's isLoading decides: while it is true, a finished coop-detail
     * download leaves the progress view in place.
     */
    protected fun showContentViewIfDoneLoading() {
        if (!accountViewModel.isLoading) {
            binding.userRegisterLoadingIndicator.showContentView()
        }
    }
}
