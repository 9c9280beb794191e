/*
 * Shows the additional user selected in an activity-scoped view model and offers three actions on
 * that user: reset the password, remove two-factor auth, or remove the user. Each button first
 * records the pending action in confirmationAction and then opens a yes/no dialog. Only the
 * positive button dispatches the matching view model call, and every dialog exit clears the
 * pending action. A pending action is saved across recreation and replayed by clicking the same
 * button again. Results come back through LiveData observers that toggle loading, show errors,
 * bind the user, leave the screen after removal and confirm a reset.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.FragmentManageAdditionalUserBinding
import coop.nisc.android.core.pojo.account.AdditionalUser
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.viewmodel.activity.AdditionalUsersViewModel

class ManageAdditionalUserFragment : BaseFragment() {

    /**
     * Obtained from the host activity rather than this fragment, so its state and pending requests
     * survive this fragment's view being recreated.
     */
    private val activityViewModel: AdditionalUsersViewModel by activityViewModels()
    private lateinit var binding: FragmentManageAdditionalUserBinding
    /**
     * Non-null only while a confirmation dialog is meant to be open. Each button click sets it,
     * and the dialog's buttons and dismissal set it back to null.
     */
    private var confirmationAction: ConfirmationAction? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentManageAdditionalUserBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.setTitle(R.string.manage_additional_user_title)
        setupListeners()
        setupObservers()

        // The as? cast yields null when the key is absent or holds another type, so in that case
        // no dialog is reopened.
        savedInstanceState?.let {
            confirmationAction = it.getSerializable(CONFIRMATION_ACTION) as? ConfirmationAction

            // Re-open the confirmation dialog that was showing before recreation
            confirmationAction?.let { action ->
                when (action) {
                    // Clicking programmatically reruns the button's listener, which sets
                    // confirmationAction again and builds a new dialog with the right title and
                    // message.
                    ConfirmationAction.RESET_PASSWORD -> binding.resetUserPassword.performClick()
                    ConfirmationAction.REMOVE_TWO_FACTOR_AUTH -> binding.removeUserTwoFactor.performClick()
                    ConfirmationAction.REMOVE_ADDITIONAL_USER -> binding.removeUser.performClick()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written only while a dialog is pending. For example, rotating while the remove-user
        // dialog is open saves REMOVE_ADDITIONAL_USER, and the dialog comes back after recreation.
        confirmationAction?.let {
            outState.putSerializable(CONFIRMATION_ACTION, it)
        }

        super.onSaveInstanceState(outState)
    }

    private fun setupListeners() {
        binding.resetUserPassword.setOnClickListener {
            confirmationAction = ConfirmationAction.RESET_PASSWORD

            showConfirmationDialog(
                    R.string.additional_user_reset_password,
                    R.string.additional_user_reset_password_confirmation
            )
        }

        binding.removeUserTwoFactor.setOnClickListener {
            confirmationAction = ConfirmationAction.REMOVE_TWO_FACTOR_AUTH

            showConfirmationDialog(
                    R.string.additional_user_remove_two_factor,
                    R.string.additional_user_remove_two_factor_confirmation
            )
        }

        binding.removeUser.setOnClickListener {
            confirmationAction = ConfirmationAction.REMOVE_ADDITIONAL_USER

            showConfirmationDialog(
                    R.string.additional_user_remove_user,
                    R.string.additional_user_remove_user_confirmation
            )
        }
    }

    private fun setupObservers() {
        // Observers are bound to the view lifecycle so they stop with the view. Every observer
        // ignores null values.
        activityViewModel.liveLoading.observe(viewLifecycleOwner) { observeValue ->
            observeValue?.let {
                showLoading(it)
            }
        }

        activityViewModel.liveError.observe(viewLifecycleOwner) { observeValue ->
            observeValue?.let {
                showError(it)
            }
        }

        activityViewModel.liveSelectedUser.observe(viewLifecycleOwner) { observerValue ->
            observerValue?.let {
                bindSecondaryUser(it)
            }
        }

        // A true value leaves this screen through the activity's back handling; false is ignored.
        activityViewModel.liveEventSelectedUserRemoved.observe(viewLifecycleOwner) { observerValue ->
            observerValue?.let {
                if (it) {
                    activity?.onBackPressed()
                }
            }
        }

        // True shows a success message with no title; false reuses the error path with the
        // reset-password error text.
        activityViewModel.liveResetPasswordStatus.observe(viewLifecycleOwner) { observerValue ->
            observerValue?.let {
                if (it) {
                    showMessageView(null, getString(R.string.additional_user_reset_password_success), false)
                } else {
                    showError(R.string.additional_user_error_reset_password)
                }
            }
        }
    }

    private fun bindSecondaryUser(user: AdditionalUser) {
        // The remove-two-factor row and its divider are shown or hidden together, so the action is
        // only offered when the user has two-factor auth.
        val twoFactorVisibility = if (user.hasTwoFactor) View.VISIBLE else View.GONE

        binding.manageAdditionalUserFullName.setText(user.name)
        binding.removeUserTwoFactor.visibility = twoFactorVisibility
        binding.removeUserTwoFactorDivider.visibility = twoFactorVisibility
    }

    private fun resetPassword() {
        // The analytics event is recorded before the view model request starts; the outcome
        // arrives later through the observers.
        trackButtonClickWithPageData("Reset Password Cell Tapped")

        activityViewModel.resetPasswordForAdditionalUser()
    }

    private fun removeTwoFactor() {
        trackButtonClickWithPageData("Remove Two Factor Auth Cell Tapped")

        activityViewModel.deleteTwoFactorAuth()
    }

    private fun removeAdditionalUser() {
        trackButtonClickWithPageData("Remove User Cell Tapped")

        activityViewModel.deleteAdditionalUser()
    }

    /**
     * Builds a new dialog on every call. Which action runs on "yes" is decided by
     * confirmationAction, not by the title or message passed in.
     */
    private fun showConfirmationDialog(@StringRes title: Int, @StringRes message: Int) {
        val alertDialog = AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.generic_btn_yes) { di, _ ->
                    di.dismiss()

                    confirmationAction?.let {
                        when (it) {
                            ConfirmationAction.RESET_PASSWORD -> resetPassword()
                            ConfirmationAction.REMOVE_TWO_FACTOR_AUTH -> removeTwoFactor()
                            ConfirmationAction.REMOVE_ADDITIONAL_USER -> removeAdditionalUser()
                        }
                    }

                    // Cleared after dispatch so a later state save does not reopen a dialog that
                    // was already answered.
                    confirmationAction = null
                }
                .setNegativeButton(R.string.generic_btn_no) { di, _ ->
                    di.dismiss()

                    confirmationAction = null
                }.setOnDismissListener { di ->
                    di.dismiss()

                    // Covers exits that bypass both buttons, such as the back key or a tap outside
                    // the dialog, so no stale action is saved.
                    confirmationAction = null
                }
                .create()

        alertDialog.show()
    }

    /**
     * Maps the view model's loading flag onto the base class's loading view.
     */
    private fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            showLoadingView()
        } else {
            removeLoadingView()
        }
    }

    /**
     * Resolves the string resource and shows it under the generic error title.
     */
    private fun showError(@StringRes error: Int) {
        val errorMessage = getString(error)

        showMessageView(getString(R.string.generic_dialog_title_error), errorMessage, false)
    }

    /**
     * Page name used when reporting analytics events for this screen.
     */
    override fun getPageName(): String {
        return UtilAnalytics.buildPageView("settings", "manageAdditionalUser")
    }

    companion object {
        /**
         * Bundle key under which the pending ConfirmationAction is saved and restored.
         */
        const val CONFIRMATION_ACTION = "confirmationAction"

        /**
         * Kotlin enums are Serializable, which lets putSerializable and getSerializable store the
         * pending action in the state bundle.
         */
        enum class ConfirmationAction {
            RESET_PASSWORD,
            REMOVE_TWO_FACTOR_AUTH,
            REMOVE_ADDITIONAL_USER
        }
    }
}
