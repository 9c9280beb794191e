package coop.nisc.android.core.server.provider

import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.pojo.messenger.notification.MobileManageNotificationsData
import coop.nisc.android.core.server.ResponseHandler
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.consumer.MobileManageNotificationsDataConsumer
import java.io.InputStream
import javax.inject.Inject
import javax.inject.Provider

/**
 * The [MessengerSubscriptionProvider] implementation used when fetching from the real service endpoints.
 */
class WebServiceMessengerSubscriptionProvider @Inject constructor(
    private val urlProvider: UrlProvider,
    @Secured private val restClientProvider: Provider<RestClient>,
    val messengerDataConsumer: MobileManageNotificationsDataConsumer
) : MessengerSubscriptionProvider {
    /**
     * Queries the server for the messenger data for the given user.
     *
     * @param email the user that owns the messenger data.
     * @return the messenger data for the user, or null when the server sends none.
     */
    override fun getMessengerSubscriptions(email: String): MobileManageNotificationsData? {
        // The email is used as a path segment, unencoded.
        val url = "${urlProvider.get()}/secured/courier/getMessengerDataForUser/$email"
        // A custom handler is used instead of the shared parser, so
        // MobileManageNotificationsDataConsumer alone decides how the response stream is read.
        val handler = object : ResponseHandler<MobileManageNotificationsData> {
            override fun onSuccess(responseStream: InputStream): MobileManageNotificationsData {
                return messengerDataConsumer.getMobileMessengerData(responseStream)
            }

            // An empty response yields null, which the method returns as no messenger data.
            override fun onEmptyResponse(): MobileManageNotificationsData? {
                return null
            }
        }

        return restClientProvider.get().get(url, handler)
    }
}
