package coop.nisc.android.core.dependencyinjection.provider

import coop.nisc.android.core.util.UtilUri
import javax.inject.Inject

class BaseUrlProvider : UrlProvider {
    /**
     * Filled by the member injector after construction, so calling any method before injection
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var injector: Injector

    /**
     * Sends back the base url.
     *
     * @return base URL
     */
    override fun get(): String {
        // The base URI is resolved on every call rather than cached, so later changes to what the
        // injector supplies show up at once.
        return UtilUri.getBaseUri(injector).toString()
    }

    /**
     * Sends back the base non-service url.
     *
     * @return base URL without the service path
     */
    override val nonService: String get() {
        return UtilUri.getBaseNonServiceUri(injector).toString()
    }

    /**
     * Sends back the full uss url.
     *
     * @return URL of uss
     */
    override val wifiService: String get() {
        // Because the suffix is appended to the string form, a base URI that already ends in a
        // slash yields a doubled slash.
        return UtilUri.getBaseUri(injector).toString() + "/uss/"
    }
}
