/*
 * Shows payment extension explanatory text and FAQs as HTML in a WebView, reusing the about-page
 * layout with its title and explanation views hidden. Once the view exists, a coroutine collects
 * the view model's UI state while the fragment is at least STARTED. Each state loads freshly built
 * HTML into the WebView and shows or removes the loading view. The HTML is the settings message,
 * or a bold default title plus text when the message is blank, followed by two line breaks and the
 * FAQ when one is present.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.text.toHtml
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.FragmentAboutPageBinding
import coop.nisc.android.core.extensions.encodeNumberSignsForWebview
import coop.nisc.android.core.pojo.settings.PaymentExtensionSettings
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import coop.nisc.android.core.viewmodel.fragment.PaymentExtensionAboutTextViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

class PaymentExtensionFrequentlyAskedQuestionsFragment : BaseFragment() {
    private var _binding: FragmentAboutPageBinding? = null

    @Inject
    lateinit var configuration: CoopConfiguration

    internal val viewModel: PaymentExtensionAboutTextViewModel by viewModels {
        PaymentExtensionAboutTextViewModel.Factory()
    }

    private val defaultMessage: String by lazy {
        buildSpannedString {
            bold {
                append(getString(R.string.payment_extension_explaination_title))
                appendLine()
            }
            append(getString(R.string.payment_extension_explanation_text))
            appendLine()
        }.toHtml()
    }

    /**
     * Two newlines converted to HTML, placed between the message and the FAQ.
     */
    private val htmlLineBreak: String by lazy {
        buildSpannedString {
            repeat(2) {
                appendLine()
            }
        }.toHtml()
    }

    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding: FragmentAboutPageBinding get() = _binding!!

    override fun getPageName(): String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAboutPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        hideUnusedViews()
        scheduleStateBinding()
    }

    private fun scheduleStateBinding() {
        lifecycleScope.launch {
            // Collection stops when the fragment drops below STARTED and starts again on each
            // return to it, so bindState only runs in STARTED or later.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(::bindState)
            }
        }
    }

    internal fun bindState(uiState: PaymentExtensionAboutTextViewModel.UiState) {
        bindText(uiState.paymentExtensionSettings)
        bindLoading(uiState.isLoading)
    }

    private fun bindText(paymentExtensionSettings: PaymentExtensionSettings) {
        val s = buildText(paymentExtensionSettings)
        binding.webView.loadDataWithBaseURL(null, s, "text/html", "UTF-8", null)
    }

    private fun bindLoading(isLoading: Boolean) {
        when (isLoading) {
            true -> showLoadingView()
            false -> removeLoadingView()
        }
    }

    private fun hideUnusedViews() {
        binding.title.isVisible = false
        binding.explanation.isVisible = false
    }

    private fun buildText(paymentExtensionSettings: PaymentExtensionSettings) = buildString {
        // A blank message falls back to defaultMessage; for example, content "  " gives null
        // through the message extension.
        append(paymentExtensionSettings.message ?: defaultMessage)

        // Skipped when the FAQ content is blank, so no trailing line breaks are added.
        if (paymentExtensionSettings.faq != null) {
            append(htmlLineBreak)
            append(paymentExtensionSettings.faq)
        }
    }.encodeNumberSignsForWebview()

    companion object {
        fun newInstance(): PaymentExtensionFrequentlyAskedQuestionsFragment {
            return PaymentExtensionFrequentlyAskedQuestionsFragment()
        }
    }
}

/**
 * Blank or whitespace-only content becomes null so callers can use ?: for defaults; faq below
 * follows the same rule.
 */
internal val PaymentExtensionSettings.message: String?
    get() {
        val message = paymentExtensionsMessage.content
        return message.ifBlank {
            null
        }
    }

internal val PaymentExtensionSettings.faq: String?
    get() {
        val faq = paymentExtensionsFaqs.content
        return faq.ifBlank {
            null
        }
    }
