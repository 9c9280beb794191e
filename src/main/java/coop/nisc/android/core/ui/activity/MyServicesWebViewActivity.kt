/*
 * Hosts a web view fragment as the single pane and routes every way of leaving it through one
 * leave-confirmation dialog: back press, starting another activity with or without a result, and
 * finish. Each exit path stores what it needs (the pending intent and request code) in fields,
 * then shows the dialog with a tag naming that path. confirmDialogYesClicked asks the fragment for
 * its login response from the web and, in the callback, replays the stored action through the
 * superclass methods. The No and cancel paths clear the pending state. The title comes from the
 * navigation label settings, with a string resource as fallback.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.settings.SettingType
import coop.nisc.android.core.pojo.settings.navigationlabels.NavigationLabelSettings
import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository
import coop.nisc.android.core.ui.dialog.ConfirmationDialogFragment
import coop.nisc.android.core.ui.fragment.MyServicesWebViewFragment
import coop.nisc.android.core.util.UtilString

import javax.inject.Inject

class MyServicesWebViewActivity :
    BaseSinglePaneActivity(),
    ConfirmationDialogFragment.ConfirmationDialogListener {
    /**
     * This must be injected before onCreate calls getScreenTitle, which reads it synchronously; a
     * lateinit read before assignment throws.
     */
    @Inject
    lateinit var smarthubSettingsRepo: SmarthubSettingsRepository
    /**
     * Assigned only in onCreatePane. onBackPressed and confirmDialogYesClicked dereference it, so
     * both require the pane to have been created first.
     */
    lateinit var fragment: MyServicesWebViewFragment

    /**
     * Holds the pending navigation while the dialog is showing. It is cleared once it is replayed,
     * or when the dialog is declined or cancelled.
     */
    private var intentForNextActivity: Intent? = null
    /**
     * Set only by the for-result path. The yes callback needs both this and the intent before it
     * starts anything.
     */
    private var requestCodeForNextActivity: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(getScreenTitle())
    }

    /**
     * Keeps the new fragment in the field so that back handling and the yes callback can reach its
     * web view.
     */
    override fun onCreatePane(): Fragment {
        hideMenuBarNotifications()
        fragment = MyServicesWebViewFragment()
        return fragment
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back first walks the web view's own history. For example, when two pages deep, two back
        // presses go back through the pages and only the third shows the dialog.
        if (fragment.webviewCanGoBack()) {
            fragment.webviewGoBack()
        } else {
            showConfirmationDialog(
                getString(R.string.my_services_leave_confirmation_title),
                getString(R.string.my_services_leave_confirmation_body),
                true,
                CONFIRMATION_DIALOG_BACK_PRESSED,
            )
        }
    }

    /**
     * Routes by the target component's class name. An intent for this same activity only closes
     * the drawer, and home requests are dropped. Any other intent waits for confirmation,
     * including a null intent or one with no component.
     */
    override fun startActivity(intent: Intent?) {
        if (intent?.component?.className == MY_SERVICES_WEB_VIEW_ACTIVITY_CLASS_NAME) {
            navigationDrawer.closeDrawer()
        } else if (intent?.component?.className == HOME_ACTIVITY_CLASS_NAME) {
            // Requests to open the home screen are ignored here
        } else {
            // A null intent is stored too. On confirmation the start is skipped, but the activity
            // still finishes.
            intentForNextActivity = intent
            showConfirmationDialog(
                getString(R.string.my_services_leave_confirmation_title),
                getString(R.string.my_services_leave_confirmation_body),
                true,
                CONFIRMATION_DIALOG_START_NEW_ACTIVITY,
            )
        }
    }

    override fun startActivityForResult(
        intent: Intent,
        requestCode: Int,
    ) {
        // Matching on the class name keeps a navigation-drawer tap on this screen from stacking a
        // second copy; the drawer just closes.
        if (intent.component?.className == MY_SERVICES_WEB_VIEW_ACTIVITY_CLASS_NAME) {
            navigationDrawer.closeDrawer()
        } else if (requestCode < 0) {
            super.startActivityForResult(intent, requestCode)
        } else {
            intentForNextActivity = intent
            requestCodeForNextActivity = requestCode
            showConfirmationDialog(
                getString(R.string.my_services_leave_confirmation_title),
                getString(R.string.my_services_leave_confirmation_body),
                true,
                CONFIRMATION_DIALOG_START_NEW_ACTIVITY_FOR_RESULT,
            )
        }
    }

    /**
     * Every finish request is turned into the dialog. The screen closes only when the yes callback
     * calls super.finish.
     */
    override fun finish() {
        showConfirmationDialog(
            getString(R.string.my_services_leave_confirmation_title),
            getString(R.string.my_services_leave_confirmation_body),
            true,
            CONFIRMATION_DIALOG_FINISH,
        )
    }

    /**
     * Waits for the fragment's login response before acting, then uses the tag to choose which
     * stored action to replay. Only super methods are called, so the intercepting overrides above
     * are not re-entered and no second dialog opens.
     */
    override fun confirmDialogYesClicked(fragmentTag: String?) {
        showLoading()
        fragment.getLoginResponseFromWeb(
            callback = {
                if (fragmentTag == CONFIRMATION_DIALOG_BACK_PRESSED) {
                    super.onBackPressed()
                    // super.finish is called as well, so the screen closes even if the inherited
                    // back handling does not finish it.
                    super.finish()
                } else if (fragmentTag == CONFIRMATION_DIALOG_START_NEW_ACTIVITY) {
                    if (intentForNextActivity != null) {
                        super.startActivity(intentForNextActivity)
                    }
                    // Cleared so that a later confirmation cannot replay a stale intent.
                    intentForNextActivity = null
                    super.finish()
                } else if (fragmentTag == CONFIRMATION_DIALOG_START_NEW_ACTIVITY_FOR_RESULT) {
                    // Both values must be present. If either is null, nothing is started but the
                    // activity still finishes.
                    if (requestCodeForNextActivity != null && intentForNextActivity != null) {
                        super.startActivityForResult(
                            intentForNextActivity!!,
                            requestCodeForNextActivity!!,
                        )
                    }
                    intentForNextActivity = null
                    requestCodeForNextActivity = null
                    super.finish()
                } else if (fragmentTag == CONFIRMATION_DIALOG_FINISH) {
                    super.finish()
                }
            },
        )
    }

    /**
     * Declining drops the pending navigation, and the user stays on the web view.
     */
    override fun confirmDialogNoClicked(fragmentTag: String?) {
        intentForNextActivity = null
        requestCodeForNextActivity = null
    }

    /**
     * Dismissing the dialog is treated the same as No.
     */
    override fun confirmDialogCanceled(fragmentTag: String?) {
        intentForNextActivity = null
        requestCodeForNextActivity = null
    }

    /**
     * Uses the configured label unless it is null or empty; for example, an empty label gives the
     * my_services_title resource. The settings read blocks the calling thread, and the cast throws
     * if the stored setting is not NavigationLabelSettings.
     */
    private fun getScreenTitle(): String {
        val navigationLabelSettings =
            smarthubSettingsRepo.getLocalSettingBlocking(SettingType.NavigationLabels) as NavigationLabelSettings
        var title: String? = navigationLabelSettings.myServices
        if (UtilString.isNullOrEmpty(title)) title = null
        if (title == null) title = getString(R.string.my_services_title)
        return title
    }

    companion object {
        /**
         * The four dialog tags each name the exit path that opened the dialog, and each comes back
         * as fragmentTag.
         */
        private const val CONFIRMATION_DIALOG_BACK_PRESSED = "MyServicesWebViewDialogBackPressed"
        private const val CONFIRMATION_DIALOG_START_NEW_ACTIVITY = "MyServicesWebViewDialogStartNewActivity"
        private const val CONFIRMATION_DIALOG_START_NEW_ACTIVITY_FOR_RESULT = "MyServicesWebViewDialogStartNewActivityForResult"
        private const val CONFIRMATION_DIALOG_FINISH = "MyServicesWebViewDialogFinish"
        /**
         * This is compared with intent component class names as plain strings, so it must stay
         * equal to the fully qualified class name.
         */
        private const val MY_SERVICES_WEB_VIEW_ACTIVITY_CLASS_NAME =
            "coop.nisc.android.core.ui.activity.MyServicesWebViewActivity"
        private const val HOME_ACTIVITY_CLASS_NAME =
            "coop.nisc.android.core.ui.activity.HomeActivity"
    }
}
