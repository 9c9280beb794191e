/*
 * Lets the user choose a device-type image from a snapping list and edit the device's nickname,
 * then saves both through the update manager. The device and cpeId come from the activity intent,
 * and positions, names and the result flag survive recreation through the saved-instance bundle.
 * Scroll and text listeners track the current choice, and Save is enabled only when that choice
 * differs from the initial values. An observer on the update result turns a success into the new
 * baseline and sets the activity result, which onResume sets again after recreation; a CPE-offline
 * error marks the CPE offline instead.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.squareup.otto.Subscribe
import coop.nisc.android.core.R
import coop.nisc.android.core.extensions.getSnapPosition
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.smarthubwifi.event.DeviceTypeImageClickedEvent
import coop.nisc.android.core.smarthubwifi.pojo.ConnectedDevice
import coop.nisc.android.core.smarthubwifi.pojo.WIFIDeviceType
import coop.nisc.android.core.smarthubwifi.server.WIFIOperationManager
import coop.nisc.android.core.smarthubwifi.server.WIFIUpdateConnectedDevicesManager
import coop.nisc.android.core.smarthubwifi.ui.adapter.WIFIImageSelectorAdapter
import coop.nisc.android.core.smarthubwifi.ui.widget.CircleBackgroundImageView
import coop.nisc.android.core.smarthubwifi.util.UtilWifi
import coop.nisc.android.core.ui.fragment.BaseFragment
import coop.nisc.android.core.ui.widget.CustomButton
import coop.nisc.android.core.ui.widget.FloatingEditText
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import javax.inject.Inject

class WIFIDeviceImageSelectorFragment : BaseFragment() {

	@Inject lateinit var updateConnectedDevicesManager: WIFIUpdateConnectedDevicesManager
	@Inject lateinit var operationManager: WIFIOperationManager

	private lateinit var deviceImage: CircleBackgroundImageView
	private lateinit var deviceName: FloatingEditText
	private lateinit var deviceImageRecyclerView: RecyclerView
	private lateinit var saveButton: CustomButton

	private lateinit var connectedDevice: ConnectedDevice

	private lateinit var snapHelper: LinearSnapHelper
	/**
	 * The list is indexed by deviceType, so a list index, an adapter position and
	 * connectedDevice.deviceType are all the same number.
	 */
	private val deviceTypeList: ArrayList<WIFIDeviceType> = WIFIDeviceType.getListOfTypes()
	/**
	 * -1 means no position has been restored yet; bindAdapter replaces it with the device's
	 * deviceType.
	 */
	private var currentPosition = -1
	private var initialPosition = -1
	/**
	 * A null currentName tells setupInitialLayout that nothing was restored, so the names must
	 * come from the device.
	 */
	private var currentName: String? = null
	private var initialName: String? = null

	private val CURRENT_POSITION = "currentPosition"
	private val INITIAL_POSITION = "initialPosition"
	private val CURRENT_NAME = "currentName"
	private val INITIAL_NAME = "initialName"
	private val SET_RESULT = "setResult"

	/**
	 * Becomes true after a successful save so that onResume can set the activity result again.
	 */
	private var setResult = false
	/**
	 * Stays false until the centering scroll posted in bindAdapter has run, so scroll callbacks
	 * during setup leave the selection alone.
	 */
	private var isInitialized = false

	private var cpeId = ""

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val view = inflater.inflate(R.layout.wifi_fragment_device_image_selector, container, false)

		deviceImage = view.findViewById(R.id.device_image)
		deviceName = view.findViewById(R.id.device_name)
		deviceImageRecyclerView = view.findViewById(R.id.image_recycler_view)
		saveButton = view.findViewById(R.id.save_button)

		snapHelper = LinearSnapHelper()
		// If the intent has no device, an empty ConnectedDevice is used so the lateinit field is
		// always set.
		connectedDevice = activity?.intent?.getParcelableExtra("connectedDevice") ?: ConnectedDevice()
		cpeId = activity?.intent?.getStringExtra("cpeId") ?: ""

		currentPosition = savedInstanceState?.getInt(CURRENT_POSITION) ?: -1
		initialPosition = savedInstanceState?.getInt(INITIAL_POSITION) ?: -1
		currentName = savedInstanceState?.getString(CURRENT_NAME) ?: null
		initialName = savedInstanceState?.getString(INITIAL_NAME) ?: null
		setResult = savedInstanceState?.getBoolean(SET_RESULT, false) ?: false

		// setupObservers runs after cpeId is read because the observed update result is keyed on
		// cpeId.
		setupListeners()
		setupInitialLayout()
		setupObservers()

		return view
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putInt(CURRENT_POSITION, currentPosition)
		outState.putInt(INITIAL_POSITION, initialPosition)
		outState.putString(CURRENT_NAME, currentName)
		outState.putString(INITIAL_NAME, initialName)
		outState.putBoolean(SET_RESULT, setResult)
	}

	override fun onResume() {
		super.onResume()
		// Setting the result again here keeps an earlier successful save visible to the caller
		// after the activity is recreated.
		if (setResult) {
			activity?.setResult(ResultCode.WIFI_DEVICE_DETAILS_UPDATED, Intent().putExtra("connectedDevice", connectedDevice))
		}
	}

	private fun setupListeners() {
		deviceImageRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				super.onScrolled(recyclerView, dx, dy)
				if (isInitialized) {
					val snapPosition = snapHelper.getSnapPosition(deviceImageRecyclerView)
					// Acts only when the snapped item changes, so small scrolls within one item
					// don't redraw the adapter.
					if (snapPosition != currentPosition) {
						currentPosition = snapPosition
						val adapter = deviceImageRecyclerView.adapter as? WIFIImageSelectorAdapter
						adapter?.let {
							// The adapter needs the new selectedIndex and a full refresh to move
							// its highlight to the snapped item.
							it.selectedIndex = currentPosition
							it.notifyDataSetChanged()
						}
						updateDeviceImageForAdapterPosition(currentPosition)
						tryEnableSaveButton()
					}
				}
			}
		})

		saveButton.setOnClickListener {
			trackButtonClickWithPageData("Save Button Clicked")
			// Save is disabled while the request is in flight; the observer decides whether to
			// enable it again.
			saveButton.isEnabled = false
			connectedDevice.deviceType = currentPosition
			val name = deviceName.text.toString()
			// An empty field is saved as a null nickname rather than an empty string.
			connectedDevice.nickName = if (name.isEmpty()) null else name
			updateConnectedDevicesManager.updateConnectedDevices(cpeId, arrayListOf(connectedDevice))
		}

		deviceName.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {
				// This also runs when setupInitialLayout calls setText, which sets currentName to
				// the same text.
				s?.let {
					currentName = it.toString()
					tryEnableSaveButton()
				}
			}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
		})
	}

	private fun setupObservers() {
		updateConnectedDevicesManager.getUpdateConnectedDevice(cpeId).observe(this, LoadableResourceObserver(
				{
					// On success, the saved values become the new baseline, so Save stays disabled
					// until the user changes something again.
					removeLoadingView()
					saveButton.isEnabled = true
					activity?.setResult(ResultCode.WIFI_DEVICE_DETAILS_UPDATED, Intent().putExtra("connectedDevice", connectedDevice))
					setResult = true
					showMessageView(getString(R.string.device_settings),
							getString(R.string.device_image_updated), false)
					initialName = currentName
					initialPosition = currentPosition
					saveButton.isEnabled = false
				},
				{
					removeLoadingView()
					// On a CPE-offline error, the CPE is marked offline and Save stays disabled;
					// any other error enables Save again so the user can retry.
					if (it is DataProviderException && it.resultCode == ResultCode.CPE_OFFLINE) {
						operationManager.setCpeOffline(cpeId, true)
						activity?.setResult(ResultCode.CPE_OFFLINE)
						showMessageView(getString(R.string.generic_dialog_title_error),
								getString(R.string.cpe_offline), true)
					} else {
						saveButton.isEnabled = true
						showMessageView(getString(R.string.generic_dialog_title_error),
								getString(R.string.device_image_error), false)
					}
				},
				{
					// This runs while the update is loading.
					showLoadingView()
				}))
	}

	private fun setupInitialLayout() {
		bindAdapter()
		// Because initialName holds the raw nickName and currentName holds the display name, a
		// device without a nickname starts with names that differ, and Save starts enabled.
		if (currentName == null) {
			currentName = UtilWifi.getDeviceDisplayName(connectedDevice)
			initialName = connectedDevice.nickName
		}
		deviceName.setText(currentName)
		updateDeviceImageForAdapterPosition(currentPosition)
		deviceImage.setSize(resources.getDimensionPixelOffset(R.dimen.wifi_big_device_image_size))
		tryEnableSaveButton()
	}

	private fun updateDeviceImageForAdapterPosition(position: Int) {
		// The position must be a valid list index; bindAdapter has already replaced the -1 default
		// before this first runs.
		val deviceType = deviceTypeList[position]
		val imageId = deviceType.getIcon()
		deviceImage.setImage(imageId)
	}

	private fun tryEnableSaveButton() {
		// For example, with initialPosition 3 and equal names, scrolling to 5 enables Save and
		// scrolling back to 3 disables it again.
		saveButton.isEnabled = currentPosition != initialPosition
				|| currentName != initialName
	}

	private fun bindAdapter() {
		if (currentPosition == -1) {
			currentPosition = connectedDevice.deviceType
			initialPosition = connectedDevice.deviceType
			// Scrolling here brings the item on screen so that findViewByPosition can find it in
			// the posted block below.
			deviceImageRecyclerView.scrollToPosition(currentPosition)
		}
		deviceImageRecyclerView.itemAnimator = DefaultItemAnimator()

		val adapter = WIFIImageSelectorAdapter(deviceTypeList, currentPosition)
		deviceImageRecyclerView.adapter = adapter
		snapHelper.attachToRecyclerView(deviceImageRecyclerView)

		// The block is posted so it runs after layout, when measuredWidth is known and item views
		// exist.
		deviceImageRecyclerView.post {
			// Half-width padding lets the first and last items snap to the center
			val padding = deviceImageRecyclerView.measuredWidth / 2
			deviceImageRecyclerView.setPadding(padding, 0, padding, 0)

			val layoutManager = deviceImageRecyclerView.layoutManager
			layoutManager?.let {
				val view = it.findViewByPosition(currentPosition)
				if (view != null) {
					// The snap distance is the offset from the view to the snap point; for
					// example, [40, 0] shifts the list 40 px so the item is centered.
					val snapDistance = snapHelper.calculateDistanceToFinalSnap(it, view) ?: intArrayOf(0, 0)
					deviceImageRecyclerView.scrollBy(snapDistance[0], snapDistance[1])
				}
			}
			// The flag is set only after the centering scrollBy, so that scroll does not change
			// currentPosition.
			isInitialized = true
		}
	}

	/**
	 * When an image is clicked, the list scrolls smoothly to center that item; the scroll listener
	 * then updates the selection. A position with no laid-out view is ignored.
	 */
	@Subscribe
	fun deviceTypeImageClicked(event: DeviceTypeImageClickedEvent) {
		val layoutManager = deviceImageRecyclerView.layoutManager
		layoutManager?.let {
			val view = it.findViewByPosition(event.position)
			if (view != null) {
				val snapDistance = snapHelper.calculateDistanceToFinalSnap(it, view) ?: intArrayOf(0, 0)
				deviceImageRecyclerView.smoothScrollBy(snapDistance[0], snapDistance[1])
			}
		}
	}

	/**
	 * Gives the analytics page name used when this page is tracked.
	 */
	override fun getPageName(): String {
		return UtilAnalytics.buildPageView("manageDevices", "editDeviceImage")
	}
}
