package coop.nisc.android.core.ui.fragment

/**
 * The summary and details pager of the usage graph screen is [UsageGraphPagerAdapter].
 */
typealias UsageGraphViewPagerAdapter = UsageGraphPagerAdapter
