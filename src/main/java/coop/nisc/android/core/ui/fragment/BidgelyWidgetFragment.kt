/*
 * Shows a web widget in a WebView for one account, service location and industry, all given as
 * fragment arguments through newInstance. The arguments are read lazily and handed to the view
 * model factory, which supplies the starting URL that is loaded once the view exists. A JavaScript
 * bridge named "Android" receives the page's messages, and when it reports that loading is done,
 * the loading view is removed on the UI thread. The info menu item opens an about screen with
 * header text from the coop configuration, or shows an error message when there is none.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.FragmentBidgelyWidgetBinding
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.usage.BidgelySettings
import coop.nisc.android.core.pojo.usage.bidgely.BidgelyWidgetType
import coop.nisc.android.core.pojo.usage.bidgely.WidgetLoadingJsInterface
import coop.nisc.android.core.ui.activity.BidgelyAboutActivity
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.viewmodel.fragment.BidgelyWidgetViewModel

class BidgelyWidgetFragment : BaseFragment(), WidgetLoadingJsInterface.BidgelyDoneLoadingInterface {

    private var _binding: FragmentBidgelyWidgetBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; checkNotNull throws IllegalStateException
     * outside that window.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * The factory reads the lazy argument properties the first time viewModel is used, so the
     * arguments must already be set.
     */
    private val viewModel by viewModels<BidgelyWidgetViewModel> {
        BidgelyWidgetViewModel.Factory(widgetType, accountNumber, serviceLocationNumber, industry)
    }

    private val widgetType: BidgelyWidgetType by lazy {
        // The stored ordinal indexes values(), so ordinal 2 gives the third constant; with no
        // arguments the index is -1, which throws instead of falling back.
        BidgelyWidgetType.values()[arguments?.getInt(WIDGET_TYPE) ?: -1]
    }
    private val accountNumber by lazy {
        // Throws when the argument is missing rather than using a default.
        arguments?.getString(ACCOUNT_NUMBER) ?: throw IllegalStateException()
    }
    private val serviceLocationNumber by lazy {
        arguments?.getString(SERVICE_LOCATION_NUMBER) ?: throw IllegalStateException()
    }
    private val industry: Industry by lazy {
        Industry.values()[arguments?.getInt(INDUSTRY) ?: -1]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBidgelyWidgetBinding.inflate(inflater, container, false)
        // The title comes from the widget type, so the widget-type argument is read here, before
        // the view is returned.
        activity?.setTitle(widgetType.screenTitleResource)
        showLoadingView()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Exposes the bridge object to page scripts as the global name "Android", which the script
        // below calls.
        binding.bidgelyWebView.addJavascriptInterface(
            WidgetLoadingJsInterface(widgetDoneLoadingInterface = this),
            "Android"
        )
        // Runs at page start and forwards the data of every window "message" event, serialized
        // with JSON.stringify, to onMessageRecieved on the bridge.
        binding.bidgelyWebView.addUrlToLoadOnPageStart(
            "javascript:window.addEventListener(\"message\", (event) => " +
                    "{Android.onMessageRecieved(JSON.stringify(event.data));}, false);"
        )
        // Loaded after the bridge and the start script are registered, so the listener is in place
        // when the page begins.
        binding.bidgelyWebView.loadBidgelyUrl(viewModel.startingUrl)
    }

    override fun getPageName(): String? {
        return UtilAnalytics.buildPageView("usage", "bidgelyWidget")
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.info_item) {
            showHeaderText()
        }
        // Returns the superclass result even when the info item was handled.
        return super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        super.onStop()
        binding.bidgelyWebView.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun bidgelyDoneLoading() {
        // We are on a background thread, need to do stuff on the UI thread
        activity?.runOnUiThread {
            removeLoadingView()
        }
    }

    private fun handleInitialLoadingError() {
        Logger.e(
            BidgelyWidgetFragment::class.java,
            "Error loading Bidgely widget webpage"
        )

        if (context != null) {
            showGenericErrorDialog(getString(R.string.initialize_bidgely_widget_error))
        }
    }

    fun showHeaderText() {
        val coopConfiguration = getCoopConfiguration()
        // Falls back to default settings when the configuration or its settings are missing, so
        // getHeaderText always gets a value.
        val mobileBidgelySettings: BidgelySettings =
            coopConfiguration?.settings?.mobileBidgelySettings
                ?: BidgelySettings()

        val headerText = widgetType.getHeaderText(mobileBidgelySettings)
        // Both null and empty header text take the error branch.
        if (!headerText.isNullOrEmpty()) {
            val intent = Intent(context, BidgelyAboutActivity::class.java)
            intent.putExtra("coop.nisc.android.core.BidgelyWidgetText", headerText)
            startActivity(intent)
        } else {
            Logger.e(
                BidgelyWidgetFragment::class.java,
                "Attempting to show header text failed, no header text to show",
                IllegalStateException()
            )
            showMessageView(
                getString(R.string.generic_dialog_title_error),
                "No information available",
                false
            )
        }
    }

    companion object {
        private const val WIDGET_TYPE = "widgetType"
        private const val ACCOUNT_NUMBER = "account"
        private const val SERVICE_LOCATION_NUMBER = "serviceLocation"
        private const val INDUSTRY = "industry"

        fun newInstance(
            accountNumber: String,
            serviceLocationNumber: String,
            widgetTypeOrdinal: Int,
            industryOrdinal: Int
        ): BidgelyWidgetFragment {
            val bidgelyWidgetFragment = BidgelyWidgetFragment()
            // The enums travel as ordinals and must match the order of values() used by the lazy
            // getters.
            val arguments = Bundle().apply {
                putString(ACCOUNT_NUMBER, accountNumber)
                putString(SERVICE_LOCATION_NUMBER, serviceLocationNumber)
                putInt(WIDGET_TYPE, widgetTypeOrdinal)
                putInt(INDUSTRY, industryOrdinal)
            }
            bidgelyWidgetFragment.arguments = arguments
            return bidgelyWidgetFragment
        }
    }
}
