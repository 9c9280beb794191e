/*
 * Shows a confirmation screen for sending a contact request or outage report for one account and
 * service location, with optional comments, an outage description spinner, GPS coordinates and a
 * photo attachment. On first creation, handleIntent reads the input from the fragment arguments or
 * the host activity's intent; on recreation, the saved-state bundle supplies it. bindData then
 * fills the customer views and shows or hides sections according to the ContactOption flags. The
 * confirm button runs validate and then either submits, waits for a location fix, or asks the user
 * to enable location; submit defers the send until the fragment is resumed. Permission and
 * activity results feed back into the GPS switch and the attached image path, while
 * submitOutageReport and submitContactTracking make the provider calls and showSubmissionDialog
 * reports the outcome.
 */
package coop.nisc.android.core.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed

import coop.nisc.android.core.R
import coop.nisc.android.core.dependencyinjection.provider.Injector
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.location.NiscLocationManager
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.contactus.ContactOption
import coop.nisc.android.core.pojo.payment.AccountHolder
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.cache.OutagesInMemCache
import coop.nisc.android.core.server.provider.ContactProvider
import coop.nisc.android.core.server.provider.OutageProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.activity.BaseActivity
import coop.nisc.android.core.ui.adapter.NiscSpinnerAdapter
import coop.nisc.android.core.ui.dialog.ConfirmationDialogFragment
import coop.nisc.android.core.ui.dialog.ProgressDialogFragment
import coop.nisc.android.core.ui.widget.CustomSwitch
import coop.nisc.android.core.ui.widget.HintSpinner
import coop.nisc.android.core.util.UtilAccount.buildAccountNumber
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilCollection
import coop.nisc.android.core.util.UtilFile.externalStorageWritable
import coop.nisc.android.core.util.UtilHtml
import coop.nisc.android.core.util.UtilLocation
import coop.nisc.android.core.util.UtilPermission
import coop.nisc.android.core.util.UtilPermission.hasLocationPermission
import coop.nisc.android.core.util.UtilPermission.hasPermission
import coop.nisc.android.core.util.UtilPermission.isPermissionGranted
import coop.nisc.android.core.util.UtilPermission.neverAskAgainSelected
import coop.nisc.android.core.util.UtilPermission.setPermissionDenied
import coop.nisc.android.core.util.UtilPhoto.getNewImageFile
import coop.nisc.android.core.util.UtilPhoto.getTakePhotoIntent
import coop.nisc.android.core.util.UtilString

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements LocationReceivedListener so the NiscLocationManager created in onCreate can deliver
 * fixes to onLocationReceived.
 */
class SendContactConfirmationFragment : BaseFragment(), NiscLocationManager.LocationReceivedListener {

    @Inject
    lateinit var preferenceManager: PreferenceManager

    /**
     * Its checked state decides which branch confirmBtnClicked takes, and permission results and
     * the enable-location dialog handlers set it directly.
     */
    internal lateinit var sendGPSCoordsSw: CustomSwitch
    private lateinit var pickPhotoContainer: LinearLayout
    private lateinit var takePhotoContainer: LinearLayout

    private var serviceLocation: ServiceLocation? = null
    internal var contactOption: ContactOption? = null
    private var account: Account? = null
    private var customer: AccountHolder? = null
    internal var comments: EditText? = null
    private var callBackNumber: String? = null
    /**
     * When true, a successful outage report also registers callBackNumber, but only if that number
     * is non-empty.
     */
    private var storeCallBackNumber = false
    private var submissionCanceledListener: SubmissionCanceledListener? = null
    private var locationManager: NiscLocationManager? = null
    private var currentLocation: Location? = null
    private var finishActivity: Boolean = false

    /**
     * Set when the user chooses to wait for a fix. onLocationReceived clears it and submits, and
     * it is saved so onResume can show the waiting dialog again after recreation.
     */
    private var waitingOnGPS = false
    /**
     * True once any location callback has arrived, even one carrying a null location. Every path
     * that starts a new location request resets it to false.
     */
    internal var locationReceived = false
    internal var imageFile: File? = null
    /**
     * Path of the current attachment. startCameraActivity overwrites it before the camera returns,
     * so previousImagePath keeps the old value for a cancelled capture.
     */
    internal var imagePath: String? = null
    private var previousImagePath: String? = null

    /**
     * Swallows the first item-selected callback the spinner fires during setup, so initialization
     * cannot toggle the error message. It is saved so a recreated view does not swallow a real
     * selection.
     */
    private var firstLoad = true
    private var outageDescriptionContainer: LinearLayout? = null
    private var outageDescriptionSpinner: HintSpinner? = null
    private var descriptionErrorMessage: TextView? = null
    /**
     * Set when validate rejects the placeholder. While it is true, reselecting the placeholder
     * shows the error again.
     */
    private var errorVisible = false

