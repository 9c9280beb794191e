/*
 * Shows the cooperative's name, physical address, help phone number and help email from
 * coopConfiguration, hiding any row whose value is missing. Tapping the phone opens the dialer
 * with the formatted number, or an error dialog when no app can handle the dial intent. Tapping
 * the email opens a send chooser addressed to the help email, or a message when the address is
 * empty. All values are read once in onCreateView, and both click listeners capture that same
 * configuration object.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.utility.CoopAddress
import coop.nisc.android.core.ui.activity.BaseActivity
import coop.nisc.android.core.util.UtilAddress
import coop.nisc.android.core.util.UtilString

class ContactUsHomeFragment : BaseFragment() {
    override fun getPageName(): Nothing? {
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_contact_us_home, container, false)

        val coopName = view.findViewById<TextView>(R.id.coop_name)
        val coopAddress = view.findViewById<TextView>(R.id.coop_address)
        val phoneNumber = view.findViewById<TextView>(R.id.phone_number)
        val email = view.findViewById<TextView>(R.id.email)

        val coopConfig = coopConfiguration
        var physicalAddress: CoopAddress? = null
        // Takes the first address whose addressType is 2; if none matches or the list is null,
        // physicalAddress stays null and the address row is hidden.
        coopConfig.addressList?.let { addressList ->
            for(ca in addressList) {
                if(ca.addressType == 2) {
                    physicalAddress = ca
                    break
                }
            }
        }

        coopName.text = coopConfig.name
        physicalAddress?.let { address ->
            coopAddress.text = UtilAddress.buildAddress(address)
        } ?: run {
            coopAddress.visibility = View.GONE
        }
        // Only null hides a row; an empty string still shows an empty row, where a phone tap does
        // nothing and an email tap shows the no-email message.
        if (coopConfig.settings.helpPhoneNumber == null) {
            phoneNumber.visibility = View.GONE
        } else {
            phoneNumber.text = coopConfig.settings.helpPhoneNumber
        }
        if (coopConfig.settings.helpEmail == null) {
            email.visibility = View.GONE
        } else {
            email.text = coopConfig.settings.helpEmail
        }

        phoneNumber.setOnClickListener {
            coopConfig.settings.helpPhoneNumber?.let { phoneNumber ->
                if (!UtilString.isNullOrEmpty(phoneNumber)) {
                    // activity!! throws if the fragment is detached when the tap is handled.
                    val pm = activity!!.packageManager
                    val formattedPhone = UtilString.formatPhoneNumber(phoneNumber)
                    val intent = Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:$formattedPhone")
                    )
                    // Checking for a handler first means a device with no dialer gets the error
                    // dialog rather than an ActivityNotFoundException from startActivity.
                    val resolvedActivities =
                        pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                    // The dialog text has the formatted number substituted into its token.
                    if (resolvedActivities.size < 1) {
                        // Notify the user that the phone number cannot be dialed.
                        (activity as BaseActivity).showMessageDialog(
                            getString(R.string.contact_dialog_title_error_phone_not_supported),
                            UtilString.replaceTokensInText(getString(R.string.contact_dialog_msg_error_phone_not_supported), formattedPhone),
                            false,
                            "errorDialog"
                        )
                    } else {
                        startActivity(intent)
                    }
                }
            }
        }

        email.setOnClickListener {
            // Unlike the phone handler, this uses let rather than ?.let, so a null email reaches
            // isNullOrEmpty and shows the message instead of doing nothing.
            coopConfig.settings.helpEmail.let { email ->
                if (UtilString.isNullOrEmpty(email)) {
                    showMessageView(
                        null,
                        getString(R.string.contact_toast_error_no_email),
                        false
                    )
                } else {
                    // EXTRA_EMAIL takes an array, here one recipient, to prefill the address; the
                    // chooser lets the user pick the app.
                    val emailIntent = Intent(Intent.ACTION_SEND)
                    emailIntent.type = "plain/text"
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                    startActivity(Intent.createChooser(emailIntent, "Contact Us"))
                }
            }
        }

        return view
    }
}
