/*
 * Shows a SelectDocumentTypeFragment as the only pane and gives the screen a title from coop
 * settings, falling back to a built-in label. It also adds an about menu whose info item opens
 * DocVaultAboutActivity.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.fragment.app.Fragment

import coop.nisc.android.core.R
import coop.nisc.android.core.ui.fragment.SelectDocumentTypeFragment
import coop.nisc.android.core.util.UtilString

class SelectDocumentTypeActivity : BaseSinglePaneActivity() {

    override fun onCreatePane(): Fragment {
        return SelectDocumentTypeFragment()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        // The title is assigned before the base class's onPostCreate runs, and screenTitle is
        // evaluated fresh on each call.
        title = screenTitle

        super.onPostCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.about_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the info item is handled here; every other item goes to the base class.
        if (item.itemId == R.id.info_item) {
            this.startActivity(
                Intent(
                    this,
                    DocVaultAboutActivity::class.java
                )
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // Coop-configured title, falling back to the default documents label
    private val screenTitle: String
        get() {
            // A null or empty configured title becomes null, so the elvis falls through to the
            // string resource; for example, "" produces the default documents label.
            val title = coopSettings.documentVaultImagesScreenTitle
                .let { if (UtilString.isNullOrEmpty(it)) null else it }
                ?: getString(R.string.home_text_gadget_documents)

            return title
        }
}
