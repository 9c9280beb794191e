/*
 * Collects a phone number for text-message two-factor sign-in. The field formats as the member
 * types. Continue stays disabled until the number, with separators stripped, has at least ten
 * characters. A Continue tap sends the stripped number and the registered e-mail to
 * MessengerContactsViewModel. The observer maps the returned blocked status to one of the host
 * activity's listener calls and saves the contact only when no blocked case matches. The request's
 * loading and error states drive the loading view and an error message.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Context
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.FragmentAddTwoFactorSmsBinding
import coop.nisc.android.core.extensions.preferences.getRegisteredEmail
import coop.nisc.android.core.pojo.messenger.contact.ContactBlockedStatus
import coop.nisc.android.core.pojo.two_factor_auth.TwoFactorContact
import coop.nisc.android.core.pojo.two_factor_auth.TwoFactorMethod
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.MessengerContactsViewModel

/**
 * Text message tab of the add-two-factor screen. Continue is enabled once a full phone number is
 * entered; the number is first checked for an SMS block, and only an unblocked number is saved as
 * the member's two-factor contact. A blocked number is reported to the host, which explains how to
 * lift the block.
 */
class AddTwoFactorSmsFragment : BaseFragment() {
    private lateinit var binding: FragmentAddTwoFactorSmsBinding
    /**
     * Set in onAttach; every outcome of the block check is reported through it.
     */
    private lateinit var addTwoFactorListener: AddTwoFactorAuthFragment.AddTwoFactorListener
    private lateinit var messengerContactsViewModel: MessengerContactsViewModel

    /**
     * Attaching to an activity that does not implement the listener fails at once, with a message
     * naming that activity.
     */
    @Throws(ClassCastException::class)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The listener is the activity, not the parent AddTwoFactorAuthFragment.
            addTwoFactorListener = activity as AddTwoFactorAuthFragment.AddTwoFactorListener
        } catch (e: ClassCastException) {
            throw ClassCastException(activity!!.toString() + " must implement AddTwoFactorListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAddTwoFactorSmsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.phone.setHint(R.string.manage_two_factor_auth_phone_hint)
        binding.phone.setInputType(InputType.TYPE_CLASS_PHONE)
        // Runs once here so the button starts disabled for an empty field; after that the text
        // watcher keeps it current.
        enableOrDisableContinue()

        // Observers are set up before listeners because the Continue handler uses the view model
        // created in setupObservers.
        setupObservers()
        setupListeners()
    }

    override fun getPageName(): String? {
        return null
    }

    private fun setupObservers() {
        messengerContactsViewModel = ViewModelProvider(this).get(MessengerContactsViewModel::class.java)

        // Observed with the view's lifecycle, so the callbacks only run while this view exists.
        messengerContactsViewModel.liveSmsContactBlockedStatus.observe(viewLifecycleOwner, LoadableResourceObserver(
            onSuccess = { status ->
                removeLoadingView()
                when (status) {
                    // Each blocked case goes to its own listener method, and none of them saves
                    // the number.
                    ContactBlockedStatus.BLOCKED_AND_REGISTERED_TO_THIS_USER ->
                        addTwoFactorListener.blockedAndRegisteredToThisUser()
                    ContactBlockedStatus.BLOCKED_AND_NOT_REGISTERED_TO_ANY_USER ->
                        addTwoFactorListener.blockedAndNotRegisteredToAnyUser()
                    ContactBlockedStatus.BLOCKED_AND_REGISTERED_TO_DIFFERENT_USER_ONLY ->
                        addTwoFactorListener.blockedAndResgiteredToAnotherUser()
                    // Not blocked: the number becomes the two-factor contact.
                    else -> addTwoFactorListener.saveContact(TwoFactorContact(phoneNumber(), TwoFactorMethod.TEXT))
                }
            },
            onError = {
                removeLoadingView()
                showMessageView(getString(R.string.generic_dialog_title_error),
                    getString(R.string.manage_two_factor_auth_error_create_code), false)
            },
            onLoading = {
                showLoadingView()
            }
        ))
    }

    private fun setupListeners() {
        // Formats the number as it is typed, for example 4025550199 shows as (402) 555-0199.
        binding.phone.editText.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        // Added after the formatter, so it sees the formatted text. phoneNumber strips the
        // brackets, spaces and dashes again before the length check.
        binding.phone.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                enableOrDisableContinue()
            }
        })

        // Cancel behaves like the back key and leaves the host to decide where to go.
        binding.textCancelButton.setOnClickListener { activity?.onBackPressed() }

        binding.textContinueButton.setOnClickListener {
            parentTrackingFragment?.trackButtonClickWithPageData("Text Continue Button Clicked")
            // When no registered e-mail is stored, an empty string is sent with the number.
            val email = inject(PreferenceManager::class.java).providerPreferences.getRegisteredEmail() ?: ""
            messengerContactsViewModel.getSmsContactBlockedStatus(phoneNumber(), email)
        }
    }

    /**
     * The entered number with its formatting removed, as the server stores it.
     */
    private fun phoneNumber(): String {
        // stripSeparators keeps digits and dialable characters such as + * #, so "(402) 555-0199"
        // becomes "4025550199".
        return PhoneNumberUtils.stripSeparators(binding.phone.editText.text.toString())
    }

    /**
     * Null when the parent is not an AddTwoFactorAuthFragment; the click is then not tracked, but
     * the check still runs.
     */
    private val parentTrackingFragment: AddTwoFactorAuthFragment?
        get() = parentFragment as? AddTwoFactorAuthFragment

    private fun enableOrDisableContinue() {
        // Only a lower limit is enforced: "402555019" (9) keeps the button off, while "4025550199"
        // (10) and any longer number turn it on.
        binding.textContinueButton.isEnabled = phoneNumber().length >= VALID_PHONE_NUMBER_LENGTH
    }

    companion object {
        private const val VALID_PHONE_NUMBER_LENGTH = 10
    }
}
