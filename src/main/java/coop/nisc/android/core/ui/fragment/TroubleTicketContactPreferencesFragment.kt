/*
 * Collects a reporter name, a callback phone number and optional callback and disclaimer choices
 * for a trouble ticket, then submits it. onCreate reads either a TroubleTicket or a
 * TmsTroubleTicketRequest from the arguments; onCreateView binds the views, restores the error
 * labels and prefills the name from whichever object is present. The send button runs
 * validateForm, then submit or submitTmsTicket, which copy the form into that object and post it
 * through troubleTicketProvider on a background task. Both submit paths share showLoading,
 * handleError and handleSuccess, which open and close one progress view tagged LOADING_DIALOG.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import coop.nisc.android.core.R
import coop.nisc.android.core.concurrent.NiscFragmentAsyncTask
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.trouble.TmsTroubleTicketRequest
import coop.nisc.android.core.pojo.trouble.TroubleTicket
import coop.nisc.android.core.server.provider.TroubleTicketProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.widget.CustomEditText
import coop.nisc.android.core.ui.widget.CustomSwitch
import coop.nisc.android.core.util.InternalLinking.InternalLink
import coop.nisc.android.core.util.UtilInputValidation
import coop.nisc.android.core.util.UtilString

import javax.inject.Inject

class TroubleTicketContactPreferencesFragment : BaseFragment(), InternalLink.InternalLinkInterface {

    @Inject
    lateinit var troubleTicketProvider: TroubleTicketProvider
    private lateinit var reportedBy: CustomEditText
    private lateinit var contactNbr: CustomEditText
    private lateinit var requestCallbackSwitch: CustomSwitch
    private lateinit var requestCallbackText: TextView
    private lateinit var contactNbrErrorMessage: TextView
    private lateinit var cancelButton: Button
    private lateinit var sendButton: Button
    private lateinit var disclaimerCont: ViewGroup
    private lateinit var disclaimerSwitch: CustomSwitch
    private lateinit var disclaimerError: TextView
    /**
     * Only one of ticket and tmsTicketRequest drives the form; ticket is checked first, both for
     * the prefill and on send, so it wins when both are set.
     */
    private var ticket: TroubleTicket? = null
    private lateinit var requestCallbackDivider: View
    private var tmsTicketRequest: TmsTroubleTicketRequest? = null
    private val PHONE_ERROR = "phoneError"
    private val DISCLAIMER_ERRPR = "disclaimerError"
    private val LOADING_DIALOG = "loadingDialog"
    /**
     * Substring searched for in a DataProviderException message to choose the duplicate-ticket
     * error text instead of the generic one.
     */
    private val DUPLICATE_TICKET_ERROR= "Open Trouble Ticket already exists"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The ticket data sits in a nested bundle under troubleTicketInformation, not in the
            // arguments themselves; if it is missing, both fields stay null and send does nothing
            // after validation passes.
            var bundle = arguments?.getBundle("troubleTicketInformation")
            ticket = bundle?.getParcelable(TROUBLE_TICKET) as TroubleTicket?
            tmsTicketRequest = bundle?.getParcelable("tmsTroubleTicket") as TmsTroubleTicketRequest?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.trouble_ticket_contact_preferences, container, false)
        reportedBy = view.findViewById(R.id.reported_by)
        contactNbr = view.findViewById(R.id.contact_nbr)
        contactNbrErrorMessage = view.findViewById(R.id.phone_required_error)
        requestCallbackText = view.findViewById(R.id.call_back_text)
        requestCallbackDivider = view.findViewById(R.id.call_back_divider)
        requestCallbackSwitch = view.findViewById(R.id.call_back_switch)
        cancelButton = view.findViewById(R.id.cancel_btn)
        sendButton = view.findViewById(R.id.send_btn)
        disclaimerCont = view.findViewById(R.id.disclaimer_cont)
        disclaimerSwitch = view.findViewById(R.id.disclaimer_switch)
        disclaimerError = view.findViewById(R.id.disclaimer_required_error)

        if(savedInstanceState != null) {

            // The visibility ints stored by onSaveInstanceState are restored, so error labels that
            // were showing before the fragment was recreated stay shown.
            contactNbrErrorMessage.visibility = savedInstanceState.getInt(PHONE_ERROR)
            disclaimerError.visibility = savedInstanceState.getInt(DISCLAIMER_ERRPR)
        }

        var settings = coopConfiguration.settings
        if(settings.enableReportAProblemDisclaimer){
            disclaimerCont.visibility = View.VISIBLE
            // The disclaimer text comes from the settings and is shown on the switch itself, which
            // validateForm then requires to be checked.
            disclaimerSwitch.setText(settings.reportAProblemDisclaimer)
        } else {
            disclaimerCont.visibility = View.GONE
        }
        // The callback controls are only made visible here; when callback is disabled they keep
        // whatever visibility the layout gives them.
        if (coopConfiguration.settings.callBackEnabled) {
            addCallBack()
        }

        if(ticket!=null) {
            reportedBy.setText(ticket?.reportByName)
        } else if(tmsTicketRequest!=null) {
            reportedBy.setText(tmsTicketRequest?.reportedBy)
        }

        setListeners()
        return view
    }

    private fun setListeners() {
        sendButton.setOnClickListener {
            // When validation fails, nothing is submitted and validateForm has already shown the
            // matching error label.
            if(validateForm()){

                if(ticket!=null)
                    submit()
                else if (tmsTicketRequest!=null)
                    submitTmsTicket()

            }

        }

        //expected cancel functionality
        cancelButton.setOnClickListener {
            activity?.let {act->
                var navigationLink : InternalLink? = act.intent.getParcelableExtra("internalLink")
                if(navigationLink!=null){
                    navigateTo(navigationLink)
                }else{
                    act.finish()
                }
            }

        }

        disclaimerSwitch.setListener(object : CustomSwitch.CustomSwitchListener{
            override fun onCheckedChanged() {
                // Checking the switch hides the disclaimer error; unchecking it does not show the
                // error again, which only happens on the next failed validation.
                if (disclaimerSwitch.isChecked){
                    if(disclaimerError.visibility == View.VISIBLE){
                        disclaimerError.visibility = View.GONE
                    }
                }
            }
        })

    }


    override fun onResume() {
        super.onResume()
        // PhoneNumberFormattingTextWatcher formats the number as it is typed, and any edit hides
        // the phone error label.
        contactNbr.addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    val phoneNumber: String = s.toString()
                    if (s.length == 1) {
                        // Clear a lone '1', '-', ')' or ' ' left over in the field.
                        if (phoneNumber == "1") {
                            s.clear()
                        }
                        if (phoneNumber == "-") {
                            s.clear()
                        }
                        if (phoneNumber == ")") {
                            s.clear()
                        }
                        if (phoneNumber == " ") {
                            s.clear()
                        }
                    }
                    // Limit the input to 14 characters
                    if (s.length > 14) {
                        s.replace(0, s.length, s.toString(), 0, 14)
                    }
                }

                contactNbrErrorMessage.visibility = View.GONE
                // The super call runs after the edits above, so the formatter works on the cleared
                // or shortened text.
                super.afterTextChanged(s)

            }
        })

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(PHONE_ERROR, contactNbrErrorMessage.visibility)
        outState.putInt(DISCLAIMER_ERRPR, disclaimerError.visibility)
    }

    private fun addCallBack() {
        requestCallbackText.visibility = View.VISIBLE
        requestCallbackSwitch.visibility = View.VISIBLE
        requestCallbackDivider.visibility = View.VISIBLE
    }

    /**
     * Returns true only when the number is non-empty and passes UtilInputValidation, and either
     * the disclaimer is checked or the disclaimer is disabled in the settings. On failure it shows
     * a single error: the phone error, with focus moved to the field, when the number is bad;
     * otherwise the disclaimer error. Example: a valid number with an enabled but unchecked
     * disclaimer makes eventOK false while phoneValid is true, so only the disclaimer error
     * appears.
     */
    private fun validateForm(): Boolean {

        val phoneNbr = contactNbr.text.toString()
        val phoneValid = !UtilString.isNullOrEmpty(phoneNbr) && UtilInputValidation.isPhoneNumberValid(phoneNbr)


        //make sure valid phone number if has been entered, but if not fail validation
        val eventOK = when {
            phoneValid -> {
                if(disclaimerSwitch.isChecked){
                    true
                } else {
                    !coopConfiguration.settings.enableReportAProblemDisclaimer
                }
            }
            else -> {
                false
            }
        }

        //if everything in form is good move onto next screen
        when {
            eventOK -> {
                return true
            }
        }

        if (!phoneValid) {
            contactNbr.requestFocus()
            contactNbrErrorMessage.visibility = View.VISIBLE

            return false
        }

        disclaimerError.visibility = View.VISIBLE
        return false
    }

    private fun submit() {

        ticket?.setReportByName(reportedBy.text.toString())
        // Every character that is not a letter or digit is removed, so (555) 123-4567 is stored as
        // 5551234567.
        ticket?.setReportByContactNumber(contactNbr.text.toString().replace("[^A-Za-z0-9]".toRegex(), ""))
        ticket?.setRequestCallBack(requestCallbackSwitch.isChecked)

        // The task shows the loading view on the UI thread, creates the ticket in the background,
        // then passes the returned ticket number or any exception back to the fragment's handlers
        // on the UI thread.
        object : NiscFragmentAsyncTask<TroubleTicket, Void, Long, TroubleTicketContactPreferencesFragment>(activity, this) {
            override fun doBeforeOnUiThread(fragment: TroubleTicketContactPreferencesFragment) {
                showLoading()
            }

            // Inside this method ticket is the vararg given to execute, not the field; only its
            // first element is sent.
            override fun doCheckedInBackgroundThread(fragment: TroubleTicketContactPreferencesFragment, vararg ticket: TroubleTicket): Long {
                return troubleTicketProvider.createTicket(ticket[0])
            }

            override fun handleError(fragment: TroubleTicketContactPreferencesFragment, error: Exception) {
                handleError(error)
            }

            override fun doAfterOnUiThread(fragment: TroubleTicketContactPreferencesFragment, newTicketNbr: Long) {
                handleSuccess(newTicketNbr)
            }
        }.execute(ticket)
    }

    /**
     * Same flow as submit, but it fills the TMS request's fields and posts it through
     * createTmsTicket.
     */
    private fun submitTmsTicket() {
        tmsTicketRequest?.reportedBy = reportedBy.text.toString()
        tmsTicketRequest?.alternateCallbackNumber = contactNbr.text.toString().replace("[^A-Za-z0-9]".toRegex(), "")
        tmsTicketRequest?.callbackRequested = requestCallbackSwitch.isChecked

        object : NiscFragmentAsyncTask<TmsTroubleTicketRequest, Void, Long, TroubleTicketContactPreferencesFragment>(activity, this) {
            override fun doBeforeOnUiThread(fragment: TroubleTicketContactPreferencesFragment) {
                showLoading()
            }

            override fun doCheckedInBackgroundThread(fragment: TroubleTicketContactPreferencesFragment, vararg ticket: TmsTroubleTicketRequest): Long {
                return troubleTicketProvider.createTmsTicket(ticket[0])
            }

            override fun handleError(fragment: TroubleTicketContactPreferencesFragment, error: Exception) {
                handleError(error)
            }

            override fun doAfterOnUiThread(fragment: TroubleTicketContactPreferencesFragment, newTicketNbr: Long) {
                handleSuccess(newTicketNbr)
            }
        }.execute(tmsTicketRequest)
    }

    internal fun showLoading() {
        // The LOADING_DIALOG tag is what handleError and handleSuccess use to dismiss this view.
        showProgressView(null, getString(R.string.contact_dialog_reporting_problem), false, false, LOADING_DIALOG)
    }

    internal fun handleError(error: Exception) {
        removeProgressView(LOADING_DIALOG)
        var msg = error.message
        // Example: a DataProviderException whose message contains the duplicate-ticket text picks
        // the duplicate message; any other exception, or one with a null message, gets the generic
        // reporting error.
        var res = when{
            error is DataProviderException && msg != null && msg.contains(DUPLICATE_TICKET_ERROR) -> {
                R.string.trouble_ticket_dialog_msg_error_duplicate_problem
            }
            else -> {
                R.string.trouble_ticket_dialog_msg_error_reporting_problem
            }
        }
        showMessageView(getString(R.string.generic_dialog_title_error), getString(res), false)

        // A null exception message is logged as an empty string, with the exception attached.
        Logger.e(TroubleTicketContactPreferencesFragment::class.java, error.message ?: "", error)
    }

    internal fun handleSuccess(newTicketNbr: Long) {
        removeProgressView(LOADING_DIALOG)
        // A ticket number of zero or less only dismisses the progress view and shows no message.
        if (newTicketNbr > 0) {
            // The dialog is tagged REPORT_SUCCESS, the public constant in the companion object.
            showMessageView(getString(R.string.generic_dialog_title_info),
                    getString(R.string.trouble_ticket_dialog_msg_problem_reported), false,
                    false,
                    REPORT_SUCCESS)

        }
    }


    override fun getPageName(): String? {
        return null;
    }

    override fun navigateTo(internalLink: InternalLink) {
        // Starts the activity class that the link gives as its next destination.
        startActivity(Intent(requireActivity(), internalLink.getNextDestination()))
    }

    companion object {

        val REPORT_SUCCESS = "reportSuccess"
        /**
         * Key of the ticket inside the nested troubleTicketInformation bundle, not inside the
         * arguments themselves.
         */
        val TROUBLE_TICKET = "troubleTicket"


        /**
         * Use this factory method to create a new instance of this fragment using the provided parameters.
         *
         * @return A new instance of fragment TroubleTicketContactPreferencesFragment.
         */
        fun newInstance(bundle: Bundle) =
                TroubleTicketContactPreferencesFragment().apply {
                    // onCreate expects these arguments to hold a nested bundle under
                    // troubleTicketInformation that carries the ticket or the TMS request.
                    arguments = bundle
                }
    }
}
