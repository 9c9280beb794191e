/*
 * Collects an email, a confirmation email and a name for a new additional user, passing every
 * keystroke to a fragment-scoped view model and asking it to add the user when Save is tapped. The
 * view model answers through LiveData, and the observers here turn that into a loading view, the
 * Save button's enabled state, per-field errors, an error dialog and the updated user list. On
 * success the list goes to an activity-scoped view model and a dialog confirms the addition before
 * navigating back. Typing in any field clears every field error first, so old messages disappear
 * on the next keystroke.
 */
package coop.nisc.android.core.ui.fragment

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.FragmentAddAdditionalUserBinding
import coop.nisc.android.core.extensions.activity.hideKeyboard
import coop.nisc.android.core.extensions.getApplicationVersionNumber
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.account.AdditionalUser
import coop.nisc.android.core.pojo.utility.CoopDetail
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.viewmodel.activity.AdditionalUsersViewModel
import coop.nisc.android.core.viewmodel.fragment.AddAdditionalUserViewModel
import coop.nisc.android.core.viewmodel.fragment.UserValidationResult
import coop.nisc.android.core.viewmodel.fragment.UserValidationResult.EMAIL_IN_USE
import coop.nisc.android.core.viewmodel.fragment.UserValidationResult.EMAIL_MISMATCH
import coop.nisc.android.core.viewmodel.fragment.UserValidationResult.INVALID_EMAIL
import coop.nisc.android.core.viewmodel.fragment.UserValidationResult.MISSING_FIELD
import coop.nisc.android.core.viewmodel.fragment.UserValidationResult.UNKNOWN
import coop.nisc.android.core.viewmodel.fragment.UserValidationResult.VALID

