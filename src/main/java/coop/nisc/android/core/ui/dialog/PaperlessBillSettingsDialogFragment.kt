/*
 * Shows a yes/no prompt for turning printed bills on or off, either for all accounts or for one
 * account, and passes the answer to the activity-scoped PaperlessBillingViewModel. newInstance
 * packs the choice into the fragment arguments. The private getters read those arguments again on
 * every access, so the message text and the button handlers work from the same values, including
 * after recreation. Yes calls the single-account overload of updatePaperlessBills only when not
 * setting all accounts. No and cancel both call resetViewToInitialState.
 */
package coop.nisc.android.core.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.industry.SystemOfRecord
import coop.nisc.android.core.ui.activity.BaseActivity
import coop.nisc.android.core.viewmodel.activity.PaperlessBillingViewModel

/**
 * Start or Stop/Continue dialog for Paperless Billing Settings.
 */
class PaperlessBillSettingsDialogFragment : BaseDialogFragment() {

    /**
     * Scoped to the host activity, so this dialog and the screen that opened it share one view
     * model instance and its state.
     */
    private val viewModel: PaperlessBillingViewModel by activityViewModels()

    override fun getPageName(): String? = null

    /**
     * Defaults to false when there are no arguments, which selects the stop wording and sends
     * false to the update.
     */
    private val isPrintedBillOn: Boolean
        get() = arguments?.getBoolean(IS_PRINTED_BILL_ON) ?: false

    /**
     * Defaults to true without arguments, so a bare instance behaves as an all-accounts prompt.
     */
    private val isSettingAllAccounts: Boolean
        get() = arguments?.getBoolean(IS_SETTING_ALL_ACCOUNTS) ?: true

    private val accountNumber: String?
        get() = arguments?.getString(ACCOUNT_NUMBER)

    /**
     * Returns null only when there are no arguments. If the key was never written, Bundle.getInt
     * yields 0, and that id is still passed to fromID.
     */
    private val systemOfRecord: SystemOfRecord?
        get() { return SystemOfRecord.fromID(arguments?.getInt(SYSTEM_OF_RECORD_ID) ?: return null) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(activity)
        val dialogView = inflater.inflate(R.layout.fragment_paperless_bill_settings_prompt_dialog, null)
        val message = dialogView.findViewById<TextView>(R.id.paperless_bills_custom_message)
        // Requires the host to be a BaseActivity, because any other activity makes this cast
        // throw.
        val baseActivity = activity as BaseActivity
        val customMessage = baseActivity.coopSettings.paperBillsCustomMessage

        // Chooses among four strings: the scope picks the set-all or single-account text, and
        // isPrintedBillOn picks start or stop. For example, one account with isPrintedBillOn true
        // uses the single-account start text, formatted with the account number and then the
        // custom message.
        if (isSettingAllAccounts) {
            message.text = getString(
                if (isPrintedBillOn) R.string.paperless_bill_settings_start_dialog_fragment_set_all_text
                else R.string.paperless_bill_settings_stop_dialog_fragment_set_all_text,
                customMessage,
            )
        } else {
            message.text = getString(
                if (isPrintedBillOn) R.string.paperless_bill_settings_start_dialog_fragment_text
                else R.string.paperless_bill_settings_stop_dialog_fragment_text,
                accountNumber,
                customMessage,
            )
        }

        // No leaves settings unchanged and only resets the view model, while Yes is the only path
        // that triggers an update.
        val dialog = AlertDialog.Builder(activity as Context)
            .setCancelable(false)
            .setTitle(R.string.paperless_bill_settings_dialog_fragment_title)
            .setView(dialogView)
            .setPositiveButton(R.string.generic_btn_yes) { _, _ ->
                if (isSettingAllAccounts) {
                    viewModel.updatePaperlessBills(isPrintedBillOn)
                } else {
                    viewModel.updatePaperlessBills(
                        isPrintedBillOn,
                        accountNumber,
                        systemOfRecord,
                    )
                }
            }
            .setNegativeButton(R.string.generic_btn_no) { _, _ ->
                viewModel.resetViewToInitialState()
            }
            .create()

        return dialog
    }

    /**
     * A cancel that reaches the fragment also returns the view model to its initial state, the
     * same as the No button.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.resetViewToInitialState()
    }

    companion object {
        /**
         * Creates a paperless prompt dialog fragment instance.
         *
         * @param isPrintedBillOn - if true, we're turning printed bills ON
         * @param accountNumber   - the account number to be changed
         * @param systemOfRecord  - the SystemOfRecord of the account to be changed
         * @param isSettingAllAccounts - if true, the user is setting all of their accounts paperless/ not paperless
         */
        @JvmStatic
        fun newInstance(
            isPrintedBillOn: Boolean,
            isSettingAllAccounts: Boolean,
            accountNumber: String? = null,
            systemOfRecord: SystemOfRecord? = null,
        ): PaperlessBillSettingsDialogFragment {
            val args = Bundle()
            val fragment = PaperlessBillSettingsDialogFragment()
            // Optional values are stored only when given, so all-accounts prompts carry just the
            // two flags.
            accountNumber?.let { args.putString(ACCOUNT_NUMBER, accountNumber) }
            systemOfRecord?.let { args.putInt(SYSTEM_OF_RECORD_ID, systemOfRecord.id) }
            args.putBoolean(IS_PRINTED_BILL_ON, isPrintedBillOn)
            args.putBoolean(IS_SETTING_ALL_ACCOUNTS, isSettingAllAccounts)
            fragment.arguments = args
            return fragment
        }

        private const val IS_PRINTED_BILL_ON = "isPrintedBillOn"
        private const val IS_SETTING_ALL_ACCOUNTS = "isSettingAllAccounts"
        private const val ACCOUNT_NUMBER = "accountNumber"
        /**
         * Stores the SystemOfRecord id as an Int rather than the object, and the getter rebuilds
         * it with fromID.
         */
        private const val SYSTEM_OF_RECORD_ID = "systemOfRecord"
    }
}
