/*
 * Declares parsers for contact-us data: contact options from either a response string or a stream,
 * custom form settings, and service order type verifiers. Each reads the given body and may throw
 * IOException.
 */
package coop.nisc.android.core.server.consumer;

import coop.nisc.android.core.pojo.contactus.ContactOption;
import coop.nisc.android.core.pojo.contactus.ContactUsFormSettings;
import coop.nisc.android.core.pojo.contactus.ServiceOrderTypeVerifier;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public interface ContactConsumer {

    List<ContactOption> getOptions(String responseBody) throws IOException;

    List<ContactOption> getOptions(InputStream inputStream) throws IOException;

    List<ContactUsFormSettings> getCustomFormSettings(InputStream inputStream)
            throws IOException;

    List<ServiceOrderTypeVerifier> getServiceOrderTypeVerifiers(
            InputStream inputStream) throws IOException;
}
