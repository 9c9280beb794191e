package coop.nisc.android.core.dependencyinjection.provider

import javax.inject.Provider

/**
 * Provides host urls for the different kinds of requests.
 */
interface UrlProvider : Provider<String> {
    /**
     * Host url for non-service requests
     */
    val nonService: String

    /**
     * Host url for Wi-Fi service requests
     */
    val wifiService: String
}
