/*
 * Shows one saved two-factor contact with a message that depends on its method and a delete
 * button, and hands the deletion to the host activity. createInstance stores the contact in the
 * arguments. onCreateView finds the views, reads the contact back from the arguments, fills in the
 * text and wires the button. onAttach requires the host activity to implement
 * DeleteTwoFactorListener. The click handler logs an analytics event and then calls that listener,
 * so the activity decides how the contact is removed.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.two_factor_auth.TwoFactorContact
import coop.nisc.android.core.pojo.two_factor_auth.TwoFactorMethod
import coop.nisc.android.core.ui.widget.CustomButton
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilHtml

class DeleteTwoFactorAuthFragment : BaseFragment() {

    private lateinit var deleteTwoFactorListener: DeleteTwoFactorListener
    private lateinit var twoFactorContact: TwoFactorContact
    private lateinit var contactMethodTitle: TextView
    private lateinit var informationText: TextView
    private lateinit var deleteButton: CustomButton

    companion object {
        /**
         * The key used here must match the one read in onCreateView, or the contact is never
         * found.
         */
        fun createInstance(twoFactorContact: TwoFactorContact) =
            DeleteTwoFactorAuthFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("twoFactorContact", twoFactorContact)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_delete_two_factor_auth, container, false)

        contactMethodTitle = v.findViewById(R.id.contact_method_title)
        informationText = v.findViewById(R.id.information_text)
        deleteButton = v.findViewById(R.id.delete_button)

        arguments?.let {
            // The !! throws if the arguments hold no contact, so the fragment must be built
            // through createInstance.
            twoFactorContact = it.getParcelable("twoFactorContact")!!
        }

        // Runs after the views and twoFactorContact are assigned, because setupView and
        // setupListeners read those lateinit fields.
        setupView()
        setupListeners()

        return v
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // Any host that does not implement the interface fails here, when the fragment is
            // attached, with a clearer message than a later cast error.
            deleteTwoFactorListener = activity as DeleteTwoFactorListener
        } catch (e: ClassCastException) {
            throw ClassCastException(activity!!.toString() + " must implement DeleteTwoFactorListener")
        }
    }

    private fun setupView() {
        context?.let { ctx ->
            contactMethodTitle.text = ctx.getString(
                R.string.manage_two_factor_auth_contact_method,
                twoFactorContact.contactType.methodName
            )

            // EMAIL and TEXT share one HTML message and TOTP gets a fixed string. Any other method
            // leaves informationText with whatever the layout sets.
            when (twoFactorContact.contactType) {
                TwoFactorMethod.EMAIL, TwoFactorMethod.TEXT -> {

                    // The contact info is wrapped in bold tags before it goes into the format
                    // string, so only that part renders bold after HTML parsing.
                    val boldedContactInfo = "<b>${twoFactorContact.contactInfo}</b> "

                    val informationString = ctx.getString(
                        R.string.manage_two_factor_auth_will_be_sent_to,
                        boldedContactInfo
                    )

                    // The two resource strings are joined first and then parsed together as HTML,
                    // so the bold tag inside the first one takes effect.
                    informationText.text = UtilHtml.spanHtmlComfy("$informationString${ctx.getString(
                        R.string.manage_two_factor_auth_when_using)}")
                }

                TwoFactorMethod.TOTP -> {
                    informationText.text = ctx.getString(
                        R.string.manage_two_factor_auth_one_time_info
                    )
                }

                else -> {}
            }
        }
    }

    private fun setupListeners() {
        deleteButton.setOnClickListener {
            // The analytics event is sent before the listener is called, so a click is counted
            // even if the deletion later fails.
            trackButtonClickWithPageData("Two Factor Delete Button Clicked")
            deleteTwoFactorListener.deleteContact(twoFactorContact)
        }
    }

    interface DeleteTwoFactorListener {
        fun deleteContact(twoFactorContact: TwoFactorContact)
    }

    override fun getPageName(): String? {
        // Page name used by the base fragment's analytics calls, such as
        // trackButtonClickWithPageData above.
        return UtilAnalytics.buildPageView("settings", "twoFactorAuthDelete")
    }
}
