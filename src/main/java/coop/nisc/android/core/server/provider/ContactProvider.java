/*
 * Declares the contact-us operations. Contact options come either parsed into ContactOption
 * objects or as a raw JSON string. The other calls send a message with a reason, comments and
 * accounts, upload an image from a file path, and fetch custom form settings. They also create a
 * service order and verify service order types. Every method throws DataProviderException.
 */
package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.contactus.ContactOption;
import coop.nisc.android.core.pojo.contactus.ContactReason;
import coop.nisc.android.core.pojo.contactus.ContactUsFormSettings;
import coop.nisc.android.core.pojo.contactus.CustomServiceOrderSubmission;
import coop.nisc.android.core.pojo.contactus.ServiceOrderTypeVerifier;
import coop.nisc.android.core.server.response.DataProviderException;

import java.util.List;

public interface ContactProvider {
    List<ContactOption> getOptions() throws DataProviderException;

    String getOptionsJson() throws DataProviderException;

    boolean add(String message, ContactReason reason, String comments, List<Account> accounts) throws DataProviderException;

    /**
     * Takes a path to a file on the device, not the image bytes, and returns a String result.
     */
    String uploadImage(String filePath) throws DataProviderException;

    boolean createServiceOrder(CustomServiceOrderSubmission submission) throws DataProviderException;

    List<ContactUsFormSettings> getCustomFormSettings() throws DataProviderException;

    /**
     * Input and output share one element type, so a caller passes its candidate list and gets back
     * a list of the same kind.
     */
    List<ServiceOrderTypeVerifier> verifyServiceOrderTypes(List<ServiceOrderTypeVerifier> serviceOrderTypes) throws DataProviderException;

}
