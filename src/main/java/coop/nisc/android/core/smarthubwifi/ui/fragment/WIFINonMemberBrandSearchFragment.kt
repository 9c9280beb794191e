/*
 * Runs a dialog in which a non-member types a brand name, searches for it through
 * WIFISetupViewModel and shows each result as a ListButton; tapping one passes its CoopDetail to
 * the hosting activity. Setup is spread over three callbacks: onCreate resolves the activity
 * listener, the cloud provider, the view model and its observer, then onCreateView finds the
 * views, then onActivityCreated attaches listeners to those views. In the dev app, a spinner also
 * picks a CloudEnvironment and writes its address to SelectedCloudProvider.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import coop.nisc.android.core.R
import coop.nisc.android.core.application.NiscMobileApplication
import coop.nisc.android.core.dependencyinjection.provider.SelectedCloudProvider
import coop.nisc.android.core.listener.CoopDetailSelectedListener
import coop.nisc.android.core.pojo.domain.CloudEnvironment
import coop.nisc.android.core.pojo.utility.CoopDetail
import coop.nisc.android.core.smarthubwifi.ui.adapter.CloudAdapter
import coop.nisc.android.core.smarthubwifi.viewmodel.WIFISetupViewModel
import coop.nisc.android.core.ui.activity.BaseActivity
import coop.nisc.android.core.ui.dialog.BaseDialogFragment
import coop.nisc.android.core.ui.widget.ListButton
import coop.nisc.android.core.ui.widget.ListButtonContainer
import coop.nisc.android.core.util.UtilString
import coop.nisc.android.core.viewmodel.LoadableResourceObserver

class WIFINonMemberBrandSearchFragment : BaseDialogFragment() {

    override fun getPageName(): String? = null

    private lateinit var coopDetailSelectedListener: CoopDetailSelectedListener

    private lateinit var brandNameEditText: EditText

    private lateinit var logo: ImageView

    /**
     * Counts logo taps and is never reset within a fragment instance.
     */
    private var crashCounter = 0
    private val CRASH_LIMIT = 20

    private lateinit var brandContainer: ListButtonContainer

    private lateinit var wifiSetupViewModel: WIFISetupViewModel

    private var brands: List<CoopDetail> = emptyList()

    private var previousQuery = ""

    private lateinit var selectedCloud: Spinner
    private lateinit var selectedCloudProvider: SelectedCloudProvider
    private lateinit var cloudAdapter: CloudAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A host activity that does not implement the listener fails here, at creation, with a
        // message naming the activity, rather than at the first brand tap.
        this.coopDetailSelectedListener = try {
            activity as CoopDetailSelectedListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement CoopDetailSelectedListener")
        }

        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Dialog)

        // The unchecked cast means the host must also extend BaseActivity.
        this.selectedCloudProvider = (activity as BaseActivity).injector.getInstance(SelectedCloudProvider::class.java)

        // The view model is scoped to this fragment, so its search results last only as long as
        // the fragment does.
        setupObservers()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.wifi_fragment_coop_search, container, false)

        logo = rootView.findViewById(R.id.header)

        brandContainer = rootView.findViewById(R.id.nearby_utility_btn_container) as ListButtonContainer
        brandNameEditText = rootView.findViewById(R.id.manual_search_utility_name)
        selectedCloud = rootView.findViewById(R.id.cloud_selection)

        // Results stay hidden until at least one character is typed; INVISIBLE keeps their layout
        // space reserved.
        brandContainer.visibility = View.INVISIBLE

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Listeners are attached here because the views found in onCreateView exist by now.
        setupCrashCounter()

        if (NiscMobileApplication.isWifiDevApp()) {
            selectedCloud.visibility = View.VISIBLE
            context?.let {
                cloudAdapter = CloudAdapter(it, android.R.layout.simple_spinner_dropdown_item, CloudEnvironment.values())
                selectedCloud.adapter = cloudAdapter
            }
            setupCloudListener()
        }
        setupSearchListener()
    }

    private fun setupSearchListener() {
        brandNameEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                if (brandNameEditText.length() >= 1) {
                    brandContainer.visibility = View.VISIBLE
                    val query = brandNameEditText.text.toString()
                    // The comparison ignores case, so changing "acme" to "ACME" sends no new
                    // search; only a real change of text reaches the view model.
                    if (!UtilString.equalsIgnoreCase(previousQuery, query)) {
                        wifiSetupViewModel.nonMemberBrandSearch(query)
                        previousQuery = query
                    }
                } else {
                    // Resetting previousQuery when the field is emptied lets retyping the same
                    // text search again.
                    previousQuery = ""
                    brandContainer.visibility = View.INVISIBLE
                }
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
    }

    private fun setupCloudListener() {
        // The spinner item whose text equals the provider's current host is preselected; if none
        // matches, the spinner keeps its default position.
        for (i in 0 until selectedCloud.adapter.count) {
            val host = selectedCloudProvider.get()
            if (UtilString.equals(host, selectedCloud.adapter.getItem(i).toString())) {
                selectedCloud.setSelection(i)
            }
        }

        selectedCloud.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // An item that is not a CloudEnvironment yields a null address, which is passed on
                // as is.
                val cloudEnvironment: CloudEnvironment? = parent?.adapter?.getItem(position) as? CloudEnvironment
                selectedCloudProvider.setSelectedCloudAddress(cloudEnvironment?.address)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    private fun setupObservers() {
        wifiSetupViewModel = ViewModelProvider(this).get(WIFISetupViewModel::class.java)

        // A non-null list replaces the stored brands and rebuilds the buttons, while a null list
        // leaves the old buttons in place. The second lambda shows the server-not-available
        // message and the third shows the searching message; both first clear any buttons.
        wifiSetupViewModel.liveNonMemberBrandDetails.observe(this, LoadableResourceObserver({ brandDetails ->
            if (brandDetails != null) {
                this.brands = brandDetails
                bindItems()
            }
        }, {
            brandContainer.removeAllViews()
            brandContainer.displayMessage(getString(R.string.welcome_btn_server_not_available))
        }, {
            brandContainer.removeAllViews()
            brandContainer.displayMessage(getString(R.string.welcome_btn_searching))
        }))
    }

    private fun bindItems() {
        // A ListButton needs the activity as its context, so nothing is built once the fragment is
        // detached.
        val activity = activity
        if (activity == null) {
            return
        }

        // Old buttons are always cleared first, so an empty result leaves the container blank,
        // with no message.
        brandContainer.removeAllViews()
        if (brands.isNotEmpty()) {
            val listButtons: MutableList<ListButton> = ArrayList()
            for (brand in brands) {
                val listButton = ListButton(activity)
                listButton.setLeftText(brand.name)
                // Each listener captures its own loop brand, so every button reports the
                // CoopDetail it displays.
                listButton.setOnClickListener(View.OnClickListener { coopDetailSelectedListener.coopDetailSelected(brand) })
                listButtons.add(listButton)
            }

            brandContainer.addListButtons(listButtons, true)
        }
    }

    // Tapping the logo CRASH_LIMIT times triggers a test crash
    private fun setupCrashCounter() {
        logo.setOnClickListener {
            crashCounter++
            crashIfLimitReached()
        }
    }

    /**
     * With CRASH_LIMIT at 20, the twentieth tap throws, and because the counter keeps growing,
     * every later tap throws too.
     */
    private fun crashIfLimitReached() {
        if (crashCounter >= CRASH_LIMIT) {
            throw Exception("This is a test crash")
        }
    }
}
