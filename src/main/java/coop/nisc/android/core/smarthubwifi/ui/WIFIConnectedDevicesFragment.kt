/*
 * Shows the devices connected to one CPE configuration and lets the user reorder, hide, refresh
 * and open them. Device data starts from the "cpeConfig" intent extra and is held in
 * allConnectedDevices. It is sorted and filtered into filteredConnectedDevices for the adapter.
 * Each position or detail change is recorded in changedDevices, keyed by orderNum, and passed to
 * the host activity through WIFIConnectedDevicesReorderListener. Pull-to-refresh sends
 * changedDevices to WIFIUpdateConnectedDevicesManager, then chains a feature-set update and a CPE
 * config reload through LiveData observers that the refreshing flag steers. Results from the
 * details screen, and the per-device paused and bedtime observers, patch single devices in place
 * by MAC address.
 */
package coop.nisc.android.core.smarthubwifi.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import coop.nisc.android.core.R
import coop.nisc.android.core.comparator.ConnectedDeviceComparator
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.exceptions.PollLimitException
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.smarthubwifi.event.ConnectedDeviceDragEvent
import coop.nisc.android.core.smarthubwifi.event.ConnectedDeviceEvent
import coop.nisc.android.core.smarthubwifi.pojo.BedtimePCListItem
import coop.nisc.android.core.smarthubwifi.pojo.ConnectedDevice
import coop.nisc.android.core.smarthubwifi.pojo.CpeConfiguration
import coop.nisc.android.core.smarthubwifi.server.WIFIOperationManager
import coop.nisc.android.core.smarthubwifi.server.WIFIUpdateConnectedDevicesManager
import coop.nisc.android.core.smarthubwifi.ui.activity.WIFIDeviceDetailsActivity
import coop.nisc.android.core.smarthubwifi.ui.adapter.WIFIConnectedDevicesAdapter
import coop.nisc.android.core.smarthubwifi.util.UtilWifi
import coop.nisc.android.core.smarthubwifi.viewmodel.WIFISetupViewModel
import coop.nisc.android.core.ui.fragment.BaseFragment
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.viewmodel.LoadableResource
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import javax.inject.Inject

class WIFIConnectedDevicesFragment : BaseFragment() {

    @Inject
    lateinit var bus: Bus
    @Inject
    lateinit var wifiUpdateConnectedDevicesManager: WIFIUpdateConnectedDevicesManager
    @Inject
    lateinit var operationManager: WIFIOperationManager

    private lateinit var itemTouchHelper: ItemTouchHelper
    private lateinit var connectedDevicesRecyclerView: RecyclerView
    private lateinit var connectedDeviceListLabel: TextView
    private lateinit var errorViewCont: View
    private lateinit var listCont: View
    private lateinit var swipeContainer: SwipeRefreshLayout

    private lateinit var wifiConnectedDevicesReorderListener: WIFIConnectedDevicesReorderListener

    private lateinit var cpeConfiguration: CpeConfiguration

    private var optionsMenu: Menu? = null

    /**
     * Bundle keys under which onSaveInstanceState stores the lists and flags that onCreate and
     * onCreateView read back.
     */
    private val SET_RESULT = "setResult"
    private val ALL_CONNECTED_DEVICES = "allConnectedDevices"
    private val FILTERED_CONNECTED_DEVICES = "filteredConnectedDevices"
    private val CHANGED_DEVICES = "ChangedDevices"
    private val SHOW_HIDDEN_DEVICES = "showHiddenDevices"
    private val DEVICE_UPDATING = "deviceUpdating"
    private val REFRESHING = "refreshing"

    /**
     * True once a device detail edit has been reported, so onResume sends
     * CPE_CONFIGURATION_CHANGED to the host activity again after recreation.
     */
    private var setResult = false

    private var allConnectedDevices: ArrayList<ConnectedDevice> = arrayListOf()
    private var filteredConnectedDevices: ArrayList<ConnectedDevice> = arrayListOf()
    /**
     * Devices whose order or settings changed, keyed by orderNum; a later write for the same
     * orderNum replaces the earlier one, and the values are handed to updateConnectedDevices on
     * refresh or before the details screen opens.
     */
    private var changedDevices: HashMap<Int, ConnectedDevice> = hashMapOf()

