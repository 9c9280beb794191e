/*
 * Shows the slow-internet help page. onCreateView inflates the layout, tints the image with the
 * primary color and builds the info text. That text comes from one string resource. Two link
 * phrases, also taken from resources, are located inside it and made clickable. One opens the
 * router reboot screen, and the other opens a contact screen chosen from the coop's contact-us
 * options. preferenceManager must be injected before the contact link is tapped, because that tap
 * reads it.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import coop.nisc.android.core.R
import coop.nisc.android.core.preference.ContactUsPreferences
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.smarthubwifi.ui.activity.WIFIRebootActivity
import coop.nisc.android.core.ui.activity.ContactUsActivity
import coop.nisc.android.core.ui.activity.ContactUsHomeActivity
import coop.nisc.android.core.ui.fragment.BaseFragment
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilPrimaryColors

import javax.inject.Inject

/**
 * Slow Internet page
 */
class WIFISlowInternetFragment : BaseFragment() {

    private lateinit var slowConnectionImage: ImageView
    private lateinit var slowConnectionInfo: TextView

    /**
     * Set by the member injector after construction. It is lateinit, so reading it before
     * injection throws.
     */
    @Inject
    lateinit var preferenceManager: PreferenceManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.wifi_fragment_slow_internet, container, false)

        slowConnectionImage = view.findViewById(R.id.slow_connection_image)
        slowConnectionInfo = view.findViewById(R.id.slow_connection_info)

        UtilPrimaryColors.setSVGAsPrimaryColor(slowConnectionImage)

        // This runs after both views are bound, because setupInfoText writes into
        // slowConnectionInfo.
        setupInfoText()

        return view
    }

    private fun setupInfoText() {
        // need two styles in same text string
        // First, string text is created
        val spannableText = SpannableString(getString(R.string.speed_test_slow_connection_info))

        // Then, click listener with colored, non-underlined link text is added
        var linkText = getString(R.string.speed_test_reboot_router_link)
        // The reboot screen opens only while the fragment is attached to an activity; otherwise
        // the tap does nothing.
        var clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                activity?.let {
                    val intent = Intent(context, WIFIRebootActivity::class.java)
                    it.startActivity(intent)
                }
            }

            // linkColor is set before super so the default span styling uses it. Underline is
            // cleared after super because super turns it on.
            override fun updateDrawState(ds: TextPaint) {
                ds.linkColor = Color.parseColor(UtilPrimaryColors.primaryColor)
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        // The span covers the first occurrence of the link phrase. For example, a 12-character
        // phrase found at index 40 spans 40 to 52.
        spannableText.setSpan(clickableSpan,
            spannableText.indexOf(linkText),
            spannableText.indexOf(linkText) + linkText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Then another click listener with colored, non-underlined link text is added
        linkText = getString(R.string.speed_test_contact_us_link)
        clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                context?.let {
                    val options = ContactUsPreferences.getCoopContactUsOptions(it, preferenceManager)
                    // ContactUsActivity opens only when options exist and enable at least one of
                    // the two issue types. If options are null or both flags are off,
                    // ContactUsHomeActivity opens instead.
                    if(options != null && (options.showReportCommunicationsIssue || options.showGeneralInquiry)) {
                        activity?.let { fragmentActivity ->
                            fragmentActivity.startActivity(Intent(it, ContactUsActivity::class.java))
                        }
                    } else {
                        activity?.let { fragmentActivity ->
                            fragmentActivity.startActivity(Intent(it, ContactUsHomeActivity::class.java))
                        }
                    }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.linkColor = Color.parseColor(UtilPrimaryColors.primaryColor)
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        spannableText.setSpan(clickableSpan,
            spannableText.indexOf(linkText),
            spannableText.indexOf(linkText) + linkText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        slowConnectionInfo.setText(spannableText)
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        slowConnectionInfo.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun getPageName(): String {
        return UtilAnalytics.buildPageView("manageDevices", "slowInternet")
    }
}
