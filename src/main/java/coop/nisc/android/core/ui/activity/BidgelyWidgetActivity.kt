/*
 * Shows one widget fragment chosen by intent extras. launch puts the account number and the
 * service location into an intent, plus the widget type and the industry as enum ordinals.
 * onCreatePane reads the same keys back to build the fragment. onCreateOptionsMenu combines the
 * widget type with the configuration's settings to decide whether to show the menu.
 */
package coop.nisc.android.core.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.usage.BidgelySettings
import coop.nisc.android.core.pojo.usage.bidgely.BidgelyWidgetType
import coop.nisc.android.core.ui.fragment.BidgelyWidgetFragment

class BidgelyWidgetActivity : BaseSinglePaneActivity() {

    private fun getBidgelySettings(): BidgelySettings {
        // Falls back to a default BidgelySettings when there is no configuration or it has no such
        // settings.
        return coopConfiguration?.settings?.mobileBidgelySettings ?: BidgelySettings()
    }

    private fun getBidgelyWidgetType(): BidgelyWidgetType {
        // The extra holds the ordinal written by launch; a type with ordinal 2 is read back as
        // values()[2], so the order of the enum constants must stay stable.
        return BidgelyWidgetType.values()[intent.extras?.getInt(
            "coop.nisc.android.core.BidgelyWidgetType",
            -1
        ) ?: -1]
    }

    override fun onCreatePane(): Fragment {
        // Missing extras throw IllegalStateException, so the activity must be started with the
        // extras that launch sets.
        return intent.extras?.let {
            val accountNum = it.getString("coop.nisc.android.core.AccountNumber", "")
            val servLocNum = it.getString("coop.nisc.android.core.ServiceLocation", "")
            val bidgelyWidgetType = it.getInt("coop.nisc.android.core.BidgelyWidgetType", 0)
            val industry = it.getInt("industries", 0)
            BidgelyWidgetFragment.newInstance(
                accountNum,
                servLocNum,
                bidgelyWidgetType,
                industry
            )
        } ?: throw IllegalStateException()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val header = getBidgelyWidgetType().getHeaderText(getBidgelySettings())
        // The menu is inflated only when the header text is non-empty.
        if (!header.isNullOrEmpty()) {
            menuInflater.inflate(R.menu.bidgely_widget_menu, menu)
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // info_item returns false, reporting it as not handled here; other items go to the
            // superclass.
            R.id.info_item -> {
                false
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        fun launch(
            context: Context?,
            selectedAccountNum: String,
            selectedServLocNum: String,
            widgetType: BidgelyWidgetType,
            industry: Industry
        ) {
            // A null context starts nothing.
            context?.let { context ->
                val intent = Intent(context, BidgelyWidgetActivity::class.java).apply {
                    putExtra("coop.nisc.android.core.AccountNumber", selectedAccountNum)
                    putExtra("coop.nisc.android.core.ServiceLocation", selectedServLocNum)
                    putExtra("coop.nisc.android.core.BidgelyWidgetType", widgetType.ordinal)
                    putExtra("industries", industry.ordinal)
                }
                context.startActivity(intent)
            }
        }
    }
}