    private var showHiddenDevices = false

    /**
     * MAC address of the device last edited on the details screen, kept so its paused and bedtime
     * observers are attached again in onResume.
     */
    private var deviceUpdating: String? = null

    /**
     * Set when a pull-to-refresh starts; while it is true, results of the update request trigger a
     * feature-set update instead of replacing the list, and the feature-set observer clears it.
     */
    private var refreshing = false

    private lateinit var wifiSetupViewModel: WIFISetupViewModel

    /**
     * Implemented by the host activity, which receives the whole changedDevices map after a
     * reorder, a detail edit or a config reload.
     */
    interface WIFIConnectedDevicesReorderListener {
        fun connectedDevicesReordered(connectedDevices: HashMap<Int, ConnectedDevice>)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Casting here makes a host that does not implement the listener fail as soon as the
            // fragment is attached, with a message naming the activity.
            wifiConnectedDevicesReorderListener = activity as WIFIConnectedDevicesReorderListener
        } catch (e: ClassCastException) {
            throw ClassCastException("${activity} must implement WIFIConnectedDevicesReorderListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only restored state is read here; on a fresh start onCreateView fills
        // allConnectedDevices from cpeConfiguration instead.
        savedInstanceState?.let {
            allConnectedDevices = it.getParcelableArrayList(ALL_CONNECTED_DEVICES) ?: ArrayList()
            filteredConnectedDevices = it.getParcelableArrayList(FILTERED_CONNECTED_DEVICES) ?: ArrayList()
            changedDevices = it.getSerializable(CHANGED_DEVICES) as HashMap<Int, ConnectedDevice>
            showHiddenDevices = it.getBoolean(SHOW_HIDDEN_DEVICES)
            deviceUpdating = it.getString(DEVICE_UPDATING)
            refreshing = it.getBoolean(REFRESHING)
        }
        // Falls back to an empty CpeConfiguration when the activity or the extra is missing.
        cpeConfiguration = activity?.intent?.getParcelableExtra<CpeConfiguration>("cpeConfig") ?: CpeConfiguration()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.wifi_fragment_connected_devices, container, false)
        connectedDevicesRecyclerView = view.findViewById(R.id.connected_devices_list)
        connectedDeviceListLabel = view.findViewById(R.id.connected_devices_list_label)
        errorViewCont = view.findViewById(R.id.error_cont)
        listCont = view.findViewById(R.id.list_cont)
        swipeContainer = view.findViewById(R.id.swipe_container)

        // setupListeners must run first, since it creates itemTouchHelper, which bindAdapter
        // passes to the adapter and setupAdapter attaches.
        setupListeners()
        setupObservers()

        // While an update for this CPE is still loading, the list waits for the observer
        // registered above; otherwise a fresh start shows the devices from cpeConfiguration, and a
        // recreated fragment keeps its restored lists.
        val loadableResource = wifiUpdateConnectedDevicesManager.getUpdateConnectedDevice(cpeConfiguration.cpeId).value
        if (loadableResource?.status == LoadableResource.Status.LOADING) {
            showLoadingView()
        } else if (savedInstanceState == null) {
            allConnectedDevices = ArrayList(cpeConfiguration.connectedDevices)
            handleConnectedDevices()
            removeLoadingView()
        }
        setResult = savedInstanceState?.getBoolean(SET_RESULT, false) ?: false
        setupAdapter()
        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            resultCode == ResultCode.CPE_OFFLINE -> activity?.finish()
            // A detail edit marks the CPE config as changed for the host, copies the returned
            // fields onto the matching visible device and records that device in changedDevices.
            requestCode == RequestCode.WIFI_DEVICE_DETAILS && resultCode == ResultCode.WIFI_DEVICE_DETAILS_UPDATED -> {
                activity?.setResult(ResultCode.CPE_CONFIGURATION_CHANGED, Intent().putExtra("cpeId", cpeConfiguration.cpeId))
                setResult = true

                val connectedDevice = data?.getParcelableExtra<ConnectedDevice?>("connectedDevice")
                val bedtimePCListItem: BedtimePCListItem? = data?.getParcelableExtra("bedtimePcResponseList")

                bedtimePCListItem?.let{
                    addBedtimePcToConnectedDevices(it)
                    connectedDevicesRecyclerView.adapter?.notifyDataSetChanged()
                }

                connectedDevice?.let {
                    var macAddrDevice: ConnectedDevice? = null
                    // The match is made by MAC address in the filtered list only, so an edited
                    // device that is not currently shown is not patched here.
                    for (device in filteredConnectedDevices) {
                        if (device.macAddr == connectedDevice.macAddr) {
                            macAddrDevice = device
                            break
                        }
                    }

                    macAddrDevice?.let { device ->
                        device.nickName = it.nickName
                        device.isPaused= it.isPaused
                        device.hideDevice = it.hideDevice
                        device.deviceType = it.deviceType
                        changedDevices[device.orderNum] = device
                        wifiConnectedDevicesReorderListener.connectedDevicesReordered(changedDevices)

                        // Example: with hidden devices not shown, a device that was just set to
                        // hidden is removed from filteredConnectedDevices; in every other case the
                        // list is only redrawn.
                        if (!(it.hideDevice && !showHiddenDevices)) {
                            connectedDevicesRecyclerView.adapter?.notifyDataSetChanged()
                        } else {
                            // A device that just got hidden leaves the visible list
                            filteredConnectedDevices.remove(device)
                            connectedDevicesRecyclerView.adapter?.notifyDataSetChanged()
                        }
                    }
                    // Remembers the MAC and watches its paused and bedtime status, so later saves
                    // for this device update its row.
                    deviceUpdating = it.macAddr
                    setupDeviceObserver(it.macAddr)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(SET_RESULT, setResult)
        outState.putParcelableArrayList(ALL_CONNECTED_DEVICES, allConnectedDevices)
        outState.putParcelableArrayList(FILTERED_CONNECTED_DEVICES, filteredConnectedDevices)
        outState.putSerializable(CHANGED_DEVICES, changedDevices)
        outState.putBoolean(SHOW_HIDDEN_DEVICES, showHiddenDevices)
        outState.putString(DEVICE_UPDATING, deviceUpdating)
        outState.putBoolean(REFRESHING, refreshing)
    }

    override fun onResume() {
        super.onResume()
        // Setting the result again covers an activity that was recreated after an earlier detail
        // edit.
        if (setResult) {
            activity?.setResult(ResultCode.CPE_CONFIGURATION_CHANGED, Intent().putExtra("cpeId", cpeConfiguration.cpeId))
        }
        // The adapter is rebuilt on every resume after re-sorting and re-filtering, so menu
        // toggles and restored state are shown.
        bindAdapter()
        updateListLabel()
        setupDeviceObserver(deviceUpdating)
    }

    override fun onCreateOptionsMenu(optionsMenu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.connected_devices_menu, optionsMenu)
        // Keeping the menu lets handleConnectedDevices refresh item visibility when the device
        // list changes later.
        this.optionsMenu = optionsMenu
        onPrepareOptionsMenu(optionsMenu)
        super.onCreateOptionsMenu(optionsMenu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val hideHidden = menu.findItem(R.id.options_menu_hide_hidden)
        val showHidden = menu.findItem(R.id.options_menu_show_hidden)
        // Example: with hidden devices shown and three active devices, only the hide item is
        // visible; with no active devices, neither item is visible.
        val activeDevices = UtilWifi.getActiveConnectedDevices(allConnectedDevices)
        when {
            showHiddenDevices && activeDevices.isNotEmpty() -> {
                hideHidden.isVisible = true
                showHidden.isVisible = false
            }
            activeDevices.isNotEmpty() -> {
                hideHidden.isVisible = false
                showHidden.isVisible = true
            }
            else -> {
                hideHidden.isVisible = false
                showHidden.isVisible = false
            }
        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when {
            id == R.id.options_menu_hide_hidden -> {
                showHiddenDevices = false
                bindAdapter()
                return true
            }
            id == R.id.options_menu_show_hidden -> {
                showHiddenDevices = true
                bindAdapter()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun setupListeners() {
        // Rows can only be dragged up and down; a swipe direction of 0 disables swiping, so
        // onSwiped has nothing to do.
        itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.DOWN or ItemTouchHelper.UP, 0) {
            // Long press does not start a drag; itemTouchHelper is handed to the adapter in
            // bindAdapter instead.
            override fun isLongPressDragEnabled(): Boolean {
                return false
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val fromPosition = viewHolder.adapterPosition
                val toPosition = target.adapterPosition

                // Adapter positions index the filtered list, which can skip hidden or inactive
                // devices, so they are mapped to orderNum values that index allConnectedDevices.
                // Example: with A(0), hidden B(1) and C(2), dragging C from position 1 to 0 gives
                // reorderDevices(2, 0).
                val oldDevicePosition = filteredConnectedDevices[fromPosition].orderNum
                val newDevicePosition = filteredConnectedDevices[toPosition].orderNum
                reorderDevices(oldDevicePosition, newDevicePosition)

                connectedDevicesRecyclerView.adapter?.notifyItemMoved(fromPosition, toPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // connectedDeviceDragged turns pull-to-refresh off when a drag begins; it is
                // turned back on here when the dragged row is released.
                swipeContainer.isEnabled=true
            }
        })

        swipeContainer.setOnRefreshListener {
            // Old observers are removed before setupObservers registers them again, so a single
            // result is not handled twice.
            wifiUpdateConnectedDevicesManager.getUpdateConnectedDevice(cpeConfiguration.cpeId).removeObservers(this)
            wifiSetupViewModel.liveUpdateFeatureSets.removeObservers(this)
            wifiSetupViewModel.liveCpeConfig.removeObservers(this)
            UtilWifi.clearWifiManagers()
            setupObservers()
            // Set before the request so the update observer routes its result into the feature-set
            // refresh.
            refreshing = true
            wifiUpdateConnectedDevicesManager.updateConnectedDevices(cpeConfiguration.cpeId, ArrayList(changedDevices.values))
            // The spinner stops at once; progress is shown by the loading view that the observers
            // control.
            swipeContainer.isRefreshing = false
        }
    }

    private fun setupObservers() {
        // ViewModelProvider(this) returns the same view model for this fragment on each call, so
        // refreshes reuse its LiveData.
        wifiSetupViewModel = ViewModelProvider(this).get(WIFISetupViewModel::class.java)
        // The three lambdas handle data, errors and loading; a result either continues a refresh
        // or replaces the device list, and a result without data falls back to the devices in
        // cpeConfiguration.
        wifiUpdateConnectedDevicesManager.getUpdateConnectedDevice(cpeConfiguration.cpeId).observe(this, LoadableResourceObserver(
                {
                    if (refreshing) {
                        wifiSetupViewModel.updateFeatureSets(cpeConfiguration.cpeId)
                    } else if (it?.data != null) {
                        activity?.setResult(ResultCode.CPE_CONFIGURATION_CHANGED, Intent().putExtra("cpeId", cpeConfiguration.cpeId))
                        allConnectedDevices = it.data

                        // Carry the known bedtime schedules over to the refreshed devices
                        val existingBedTimePcMap: HashMap<String, BedtimePCListItem?> = hashMapOf()
                        // Bedtime schedules from the current config are keyed by MAC and copied
                        // onto the new devices; a device with no entry gets a null bedTimePc.
                        cpeConfiguration.connectedDevices.forEach { device ->
                            device.bedTimePc?.let {bedTimePc ->
                                existingBedTimePcMap[bedTimePc.macAddr] = bedTimePc
                            }
                        }
                        allConnectedDevices.iterator().forEach { device ->
                            device.bedTimePc = existingBedTimePcMap[device.macAddr]
                        }
                        handleConnectedDevices()
                        removeLoadingView()
                    } else {
                        allConnectedDevices = ArrayList(cpeConfiguration.connectedDevices)
                        handleConnectedDevices()
                        removeLoadingView()
                    }
                }, {
            // A failed update during a refresh still goes on to the feature-set update.
            if (refreshing) {
                wifiSetupViewModel.updateFeatureSets(cpeConfiguration.cpeId)
            } else if (it is DataProviderException && it.resultCode == ResultCode.CPE_OFFLINE) {
                removeLoadingView()
                operationManager.setCpeOffline(cpeConfiguration.cpeId, true)
                showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.cpe_offline), true)
            } else {
                allConnectedDevices = ArrayList(cpeConfiguration.connectedDevices)
                handleConnectedDevices()
                removeLoadingView()
            }
        }, {
            showLoadingView()
        }
        ))

        wifiSetupViewModel.liveUpdateFeatureSets.observe(this, LoadableResourceObserver({
            // A successful feature-set update ends the refresh and asks for a fresh CPE config,
            // which the liveCpeConfig observer below handles.
            refreshing = false
            activity?.setResult(ResultCode.CPE_CONFIGURATION_CHANGED, Intent().putExtra("cpeId", cpeConfiguration.cpeId))
            wifiSetupViewModel.getCpeConfig(cpeConfiguration.cpeId, true)
        }, {
            refreshing = false
            removeLoadingView()
            // Only an offline CPE sets ResultCode.CPE_OFFLINE for the host; a PollLimitException
            // shows the polling timeout message, and any other error shows the generic CPE error.
            if (it is DataProviderException && it.resultCode == ResultCode.CPE_OFFLINE) {
                activity?.setResult(ResultCode.CPE_OFFLINE)
                operationManager.setCpeOffline(cpeConfiguration.cpeId, true)
                showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.cpe_offline), false)
            } else if (it is PollLimitException) {
                showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.wifi_polling_timeout_message), false)
            } else {
                showMessageView(getString(R.string.generic_dialog_title_error), getString(R.string.cpe_error_message), false)
            }
        }, { showLoadingView() }))

