/*
 * Shows auto-pay explanatory HTML in the shared about-page layout, hiding that layout's title and
 * explanation text so only the web view remains. Once the view exists, observers are registered on
 * the view model and then the settings are requested. The loading flag toggles the base fragment's
 * loading view, and the result's screen text is loaded into the web view.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import coop.nisc.android.core.databinding.FragmentAboutPageBinding
import coop.nisc.android.core.extensions.encodeNumberSignsForWebview
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.viewmodel.fragment.AutoPayViewModel

class AutoPayAboutFragment: BaseFragment() {

    private lateinit var binding: FragmentAboutPageBinding
    /**
     * Scoped to this fragment through viewModels(), so the settings are held per fragment
     * instance.
     */
    private val autoPayViewModel: AutoPayViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAboutPageBinding.inflate(inflater, container, false)

        binding.explanation.visibility = View.GONE
        binding.title.visibility = View.GONE

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupObservers()
        fetchAutoPaySettings()
    }

    private fun fetchAutoPaySettings() {
        autoPayViewModel.getAutoPaySettings()
    }

    private fun setupObservers() {
        // Observing with viewLifecycleOwner stops delivery after the view is destroyed, so the
        // binding is not touched then.
        autoPayViewModel.autoPaySettingsLoading.observe(viewLifecycleOwner) {
            if (it) showLoadingView() else removeLoadingView()
        }
        autoPayViewModel.autoPaySettingsResult.observe(viewLifecycleOwner) {
            bindWebView(it.screenText.content)
        }
    }

    private fun bindWebView(autoPayScreenText: String) {
        // loadData treats the string as a data URL, where a bare '#' would start a fragment, so
        // number signs are encoded first.
        binding.webView.loadData(autoPayScreenText.encodeNumberSignsForWebview(), "text/html", "UTF-8")
    }

    override fun getPageName(): String {
        return UtilAnalytics.buildPageView("billPay", "autoPaySummaryInfo")
    }
}