    private var selectLocationPrompt: TextView? = null
    private var custName: TextView? = null
    private var custAddr1: TextView? = null
    private var custAddr2: TextView? = null
    private var commentsLabel: TextView? = null
    private var cancelBtn: Button? = null
    private var confirmBtn: Button? = null
    private var gpsContainer: RelativeLayout? = null
    private var attachmentContainer: LinearLayout? = null
    private var attachmentLabel: TextView? = null
    private var imagePreview: ImageView? = null
    private var controlWrapper: ScrollView? = null
    private var providerGroup: TextView? = null
    /**
     * Used to record denied location permissions and to read them back through
     * neverAskAgainSelected.
     */
    private var providerPreferences: SharedPreferences? = null

    /**
     * Fails fast if the host activity cannot receive cancel events, rethrowing the cast failure
     * with a message naming the activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            submissionCanceledListener = activity as SubmissionCanceledListener
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "${activity} must implement SubmissionCanceledListener"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One location manager per fragment instance. It survives view recreation but is cancelled
        // in every onPause.
        locationManager = NiscLocationManager()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_send_contact_confirmation, container, false)

        custName = view.findViewById<TextView>(R.id.report_problem_confirm_cust_name)
        providerGroup = view.findViewById<TextView>(R.id.report_problem_confirm_provider_group)
        custAddr1 = view.findViewById<TextView>(R.id.report_problem_confirm_cust_addr_1)
        custAddr2 = view.findViewById<TextView>(R.id.report_problem_confirm_cust_addr_2)
        outageDescriptionContainer =
            view.findViewById<LinearLayout>(R.id.outage_descriptions_container)
        attachmentContainer = view.findViewById<LinearLayout>(R.id.attachment_container)
        pickPhotoContainer = view.findViewById<LinearLayout>(R.id.pick_photo_container)
        takePhotoContainer = view.findViewById<LinearLayout>(R.id.take_photo_container)
        outageDescriptionSpinner = view.findViewById<HintSpinner>(R.id.outage_descriptions_spinner)
        descriptionErrorMessage = view.findViewById<TextView>(R.id.spinner_error_message)
        comments = view.findViewById<EditText>(R.id.report_problem_confirm_comments)
        commentsLabel = view.findViewById<TextView>(R.id.report_problem_confirm_comments_label)
        gpsContainer = view.findViewById<RelativeLayout>(R.id.gps_container)
        sendGPSCoordsSw = view.findViewById<CustomSwitch>(R.id.report_problem_confirm_send_gps)
        confirmBtn = view.findViewById<Button>(R.id.report_problem_confirm_confirm_btn)

        cancelBtn = view.findViewById<Button>(R.id.report_problem_confirm_cancel_btn)
        attachmentLabel = view.findViewById<TextView>(R.id.report_problem_attachment_label)
        imagePreview = view.findViewById<ImageView>(R.id.report_problem_image)
        selectLocationPrompt = view.findViewById<TextView>(R.id.select_location_text)
        controlWrapper = view.findViewById<ScrollView>(R.id.send_contact_control_wrapper)

        // A saved bundle takes priority over the intent, so user changes made after launch, such
        // as a new photo path, are not reset by rotation.
        if (savedInstanceState != null) {
            contactOption = savedInstanceState.getParcelable<ContactOption?>(CONTACT_OPTION)
            account = savedInstanceState.getParcelable<Account?>(ACCOUNT)
            serviceLocation =
                savedInstanceState.getParcelable<ServiceLocation?>(SERVICE_LOCATION)
            customer = savedInstanceState.getParcelable<AccountHolder?>(CUSTOMER)
            imagePath = savedInstanceState.getString(IMAGE_PATH)
            previousImagePath = savedInstanceState.getString(PREVIOUS_IMAGE_PATH)
            waitingOnGPS = savedInstanceState.getBoolean(WAITING_ON_GPS)
            storeCallBackNumber = savedInstanceState.getBoolean(STORE_CALL_BACK_NUMBER)
            callBackNumber = savedInstanceState.getString(CALL_BACK_NUMBER)
            firstLoad = savedInstanceState.getBoolean(FIRST_LOAD)
            errorVisible = savedInstanceState.getBoolean(ERROR_VISIBLE)
        } else {
            // handleIntent writes into the comments field, so it must run after the views above
            // are looked up.
            handleIntent()
        }

        // Must be assigned before bindData, because neverAskAgainSelected reads these preferences
        // there.
        providerPreferences = preferenceManager.providerPreferences

        addListeners()
        // addAdapters checks contactOption's type, so it has to come after the state or intent
        // restore above.
        addAdapters()
        comments!!.setFilters(
            arrayOf<InputFilter>(LengthFilter(COMMENTS_MAX_LENGTH))
        )

        // Runs last because it needs the views, the restored fields and providerPreferences.
        bindData()

        return view
    }

    override fun onPause() {
        super.onPause()
        // Stops pending location requests while paused. waitingOnGPS is left set so onResume can
        // restart the request and show the dialog again.
        locationManager?.cancel(activity)

        val loadingDialogFragment = this.parentFragmentManager
            .findFragmentByTag(GPS_LOADING_DIALOG_TAG)

        // Removes the waiting dialog so it is not restored on its own; waitForGps recreates it on
        // resume when still waiting.
        if (loadingDialogFragment != null) {
            this.parentFragmentManager
                .beginTransaction()
                .remove(loadingDialogFragment)
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()

        // Only requests a fix when no fix has arrived yet, location services are on and permission
        // is held. Otherwise the earlier fix, or the lack of one, stays as is.
        if (sendGPSCoordsSw!!.isChecked) {
            if (!locationReceived && UtilLocation.isLocationEnabled(activity)
                && UtilPermission.hasLocationPermission(activity)
            ) {
                locationManager?.getLocation(activity, this, LOCATION_TIMEOUT_MS)
                locationReceived = false
                if (waitingOnGPS) {
                    waitForGps()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(CONTACT_OPTION, contactOption)
        outState.putParcelable(ACCOUNT, account)
        outState.putParcelable(SERVICE_LOCATION, serviceLocation)
        outState.putParcelable(CUSTOMER, customer)
        outState.putString(IMAGE_PATH, imagePath)
        outState.putString(PREVIOUS_IMAGE_PATH, previousImagePath)
        outState.putBoolean(WAITING_ON_GPS, waitingOnGPS)
        outState.putBoolean(STORE_CALL_BACK_NUMBER, storeCallBackNumber)
        outState.putString(CALL_BACK_NUMBER, callBackNumber)
        outState.putBoolean(FIRST_LOAD, firstLoad)
        outState.putBoolean(ERROR_VISIBLE, errorVisible)

        super.onSaveInstanceState(outState)
    }

    /**
     * Handles the three permission requests this fragment makes. Storage and camera requests chain
     * into startCameraActivity, and the location request drives the GPS switch.
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 115: location, 129: camera, 130: external storage
        when (requestCode) {
            RequestCode.REQUEST_PERMISSION -> {
                val fineGranted = isPermissionGranted(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    permissions,
                    grantResults
                )
                val coarseGranted = isPermissionGranted(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    permissions,
                    grantResults
                )
                // Either fine or coarse location is enough to enable the GPS switch.
                val locationGranted = fineGranted || coarseGranted

                sendGPSCoordsSw!!.isChecked = locationGranted

                // Each permission is recorded as denied separately, so neverAskAgainSelected can
                // later tell a permanent refusal from a first refusal.
                if (!fineGranted)
                    setPermissionDenied(
                        providerPreferences,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                if (!coarseGranted)
                    setPermissionDenied(
                        providerPreferences,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )

                // After a denial with "don't ask again" for fine location, the switch is disabled,
                // because gpsSwitchChanged could no longer request the permission.
                if (!locationGranted) {
                    if (neverAskAgainSelected(
                            activity,
                            providerPreferences,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        sendGPSCoordsSw!!.setEnabled(false)
                    }
                } else {
                    // Granted but location services are off, so the user is prompted to enable
                    // them before any fix is requested.
                    if (!UtilLocation.isLocationEnabled(activity)) {
                        callGPSDialog()
                    } else {
                        locationReceived = false
                        locationManager?.getLocation(activity, this, LOCATION_TIMEOUT_MS)
                    }
                }
            }

            RequestCode.CAMERA_PERMISSION -> if (
                isPermissionGranted(Manifest.permission.CAMERA, permissions, grantResults)
            ) {
                startCameraActivity()
            }

            // Before API 29 the camera flow asks for storage first. For example, on API 28 with
            // neither permission: storage is granted here, then camera is requested, then the
            // camera branch above starts the capture.
            RequestCode.WRITE_EXTERNAL_STORAGE -> if (
                isPermissionGranted(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    permissions,
                    grantResults
                )
            ) {
                if (!hasPermission(activity, Manifest.permission.CAMERA)) {
                    this.requestPermissions(
                        arrayOf(Manifest.permission.CAMERA),
                        RequestCode.CAMERA_PERMISSION
                    )
                } else {
                    startCameraActivity()
                }
            }

        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // A cancelled or failed capture puts back the path that startCameraActivity replaced, so
        // the old attachment stays current.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == RequestCode.TAKE_PHOTO) {
                imagePath = previousImagePath
            }
            super.onActivityResult(requestCode, resultCode, intent)
            return
        }

        when (requestCode) {
            // PICK_PHOTO is the local code 1 used by startPickPhotoActivity. The picker returns
            // the chosen image's uri in intent.data.
            PICK_PHOTO -> loadBitmap(intent?.data)

            // camera capture request
            RequestCode.TAKE_PHOTO -> loadTakenPicture(intent?.data)
        }
    }

    /**
     * A null location is still stored and counted as received, so
     * getLatitudeAndLongitudeFromLocation then yields an empty string.
     */
    override fun onLocationReceived(location: Location?) {
        currentLocation = location
        locationReceived = true
        // Finishes the "wait for GPS" path chosen in confirmBtnClicked by removing the waiting
        // dialog and submitting with the new fix.
        if (waitingOnGPS) {
            waitingOnGPS = false
            var loadingDialogFragment = this.parentFragmentManager
                .findFragmentByTag(GPS_LOADING_DIALOG_TAG)

            if (loadingDialogFragment != null) {
                this.parentFragmentManager
                    .beginTransaction()
                    .remove(loadingDialogFragment)
                    .commit()
            }

            submit()
        }
    }