        wifiSetupViewModel.liveCpeConfig.observe(this, LoadableResourceObserver({
            cpeConfiguration ->
            removeLoadingView()
            cpeConfiguration?.let {
                // The reloaded config replaces the stored one, and setAllPositions renumbers every
                // device from 0 to n-1 and puts all of them in changedDevices before the host is
                // told.
                this.cpeConfiguration = it
                allConnectedDevices = ArrayList(it.connectedDevices)
                handleConnectedDevices()
                setAllPositions()
                wifiConnectedDevicesReorderListener.connectedDevicesReordered(changedDevices)
            }
        }, { removeLoadingView() }, {}))
    }

    private fun setupDeviceObserver(macAddress: String?) {
        macAddress?.let {
            // Null or empty MAC addresses are ignored; each call adds observers for that device's
            // paused status and bedtime saves.
            if (macAddress.isNotEmpty()) {
                wifiUpdateConnectedDevicesManager.getLiveDevicePausedStatus(macAddress).observe(this, LoadableResourceObserver({
                    isPaused ->
                    activity?.setResult(ResultCode.CPE_CONFIGURATION_CHANGED, Intent().putExtra("cpeId", cpeConfiguration.cpeId))
                    isPaused?.let {
                        val updateMac = macAddress
                        // An index of -1 means the device is not in the visible list, so nothing
                        // is changed.
                        val index = getIndexForMacAddr(updateMac)
                        if (index >= 0) {
                            filteredConnectedDevices[index].isPaused = it
                            connectedDevicesRecyclerView.adapter?.notifyDataSetChanged()
                        }
                    }
                }, {}, {}))
                wifiUpdateConnectedDevicesManager.bedtimeSaveStatus(macAddress).observe(this, LoadableResourceObserver({
                    activity?.setResult(ResultCode.CPE_CONFIGURATION_CHANGED, Intent().putExtra("cpeId", cpeConfiguration.cpeId))
                    it?.let {
                        addBedtimePcToConnectedDevices(it)
                        connectedDevicesRecyclerView.adapter?.notifyDataSetChanged()
                    }
                }, {}, {}))
            }
        }
    }

    private fun addBedtimePcToConnectedDevices(bedtimePCListItem: BedtimePCListItem) {
        // Every visible device with the matching MAC gets the schedule, not only the first.
        for (device in filteredConnectedDevices) {
            if (device.macAddr == bedtimePCListItem.macAddr) {
                device.bedTimePc = bedtimePCListItem
            }
        }
    }

    /**
     * Linear search of filteredConnectedDevices that returns -1 when no device has that MAC.
     */
    private fun getIndexForMacAddr(macAddress: String?): Int {
        for (i in 0 until filteredConnectedDevices.size) {
            if (filteredConnectedDevices[i].macAddr == macAddress) {
                return i
            }
        }
        return -1
    }

    /**
     * Otto handler that hands pending changes to updateConnectedDevices before the details screen
     * opens; the result comes back to onActivityResult under RequestCode.WIFI_DEVICE_DETAILS.
     */
    @Subscribe
    fun deviceDetailsClicked(connectedDeviceEvent: ConnectedDeviceEvent) {
        if (!changedDevices.isEmpty()) {
            val connectedDevices = arrayListOf<ConnectedDevice>()
            for ((_, value) in changedDevices.iterator()) {
                connectedDevices.add(value)
            }
            if (!connectedDevices.isEmpty()) {
                wifiUpdateConnectedDevicesManager.updateConnectedDevices(cpeConfiguration.cpeId, connectedDevices)
            }
        }

        val intent = Intent(activity, WIFIDeviceDetailsActivity::class.java)
                .putExtra("connectedDevice", connectedDeviceEvent.connectedDevice as Parcelable)
                .putExtra("cpeConfig", cpeConfiguration as Parcelable)
        startActivityForResult(intent, RequestCode.WIFI_DEVICE_DETAILS)
    }

    /**
     * Otto handler that disables pull-to-refresh while a row is being dragged, until clearView
     * turns it back on.
     */
    @Subscribe
    fun connectedDeviceDragged(connectedDeviceDragEvent: ConnectedDeviceDragEvent) {
        swipeContainer.isEnabled = false
    }

    /**
     * A new adapter is built over the freshly filtered list each time; an empty result shows the
     * no-devices card and leaves the current adapter in place.
     */
    private fun bindAdapter() {
        sortAndRefilterConnectedDevices()
        if (filteredConnectedDevices.isEmpty()) {
            showNoDevicesCard()
        } else {
            removeNoDevicesCardAndShowList()
            val signalStrengthEnabled = cpeConfiguration.signalStrengthEnabled
            connectedDevicesRecyclerView.adapter = WIFIConnectedDevicesAdapter(filteredConnectedDevices, showHiddenDevices, itemTouchHelper, signalStrengthEnabled)
        }
    }

    private fun showNoDevicesCard() {
        errorViewCont.visibility = View.VISIBLE
        listCont.visibility = View.GONE
    }

    private fun removeNoDevicesCardAndShowList() {
        errorViewCont.visibility = View.GONE
        listCont.visibility = View.VISIBLE
    }

    private fun setupAdapter() {
        // itemTouchHelper, created in setupListeners, is attached to the list here.
        connectedDevicesRecyclerView.itemAnimator = DefaultItemAnimator()
        connectedDevicesRecyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL))
        itemTouchHelper.attachToRecyclerView(connectedDevicesRecyclerView)
    }

    /**
     * Devices with clashing orderNum values are sorted and renumbered before display. Example:
     * orderNums 0, 1, 1 become 0, 1, 2 in comparator order, and all three devices go into
     * changedDevices.
     */
    private fun handleConnectedDevices() {
        if (duplicateDevicePositionsExist(allConnectedDevices)) {
            allConnectedDevices.sortWith(ConnectedDeviceComparator())
            setAllPositions()
        }
        optionsMenu?.let {
            onPrepareOptionsMenu(it)
        }
        updateListLabel()
        bindAdapter()
    }

    /**
     * The map works as a set of orderNum values already seen; the loop returns at the first
     * repeat, and an empty list gives false.
     */
    private fun duplicateDevicePositionsExist(connectedDevices: ArrayList<ConnectedDevice>): Boolean {
        val orderNums = hashMapOf<Int, Boolean?>()
        for (connectedDevice in connectedDevices) {
            if (orderNums[connectedDevice.orderNum] != null) {
                return true
            } else {
                orderNums[connectedDevice.orderNum] = true
            }
        }
        return false
    }

    /**
     * Makes each orderNum equal its list index, which reorderDevices relies on, and records every
     * device under its new position, replacing older entries with the same key.
     */
    private fun setAllPositions() {
        for (i in allConnectedDevices.indices) {
            allConnectedDevices[i].orderNum = i
            changedDevices[i] = allConnectedDevices[i]
        }
    }

    /**
     * Sorts the full list, then keeps the devices getActiveConnectedDevices returns, dropping
     * hidden ones unless showHiddenDevices is set; filteredConnectedDevices becomes a new list on
     * each call.
     */
    private fun sortAndRefilterConnectedDevices() {
        allConnectedDevices.sortWith(ConnectedDeviceComparator())
        val connectedDevices = UtilWifi.getActiveConnectedDevices(allConnectedDevices)
        filteredConnectedDevices = arrayListOf()
        for (device in connectedDevices) {
            if (!device.hideDevice || showHiddenDevices) {
                filteredConnectedDevices.add(device)
            }
        }
    }

    /**
     * orderNum values are used as indexes into allConnectedDevices, so the list must be sorted
     * with each orderNum matching its index. Equal positions go to deviceMovedDown, whose loop is
     * then empty.
     */
    private fun reorderDevices(oldDevicePosition: Int, newDevicePosition: Int) {
        if (oldDevicePosition > newDevicePosition) {
            deviceMovedUp(oldDevicePosition, newDevicePosition)
        } else {
            deviceMovedDown(oldDevicePosition, newDevicePosition)
        }

        wifiConnectedDevicesReorderListener.connectedDevicesReordered(changedDevices)
        sortAndRefilterConnectedDevices()
    }

    /**
     * Example: for A0, B1, C2, deviceMovedUp(2, 0) gives C the value 0, then A becomes 1 and B
     * becomes 2, so changedDevices holds 0:C, 1:A, 2:B.
     */
    private fun deviceMovedUp(oldDevicePosition: Int, newDevicePosition: Int) {
        val movedDevice = allConnectedDevices[oldDevicePosition]
        movedDevice.orderNum = newDevicePosition
        allConnectedDevices[oldDevicePosition] = movedDevice
        changedDevices[movedDevice.orderNum] = movedDevice

        for (i in newDevicePosition until oldDevicePosition) {
            val device = allConnectedDevices[i]
            device.orderNum += 1
            changedDevices[device.orderNum] = device
        }
    }

    /**
     * Example: for A0, B1, C2, deviceMovedDown(0, 2) gives A the value 2, then B becomes 0 and C
     * becomes 1, so changedDevices holds 2:A, 0:B, 1:C.
     */
    private fun deviceMovedDown(oldDevicePosition: Int, newDevicePosition: Int) {
        val movedDevice = allConnectedDevices[oldDevicePosition]
        movedDevice.orderNum = newDevicePosition
        changedDevices[movedDevice.orderNum] = movedDevice

        for (i in oldDevicePosition + 1..newDevicePosition) {
            val device = allConnectedDevices[i]
            device.orderNum -= 1
            changedDevices[device.orderNum] = device
        }
    }

    private fun updateListLabel() {
        // Counts the devices from the full list that getActiveConnectedDevices returns, regardless
        // of showHiddenDevices.
        val label = getString(R.string.wifi_connected_devices_list_label, UtilWifi.getActiveConnectedDevices(allConnectedDevices).size.toString())
        connectedDeviceListLabel.text = label
    }

    /**
     * Analytics page name for this screen.
     */
    override fun getPageName(): String {
        return UtilAnalytics.buildPageView("manageDevices", "connectedDevices")
    }
}
