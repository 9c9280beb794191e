/*
 * Shows the hint questions fragment under the singular title by default, and under the plural
 * title when coopConfiguration.availableSystems contains "SIS".
 */
package coop.nisc.android.core.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.ui.fragment.HintQuestionsFragment

/**
 * Class for the Hint Question Screen.
 *
 * @childFragment [HintQuestionsFragment]
 */
internal class HintQuestionsActivity : BaseSinglePaneActivity(R.string.settings_label_hint_question) {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Otherwise the title passed to the base constructor stays.
		if (this.coopConfiguration.availableSystems.contains("SIS")) {
			this.setTitle(this.getString(R.string.settings_label_hint_questions))
		}
	}

	override fun onCreatePane(): Fragment {
		return HintQuestionsFragment()
	}
}
