/*
 * Shows the TOTP step of two-factor setup. The host activity passes in a shared key through
 * setOneTimePassKey, which shows the key and copies it to the clipboard; the user then types a
 * verification code. Save builds a TOTP contact from the shown key and hands it, with the code, to
 * the activity's AddTwoFactorListener, so the activity must implement that listener. The key is
 * kept in otpKey and goes through the saved-instance bundle so it survives recreation. Other
 * buttons open store listings for authenticator apps or copy the key again.
 */
package coop.nisc.android.core.ui.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.FragmentAddTwoFactorOtpBinding
import coop.nisc.android.core.pojo.two_factor_auth.TwoFactorContact
import coop.nisc.android.core.pojo.two_factor_auth.TwoFactorMethod
import coop.nisc.android.core.util.UtilPrimaryColors

class AddTwoFactorOtpFragment: BaseFragment() {
    private lateinit var binding: FragmentAddTwoFactorOtpBinding
    private lateinit var addTwoFactorListener: AddTwoFactorAuthFragment.AddTwoFactorListener
    private val OTP_KEY = "otpKey"
    private var otpKey: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host activity that does not implement the listener makes this cast fail, and the
            // exception is thrown again with a message naming that activity.
            addTwoFactorListener = activity as AddTwoFactorAuthFragment.AddTwoFactorListener
        } catch (e: java.lang.ClassCastException) {
            throw java.lang.ClassCastException("${activity!!} must implement AddTwoFactorListener")
        }
    }

    override fun getPageName(): Nothing? {
        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        binding = FragmentAddTwoFactorOtpBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Forces a fresh layout pass each time the fragment comes back to the foreground.
        binding.root.requestLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The key view is made visible only when a key was saved; a null key leaves it at its
        // layout default.
        if (savedInstanceState != null) {
            val key = savedInstanceState.getString(OTP_KEY)
            otpKey = key
            if (otpKey != null) {
                binding.oneTimePassKey.visibility = View.VISIBLE
                binding.oneTimePassKey.text = key
            }
        }
        // parseColor throws IllegalArgumentException if the shared primary color string is not a
        // valid color format.
        binding.googleAuth.setTextColor(Color.parseColor(UtilPrimaryColors.primaryColor))
        binding.freeAuth.setTextColor(Color.parseColor(UtilPrimaryColors.primaryColor))

        setupListeners()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // otpKey may be null here, and then getString on restore returns null, so nothing is
        // shown.
        outState.putString(OTP_KEY, otpKey)
    }

    private fun setupListeners(){
        // Every edit to the verification field checks the Save button's enabled state again.
        binding.oneTimePassVerification.editText .addTextChangedListener( object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun afterTextChanged(p0: Editable?) {
                    enableOrDisableContinue()
                }
            },
        )
        binding.otpCancelButton.setOnClickListener{
            // Cancel is handled as if the user pressed back in the host activity.
            activity?.onBackPressed()
        }
        binding.otpSaveButton.setOnClickListener{
            // Tracking happens only when the parent is an AddTwoFactorAuthFragment; otherwise the
            // safe call skips it.
            getParentTrackingFragment()?.trackButtonClickWithPageData("OTP Save Button Clicked");
            // The key is read from the visible text view, not from otpKey.
            val twoFactorContact = TwoFactorContact(binding.oneTimePassKey.text.toString(), TwoFactorMethod.TOTP)
            addTwoFactorListener.saveAndVerifyTOTP(binding.oneTimePassVerification .text.toString(), twoFactorContact)
        }
        binding.googleAuth.setOnClickListener{
            // With no app to handle this view intent, startActivity throws
            // ActivityNotFoundException.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.authenticator2&hl=en_US")
            startActivity(intent)
        }
        binding.freeAuth.setOnClickListener{
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=org.fedorahosted.freeotp&hl=en_US")
            startActivity(intent)
        }
        // Tapping the shown key copies it to the clipboard again and confirms with a message.
        binding.oneTimePassKey.setOnClickListener{
            val context = this.context
            if (context != null) {
                val clipboard = ContextCompat.getSystemService(context, ClipboardManager::class.java)
                val clip =  ClipData.newPlainText("One-time Password Key", binding.oneTimePassKey.text.toString())
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip)
                    showMessageView(null, context.getString(R.string.manage_two_factor_auth_key_copied), false)
                }
            }
        }
    }

    /**
     * Save is enabled whenever the key view holds any text. The typed code is not checked here.
     */
    private fun enableOrDisableContinue() {
        binding.otpSaveButton.isEnabled = binding.oneTimePassKey.text.toString().isNotEmpty()
    }

    /**
     * otpKey is stored even when the fragment has no context, so a later save of state still keeps
     * it, but the view is only updated once attached. If the fragment is attached but its view has
     * not been created yet, binding is still uninitialized.
     */
    fun setOneTimePassKey(oneTimePass: String) {
        otpKey = oneTimePass
        val context = this.context
        if (context != null) {
            binding.oneTimePassKey.visibility = View.VISIBLE
            binding.oneTimePassKey.text = oneTimePass
            val clipboard = ContextCompat.getSystemService(context, ClipboardManager::class.java)
            val clip =  ClipData.newPlainText("One-time Password Key", oneTimePass)
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip)
                showMessageView(null, context.getString(R.string.manage_two_factor_auth_key_copied), false)
            }
        }
    }

    /**
     * Returns null when there is no parent fragment or the parent is of another type.
     */
    private fun getParentTrackingFragment(): AddTwoFactorAuthFragment? {
        return this.parentFragment as? AddTwoFactorAuthFragment
    }
}