class AddAdditionalUserFragment : BaseFragment() {
    /**
     * Scoped to this fragment; it holds the current field values that saveTapped reads back.
     */
    private val viewModel by viewModels<AddAdditionalUserViewModel>()
    /**
     * Scoped to the host activity, so it outlives this screen and receives the new user list after
     * a successful add.
     */
    private val activityViewModel by activityViewModels<AdditionalUsersViewModel>()
    lateinit var binding: FragmentAddAdditionalUserBinding
    lateinit var detail: CoopDetail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs when the fragment is created, before the view or any observer exists.
        viewModel.initialize()
        // Captured here because onViewCreated reads detail.name, so this assignment must happen
        // before the view is built.
        detail = coopDetail
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        activity?.setTitle(getString(R.string.add_additional_user_title))
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentAddAdditionalUserBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.providerText.text = getString(R.string.additional_user_provider_label, detail.name)
        binding.versionText.text = getString(
            R.string.additional_user_version_label,
            getApplicationVersionNumber(context)
        )
        // Both steps use binding, which exists only after onCreateView has run.
        setupListeners()
        setupObservers()
    }

    override fun getPageName() = UtilAnalytics.buildPageView("settings", "addAdditionalUser")

    private fun setupListeners() {
        binding.addUserEmail.addTextChangedListener(UserFieldWatcher { emailChanged(it) })
        binding.addUserEmailConfirm.addTextChangedListener(UserFieldWatcher { confirmEmailChanged(it) })
        binding.addAdditionalUserName.addTextChangedListener(UserFieldWatcher { nameChanged(it) })
        binding.addAdditionalUserName.editText.setOnEditorActionListener { _, actionId, event ->
            handleActionOnNameField(actionId, event)
        }
        binding.addUserCancelBtn.setOnClickListener { cancelTapped() }
        binding.addUserSaveBtn.setOnClickListener { saveTapped() }
    }

    private fun setupObservers() {
        // A null value counts as false, which removes the loading view.
        viewModel.liveLoading.observe(viewLifecycleOwner) { showLoading(it ?: false) }
        viewModel.liveError.observe(viewLifecycleOwner) { it?.let { showUserAddedError(it) } }
        // Save stays disabled until the view model reports that the entered values can be
        // submitted; null also disables it.
        viewModel.liveCanContinue.observe(viewLifecycleOwner) { enableSave(it ?: false) }
        viewModel.liveValidUser.observe(viewLifecycleOwner) { it?.let { bindUserValidationResult(it) } }
        viewModel.liveUserAdded.observe(viewLifecycleOwner) { it?.let { userAdded(it) } }
    }

    private fun emailChanged(email: String?) {
        viewModel.emailChanged(email)
    }

    private fun confirmEmailChanged(confirmationEmail: String?) {
        viewModel.confirmationEmailChanged(confirmationEmail)
    }

    private fun nameChanged(name: String?) {
        viewModel.nameChanged(name)
    }

    private fun cancelTapped() {
        trackButtonClickWithPageData("Cancel Button Clicked")
        activity?.hideKeyboard()
        activity?.onBackPressed()
    }

    private fun saveTapped() {
        trackButtonClickWithPageData("Save Button Clicked")
        // addUser is called only when all three values are non-null. If any is null, the tap
        // records the analytics event and does nothing else.
        viewModel.email?.let { email ->
            viewModel.confirmationEmail?.let { confirmationEmail ->
                viewModel.name?.let { name ->
                    viewModel.addUser(email, confirmationEmail, name)
                }
            }
        }
    }

    private fun showLoading(isLoading: Boolean) {
        if(isLoading) {
            showLoadingView()
        } else {
            removeLoadingView()
        }
    }

    private fun bindUserValidationResult(entryValidation: UserValidationResult) {
        // Each result marks a single field. VALID and UNKNOWN show no error and only hide the
        // keyboard. Any error shown here lasts until the next text change, because the watcher
        // clears all errors.
        when (entryValidation) {
            EMAIL_IN_USE -> binding.addUserEmail.error = getString(R.string.additional_user_email_in_use_error)
            INVALID_EMAIL -> binding.addUserEmail.error = getString(R.string.additional_user_invalid_email_error)
            EMAIL_MISMATCH -> binding.addUserEmailConfirm.error = getString(R.string.additional_user_email_mismatch_error)
            MISSING_FIELD -> binding.addAdditionalUserName.error = getString(R.string.additional_user_missing_fields_error)
            VALID, UNKNOWN -> activity?.hideKeyboard()
        }
    }

    private fun userAdded(newUserList: List<AdditionalUser>) {
        showUserAddedSuccess()
        activityViewModel.addUserEvent(newUserList)
    }

    private fun enableSave(isEnabled: Boolean) {
        binding.addUserSaveBtn.isEnabled = isEnabled
    }

    private fun clearTextFieldErrors() {
        binding.addUserEmail.error = null
        binding.addUserEmailConfirm.error = null
        binding.addAdditionalUserName.error = null
    }

    private fun showUserAddedError(@StringRes errorResourceId: Int) {
        // getString throws Resources.NotFoundException if the id is not a string resource, so the
        // failure is logged and a generic message is used instead.
        val errorMessage = try { getString(errorResourceId) } catch (e: Resources.NotFoundException) {
            // The error resource ID wasn't actually a string resource
            Logger.e(AddAdditionalUserFragment::class.java, e.message ?: "No string resource with id $errorResourceId", e)
            // Just give the user something
            getString(R.string.generic_dialog_msg_error)
        }

        showMessageView(getString(R.string.generic_dialog_title_error), errorMessage, false)
    }

    private fun showUserAddedSuccess() {
        // A new dialog instance is created each time; TAG identifies it when it is shown.
        val userAddedDialog = UserAddedDialog()
        showDialogFragment(userAddedDialog, UserAddedDialog.TAG)
    }
        
    private fun handleActionOnNameField(actionId: Int, keyEvent: KeyEvent?): Boolean {
        val keyCode: Int? = keyEvent?.keyCode
        // Hardware Enter, numpad Enter or D-pad center count, as does the soft keyboard's Done
        // action. When the event is null, keyCode is null and only actionId decides, so a Done
        // press with no key event is still handled.
        val handled = (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || actionId == EditorInfo.IME_ACTION_DONE
        // Going through the button's click reuses saveTapped, so the analytics event and the null
        // checks apply here too.
        if (handled) binding.addUserSaveBtn.performClick()
        return handled
    }

    /**
     * Adapts TextWatcher to a single callback that receives the new text as a String, or null when
     * the text is null.
     */
    private inner class UserFieldWatcher(private val textChanged: (String?) -> Unit) : TextWatcher {

        override fun afterTextChanged(s: Editable?) { }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Clears the errors on all three fields, not just the one being edited, before the new
            // value reaches the view model.
            clearTextFieldErrors()
            textChanged(s?.toString())
        }
    }

    class UserAddedDialog : DialogFragment() {

        companion object { const val TAG = "userAddedDialog" }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // The dialog has only an OK button. Dismissing it by other means skips the back
            // navigation.
            val dialog = AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.additional_user_add_success_message))
                .setPositiveButton(
                    getString(R.string.generic_btn_ok)
                ) { dialog, _ ->
                    dialog.dismiss()
                    // After dismissing, this triggers back navigation on the host activity, which
                    // leaves the add-user screen once the user is saved.
                    activity?.onBackPressed()
                }.create()

            return dialog
        }

    }
}
