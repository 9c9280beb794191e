/*
 * Shows a two-tab account recovery screen, with password recovery on the first tab and email on
 * the second, and switches a loading indicator as the activity-scoped AccountViewModel's security
 * fields load. onViewCreated builds the pager and tab titles first and then subscribes to the view
 * model. The adapter and the title mediator both map position 0 to password and 1 to email, so the
 * two mappings must change together. Moving to another page clears the errors on the tab that is
 * now shown.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator

import coop.nisc.android.core.R
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.viewmodel.AccountViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver

class AccountRecoveryFragment : RecoveryAndRegistrationBaseFragment() {
    private lateinit var accountViewModel: AccountViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewPager()
        setupObserver()
    }

    private fun setupObserver() {
        activity?.let {
            // The provider is scoped to the activity, so this is the AccountViewModel instance
            // shared across that activity. When the fragment has no activity, neither this field
            // nor the observer is set up.
            accountViewModel = ViewModelProvider(it).get(AccountViewModel::class.java)

            // Success and error are handled the same way, and both return to the content view.
            // Only loading shows the progress view.
            accountViewModel.liveSecurityFields.observe(this, LoadableResourceObserver(
                onSuccess = {
                    binding.userRegisterLoadingIndicator.showContentView()
                },
                onError = {
                    binding.userRegisterLoadingIndicator.showContentView()
                },
                onLoading = {
                    binding.userRegisterLoadingIndicator.showProgressView()
                }
            ))
        }
    }

    private fun setupViewPager() {
        binding.viewPager.adapter = object : FragmentStateAdapter(this@AccountRecoveryFragment) {
            override fun getItemCount(): Int = 2

            override fun createFragment(position: Int): Fragment {
                when (position) {
                    0 -> return RecoveryTabFragment.newInstance(RecoveryTabFragment.RecoveryTabType.PASSWORD)
                    1 -> return RecoveryTabFragment.newInstance(RecoveryTabFragment.RecoveryTabType.EMAIL)
                }

                // Reached only for positions outside 0..1, which getItemCount never produces.
                return Fragment()
            }
        }

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, i ->
            tab.text = when (i) {
                0 -> getString(R.string.account_recovery_password_tab_title)
                1 -> getString(R.string.account_recovery_email_tab_title)

                else -> ""
            }
        }.attach()

        // FragmentStateAdapter tags each page fragment with "f" plus its item id, which defaults
        // to the position, so "f1" finds the email tab. The safe cast yields null for a page not
        // yet created, and then nothing is cleared.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                (childFragmentManager.findFragmentByTag("f$position") as? RecoveryTabFragment)?.clearErrors()
            }
        })
    }

    override fun getPageName(): String = UtilAnalytics.buildPageView("welcome", "accountRecovery")
}
