/*
 * Shows DocVaultAboutFragment as the only pane, under the fixed doc vault about title.
 */
package coop.nisc.android.core.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.ui.fragment.DocVaultAboutFragment

class DocVaultAboutActivity : BaseSinglePaneActivity(R.string.doc_vault_about_title) {
	override fun onCreatePane(): Fragment {
		return DocVaultAboutFragment()
	}
}
