/*
 * Builds the settings screen for non-members, with contact, about, privacy policy and
 * acknowledgements links plus the app version. onCreateView inflates the layout and caches the
 * text views, and then onViewCreated wires them up through bindPreferences, so that order must
 * hold. Each link logs a button event to analyticsModel and starts an activity, passing the title
 * and URL as intent extras. Whether a row is shown and which URL it opens depend on coopDetail's
 * ISP options and on whether this is a custom WiFi app.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import coop.nisc.android.core.R
import coop.nisc.android.core.application.NiscMobileApplication
import coop.nisc.android.core.extensions.getApplicationVersionNumber
import coop.nisc.android.core.pojo.analytics.ButtonEvent
import coop.nisc.android.core.smarthubwifi.ui.activity.NonMemberAcknowledgementsActivity
import coop.nisc.android.core.smarthubwifi.ui.activity.NonMemberWebViewActivity
import coop.nisc.android.core.ui.activity.SimpleWebViewActivity
import coop.nisc.android.core.ui.fragment.BaseFragment
import coop.nisc.android.core.util.UtilAnalytics

class NonMemberSettingsFragment : BaseFragment() {

    /**
     * Kept so bindPreferences can also reach the divider views that it hides along with their
     * rows.
     */
    private lateinit var root: View
    private lateinit var contactUs: TextView
    private lateinit var aboutNISC: TextView
    private lateinit var privacyPolicy: TextView
    private lateinit var acknowledgements: TextView
    private lateinit var version: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.non_member_settings, container, false)
        contactUs = root.findViewById(R.id.contact_us) as TextView
        aboutNISC = root.findViewById(R.id.about_nisc) as TextView
        privacyPolicy = root.findViewById(R.id.privacy_policy) as TextView
        acknowledgements = root.findViewById(R.id.acknowledgements) as TextView
        version = root.findViewById(R.id.version_text) as TextView

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindPreferences()
    }

    private fun bindPreferences() {
        // isNullOrBlank treats a null, empty or whitespace-only support URL alike, and in each
        // case it hides both the row and its divider.
        if (!coopDetail.ispOptions.supportURL.isNullOrBlank()) {
            contactUs.setOnClickListener {
                analyticsModel.trackButtonEvent(buildButtonEvent("Contact Us"))
                val intent = Intent(activity, NonMemberWebViewActivity::class.java)
                // These extra keys are the same string literals in every intent here, so each
                // target activity reads its title and URL under the same names.
                intent.putExtra("coop.nisc.android.core.SimpleWebViewTitle", getString(R.string.settings_label_contact_us))
                intent.putExtra("coop.nisc.android.core.SimpleWebViewUri", coopDetail.ispOptions.supportURL)
                startActivity(intent)
            }
        } else {
            contactUs.visibility = View.GONE
            root.findViewById<View>(R.id.contact_us_divider).visibility = View.GONE
        }

        // Custom WiFi apps hide the about row and its divider, and every other app opens a fixed
        // about page.
        if (!NiscMobileApplication.isWifiCustomApp()) {
            aboutNISC.setOnClickListener {
                analyticsModel.trackButtonEvent(buildButtonEvent("About Provider"))
                val intent = Intent(activity, NonMemberWebViewActivity::class.java)
                intent.putExtra("coop.nisc.android.core.SimpleWebViewTitle", getString(R.string.settings_label_about_nisc))
                intent.putExtra("coop.nisc.android.core.SimpleWebViewUri", "https://www.provider.example/about")
                startActivity(intent)
            }
        } else {
            aboutNISC.visibility = View.GONE
            root.findViewById<View>(R.id.about_nisc_divider).visibility = View.GONE
        }

        privacyPolicy.setOnClickListener {
            analyticsModel.trackButtonEvent(buildButtonEvent("Privacy Policy"))
            // Unlike the other links, this one opens SimpleWebViewActivity rather than
            // NonMemberWebViewActivity.
            val intent = Intent(activity, SimpleWebViewActivity::class.java)
            intent.putExtra("coop.nisc.android.core.SimpleWebViewTitle", getString(R.string.settings_label_privacy_policy))

            // Custom apps use their own privacy policy when one is configured
            if (coopDetail.ispOptions.privacyPolicyURL.isNullOrBlank() || !NiscMobileApplication.isWifiCustomApp()) {
                intent.putExtra("coop.nisc.android.core.SimpleWebViewUri", "http://www.provider.example/SmartHub/privacy-policy-smarthub.htm")
            } else {
                intent.putExtra("coop.nisc.android.core.SimpleWebViewUri", coopDetail.ispOptions.privacyPolicyURL)
            }
            startActivity(intent)
        }

        acknowledgements.setOnClickListener {
            analyticsModel.trackButtonEvent(buildButtonEvent("Acknowledgements"))
            val intent = Intent(activity, NonMemberAcknowledgementsActivity::class.java)
            startActivity(intent)
        }

        // Set once during binding, with the text coming from the getApplicationVersionNumber
        // extension applied to the hosting activity.
        version.text = getApplicationVersionNumber(activity)
    }

    /**
     * Every button event shares the same page view, built from "manageDevices" and "settings", and
     * the same source, which is this fragment's simple class name, so only the description tells
     * the buttons apart.
     */
    private fun buildButtonEvent(buttonDescription: String): ButtonEvent {
        return ButtonEvent(buttonDescription, UtilAnalytics.buildPageView("manageDevices", "settings"), javaClass.simpleName)
    }

    override fun getPageName(): String? {
        return null
    }
}
