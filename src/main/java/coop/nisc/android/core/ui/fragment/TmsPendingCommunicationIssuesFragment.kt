/*
 * Tab page for pending TMS communication issues that observes the view model's pending list. For
 * each update it replaces the recycler view's adapter with a new one.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.View
import coop.nisc.android.core.ui.adapter.TmsCommunicationIssueAdapter

class TmsPendingCommunicationIssuesFragment : TrackCommuncationsIssuesListFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupObservers()
    }

    private fun setupObservers() {
        // Without a context no observer is registered, so the list is never filled.
        val context = context ?: return

        trackCommunicationIssuesViewModel.pendingTmsIssues.observe(viewLifecycleOwner) {
            binding.recyclerView.adapter = TmsCommunicationIssueAdapter(context, it)
        }
    }

}
