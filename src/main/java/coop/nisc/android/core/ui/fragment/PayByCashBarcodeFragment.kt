/*
 * Displays a payment barcode for the account carried in the hosting activity's intent, together
 * with the convenience-fee disclosure and terms text from the coop configuration. onCreate
 * registers an observer on a fragment-scoped PayByCashViewModel and reads the account.
 * onCreateView looks up the views, and onViewCreated fills the texts and asks the view model for a
 * barcode key. The observer shows or removes the loading view. On success it renders the key as a
 * CODE_128 bitmap with its digits below, and on error it shows a message.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilHtml
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.PayByCashViewModel

/**
 * Fragment that displays the barcode and supporting information.
 */
class PayByCashBarcodeFragment : BaseFragment() {

    private lateinit var convenienceFeeDisclosure: TextView

    private lateinit var termsAndConditions: TextView
    private lateinit var barcodeImage: ImageView
    private lateinit var vanillaLogo: ImageView
    private lateinit var barcodeNumberTextView: TextView

    /**
     * Read from the activity intent in onCreate. If it, its summary or its account number is null,
     * no barcode is requested and none is drawn.
     */
    private var selectedAccount: Account? = null

    private lateinit var payByCashViewModel: PayByCashViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing with the fragment as owner means callbacks are only delivered once the
        // fragment is started. That is after onCreateView has assigned the lateinit views the
        // callbacks write to.
        setupObserver()
        selectedAccount = activity?.intent?.getParcelableExtra("coop.nisc.android.core.Account")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.incomm_barcode, container, false)

        convenienceFeeDisclosure = view.findViewById(R.id.incomm_convenience_fee)
        termsAndConditions = view.findViewById(R.id.incomm_terms_and_conditions)
        barcodeImage = view.findViewById(R.id.barcode_image)
        vanillaLogo = view.findViewById(R.id.vanilla_logo)
        barcodeNumberTextView = view.findViewById(R.id.barcode_number)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup Convenience Fee Disclosure
        getCoopConfiguration().settings.payByCashIncommConvenienceFeeDisclosure?.let {
            convenienceFeeDisclosure.text = it
        }

        // Setup Terms and Conditions
        getCoopConfiguration().settings.payByCashIncommTermsAndConditions?.let { disclaimer ->
            val htmlText = UtilHtml.spanHtmlComfy("<font color=\"black\"><b>TERMS & CONDITIONS: </b></font>$disclaimer")
            termsAndConditions.text = htmlText
            termsAndConditions.movementMethod = LinkMovementMethod.getInstance()
        }

        // Request the barcode key for the selected account each time the view is created.
        selectedAccount?.summary?.id?.acctNbr?.let { accountNumber ->
            payByCashViewModel.generateBarcodeKey(accountNumber.toString())
        }
    }

    private fun createBarcode(barcodeNumber: String) {

        try {
            // instantiate the encoder
            val barcodeEncoder = BarcodeEncoder()

            // Any exception from encoding, such as content CODE_128 cannot represent, is caught
            // below. It is reported with the same error message used for a failed request.
            val bitmap = barcodeEncoder.encodeBitmap(barcodeNumber, BarcodeFormat.CODE_128, 0, 0)
            barcodeImage.setImageBitmap(bitmap)
            barcodeNumberTextView.text = barcodeNumber

        } catch (e: Exception) {
            // An exception without a message is logged with an empty string.
            Log.e("Barcode Creation Error:", e.message ?: "")
            showMessageView(getString(R.string.generic_dialog_title_error),
                getString(R.string.pay_by_cash_barcode_error_creating_barcode), true)

        }
    }

    private fun setupObserver() {
        // Scoped to this fragment rather than the activity, so the barcode state belongs to this
        // screen alone and is kept across configuration changes.
        payByCashViewModel = ViewModelProviders.of(this).get(PayByCashViewModel::class.java)
        payByCashViewModel.barCodeLiveData.observe(this, LoadableResourceObserver(
            onSuccess = { barcode ->
                removeLoadingView()
                barcode?.let {
                    createBarcode(barcode)
                }
            },
            onError = {
                removeLoadingView()
                showMessageView(getString(R.string.generic_dialog_title_error),
                    getString(R.string.pay_by_cash_barcode_error_creating_barcode), true)
            },
            onLoading = {
                showLoadingView()
            }
        ))
    }

    /**
     * Analytics page name built from the billPay section and the payByCashBarcode page.
     */
    override fun getPageName(): String = UtilAnalytics.buildPageView("billPay", "payByCashBarcode")
}
