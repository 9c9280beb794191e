/*
 * Builds the web address that a Bidgely widget screen opens, from the widget type, account number,
 * service location number and industry. The Factory passes these four values to the constructor,
 * and the injected URL provider supplies the host. The address is set once in init and does not
 * change afterwards.
 */
package coop.nisc.android.core.viewmodel.fragment

import android.content.SharedPreferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.dependencyinjection.provider.Injector
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.usage.bidgely.BidgelyWidgetType

class BidgelyWidgetViewModel(
    private val widgetType: BidgelyWidgetType,
    private val accountNumber: String,
    private val serviceLocationNumber: String,
    private val industry: Industry,
    private val injector: Injector = SmartHubToothpick.injector,
    private val providerPreferences: SharedPreferences = injector.getInstance(SharedPreferences::class.java),
    private val urlProvider: UrlProvider = injector.getInstance(UrlProvider::class.java)
) : ViewModel() {


    /**
     * Only the four values are passed to the constructor, so every view model built here uses the
     * injector defaults for preferences and URL provider.
     */
    class Factory (
        val widgetType: BidgelyWidgetType,
        val accountNumber: String,
        val serviceLocationNumber: String,
        val industry: Industry) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return BidgelyWidgetViewModel(widgetType, accountNumber, serviceLocationNumber, industry) as T
        }
    }

    val startingUrl: String

    init {
        // With webName "usage", account "123", location "9" and industry name "ELECTRIC", the path
        // is /ui/#/bidgelyMobile/usage/123/9/ELECTRIC, and nonService is placed directly before
        // it.
        startingUrl = "${urlProvider.nonService}${String.format(BASE_WIDGET_URL, widgetType.webName, accountNumber, serviceLocationNumber, industry.name)}"
    }

    companion object {
        private const val BASE_WIDGET_URL = "/ui/#/bidgelyMobile/%s/%s/%s/%s" // WidgetName, AccountNumber, ServiceLocation, IndustryName
    }

    /**
     * Pairs a login response, kept as JSON text, with the widget address to open.
     */
    data class StartState(
        val oauthloginResponseJson: String,
        val widgetUrl: String)

}
