package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.View
import coop.nisc.android.core.ui.adapter.NonTmsCommunicationAdapter

/**
 * Shows past communication issues using the list setup of TrackCommuncationsIssuesListFragment.
 */
class PastCommunicationsIssuesFragment : TrackCommuncationsIssuesListFragment() {

    /**
     * Sets up the observers once the view is created
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    /**
     * Requests a new layout of the root view upon resume
     */
    override fun onResume(){
        super.onResume()
        // Forces a re-measure after the page becomes visible again.
        binding.root.requestLayout()
    }

    /**
     * Set up observers for past issues list
     */
    private fun setupObservers() {
        // Skipped when detached, because the adapter needs a context.
        context?.also {
            // A new adapter is built for each emitted list; observation ends with the view
            // lifecycle.
            trackCommunicationIssuesViewModel.pastIssues.observe(viewLifecycleOwner, { pastIssues ->
                binding.recyclerView.adapter = NonTmsCommunicationAdapter(it, pastIssues, subscriberReportCds)
            })
        }
    }

}
