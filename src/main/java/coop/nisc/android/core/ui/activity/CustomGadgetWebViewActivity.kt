package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.ui.fragment.CustomGadgetWebViewFragment
import coop.nisc.android.core.util.UtilString

/**
 * Opens a co-op's custom home gadget: the web page its configuration names, in
 * CustomGadgetWebViewFragment. The intent carries the gadget's arguments (Url, Title, HideTitleBar,
 * DisplayExternal, ShowInBrowser), which the base class passes on to the fragment.
 */
class CustomGadgetWebViewActivity : BaseSinglePaneActivity(),
    CustomGadgetWebViewFragment.CustomGadgetWebViewListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(TITLE)
        // The page brings its own title and navigation bars.
        if (intent.getBooleanExtra(HIDE_TITLE_BAR, false)) {
            hideToolbar()
        }
    }

    override fun onCreatePane(): Fragment {
        return CustomGadgetWebViewFragment.newInstance(intent.getStringExtra(TITLE))
    }

    private val webViewFragment: CustomGadgetWebViewFragment?
        get() = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as? CustomGadgetWebViewFragment

    /**
     * Back goes back through the page's history first.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val fragment = webViewFragment
        if (fragment != null && fragment.canGoBack()) {
            fragment.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Opens the gadget's page in the device's browser.
     */
    override fun popoutPressed() {
        val url = intent.getStringExtra(URL)
        if (!UtilString.isNullOrEmpty(url)) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(UtilString.fixUrl(url))))
        }
    }

    companion object {
        private const val TITLE = "coop.nisc.android.core.Title"
        private const val URL = "coop.nisc.android.core.Url"
        private const val HIDE_TITLE_BAR = "coop.nisc.android.core.HideTitleBar"
    }
}
