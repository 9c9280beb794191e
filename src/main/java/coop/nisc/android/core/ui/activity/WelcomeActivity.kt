/*
 * Runs each step of choosing a provider in one container and answers the buttons of every step
 * fragment. showStep pushes each new step; a provider picked in a search opens the confirmation
 * step, and its confirmation is handed to the shared view model rather than acted on here. The
 * activity follows the view model's state stream instead: a spinner while loading, an error dialog
 * on failure, and on done the chosen provider's sign-in with a result of RESULT_OK. Backing out
 * returns to the current provider's sign-in when there is one.
 */
package coop.nisc.android.core.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coop.nisc.android.core.R
import coop.nisc.android.core.listener.CoopDetailSelectedListener
import coop.nisc.android.core.pojo.utility.CoopDetail
import coop.nisc.android.core.ui.fragment.ConfirmServiceProviderFragment
import coop.nisc.android.core.ui.fragment.CoopSearchByLocationFragment
import coop.nisc.android.core.ui.fragment.CoopSearchByNameFragment
import coop.nisc.android.core.ui.fragment.UnsupportedCoopFragment
import coop.nisc.android.core.ui.fragment.WelcomeFragment
import coop.nisc.android.core.util.UtilString
import coop.nisc.android.core.viewmodel.activity.ConfirmServiceProviderActivityState
import coop.nisc.android.core.viewmodel.activity.ConfirmServiceProviderSharedViewModel
import kotlinx.coroutines.launch

/**
 * Choosing a provider (co-op): the welcome page, then a search by location or by name, then the
 * confirmation of the chosen provider, after which the sign-in screen opens for it. Reached when no
 * provider is selected and from the settings' "add provider".
 */
class WelcomeActivity : BaseSinglePaneActivity(),
    WelcomeFragment.ButtonListener,
    CoopSearchByNameFragment.ButtonListener,
    CoopSearchByLocationFragment.ButtonListener,
    UnsupportedCoopFragment.ButtonListener,
    CoopDetailSelectedListener,
    ConfirmServiceProviderFragment.ServiceProviderConfirmedListener {

    private lateinit var viewModel: ConfirmServiceProviderSharedViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Nobody is signed in while a provider is chosen.
        setLoggedIn(false)
        super.onCreate(savedInstanceState)

        // The view model is scoped to this activity, so the same instance is kept across
        // configuration changes.
        viewModel = ViewModelProvider(this, ConfirmServiceProviderSharedViewModel.Factory())
            .get(ConfirmServiceProviderSharedViewModel::class.java)
        lifecycleScope.launch {
            // Collecting only while started means no dialog or screen change is attempted while
            // the activity is stopped; collection starts again each time the activity is started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.activityState.collect { bindState(it) }
            }
        }
    }

    override fun onCreatePane(): Fragment {
        // backBtnPressed looks the welcome page up by this tag.
        fragmentTag = WelcomeFragment.TAG
        return WelcomeFragment()
    }

    private fun bindState(state: ConfirmServiceProviderActivityState) {
        // Done is checked first, so a state that is both done and loading goes to sign-in; an
        // error is shown only when the state is neither done nor loading.
        when {
            state.done -> {
                removeLoading()
                goToLogin()
            }
            state.loading -> showLoading()
            else -> {
                removeLoading()
                state.error?.let {
                    showMessage(getString(R.string.generic_dialog_title_error), getString(it.errorRes), false)
                    viewModel.errorShown()
                }
            }
        }
    }

    /**
     * Each step replaces the one before it and goes on the back stack, so Back returns to it.
     */
    private fun showStep(fragment: Fragment, tag: String) {
        replaceFragment(R.id.root_container, fragment, tag, true)
    }

    override fun automaticSearchBtnPressed() {
        showStep(CoopSearchByLocationFragment(), CoopSearchByLocationFragment.TAG)
    }

    override fun manualSearchBtnPressed() {
        showStep(CoopSearchByNameFragment(), CoopSearchByNameFragment.TAG)
    }

    /**
     * Pushes the same name-search step as manualSearchBtnPressed, as a new back-stack entry.
     */
    override fun searchByNameInsteadPressed() {
        showStep(CoopSearchByNameFragment(), CoopSearchByNameFragment.TAG)
    }

    override fun utilityNotFoundButtonPressed() {
        showStep(UnsupportedCoopFragment(), UnsupportedCoopFragment.TAG)
    }

    /**
     * Leaves without choosing: the cloud chosen on the welcome page is put back, and the sign-in
     * screen of the provider already selected, if there is one, opens again.
     */
    override fun backBtnPressed() {
        (supportFragmentManager.findFragmentByTag(WelcomeFragment.TAG) as? WelcomeFragment)?.resetCloudProvider()
        // When a provider is already selected and its sign-in screen is in the task, CLEAR_TOP
        // returns to it and closes the screens above it; with no provider the screen simply
        // finishes.
        if (!UtilString.isNullOrEmpty(serviceProviderContext.currentDomain)) {
            val intent = Intent(this, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
        finish()
    }

    /**
     * ConfirmServiceProviderFragment reads the chosen provider from this screen's intent as well as
     * from its arguments, so both carry it.
     */
    override fun coopDetailSelected(item: CoopDetail) {
        intent.putExtra(COOP_DETAIL, item)
        val fragment = ConfirmServiceProviderFragment()
        fragment.arguments = Bundle().apply { putParcelable(COOP_DETAIL, item) }
        showStep(fragment, ConfirmServiceProviderFragment.TAG)
    }

    override fun onServiceProviderConfirmed(coopDetail: CoopDetail) {
        // Nothing navigates here: the view model's states reach bindState, which shows loading
        // and, on done, calls goToLogin.
        viewModel.selectServiceProvider(coopDetail)
    }

    /**
     * The sign-in screen of the chosen provider starts a new task, so nothing of the previous
     * provider stays behind it.
     */
    private fun goToLogin() {
        // The result is set before finish, which is when it is delivered to a caller that asked
        // for one.
        setResult(Activity.RESULT_OK)
        val intent = Intent(this, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    companion object {
        /**
         * One key names the chosen provider both in this screen's intent and in the confirmation
         * fragment's arguments.
         */
        private const val COOP_DETAIL = "coop.nisc.android.core.CoopDetail"
    }
}
