package coop.nisc.android.core.ui.activity

import android.os.Bundle
import android.view.Menu
import androidx.fragment.app.Fragment
import coop.nisc.android.core.ui.fragment.DocumentVaultFragment

class DocumentVaultActivity: BaseSinglePaneActivity() {

	override fun onCreatePane(): Fragment {
		return DocumentVaultFragment()
	}

	override fun onPostCreate(savedInstanceState: Bundle?) {
		super.onPostCreate(savedInstanceState)
		val intent = intent
		if(intent != null) {
			// A missing title extra leaves an empty title.
			this.setTitle(intent.getStringExtra("coop.nisc.android.core.Title") ?: "")
		}
	}

	/**
	 * Document Vault does not have any menu options; the menu is still
	 * reported as handled.
	 */
	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		// Returning true without inflating anything leaves the menu empty.
		return true
	}

}
