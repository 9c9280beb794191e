/*
 * Offers the ways to add a second authentication factor as pager tabs: email first, text message
 * only when the configuration enables SMS, and the one-time-pass tab last. Because the SMS tab is
 * optional, the one-time-pass tab sits at position 2 when SMS is on and at 1 when it is off.
 * otpSelected, the adapter, the tab titles and setOneTimePassKey all depend on that position rule.
 * Selecting the one-time-pass tab asks the host activity, which must implement
 * AddTwoFactorListener, to generate a TOTP. setOneTimePassKey forwards a key to that tab's
 * fragment.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator

import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.FragmentAddTwoFactorAuthBinding
import coop.nisc.android.core.pojo.two_factor_auth.TwoFactorContact
import coop.nisc.android.core.util.UtilAnalytics

class AddTwoFactorAuthFragment : BaseFragment() {
    private lateinit var binding: FragmentAddTwoFactorAuthBinding
    private lateinit var addTwoFactorListener: AddTwoFactorListener

    @Throws(ClassCastException::class)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host activity, not a parent fragment, must implement the listener. Any other
            // activity fails on attach with a ClassCastException that names it.
            addTwoFactorListener = activity as AddTwoFactorListener
        } catch (e : ClassCastException) {
            throw ClassCastException(activity!!.toString() + " must implement AddTwoFactorListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAddTwoFactorAuthBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewPager()
        setupListeners()
    }

    // region private functions
    private fun setupViewPager() {
        binding.viewPager.adapter = object : FragmentStateAdapter(this@AddTwoFactorAuthFragment) {
            override fun getItemCount(): Int {
                // only show the texting option if the client has it enabled
                return if (coopConfiguration.settings.smsEnabled) 3 else 2
            }

            override fun createFragment(position: Int): Fragment {
                when (position) {
                    0 -> return AddTwoFactorEmailFragment()
                    // Position 1 is the one-time-pass tab when SMS is off and the text-message tab
                    // when it is on. For example, smsEnabled=false gives the tabs Email and
                    // One-time pass.
                    1 -> if (otpSelected(position)) return AddTwoFactorOtpFragment() else return AddTwoFactorSmsFragment()
                    2 -> return AddTwoFactorOtpFragment()
                }
                return Fragment()
            }
        }

        TabLayoutMediator(binding.tabLayout, binding.viewPager
        ) { tab, position ->
            tab.text = when (position) {
                0 -> context?.getString(R.string.manage_two_factor_auth_email)
                // The titles mirror createFragment's position rule, so a tab's label always
                // matches its page.
                1 -> context?.getString(if (otpSelected(position)) R.string.manage_two_factor_auth_one_time_pass else R.string.manage_two_factor_auth_text_message)
                2 -> context?.getString(R.string.manage_two_factor_auth_one_time_pass)
                else -> ""
            }
        }.attach()
    }

    private fun setupListeners() {
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // This fires on every selection of the one-time-pass tab, including returns to it,
                // so generateTotp can be requested more than once per visit to this screen.
                if (otpSelected(position)) {
                    addTwoFactorListener.generateTotp()
                }
            }
        })
    }

    private fun otpSelected(position: Int): Boolean {
        // With SMS on, 2 gives true and 1 gives false. With SMS off, 1 gives true, and 2 cannot
        // occur because only two pages exist.
        return position == 2 || (!coopConfiguration.settings.smsEnabled && position == 1)
    }
    // endregion

    fun setOneTimePassKey(otpKey: String) {
        // The tag follows FragmentStateAdapter's "f"+position naming combined with the otpSelected
        // rule. If that page has not been created yet, the lookup yields null and the key is
        // dropped.
        val tag = if (coopConfiguration.settings.smsEnabled) "f2" else "f1"
        val otpFragment = childFragmentManager.findFragmentByTag(tag) as? AddTwoFactorOtpFragment
        otpFragment?.setOneTimePassKey(otpKey)
    }

    override fun getPageName(): String? {
        return UtilAnalytics.buildPageView("settings", "twoFactorAuthAdd")
    }

    // region interface
    interface AddTwoFactorListener {
        /**
         * This fragment calls generateTotp on tab selection, and the email tab's Continue button
         * calls saveContact.
         */
        fun generateTotp()

        fun saveContact(twoFactorContact: TwoFactorContact)

        fun saveAndVerifyTOTP(verificationCode: String, twoFactorContact: TwoFactorContact)

        fun blockedAndNotRegisteredToAnyUser()
        fun blockedAndRegisteredToThisUser()
        fun blockedAndResgiteredToAnotherUser()
    }
    // endregion
}
