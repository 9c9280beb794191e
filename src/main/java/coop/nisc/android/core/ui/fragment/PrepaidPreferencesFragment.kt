/*
 * Shows a two-tab screen for editing prepaid preferences, with one page by price and one by days,
 * plus save and cancel buttons. A PrepaidPreferencesViewModel, taken from the hosting activity,
 * holds the chosen type and the limits. Page swipes write the type into it, and any change to its
 * five observed LiveData values recomputes whether saving is allowed. On save, the view model's
 * result selects a success message, an error dialog or nothing. setupObservers assigns the view
 * model, so it must run before the button state is read and before any page callback fires.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.FragmentPrepaidPreferencesBinding
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.preference.PrepaidPreferences
import coop.nisc.android.core.viewmodel.PrepaidPreferencesViewModel
import javax.inject.Inject

class PrepaidPreferencesFragment : BaseFragment() {

    override fun getPageName() = null

    /**
     * Bundle key under which initialLoad survives recreation.
     */
    private val INITIAL_LOAD = "initialLoad"

    /**
     * Stays true until setupViewPager has run once, so the stored type picks the starting tab only
     * on first display, and ViewPager2's restored page is used afterwards.
     */
    private var initialLoad = true

    @Inject
    lateinit var preferenceManager: PreferenceManager

    private lateinit var binding: FragmentPrepaidPreferencesBinding

    private lateinit var prepaidPreferencesViewModel: PrepaidPreferencesViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPrepaidPreferencesBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh start has no bundle and gets true, while a recreated fragment reads back the
        // false stored earlier.
        initialLoad = savedInstanceState?.getBoolean(INITIAL_LOAD) ?: true

        setupListeners()
        setupObservers()
        setupViewPager()

        // Sets the button state once up front rather than waiting for an observer.
        binding.saveButton.isEnabled = prepaidPreferencesViewModel.saveButtonEnabled
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(INITIAL_LOAD, initialLoad)
    }

    private fun setupViewPager() {
        // Positions 0 and 1 must stay in step with the tab titles below and with the type keys in
        // onPageSelected.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 2

            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> PrepaidPreferencesByPriceFragment()
                1 -> PrepaidPreferencesByDaysFragment()
                else -> Fragment()
            }
        }

        TabLayoutMediator(
            binding.tabLayout, binding.viewPager
        ) { tab, position ->
            tab.text = when (position) {
                0 -> getString(R.string.bill_pay_title_tab_by_price)
                1 -> getString(R.string.bill_pay_title_tab_by_days)
                else -> ""
            }
        }.attach()

        // Example: on first display with the stored type equal to the day-amount key, tab 1 is
        // selected, which moves the pager and sets currentType to that key, while any other stored
        // type leaves tab 0.
        context?.let {
            if (
                initialLoad &&
                PrepaidPreferences.getType(it, preferenceManager)
                == getString(R.string.pref_key_prepaid_default_day_amount)
            ) {
                binding.tabLayout.getTabAt(1)?.select()
            }
        }

        // Cleared after the first setup so that later view recreations keep the tab the user was
        // on.
        initialLoad = false
    }

    private fun setupObservers() {
        activity?.let {
            // Scoped to the activity, so the instance outlives this fragment's view and is the
            // same one that other callers on that activity get.
            prepaidPreferencesViewModel = ViewModelProvider(
                it
            ).get(PrepaidPreferencesViewModel::class.java)

            // Each of these five observers only recomputes saveButtonEnabled, so any edit to the
            // type, limits or extras refreshes the button.
            prepaidPreferencesViewModel.currentType.observe(viewLifecycleOwner) {
                binding.saveButton.isEnabled = prepaidPreferencesViewModel.saveButtonEnabled
            }

            prepaidPreferencesViewModel.maxDays.observe(viewLifecycleOwner) {
                binding.saveButton.isEnabled = prepaidPreferencesViewModel.saveButtonEnabled
            }

            prepaidPreferencesViewModel.maxCost.observe(viewLifecycleOwner) {
                binding.saveButton.isEnabled = prepaidPreferencesViewModel.saveButtonEnabled
            }

            prepaidPreferencesViewModel.additionalDays.observe(viewLifecycleOwner) {
                binding.saveButton.isEnabled = prepaidPreferencesViewModel.saveButtonEnabled
            }

            prepaidPreferencesViewModel.additionalPrice.observe(viewLifecycleOwner) {
                binding.saveButton.isEnabled = prepaidPreferencesViewModel.saveButtonEnabled
            }
        }
    }

    private fun setupListeners() {
        // Cancel leaves without saving.
        binding.cancelButton.setOnClickListener { activity?.onBackPressed() }

        binding.saveButton.setOnClickListener {
            // null means saved; an empty message shows nothing
            val msg = prepaidPreferencesViewModel.savePrepaidPreferences()
            // Success shows an untitled, non-error message, and a non-empty string is shown as an
            // error under the generic title.
            if (msg == null) {
                showMessageView(
                    null,
                    getString(R.string.bill_pay_toast_preferences_saved),
                    true
                )
            } else if (msg.isNotEmpty()) {
                showMessageView(getString(R.string.generic_dialog_title_error), msg, false)
            }
        }

        binding.viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Maps the page to its preference key, with an unknown position storing an
                    // empty string. Writing currentType triggers its observer and so refreshes the
                    // save button.
                    prepaidPreferencesViewModel.currentType.value =
                        when (
                            position
                        ) {
                            0 -> getString(R.string.pref_key_prepaid_default_payment_amount)
                            1 -> getString(R.string.pref_key_prepaid_default_day_amount)
                            else -> ""
                        }
                }
            }
        )
    }
}
