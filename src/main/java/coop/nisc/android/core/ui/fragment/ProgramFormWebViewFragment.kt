/*
 * Shows a web form in a WebView, loading the URL and header title passed as navigation arguments
 * and colouring the header from UtilPrimaryColors. While the view exists, the fragment calls
 * hideToolbar on a BaseActivity host and locks orientation; onDestroyView calls showToolbar and
 * restores sensor orientation. When the page opens a file input, onShowFileChooser launches the
 * chooser intent through an activity-result launcher and keeps the WebView's callback in a field.
 * The result handler answers that callback once and then clears it. The close button pops the
 * navigation back stack.
 */
package coop.nisc.android.core.ui.fragment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import coop.nisc.android.core.databinding.FragmentProgramFormWebViewBinding
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.ui.activity.BaseActivity
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilPrimaryColors
import java.util.Locale

class ProgramFormWebViewFragment : BaseFragment() {

    private val args: ProgramFormWebViewFragmentArgs by navArgs()
    private lateinit var binding: FragmentProgramFormWebViewBinding
    /**
     * Holds the page's pending file-input callback. It is set only after a launch succeeds and is
     * nulled after every result, so each stored callback gets one answer.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Holds the last OK selection so a cancelled chooser can hand it back. It stays null until the
     * first OK result, so an early cancel sends null.
     */
    private var previousFileChooserUri: Array<Uri>? = null

    override fun getPageName(): String? {
        return UtilAnalytics.buildPageView("programs", "form")
    }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment reaches CREATED.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

            if (result.resultCode == Activity.RESULT_OK) {
                // parseResult turns the returned intent into the URI array the WebView expects; it
                // may give null when the intent carries no data.
                val uri: Array<Uri>? =
                    WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data)
                previousFileChooserUri = uri
                fileChooserCallback?.onReceiveValue(uri)
            } else {
                // Cancelled: hand back the last selection
                fileChooserCallback?.onReceiveValue(previousFileChooserUri)
            }
            // Cleared after either branch so a later result cannot reach a callback that was
            // already answered.
            fileChooserCallback = null
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentProgramFormWebViewBinding.inflate(inflater, container, false)
        // Locale.ROOT makes the uppercasing the same on every device language.
        binding.programFormWebviewTitle.text = args.formTitle.uppercase(Locale.ROOT)

        // Color.parseColor throws IllegalArgumentException if the configured string is not a valid
        // colour.
        binding.programFormWebviewTitle.setTextColor(Color.parseColor(UtilPrimaryColors.getPrimaryTextColor()))
        binding.topContainer.background = ColorDrawable(Color.parseColor(UtilPrimaryColors.getPrimaryColor()))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val baseActivity = activity as? BaseActivity
        baseActivity?.hideToolbar()
        // Locking orientation avoids a rotation-driven configuration change while the form is
        // open; onDestroyView switches back to SCREEN_ORIENTATION_SENSOR.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        initWebview()
        setupClickListeners()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val baseActivity = activity as? BaseActivity
        baseActivity?.showToolbar()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }

    private fun initWebview() {

        binding.webview.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {

                fileChooserParams?.createIntent()?.let { intent ->
                    try {
                        startForResult.launch(intent)
                        // Stored only after launch returns, so an ActivityNotFoundException leaves
                        // no pending callback. A new chooser replaces any callback still waiting.
                        fileChooserCallback = filePathCallback
                    } catch (e: ActivityNotFoundException) {
                        Logger.e(
                            ProgramFormWebViewFragment::class.java,
                            "File chooser not found"
                        )
                        // Returning false tells the WebView that no chooser was shown and this
                        // callback will not be used.
                        return false
                    }
                }
                return true
            }
        }

        // A plain WebViewClient keeps page navigation inside this WebView rather than passing
        // links to another app.
        binding.webview.webViewClient = WebViewClient()
        val settings = binding.webview.settings
        settings.setSupportZoom(false)
        settings.builtInZoomControls = false
        settings.javaScriptEnabled = true
        binding.webview.loadUrl(args.url)

    }

    private fun setupClickListeners() {
        binding.closeButton.setOnClickListener {
            // Popping the back stack destroys the view, and onDestroyView then restores the
            // toolbar and orientation.
            findNavController().popBackStack()
        }
    }
}
