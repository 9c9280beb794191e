/*
 * Builds the starting address for a web view by appending a fixed path to the URL provider's
 * nonService value; callers may pass their own injector or provider.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.ViewModel

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.dependencyinjection.provider.Injector
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider

class MyServicesWebViewViewModel(
    private val injector: Injector = SmartHubToothpick.getInjector(),
    private val urlProvider: UrlProvider = injector.getInstance(UrlProvider::class.java)
) : ViewModel() {

    /**
     * Computed once at construction; a nonService value B gives B/ui/#/myServicesMobile.
     */
    val initUrl = urlProvider.nonService + MY_SERVICES_URL

    companion object {
        private const val MY_SERVICES_URL = "/ui/#/myServicesMobile"
    }
}
