/*
 * Hosts the user registration fragment and routes its outcome. Its start-up values are the
 * authentication flag, the old username and password, and the logged-in flag. They come from the
 * launching intent on first creation and from the saved state after recreation, and
 * onSaveInstanceState stores them again. A successful registration opens the review screen for a
 * result; whatever that screen returns, this activity finishes, passing RESULT_OK back only for
 * the new-registration request. Failures show an error dialog, and an encryption problem logs the
 * user out.
 */
package coop.nisc.android.core.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.registration.Registration
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.fragment.RegistrationTabFragment
import coop.nisc.android.core.ui.fragment.UserRegisterFragment
import coop.nisc.android.core.util.FragmentTags
import coop.nisc.android.core.util.UtilString
import java.net.HttpURLConnection

class UserRegisterActivity : BaseSinglePaneWithToolbarActivity(), RegistrationTabFragment.RegisterListener {

    /**
     * Keys for the saved-instance bundle; the logged-in flag uses the literal "isLoggedIn" key in
     * both the bundle and the launching intent.
     */
    private val AUTHENTICATED = "authenticated"
    private val OLD_USERNAME = "oldUsername"
    private val OLD_PASSWORD = "oldPassword"


    private var isAuthenticated = false
    private var userLoggedIn = false
    private var oldUsername = ""
    private var oldPassword = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Intent extras are read only on first creation; after recreation the saved bundle wins,
        // and missing strings become empty.
        if (savedInstanceState == null) {
            isAuthenticated = intent.getBooleanExtra("coop.nisc.android.core.isAuthenticated", false)

            oldUsername = UtilString.emptyIfNull(intent.getStringExtra("coop.nisc.android.core.oldUsername"))
            oldPassword = UtilString.emptyIfNull(intent.getStringExtra("coop.nisc.android.core.oldPassword"))
            userLoggedIn = intent.getBooleanExtra("isLoggedIn", false)
        }
        else {
            isAuthenticated = savedInstanceState.getBoolean(AUTHENTICATED)
            oldUsername = savedInstanceState.getString(OLD_USERNAME) ?: ""
            oldPassword = savedInstanceState.getString(OLD_PASSWORD) ?: ""
            userLoggedIn = savedInstanceState.getBoolean("isLoggedIn")
        }

        // Assigned before super.onCreate so the inherited flag already holds this value while the
        // base class creates itself.
        loggedIn = userLoggedIn
        super.onCreate(savedInstanceState)

        // Logged-in users get the empty single-pane layout and a sensor-driven orientation.
        if (userLoggedIn) {
            setContentView(R.layout.activity_singlepane_empty)

            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }

        // Null when the launching intent carries no title extra.
        title = intent.getStringExtra("coop.nisc.android.core.Title")
    }

    override fun onCreatePane(): Fragment {
        fragmentTag = FragmentTags.USER_REGISTER_FRAGMENT
        return UserRegisterFragment.newInstance(isAuthenticated, oldUsername, oldPassword)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(AUTHENTICATED, isAuthenticated)
        outState.putString(OLD_USERNAME, oldUsername)
        outState.putString(OLD_PASSWORD, oldPassword)
        outState.putBoolean("isLoggedIn", userLoggedIn)
    }

    override fun registerSuccessful(registration: Registration) {
        val intent = Intent(this, RegistrationReviewActivity::class.java)
        intent.putExtra("coop.nisc.android.core.Title", getString(R.string.registration_title_account_access))
            .putExtra("coop.nisc.android.core.Registration", registration)
            .putExtra("coop.nisc.android.core.isAuthenticated", isAuthenticated)
            .putExtra("coop.nisc.android.core.oldUsername", oldUsername)
        startActivityForResult(intent, RequestCode.ADD_NEW_REGISTRATION)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other outcome leaves the default result, RESULT_CANCELED unless it was set
        // elsewhere, but the activity still finishes.
        if (requestCode == RequestCode.ADD_NEW_REGISTRATION && resultCode == Activity.RESULT_OK) {
            setResult(resultCode)
        }

        finish()
    }

    override fun registerFailed(exception: java.lang.Exception) {
        // Forbidden errors, not-found errors and anything that is not a DataProviderException get
        // the generic registration error. Other DataProviderExceptions show their own message, or
        // an empty one when it is null.
        val message = if(exception !is DataProviderException ||
            exception.resultCode == HttpURLConnection.HTTP_FORBIDDEN
            || exception.resultCode == ResultCode.NOT_FOUND) {
            getString(R.string.registering_dialog_msg_registration_error)
        }
        else {
            exception.message ?: ""
        }
        val dialog = AlertDialog.Builder(this).setMessage(message).setTitle(R.string.generic_dialog_title_error)
            .setPositiveButton(R.string.generic_btn_ok) { dialog, _ -> dialog.dismiss() }.create()
        dialog.show()
    }

    override fun invalidEncryption() {
        activityHelper.logout(this, false)
    }
}
