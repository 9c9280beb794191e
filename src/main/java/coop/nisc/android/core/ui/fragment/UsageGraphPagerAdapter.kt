/*
 * Supplies the two pages of the usage graph pager: a new UsageSummaryFragment at position 0 and a
 * new UsageDetailsFragment at position 1.
 */
package coop.nisc.android.core.ui.fragment

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class UsageGraphPagerAdapter(fragment: UsageGraphFragment) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> UsageSummaryFragment()
            1 -> UsageDetailsFragment()
            else -> Fragment()
        }
    }
}
