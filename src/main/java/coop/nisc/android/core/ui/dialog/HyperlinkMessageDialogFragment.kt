package coop.nisc.android.core.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import coop.nisc.android.core.R
import coop.nisc.android.core.util.UtilHtml
import coop.nisc.android.core.util.UtilString

/**
 * Display a generic alert dialog with a title and message
 * where one URLSpan in the message is replaced with a
 * Hyperlink to redirect to another resource (phone call, email, etc).
 */

class HyperlinkMessageDialogFragment : DialogFragment() {

    private var listener: HyperlinkMessageDialogFragmentListener? = null

    interface HyperlinkMessageDialogFragmentListener {
        fun positiveClicked(fragmentTag: String?)

        fun dialogCanceled(fragmentTag: String?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the host context is tried, not a parent fragment; a fragment host must call
        // setConfirmationDialogListener.
        if (listener == null && context is HyperlinkMessageDialogFragmentListener) {
            listener = context
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context: Context = activity!!
        val builder = AlertDialog.Builder(context)
        val dialogLayout = LayoutInflater.from(requireContext()).inflate(R.layout.hyperlink_dialog_layout, null)
        val titleTextView = dialogLayout.findViewById<TextView>(R.id.title)
        val messageTextView = dialogLayout.findViewById<TextView>(R.id.message)
        val positiveTextView = dialogLayout.findViewById<Button>(R.id.positive_button)

        arguments?.let {
            // Missing CANCELABLE reads as false here, while onActivityCreated defaults it to true;
            // with arguments from newInstance both agree.
            builder.setCancelable(it.getBoolean(CANCELABLE))
            builder.setOnCancelListener {
                listener?.dialogCanceled(tag)
            }

            titleTextView.text = it.getString(TITLE)

            //String formatting so that the resource can be substituted
            //and a clickable link can be placed in the text
            val redirectDisplay = it.getString(LINK_DISPLAY_TEXT)
            // The message resource must hold one format placeholder; the anchor is substituted
            // there, e.g. "Call %1$s" becomes "Call <a href=...>support</a>". Display text and
            // path are inserted unescaped.
            val hyperlinkMessage = getString(it.getInt(MESSAGE_RESOURCE), "<a href=\"${it.getString(LINK_PATH)}\">$redirectDisplay</a>")

            val rawHtmlString = UtilHtml.spanHtmlComfy(hyperlinkMessage)
            // Collects every span type, not just links, so bold or other styling survives the
            // rebuild below.
            val hrefs = rawHtmlString.getSpans(0, rawHtmlString.length, Any::class.java)
            // create a SpannableStringBuilder from the plain text; the spans are copied over below
            val richTextString = SpannableStringBuilder(rawHtmlString.toString())

            // Each span is copied at its original range and flags; only URLSpans are replaced with
            // a normalised url.
            for (href in hrefs) {
                val start = rawHtmlString.getSpanStart(href)
                val end = rawHtmlString.getSpanEnd(href)
                val spanFlags = rawHtmlString.getSpanFlags(href)
                val types = href
                if (types is URLSpan) {
                    val type = types
                    // Rewrites the link through fixUrl before making it clickable.
                    val link = UtilString.fixUrl(type.url)
                    val clickable = URLSpan(link)
                    richTextString.setSpan(clickable, start, end, spanFlags)
                } else {
                    richTextString.setSpan(types, start, end, spanFlags)
                }
            }

            messageTextView.text = richTextString
            // Without LinkMovementMethod the URLSpan would render but taps would not open it.
            messageTextView.movementMethod = LinkMovementMethod.getInstance()

            positiveTextView.text = getString(R.string.generic_btn_ok)
            // The custom layout button replaces the builder's own buttons, so it must dismiss the
            // dialog itself.
            positiveTextView.setOnClickListener {
                listener?.positiveClicked(tag)
                dismiss()
            }
        }

        builder.setView(dialogLayout)
        return builder.create()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let {
            // DialogFragment cancelability overrides the builder setting, so it is applied again
            // here with a default of true.
            isCancelable = it.getBoolean(CANCELABLE, true)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.dialogCanceled(tag)
    }

    fun setConfirmationDialogListener(listener: HyperlinkMessageDialogFragmentListener) {
        this.listener = listener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object {
        val TAG = "HyperlinkMessageDialogFragment"
        private val TITLE = "title"
        private val MESSAGE_RESOURCE = "messageResource"
        private val LINK_DISPLAY_TEXT = "linkDisplayText"
        private val LINK_PATH = "linkPath"
        private val CANCELABLE = "cancelable"

        /**
         * Creates a new HyperlinkMessageDialogFragment with a title and message
         *
         * @param title the title
         * @param messageResource the resource string for the message.
         * @param linkDisplayText the URLSpan string.
         * @param linkPath the URLSpan path
         * @param cancelable tells the Android system to allow the dialog to respond to the
         * user touching somewhere outside the dialog.
         *
         * @return this HyperlinkMessageDialogFragment
         */
        fun newInstance(title: String, messageResource: Int, linkDisplayText: String, linkPath: String,
                        cancelable: Boolean): HyperlinkMessageDialogFragment {
            val args = Bundle()
            args.putString(TITLE, title)
            args.putInt(MESSAGE_RESOURCE, messageResource)
            args.putString(LINK_DISPLAY_TEXT, linkDisplayText)
            args.putString(LINK_PATH, linkPath)
            args.putBoolean(CANCELABLE, cancelable)

            val fragment = HyperlinkMessageDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
