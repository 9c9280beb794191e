/*
 * Runs the program form flow in a navigation graph built with arguments for
 * ServiceLocationSelectionFragment, which calls back through AccountListContext. When a service
 * location is picked, the activity reads the program group from its intent and navigates to the
 * program form with customer, account and location numbers. It remembers whether the chosen
 * account was the only one, keeps that flag across recreation, and uses it so back on the form
 * screen finishes the activity instead of returning to selection.
 */
package coop.nisc.android.core.ui.activity

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import coop.nisc.android.core.R
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.ProgramManagementFormGroup
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.ui.fragment.ServiceLocationSelectionFragment
import coop.nisc.android.core.ui.fragment.ServiceLocationSelectionFragmentDirections

class ProgramFormActivity : BaseNavigationActivity(), ServiceLocationSelectionFragment.AccountListContext {

    /**
     * When the [ServiceLocationSelectionFragment] returns it tell the activity if
     * the selected account was the only account, this is used to determine if we can finish()
     * the activity when there is only one account.
     */
    private var onlyAccount = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the flag written in onSaveInstanceState; on a first start it stays false.
        savedInstanceState?.run { onlyAccount = getBoolean(ONLY_ACCOUNT_KEY, false) }
    }

    override fun onCreateNavHostFragment(): NavHostFragment {
        setTitle(R.string.account_title_default_account_selection)
        return NavHostFragment.create(
            R.navigation.program_forms,
            getArgsForSelectServiceLocationFragment())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(ONLY_ACCOUNT_KEY, onlyAccount)
        super.onSaveInstanceState(outState)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Example: onlyAccount true while on programFormSelect finishes the activity; any other
        // combination takes normal back navigation.
        if (onlyAccount && navController.currentDestination?.id == R.id.programFormSelect) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    private fun getArgsForSelectServiceLocationFragment(): Bundle {
        return ServiceLocationSelectionFragment.getArgsBundle(
            null,
            true,
            false,
            false,
            true)
    }

    override fun getServiceTypeToDisplay(): List<String> {
        return ArrayList()
    }

    /**
     * Cancelling the account list dialog ends the whole flow.
     */
    override fun accountListDialogCanceled() {
        finish()
    }

    override fun serviceLocationSelected(
        selectedAccount: Account,
        serviceLocation: ServiceLocation,
        onlyAccount: Boolean
    ) {
        try {
            // A missing programGroup extra is thrown here and caught below, so the user gets a
            // logged error and a generic error dialog instead of a crash.
            val programGroup = intent?.extras?.getParcelable<ProgramManagementFormGroup>("programGroup")
                ?: throw IllegalStateException("Provided program group argument was null")
            val custNumber = selectedAccount.summary.id.custNbr
            val acctNumber = selectedAccount.summary.id.acctNbr
            val serviceLocationId = serviceLocation.serviceLocationId.serviceLocation
            val direction = ServiceLocationSelectionFragmentDirections.toProgramFormSelect(
                programGroup, custNumber, acctNumber, serviceLocationId)
            // Stored only after the direction is built, so a failure above leaves the previous
            // value unchanged.
            this.onlyAccount = onlyAccount
            navController.navigate(direction)

        } catch (e: IllegalStateException) {
            Logger.e(ProgramFormActivity::class.java, e.message ?: "", e)
            showGenericErrorDialog(getString(R.string.generic_dialog_msg_error))
        }
    }

    companion object {
        private const val ONLY_ACCOUNT_KEY = "onlyAccount"
    }
}
