/*
 * Base list fragment that shows the service-request header, even when showHeader is called before
 * a context is attached. In that case it keeps the request and applies it on resume, and it saves
 * the request across state restores. Subclasses assign binding and the view model and register
 * observers by overriding setupObservers, which onViewCreated calls after restoring the saved
 * flag.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.View
import coop.nisc.android.core.databinding.ServiceRequestsListLayoutBinding
import coop.nisc.android.core.viewmodel.TrackServiceRequestViewModel

abstract class ServiceRequestListFragment : BaseFragment() {
    protected lateinit var binding : ServiceRequestsListLayoutBinding
    /**
     * Set only by showHeader when no context is attached; written to and read back from the
     * saved-state bundle under HEADER_NEEDS_TO_BE_SHOWN.
     */
    private var headerNeedsToBeShown = false
    protected lateinit var trackServiceRequestViewModel : TrackServiceRequestViewModel
    private val HEADER_NEEDS_TO_BE_SHOWN = "headerNeedsToBeShown"

    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        savedInstanceState?.apply {
            headerNeedsToBeShown = getBoolean(HEADER_NEEDS_TO_BE_SHOWN)
        }

        setupObservers()
    }

    override fun onSaveInstanceState(outState : Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean(HEADER_NEEDS_TO_BE_SHOWN, headerNeedsToBeShown)
    }

    protected open fun setupObservers() {

    }

    override fun onResume() {
        super.onResume()

        // Request a fresh layout pass for the whole list layout
        binding.root.requestLayout()

        if (headerNeedsToBeShown) {
            binding.serviceRequestHeader.visibility = View.VISIBLE
        }
    }

    fun showHeader() {
        // Without a context the binding may not be usable yet, so the header is made visible later
        // in onResume instead.
        if(context != null)
            binding.serviceRequestHeader.visibility = View.VISIBLE
        else
            headerNeedsToBeShown = true
    }
}
