/*
 * Shows registration as a ViewPager2 of RegistrationTabFragment pages, one per system of record,
 * with tab labels taken from the coop's industry keywords. The tab bar is hidden when there is
 * only one page. onCreate reads the newInstance arguments before onViewCreated builds the pager,
 * so the tab count and system choice see the authentication flag and old username. setupObservers
 * binds activity-scoped view models; doLoginAction needs them, since it stores the password in
 * UserRegistrationViewModel. Its observer copies the password into passwordInput, so
 * doLoginActionWithTwoFactor can resend it with a code.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.pojo.industry.SystemOfRecord
import coop.nisc.android.core.pojo.registration.Registration
import coop.nisc.android.core.pojo.two_factor_auth.AuthenticationRequest
import coop.nisc.android.core.pojo.userprofile.UserProfileManager
import coop.nisc.android.core.pojo.utility.ConsumerGlobalInformation
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.provider.AccountProvider
import coop.nisc.android.core.server.provider.RegistrationProvider
import coop.nisc.android.core.viewmodel.AccountViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.RegistrationLoginViewModel
import coop.nisc.android.core.viewmodel.UserRegistrationViewModel

import javax.inject.Inject

import kotlin.jvm.JvmStatic

class UserRegisterFragment : RecoveryAndRegistrationBaseFragment() {

    companion object {
        const val AUTHENTICATED = "authenticated"
        const val OLD_USERNAME = "oldUsername"
        const val OLD_PASSWORD = "oldPassword"

        @JvmStatic // Creates static function
        fun newInstance(isAuthenticated: Boolean, oldUsername: String, oldPassword: String) =
            UserRegisterFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(AUTHENTICATED, isAuthenticated)
                    putString(OLD_USERNAME, oldUsername)
                    putString(OLD_PASSWORD, oldPassword)
                }
            }
    }

    /**
     * Set from the AUTHENTICATED argument in onCreate and passed into every tab page, so it must
     * be settled before setupViewPager runs.
     */
    var isAuthenticated: Boolean = false

    private lateinit var accountViewModel: AccountViewModel
    private lateinit var registrationLoginViewModel: RegistrationLoginViewModel
    private lateinit var userRegistrationViewModel: UserRegistrationViewModel

    @Inject
    lateinit var preferenceManager: PreferenceManager

    @Inject
    lateinit var profileManager: UserProfileManager

    /**
     * Not filled by the member injector; onCreate fetches it and registrationProvider straight
     * from the global injector.
     */
    internal lateinit var accountProvider: AccountProvider

    internal lateinit var registrationProvider: RegistrationProvider

    // password entered during registration, and old login data if it exists
    private var passwordInput: String = ""
    private var oldUsername: String = ""
    private var oldPassword: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val injector = SmartHubToothpick.getInjector()
        accountProvider =
            injector.getInstance(AccountProvider::class.java)
        registrationProvider =
            injector.getInstance(RegistrationProvider::class.java)

        // With no arguments the defaults stay false and empty, and an empty oldUsername counts as
        // blank in the tab-count check.
        arguments?.let {
            isAuthenticated = it.getBoolean(AUTHENTICATED, false)
            oldUsername = it.getString(OLD_USERNAME, "")
            oldPassword = it.getString(OLD_PASSWORD, "")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
        setupObservers()
    }

    private fun setupObservers() {
        // View models come from the activity, so they are shared with other fragments of that
        // activity; if activity is null none are assigned and the lateinit fields stay unset.
        activity?.run {
            registrationLoginViewModel =
                ViewModelProvider(this).get(RegistrationLoginViewModel::class.java)
            accountViewModel =
                ViewModelProvider(this).get(AccountViewModel::class.java)
            userRegistrationViewModel =
                ViewModelProvider(this).get(UserRegistrationViewModel::class.java)
            showProgressViewIfLoading()

            // Keeps the last password given to setPasswordInput so the two-factor login can reuse
            // it without the tab passing it again.
            userRegistrationViewModel.passwordInput
                .observe(
                    viewLifecycleOwner
                ) { it: String ->
                    passwordInput = it
                }

            // The first two callbacks show content and the third shows the progress view.
            accountViewModel.liveSecurityFields.observe(this@UserRegisterFragment,
                LoadableResourceObserver(
                    {
                        binding.userRegisterLoadingIndicator.showContentView()
                    },
                    {
                        binding.userRegisterLoadingIndicator.showContentView()
                    },
                    {
                        binding.userRegisterLoadingIndicator.showProgressView()
                    }
                )
            )

            registrationLoginViewModel.loginEvent.observe(this@UserRegisterFragment, LoadableResourceObserver(
                { showContentViewIfDoneLoading() },
                { showContentViewIfDoneLoading() },
                { showProgressViewIfLoading() }
            ))
        }
    }

    private fun setupViewPager() {
        val tabCount: Int = getTabCount()
        val consumerGlobalInformation: ConsumerGlobalInformation = coopDetail.consumerGlobalInformation

        // The adapter is built on this fragment, so pages live in childFragmentManager, which
        // onPageSelected relies on to find them by tag.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {

            override fun getItemCount(): Int = tabCount

            override fun createFragment(position: Int): Fragment {
                return RegistrationTabFragment.newInstance(isAuthenticated, oldUsername, oldPassword, getSystemOfRecord(position))
            }
        }

        // Labels follow the same order as getSystemOfRecord's two-tab case: position 0 is utility,
        // 1 is telecom. With one tab the label may not match the system, but the tab bar is hidden
        // then.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = when (position) {
                0 -> {
                    consumerGlobalInformation.utilityIndustryKeyword
                }
                1 -> {
                    consumerGlobalInformation.telecomIndustryKeyword
                }
                else -> {
                    ""
                }
            }
        }.attach()

        // A single page needs no tabs to switch between.
        if (tabCount == 1) {
            binding.tabLayout.visibility = View.GONE
        }

        // Register for page change so we can clear errors on the selected tab when navigating
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                (childFragmentManager.findFragmentByTag("f$position") as? RegistrationTabFragment)?.apply {
                    clearErrors()
                }
            }
        })
    }

    /**
     * Gets the number of registration tabs to create based on several cases
     */
    private fun getTabCount(): Int {
        // Two tabs only for a utility-and-telecom coop with an unauthenticated user and no old
        // username. Example: isUtilityAndTelecom true, isAuthenticated false, oldUsername "" gives
        // 2; the same with isAuthenticated true gives 1.
        val tabCount = if (coopDetail.isUtilityAndTelecom && !isAuthenticated
            && oldUsername.isBlank()) 2 else 1

        return tabCount
    }

    /**
     * Determines which system of record to use for this registration based on several cases
     */
    internal fun getSystemOfRecord(position: Int): SystemOfRecord {
        // Uses the same condition as getTabCount so each of the two positions maps to its own
        // system.
        if (coopDetail.isUtilityAndTelecom && !isAuthenticated
            && oldUsername.isBlank()) {
                return if (position == 0) {
                    SystemOfRecord.UTILITY
                } else {
                    SystemOfRecord.TELECOM
                }
        }

        // One tab: a list containing "CIS" gives UTILITY, a list without it gives TELECOM, and a
        // null list gives UTILITY.
        return coopDetail.availableSystems?.let {
            if (it.contains("CIS")) {
                SystemOfRecord.UTILITY
            } else {
                SystemOfRecord.TELECOM
            }
        } ?: SystemOfRecord.UTILITY

    }

    /**
     *  Log user in after registering
     */
    fun doLoginAction(auth: Registration, password: String) {
        showProgressViewIfLoading()

        // Stored before logging in so a later two-factor prompt can resend the same password.
        userRegistrationViewModel.setPasswordInput(password)
        registrationLoginViewModel.login(
            AuthenticationRequest(
                auth.emailAddress,
                password,
                encryptedPassword = null,
                twoFactorCode = ""
            )
        )
    }

    /**
     *  Log user in after registering - which includes the two factor code
     */
    fun doLoginActionWithTwoFactor(auth: Registration, twoFactorCode: String) {
        showProgressViewIfLoading()
        // Sends the password kept by the observer; if none has arrived it is the empty default.
        registrationLoginViewModel.login(
            AuthenticationRequest(
                auth.emailAddress,
                passwordInput,
                encryptedPassword = null,
                twoFactorCode = twoFactorCode
            )
        )
    }

    override fun getPageName(): Nothing? {
        return null
    }
}