    override fun getPageName(): String {
        return UtilAnalytics.buildPageView("contactUs", "sendConfirmation")
    }

    /**
     * Arguments win over the activity intent. They are converted to an Intent so both sources are
     * read with the same extra keys that newInstance writes.
     */
    private fun handleIntent() {
        val intent = if (arguments != null) {
            BaseActivity.fragmentArgumentsToIntent(arguments)
        } else {
            requireActivity().intent
        }

        contactOption = intent.getParcelableExtra("coop.nisc.android.core.ContactOption")
        account = intent.getParcelableExtra("coop.nisc.android.core.Account")
        serviceLocation = intent.getParcelableExtra("coop.nisc.android.core.ServiceLocation")
        finishActivity = intent.getBooleanExtra("coop.nisc.android.core.finishActivity", false)

        imagePath = intent.getStringExtra("coop.nisc.android.core.ImagePath")
        // Arguments built by newInstance carry no comments or image path, so in that case both
        // start out null.
        comments!!.setText(intent.getStringExtra("coop.nisc.android.core.ContactComments"))
        storeCallBackNumber = intent.getBooleanExtra("coop.nisc.android.core.storeCallBackNumber", false)
        callBackNumber = intent.getStringExtra("coop.nisc.android.core.callbackNumber")
    }

