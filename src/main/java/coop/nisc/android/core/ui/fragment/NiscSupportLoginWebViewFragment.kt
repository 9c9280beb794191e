/*
 * Hosts a support-login web view, then signs the app in once the page reports an auth code.
 * onCreateView inflates the binding and onViewCreated wires the web view's callbacks, loads the
 * view model's start URL and starts observing. The auth code goes to the view model together with
 * the consumer email kept in the fragment arguments. The view model's live data then drives a
 * tagged loading dialog, an error message, or leaving for the home screen. onDestroyView reports
 * loading as stopped and drops the binding.
 */
package coop.nisc.android.core.ui.fragment

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.FragmentNiscSupportLoginWebViewBinding
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.ui.activity.HomeActivity
import coop.nisc.android.core.viewmodel.fragment.NiscSupportLoginViewModel

class NiscSupportLoginWebViewFragment : BaseFragment() {

    // Properties
    private var _binding: FragmentNiscSupportLoginWebViewBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView, because the getter throws once _binding
     * is null.
     */
    private val binding: FragmentNiscSupportLoginWebViewBinding
        get() = _binding!!

    private val viewModel: NiscSupportLoginViewModel by viewModels()


    // Companion
    companion object {

        private const val ARG_CONSUMER_EMAIL = "coop.nisc.android.core.niscSupportLoginConsumerEmail"

        const val LOADING_TAG = "loadingDialog"

        // The email is stored in the arguments bundle, so consumerEmail can read it back after the
        // fragment is recreated.
        fun newInstance(consumerEmail: String ) : NiscSupportLoginWebViewFragment {
            return NiscSupportLoginWebViewFragment().also {
                it.arguments = Bundle().apply {
                    putString(ARG_CONSUMER_EMAIL, consumerEmail )
                }
            }
        }
    }


    // Overrides
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentNiscSupportLoginWebViewBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            with (niscSupportLoginWebView) {
                // Each code reported by the web view starts initializeApp with it.
                setOnAuthCodeReceivedListener { authCode ->
                    authCodeReceived(authCode)
                }
                setOnPageLoadedListener {
                    pageFinishedLoading()
                }

                // Both listeners are set before this load starts.
                loadUrl(viewModel.getInitUrl())
            }
        }

        setupObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // This is the same call pageFinishedLoading makes, here issued because the web view is
        // discarded with the view.
        viewModel.webPageLoadingStopped()

        _binding = null
    }


    // Internal Helpers
    private fun setupObservers() {
        with(viewModel) {
            // A null value hides the dialog, and a string resource id shows it with that text.
            liveLoading.observe(viewLifecycleOwner) { loadingMessage ->
                bindLoading(loadingMessage)
            }

            // Null errors are ignored, so only a set value opens the message view.
            liveError.observe(viewLifecycleOwner) { errorMessage ->
                errorMessage?.let {
                    showAppInitError(it)
                }
            }

            // A null value is ignored, and true or false both leave for the home screen, passing
            // the flag on.
            livePaperBillsEnabled.observe(viewLifecycleOwner) { paperBillsEnabled ->
                paperBillsEnabled?.let {
                    goToHomeScreen(it)
                }
            }
        }
    }

    private fun bindLoading(loadingMessage: Int?) = if (loadingMessage != null) {
        showLoading(loadingMessage)
    } else {
        removeLoading()
    }

    private fun showAppInitError(@StringRes errorResourceId: Int) {
        // An id with no matching string is logged and replaced by the generic error text, so the
        // message view still opens.
        val errorMessage = try {
            getString(errorResourceId)
        } catch (e: Resources.NotFoundException) {
            val message = e.message ?: "No string resource with id $errorResourceId"
            Logger.e(NiscSupportLoginWebViewFragment::class.java, message, e)
            getString(R.string.generic_dialog_msg_error)
        }

        showMessageView(
            getString(R.string.generic_dialog_title_error),
            errorMessage,
            true
        )
    }

    private fun goToHomeScreen(paperBillsEnabled: Boolean) {
        activity?.let {
            // The activity reference is captured first, so it can still launch the home screen
            // after finish is called on it.
            it.finish()
            HomeActivity.launchAfterLogin(it, paperBillsEnabled)
        }
    }

    private fun pageFinishedLoading() = viewModel.webPageLoadingStopped()

    private fun authCodeReceived(authCode: String) {
        viewModel.initializeApp(authCode, consumerEmail)
    }


    // Helpers
    /**
     * Shows a loading dialog tagged with [LOADING_TAG], replacing any one already shown.
     */
    private fun showLoading(@StringRes messageRes: Int) {
        // Removing first keeps at most one dialog under LOADING_TAG, so a new message replaces the
        // old one instead of stacking.
        removeLoading()

        showProgressView(
            null,
            getString(messageRes),
            false,
            false,
            LOADING_TAG
        )
    }

    private fun removeLoading() = removeProgressView(LOADING_TAG)


    // Accessors
    /**
     * No page name is reported for this screen.
     */
    override fun getPageName(): String? = null

    /**
     * The key matches ARG_CONSUMER_EMAIL, and missing arguments or a missing value give an empty
     * string.
     */
    private val consumerEmail get() = arguments?.getString("coop.nisc.android.core.niscSupportLoginConsumerEmail") ?: ""

}
