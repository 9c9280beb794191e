/*
 * Collects an email address twice for the email tab of the add-two-factor pager and hands it to
 * the host activity as an EMAIL TwoFactorContact. One TextWatcher on both fields reruns validation
 * after every edit. Continue is enabled only when both entries are well-formed addresses that are
 * equal ignoring case, and the mismatch error shows whenever the entries differ. Cancel goes back
 * through the activity. Continue first records a click through the parent AddTwoFactorAuthFragment
 * when that fragment is the parent, then saves the contact.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import coop.nisc.android.core.databinding.FragmentAddTwoFactorEmailBinding
import coop.nisc.android.core.pojo.two_factor_auth.TwoFactorContact
import coop.nisc.android.core.pojo.two_factor_auth.TwoFactorMethod

import java.util.Locale

class AddTwoFactorEmailFragment : BaseFragment() {
    private lateinit var binding: FragmentAddTwoFactorEmailBinding
    private lateinit var addTwoFactorListener: AddTwoFactorAuthFragment.AddTwoFactorListener
    /**
     * Saved-state key recording whether the mismatch error was showing.
     */
    private val EMAIL_ERROR_VISIBLE = "emailErrorVisible"

    @Throws(ClassCastException::class)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            addTwoFactorListener = activity as AddTwoFactorAuthFragment.AddTwoFactorListener
        } catch (e : ClassCastException) {
            throw ClassCastException(activity!!.toString() + " must implement AddTwoFactorListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAddTwoFactorEmailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getBoolean returns false when the key is absent, so only an explicit true restores the
        // visible error.
        if (savedInstanceState != null && savedInstanceState.getBoolean(EMAIL_ERROR_VISIBLE)) {
            binding.emailError.visibility = View.VISIBLE
        }

        setupListeners()
    }

    /**
     * Returns null, so this tab reports no page name of its own. Click tracking goes through the
     * parent fragment instead.
     */
    override fun getPageName(): Nothing? {
        return null
    }

    private fun setupListeners() {
        val textWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                enableOrDisableContinue()
            }
        }
        // The same watcher is attached to both fields, so an edit to either one re-checks the
        // pair. The !! throws if a field has no EditText.
        binding.email.editText!!.addTextChangedListener(textWatcher)
        binding.confirmEmail.editText!!.addTextChangedListener(textWatcher)

        binding.emailCancelButton.setOnClickListener { activity?.onBackPressed() }

        binding.emailContinueButton.setOnClickListener {
            parentTrackingFragment?.trackButtonClickWithPageData("Email Continue Button Clicked")
            // Sends the confirmation entry. Continue is enabled only for a case-insensitive match,
            // so this entry's letter case may differ from the first field's.
            val contact = TwoFactorContact(binding.confirmEmail.text.toString(), TwoFactorMethod.EMAIL)
            addTwoFactorListener.saveContact(contact)
        }
    }

    /**
     * Null when hosted anywhere other than AddTwoFactorAuthFragment, in which case the click is
     * not tracked.
     */
    private val parentTrackingFragment: AddTwoFactorAuthFragment?
        get() = parentFragment as? AddTwoFactorAuthFragment

    private fun enableOrDisableContinue() {
        val email = binding.email.editText!!.text.toString()
        val confirmEmail = binding.confirmEmail.editText!!.text.toString()

        // Both fields must be non-empty and match the platform's email address pattern.
        val hasValidEmailAndConfirm = !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
            && !TextUtils.isEmpty(confirmEmail) && Patterns.EMAIL_ADDRESS.matcher(confirmEmail).matches()

        val matches = email.lowercase(Locale.getDefault()) == confirmEmail.lowercase(Locale.getDefault())

        binding.emailContinueButton.isEnabled = hasValidEmailAndConfirm && matches

        // The error depends only on equality, not validity. Two empty fields match, which hides
        // the error while Continue stays disabled, and a half-typed confirmation shows the error
        // at once.
        if (!matches) {
            binding.emailError.visibility = View.VISIBLE

        } else {
            binding.emailError.visibility = View.GONE
        }
    }
}