    /**
     * Without a ContactOption the layout is left as inflated and no section flags are applied.
     */
    private fun bindData() {
        if (contactOption == null) return

        val selectedAccount = account
        val selectedServiceLocation = serviceLocation
        // The customer is rebuilt from the account name and service address whenever both are
        // present, replacing any restored customer. If either is missing, the screen shows only
        // the select-location prompt.
        if (selectedAccount != null && selectedServiceLocation != null) {
            val address = selectedServiceLocation.address
            val addr1 = address.addr1
            val city = address.city
            val state = address.state
            val zip = address.zip

            providerGroup!!.text = buildAccountNumber(account)

            val custNameStr = selectedAccount.detail.custName
            customer = AccountHolder(custNameStr, addr1, null, null, city, state, zip)

            selectLocationPrompt!!.visibility = GONE
            controlWrapper!!.visibility = VISIBLE
        } else {
            selectLocationPrompt!!.visibility = VISIBLE
            controlWrapper!!.visibility = GONE
        }

        // The local copy allows smart casts on the mutable field. INVISIBLE below keeps the
        // address lines' space in the layout while data is missing.
        var customer = customer
        custAddr1!!.visibility = if (customer == null) View.INVISIBLE else VISIBLE
        custAddr2!!.visibility = if (customer == null) View.INVISIBLE else VISIBLE

        if (customer != null) {
            custName!!.text = customer.name
            custAddr1!!.text = customer.address
            custAddr2!!.text = customer.city + ", " + customer.state + " " + customer.zip
        } else {
            custName!!.text = getString(R.string.contact_text_loading_accounts)
            custAddr1!!.text = " "
            custAddr2!!.text = " "
        }

        val selectedContactOption = contactOption
        selectedContactOption?.also {
            val commentsEnabled = it.enableComments()
            comments!!.visibility = if (commentsEnabled) VISIBLE else INVISIBLE
            commentsLabel!!.visibility = if (commentsEnabled) VISIBLE else INVISIBLE

            gpsContainer!!.visibility = if (it.enableGps()) VISIBLE else View.GONE

            // Checked on every bind, so a permanent fine-location denial keeps the switch disabled
            // after recreation.
            val neverAsk = neverAskAgainSelected(
                activity,
                providerPreferences,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            if (neverAsk) {
                sendGPSCoordsSw!!.isEnabled = false
            }

            val enableAttachment = it.enableAttachment()
            attachmentContainer!!.visibility = if (enableAttachment) VISIBLE else View.GONE
            // Only when attachments are enabled is a stored imagePath decoded into the preview.
            if (enableAttachment) {
                showImagePreviewIfExists()
            }
        }
    }

    private fun addListeners() {
        // Picking first checks external storage, while taking a photo goes straight into the
        // permission chain in startCameraActivity.
        pickPhotoContainer.setOnClickListener { pickPhotoClicked() }
        takePhotoContainer.setOnClickListener { startCameraActivity() }

        cancelBtn!!.setOnClickListener { cancelBtnClicked() }
        confirmBtn!!.setOnClickListener { confirmBtnClicked() }
        sendGPSCoordsSw!!.setListener(object : CustomSwitch.CustomSwitchListener {
            override fun onCheckedChanged() {
                gpsSwitchChanged()
            }
        })
    }

    /**
     * The description spinner is used only for "oms" contacts with configured descriptions.
     * Otherwise it is hidden and keeps a null adapter, which validate and submitOutageReport treat
     * as "no description".
     */
    private fun addAdapters() {
        val settings = coopConfiguration.settings
        val descriptions = UtilCollection.toArrayList(settings.outageDescriptions)
        if (!UtilCollection.isNullOrEmpty(descriptions) && "oms" == contactOption?.type) {
            // The placeholder is prepended only when there is a choice to make. For example,
            // ["Tree down", "No power"] becomes [placeholder, "Tree down", "No power"], while a
            // one-entry list stays as is and validate then has nothing to reject.
            if (descriptions.size != 1) {
                descriptions.add(
                    0,
                    getString(R.string.service_status_outage_description_select_one)
                )
            }
            outageDescriptionSpinner!!.visibility = VISIBLE
            outageDescriptionSpinner!!.setSelection(0)
            outageDescriptionSpinner!!.adapter =
                NiscSpinnerAdapter(requireContext(), descriptions, true, true)

            // After the skipped first callback, picking a real description hides the error and
            // clears errorVisible. Picking the placeholder shows the error again only if validate
            // already flagged it.
            outageDescriptionSpinner!!.setOnItemSelectListener { position ->
                if (firstLoad) {
                    firstLoad = false
                } else {
                    val selected = "${outageDescriptionSpinner!!.selectedItem}"

                    if (selected == getString(R.string.service_status_outage_description_select_one)) {
                        if (errorVisible) {
                            descriptionErrorMessage!!.visibility = VISIBLE
                        }
                    } else {
                        descriptionErrorMessage!!.visibility = GONE
                        errorVisible = false
                    }
                }
            }
        } else {
            outageDescriptionSpinner!!.visibility = GONE
        }

    }

    /**
     * Acts only when the switch turns on. It requests a fix if permission is held, asks for
     * permission unless permanently denied, and otherwise turns the switch back off.
     */
    private fun gpsSwitchChanged() {
        if (sendGPSCoordsSw!!.isChecked) {
            if (hasLocationPermission(activity)) {
                if (!UtilLocation.isLocationEnabled(activity)) {
                    callGPSDialog()
                } else {
                    locationManager?.getLocation(activity, this, LOCATION_TIMEOUT_MS)
                    locationReceived = false
                    if (waitingOnGPS) {
                        waitForGps()
                    }
                }
            } else if (!neverAskAgainSelected(
                    activity,
                    providerPreferences,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                // Both permissions are requested together, and the result is handled by the
                // REQUEST_PERMISSION branch of onRequestPermissionsResult.
                this.requestPermissions(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ),
                    RequestCode.REQUEST_PERMISSION
                )
            } else {
                sendGPSCoordsSw!!.isChecked = false
            }
        }
    }

    private fun pickPhotoClicked() {
        trackButtonClickWithPageData("Add Photo")
        if (externalStorageWritable()) {
            startPickPhotoActivity()
        } else {
            showMessageView(
                null,
                getString(R.string.contact_toast_external_storage_unmounted),
                false
            )
        }
    }

    /**
     * Checks permissions in order (storage below API 29, then camera), with each grant re-entering
     * through onRequestPermissionsResult. The capture starts only once both checks pass.
     */
    private fun startCameraActivity() {
        if (Build.VERSION.SDK_INT < 29 &&
            !hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            this.requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                RequestCode.WRITE_EXTERNAL_STORAGE
            )
        } else if (!hasPermission(activity, Manifest.permission.CAMERA)) {
            this.requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                RequestCode.CAMERA_PERMISSION
            )
        } else {
            val context = requireContext()
            try {
                // getNewImageFile can throw IllegalStateException, and its message is shown in an
                // error dialog instead of starting the camera.
                imageFile = getNewImageFile()
                val file = imageFile
                if (file != null) {
                    // The new path is stored before launching the camera, so onActivityResult only
                    // needs to restore previousImagePath on cancel.
                    previousImagePath = imagePath
                    imagePath = file.absolutePath
                    startActivityForResult(getTakePhotoIntent(file, context), RequestCode.TAKE_PHOTO)
                }
            } catch (e: IllegalStateException) {
                AlertDialog.Builder(context)
                    .setTitle(getString(R.string.generic_dialog_title_error))
                    .setMessage(e.message)
                    .setNeutralButton(R.string.generic_btn_ok) { dialog: DialogInterface?, i: Int ->
                        dialog!!.dismiss()
                    }
                    .create()
                    .show()
            }
        }
    }

    /**
     * Nothing is sent unless validate passes. With the switch on, sending needs either a fix
     * already received or the user's explicit choice in the dialog.
     */
    private fun confirmBtnClicked() {
        if (validate()) {
            if (sendGPSCoordsSw!!.isChecked && locationReceived) {
                submit()
            } else if (sendGPSCoordsSw!!.isChecked && UtilLocation.isLocationEnabled(activity) && !locationReceived) {
                AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.contact_dialog_title_gps_wait)
                    .setMessage(R.string.contact_dialog_msg_wait_for_gps)
                    .setPositiveButton(R.string.generic_btn_ok) { dialog: DialogInterface?, i: Int ->
                        dialog!!.dismiss()
                        submit()
                    }
                    .setNeutralButton(
                        R.string.contact_dialog_btn_wait
                    ) { dialog: DialogInterface?, i: Int ->
                        dialog!!.dismiss()
                        waitingOnGPS = true
                        waitForGps()
                    }
                    .setNegativeButton(
                        R.string.generic_btn_cancel
                    ) { dialog: DialogInterface?, i: Int -> dialog!!.dismiss() }
                    .setCancelable(false)
                    .show()
            } else if (sendGPSCoordsSw!!.isChecked && !UtilLocation.isLocationEnabled(activity)) {
                callGPSDialog()
            } else if (!sendGPSCoordsSw!!.isChecked) {
                submit()
            }
        }
    }

    private fun cancelBtnClicked() {
        trackButtonClickWithPageData("Cancel Button Clicked")
        // The host activity, required in onAttach, decides what cancelling means.
        submissionCanceledListener?.onSubmissionCanceled()
    }

    private fun submit() {
        trackButtonClickWithPageData("Submit")
        // whenResumed holds the send until the fragment is resumed, so a call made while paused
        // does not touch views or dialogs in the background.
        lifecycleScope.launch(Dispatchers.Main) {
            whenResumed { submitContactConfirmation() }
        }
    }

    /**
     * Builds the outage text from the selected description and the comments. For example, "No
     * power" with "since noon" gives "No power: since noon", "No power" with empty comments gives
     * "No power", and a null adapter leaves the comments unchanged.
     */
    @Throws(DataProviderException::class)
    suspend fun submitOutageReport(comments: String, injector: Injector): Boolean {
        var selectedOutageDescription: String? =
            if (outageDescriptionSpinner!!.adapter == null) {
                null
            } else {
                outageDescriptionSpinner!!
                    .selectedItem as String
            }

        val fullComments = if (selectedOutageDescription.isNullOrEmpty()) {
            comments
        } else if (comments.isEmpty()) {
            selectedOutageDescription
        } else {
            "$selectedOutageDescription: $comments"
        }

        val provider = injector.getInstance(OutageProvider::class.java)

        // A missing account falls back to account number 0, and a missing service location sends a
        // null location.
        val acctNbr: Long = account?.summary?.id?.acctNbr ?: 0
        val location: String? = serviceLocation?.serviceLocationId?.serviceLocation
        val success = provider.reportOutage(acctNbr, callBackNumber, location, fullComments)

        if (success) {
            // A successful report clears the in-memory outage cache so later screens fetch fresh
            // outage data.
            injector.getInstance(OutagesInMemCache::class.java).clear()

            if (storeCallBackNumber && !UtilString.isNullOrEmpty(callBackNumber)) {
                val sharedPreferences = injector.getInstance(SharedPreferences::class.java)
                // The callback number is registered under the email stored in shared preferences,
                // defaulting to an empty string when none is stored.
                val email = sharedPreferences.getString("email", "")
                provider.registerCallBackNumber(callBackNumber, email)
            }
        }
        return success
    }

    @Throws(DataProviderException::class)
    suspend fun submitContactTracking(comments: String, injector: Injector): Boolean {
        val userName = contactOption?.contactTrackingUser
        val reason = contactOption?.reason
        // Writes the account's system of record into the ContactOption's reason object in place
        // before it is sent.
        reason?.systemOfRecord = account?.summary?.id?.systemID?.systemOfRecord

        return injector.getInstance(ContactProvider::class.java).add(
            comments, reason, userName, listOf(account)
        )
    }

    /**
     * Passes whenever the spinner has no adapter. For "oms" contacts it fails only while the
     * placeholder is selected, showing the error and setting errorVisible.
     */
    private fun validate(): Boolean {
        if (outageDescriptionSpinner!!.adapter == null) {
            return true
        }

        val selectDescription: String = getString(
            R.string.service_status_outage_description_select_one
        )

        if ("oms" == contactOption?.type) {
            if (selectDescription == outageDescriptionSpinner!!.selectedItem) {
                descriptionErrorMessage!!.visibility = VISIBLE
                errorVisible = true
                return false
            }
        }

        return true
    }

    /**
     * "oms" reports get the service-status confirmation title, and every other type gets the
     * generic success title.
     */
    private fun getSuccessTitle(contactType: String?): String {
        return getString(
            when (contactType == "oms") {
                true -> R.string.service_status_subtitle_confirmation
                else -> R.string.contact_dialog_title_success
            }
        )
    }

    private fun getSuccessMessage(contactType: String?): String? {
        if ("oms" == contactType) {
            // The configured outage message has its HTML removed and is trimmed. An empty result
            // falls back to the built-in outage success text.
            var message: String? = UtilString.thoroughTrim(
                UtilHtml.removeHtmlTags(
                    coopConfiguration.settings.outageConfirmationMessage
                )
            )

            return message.takeIf { !UtilString.isNullOrEmpty(it) }
                ?: getString(R.string.contact_dialog_msg_outage_report_success)
        }

        // Other contact types use the configured form-received message as is, falling back to a
        // built-in string when it is null or empty.
        var message: String? = coopConfiguration.settings.formReceivedMessage

        return message.takeIf { !UtilString.isNullOrEmpty(it) }
            ?: getString(R.string.update_billing_save_success)
    }

    internal fun showSubmissionDialog(reportSucceeded: Boolean) {
        // Dismisses the progress dialog registered under LOADING_DIALOG_TAG before showing the
        // result.
        removeProgressView(LOADING_DIALOG_TAG)

        if (reportSucceeded) {
            // A null ContactOption is treated as "contactTracking", so it gets the generic title
            // and the form-received message.
            val contactType = contactOption?.type ?: "contactTracking"
            showMessageView(
                getSuccessTitle(contactType),
                getSuccessMessage(contactType),
                finishActivity,
                true,
                true,
                SUCCESS_DIALOG_TAG
            )
        } else {
            val contactType = contactOption
            val summary = account?.summary
            // The DNP-specific failure text is used only for "oms" reports on accounts whose
            // summary reports isDnp.
            val messageId = if ("oms" == contactType?.type) {
                if (summary?.isDnp() == true) {
                    R.string.contact_dialog_msg_outage_report_failure_dnp
                } else {
                    R.string.contact_dialog_msg_outage_report_failure
                }
            } else {
                R.string.contact_dialog_msg_outage_report_failure
            }

            showMessageView(
                getString(R.string.contact_dialog_title_failure),
                getString(messageId),
                finishActivity,
                ERROR_DIALOG_TAG
            )
        }
    }

    /**
     * Reached by tapping the preview. The choice is matched by label text rather than position, so
     * each label must stay distinct.
     */
    private fun getPhotoToSend() {
        val takePhotoText = getString(R.string.contact_text_take_photo)
        val pickPhotoText = getString(R.string.contact_text_pick_photo)

        val options = ArrayList<String?>()
        options.add(takePhotoText)
        options.add(pickPhotoText)

        val imageDialog = AlertDialog.Builder(requireActivity())
        imageDialog.setItems(options.toTypedArray<CharSequence?>()
        ) { dialog: DialogInterface?, position: Int ->
            val selected = options[position]
            if ((takePhotoText == selected)) {
                startCameraActivity()
            } else if ((pickPhotoText == selected)) {
                startPickPhotoActivity()
            }
        }
        imageDialog.show()
    }

    private fun startPickPhotoActivity() {
        val photoPickerIntent = Intent(Intent.ACTION_GET_CONTENT)
        // Any image type is accepted. The result comes back to onActivityResult under PICK_PHOTO.
        photoPickerIntent.setType("image/*")
        startActivityForResult(photoPickerIntent, PICK_PHOTO)
    }

    private fun waitForGps() {
        // If the fix has already arrived there is nothing to wait for, so the wait flag is cleared
        // and the report is sent at once.
        if (!locationReceived) {
            ProgressDialogFragment.newInstance(
                null,
                getString(R.string.contact_dialog_waiting_for_gps),
                false
            ).show(this.parentFragmentManager, GPS_LOADING_DIALOG_TAG)
        } else {
            waitingOnGPS = false
            submit()
        }
    }

    internal suspend fun getLatitudeAndLongitudeFromLocation(): String {
        if (currentLocation == null) {
            return ""
        }
        // Formats the stored fix, for example "GPS: 44.5, -93.2"; a null location yields "" above.
        return "GPS: ${currentLocation!!.latitude}, ${currentLocation!!.longitude}"
    }

    private fun callGPSDialog() {
        val activity = activity
        if (activity != null) {
            // Shown on the activity's fragment manager. Yes opens location settings and leaves the
            // switch on, so onResume requests a fix on return, while No and cancel both uncheck
            // the switch.
            ConfirmationDialogFragment.newInstance(
                activity.getString(R.string.location_dialog_title_enable_location),
                activity.getString(R.string.location_dialog_msg_enable_location),
                false
            ).show(activity.supportFragmentManager, "FRAG_ENABLE_LOCATION_TAG")
        }
    }

    fun confirmDialogYesClicked() {
        val activity = activity
        if (activity != null) {
            UtilLocation.promptLocationSetting(activity)
        }
    }

    fun confirmDialogNoClicked() {
        sendGPSCoordsSw!!.isChecked = false
    }

    fun confirmDialogCanceled() {
        sendGPSCoordsSw!!.isChecked = false
    }

    /**
     * Does nothing without a path. It returns silently if the file is gone or cannot be decoded,
     * leaving the preview as it was.
     */
    internal fun showImagePreviewIfExists() {
        val path = imagePath
        if (path != null) {
            imagePreview!!.setAdjustViewBounds(true)
            imagePreview!!.maxHeight = IMAGE_PREVIEW_HEIGHT
            imagePreview!!.maxWidth = IMAGE_PREVIEW_WIDTH
            val imgFile = File(path)
            if (!imgFile.exists()) {
                return
            }

            val bitmapOptions = BitmapFactory.Options()
            bitmapOptions.outHeight = IMAGE_PREVIEW_HEIGHT
            bitmapOptions.outWidth = IMAGE_PREVIEW_WIDTH
            bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565
            // Decodes at a quarter of each dimension, so a 4000x3000 photo becomes a 1000x750
            // bitmap that is then shown within the 200x200 bounds set above.
            bitmapOptions.inSampleSize = 4

            val bitmap = BitmapFactory.decodeFile(path, bitmapOptions)
            if (bitmap == null) {
                return
            }

            imagePreview!!.setImageBitmap(bitmap)
            imagePreview!!.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
            imagePreview!!.visibility = VISIBLE
            // Tapping the preview opens the take/pick chooser so the attachment can be replaced.
            imagePreview!!.setOnClickListener {
                trackButtonClickWithPageData("Change Photo")
                if (externalStorageWritable()) {
                    getPhotoToSend()
                } else {
                    showMessageView(
                        null,
                        getString(R.string.contact_toast_external_storage_unmounted),
                        false
                    )
                }
            }
        }
    }

    private fun loadTakenPicture(imageUri: Uri?) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Activity results arrive before onResume, so reading the image is deferred until the
            // fragment is resumed.
            whenResumed { readTakenPicture(imageUri) }
        }
    }

    private fun loadBitmap(selectedImage: Uri?) {
        lifecycleScope.launch(Dispatchers.Main) {
            whenResumed { readPickedBitmap(selectedImage) }
        }
    }

    // Copies the image behind the uri into a temporary JPEG; falls back to the uri path on I/O errors
    suspend fun getImagePathFromUri(uri: Uri): String? {
        try {
            return requireContext().contentResolver.openFileDescriptor(
                uri, "r"
            ).use { fileDescriptor ->
                val originalImage =
                    BitmapFactory.decodeFileDescriptor(fileDescriptor?.fileDescriptor)
                        ?: throw IOException("Unable to decode image")

                // The temporary JPEG is written at quality 50 to the default temporary directory,
                // and only its path is returned to the caller.
                val tempFile = File.createTempFile(
                    "tempimagefile_", ".jpg"
                )

                BufferedOutputStream(FileOutputStream(tempFile)).use { bos ->
                    originalImage.compress(Bitmap.CompressFormat.JPEG, 50, bos)
                    bos.flush()
                }

                tempFile.absolutePath
            }
        } catch (e: IOException) {
            // On any I/O failure, including an image that cannot be decoded, the raw uri path is
            // returned instead of a copied file.
            return uri.path
        }
    }

    /**
     * The host activity must implement this interface, as enforced in onAttach.
     */
    interface SubmissionCanceledListener {
        fun onSubmissionCanceled()
    }

    companion object {
        /**
         * These dialog tags are public so code outside this fragment can show or find the matching
         * dialogs.
         */
        const val LOADING_DIALOG_TAG: String = "LOADING_DIALOG_TAG"
        const val SUCCESS_DIALOG_TAG: String = "SUCCESS_DIALOG_TAG"
        const val ERROR_DIALOG_TAG: String = "ERROR_DIALOG_TAG"
        private const val GPS_LOADING_DIALOG_TAG = "GPS_LOADING_DIALOG_TAG"
        private const val PICK_PHOTO = 1

        /**
         * Keys for the saved-state bundle. They are separate from the argument and intent extra
         * keys read in handleIntent.
         */
        private const val CONTACT_OPTION = "contactOption"
        private const val ACCOUNT_LIST = "accountList"
        private const val ACCOUNT = "account"
        private const val SERVICE_LOCATION = "serviceLocation"
        private const val CUSTOMER = "customer"
        private const val IMAGE_PATH = "imagePath"
        private const val PREVIOUS_IMAGE_PATH = "previousImagePath"
        private const val WAITING_ON_GPS = "waitingOnGps"
        private const val STORE_CALL_BACK_NUMBER = "storeCallBackNumber"
        private const val CALL_BACK_NUMBER = "callBackNumber"
        private const val FIRST_LOAD = "firstLoad"
        private const val ERROR_VISIBLE = "errorVisible"

        /**
         * Comments are capped at 1000 characters, and the location request timeout is 30 seconds.
         */
        private const val COMMENTS_MAX_LENGTH = 1000
        private const val IMAGE_PREVIEW_HEIGHT = 200
        private const val IMAGE_PREVIEW_WIDTH = 200
        private const val LOCATION_TIMEOUT_MS = 30000L

        /**
         * With no arguments, handleIntent reads everything from the host activity's intent.
         */
        fun newInstance(): SendContactConfirmationFragment {
            return SendContactConfirmationFragment()
        }

        fun newInstance(
            contactOption: ContactOption?,
            account: Account?,
            location: ServiceLocation?,
            storeCallBackNumber: Boolean,
            callBackNumber: String?,
            shouldFinishActivity: Boolean
        ): SendContactConfirmationFragment {
            // The argument keys match those read in handleIntent. No image path or comments are
            // included, so a fragment built here starts without them.
            val fragment = SendContactConfirmationFragment()
            val args = Bundle().apply {
                putParcelable("coop.nisc.android.core.ContactOption", contactOption)
                putParcelable("coop.nisc.android.core.Account", account)
                putParcelable("coop.nisc.android.core.ServiceLocation", location)
                putBoolean("coop.nisc.android.core.storeCallBackNumber", storeCallBackNumber)
                putString("coop.nisc.android.core.callbackNumber", callBackNumber)
                putBoolean("coop.nisc.android.core.finishActivity", shouldFinishActivity)
            }
            fragment.setArguments(args)
            return fragment
        }
    }
}
