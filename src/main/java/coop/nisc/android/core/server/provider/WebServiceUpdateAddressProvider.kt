package coop.nisc.android.core.server.provider

import com.google.gson.reflect.TypeToken
import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.pojo.UpdateContactInfo
import coop.nisc.android.core.pojo.billingaddress.ContactInfo
import coop.nisc.android.core.pojo.utility.GenericStatus
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.server.response.DataProviderException
import javax.inject.Inject
import javax.inject.Provider

/**
 * WebServiceUpdateAddressProvider Provider Class
 *
 * Description : Provides functionality to get and save address and other user contact info
 */
class WebServiceUpdateAddressProvider @Inject constructor(
    private val urlProvider: UrlProvider,
    @Secured private val restClientProvider: Provider<RestClient>,
    private val parser: Parser
) : UpdateAddressProvider {
    /**
     * Both URLs are read from urlProvider once, at construction, so a later change to the base URL
     * won't reach this instance.
     */
    private val GET_INFO_URL = urlProvider.get() + "/secured/contactInfo?custNbr="
    private val SAVE_INFO_URL = urlProvider.get() + "/secured/userProfile/changeInfo"

    /**
     * Get users contact information
     *
     * @param customerNumber Users customer number
     * @return List of ContactInfo objects
     * @throws DataProviderException lets the caller know if a failure occurred
     */
    @Throws(DataProviderException::class)
    override fun getContactInfo(customerNumber: String): ArrayList<ContactInfo> {
        // An empty list is passed to the handler along with the type token.
        val handler = SimpleResponseHandler<ArrayList<ContactInfo>>(
            object : TypeToken<ArrayList<ContactInfo>>() {},
            parser,
            ArrayList<ContactInfo>())

        // customerNumber is appended without encoding, straight after "custNbr=".
        return restClientProvider.get().get(GET_INFO_URL + customerNumber, handler)
    }

    /**
     * Save a users contact information
     *
     * @param saveRequest Contact information about a user, new or updated
     * @return GenericStatus object for success or failure
     * @throws DataProviderException lets the caller know if a failure occurred
     */
    @Throws(DataProviderException::class)
    override fun saveContactInfo(saveRequest: UpdateContactInfo): GenericStatus {
        // A null argument is passed here where getContactInfo passes an empty list.
        val handler = SimpleResponseHandler<GenericStatus>(object : TypeToken<GenericStatus>() {}, parser, null)
        return restClientProvider.get().post(SAVE_INFO_URL, saveRequest, handler)
    }
}
