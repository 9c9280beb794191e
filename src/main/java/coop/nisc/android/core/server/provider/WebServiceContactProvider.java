/*
 * Talks to the contact-us web service to post contact tracking records, read contact options and
 * custom form settings, upload an image file, and submit or verify service orders. Each method
 * builds a URL from the base returned by urlProvider and gets a RestClient from one of two
 * injected providers. It then passes a ResponseHandler whose onSuccess turns the response stream
 * into the result and whose onEmptyResponse supplies a fallback. Options, form settings and
 * verifiers are parsed by ContactConsumer; the other handlers read the body as text themselves.
 * Only uploadImage uses the basic-auth client, and every other call uses the Secured one.
 */
package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.annotation.Secured;
import coop.nisc.android.core.annotation.SecuredBasicAuth;
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.contactus.AccountAndService;
import coop.nisc.android.core.pojo.contactus.ContactOption;
import coop.nisc.android.core.pojo.contactus.ContactReason;
import coop.nisc.android.core.pojo.contactus.ContactTrackingEntry;
import coop.nisc.android.core.pojo.contactus.ContactUsFormSettings;
import coop.nisc.android.core.pojo.contactus.CustomServiceOrderSubmission;
import coop.nisc.android.core.pojo.contactus.ServiceOrderTypeVerifier;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.server.QueryParameters;
import coop.nisc.android.core.server.ResponseHandler;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.consumer.ContactConsumer;
import coop.nisc.android.core.server.response.DataProviderException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * All fields are final and set once by the injected constructor, so the object carries no per-call
 * state between requests.
 */
public final class WebServiceContactProvider implements ContactProvider {

    final PreferenceManager preferenceManager;
    final ContactConsumer contactConsumer;
    final ServiceProviderContext serviceProviderContext;
    final UrlProvider urlProvider;

    /**
     * get() is called on each request, so every call uses whatever RestClient the Secured binding
     * yields at that moment.
     */
    private final Provider<RestClient> restClientProvider;
    /**
     * Used only by uploadImage for its multipart upload.
     */
    private final Provider<RestClient> securedBasicAuthRestClientProvider;

    @Inject
    public WebServiceContactProvider(UrlProvider urlProvider, PreferenceManager preferenceManager,
        @Secured Provider<RestClient> restClientProvider, @SecuredBasicAuth Provider<RestClient> securedBasicAuthRestClientProvider,
        ContactConsumer contactConsumer, ServiceProviderContext serviceProviderContext) {
        this.preferenceManager = preferenceManager;
        this.contactConsumer = contactConsumer;
        this.restClientProvider = restClientProvider;
        this.securedBasicAuthRestClientProvider = securedBasicAuthRestClientProvider;
        this.serviceProviderContext = serviceProviderContext;

        this.urlProvider = urlProvider;
    }

    @Override
    public boolean add(String comments, ContactReason reason, String user, List<Account> accounts) throws DataProviderException {
        // Null or empty lists are rejected before any network work, because the customer number,
        // name and system of record are all read from the first account.
        if(accounts == null || accounts.size() < 1) {
            throw new IllegalArgumentException("Account list must not be empty");
        }

        // The base is read from urlProvider.get() on every call, so a changed base URL takes
        // effect on the next submission.
        String formattedUrl = urlProvider.get() + "/secured/contact";

        ContactTrackingEntry entry = new ContactTrackingEntry();
        // Customer identity comes only from accounts.get(0); the other accounts contribute just
        // their account number and provider in the loop below.
        entry.setCustomer(String.valueOf(accounts.get(0).getSummary().getId().getCustNbr()));
        entry.setCustomerName(accounts.get(0).getDetail().getCustName());

        ArrayList<AccountAndService> accountAndServices = new ArrayList<>();
        // The list is attached while still empty and is filled later through
        // entry.getAccountAndServices().
        entry.setAccountAndServices(accountAndServices);

        entry.setContactReason(reason);
        entry.setComments(comments);

        entry.setIvueUserTakenBy(user);
        // The email is taken from the provider preferences under the key "email", with an empty
        // string if it was never stored.
        entry.setEmailAddress(preferenceManager.getProviderPreferences().getString("email", ""));

        entry.setSystemOfRecord(accounts.get(0).getSummary().getId().getSystemID().getSystemOfRecord());
        // The phone number is always sent as an empty string.
        entry.setPhoneNumber("");

        // The loop adds one AccountAndService per account, including the first, in list order. For
        // example, accounts numbered 100 and 200 give entries "100" and "200", each with its own
        // provider.
        for(Account account : accounts) {
            entry.getAccountAndServices().add(new AccountAndService(String.valueOf(account.getSummary().getId().getAcctNbr()), account.getSummary().getId().getProvider()));
        }

        // The entry is sent with PUT, and the handler's Boolean is unboxed into the method's
        // boolean result.
        return restClientProvider.get().put(formattedUrl, entry, new ResponseHandler<Boolean>() {

            @Override
            public Boolean onSuccess(InputStream is) throws Exception {
                // The whole body is read into one string, and line breaks are dropped because
                // readLine strips them.
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader reader = new BufferedReader(isr);

                StringBuilder builder = new StringBuilder();
                String line = reader.readLine();
                while(line != null) {
                    builder.append(line);
                    line = reader.readLine();
                }

                isr.close();
                reader.close();

                // Success means the body is nothing but digits and quotes. For example, "\"4521\""
                // loses its quotes to become 4521, and then loses its digits to become empty,
                // giving true. A body such as {"error":"x"} keeps other characters, so it gives
                // false and is logged. A stream with no text at all also gives true.
                boolean isSuccess = builder.toString().replaceAll("\"", "").replaceAll("[0-9]", "").isEmpty();

                if(!isSuccess) {
                    Logger.w(WebServiceContactProvider.class, "Unable to post contact tracking record. Response: " + builder.toString());
                }

                //Just ensure that a String containing only numbers was returned
                return isSuccess;
            }

            // A missing body counts as failure here, whereas createServiceOrder counts it as
            // success.
            @Override
            public Boolean onEmptyResponse() throws Exception {
                return false;
            }
        });
    }

    @Override
    public List<ContactOption> getOptions() throws DataProviderException  {
        // This method uses the same endpoint and domain parameter as getOptionsJson; this one
        // returns parsed options, and that one returns the raw text.
        String formattedUrl = urlProvider.get() + "/secured/contactSettings/byDomain";

        // Options are limited to the domain currently held by serviceProviderContext.
        QueryParameters parameters = new QueryParameters.Builder()
            .add("domain", serviceProviderContext.getCurrentDomain())
            .build();

        return restClientProvider.get().get(formattedUrl, parameters, new ResponseHandler<List<ContactOption>>() {

            @Override
            public List<ContactOption> onSuccess(InputStream is) throws Exception {
                return contactConsumer.getOptions(is);
            }

            @Override
            public List<ContactOption> onEmptyResponse() throws Exception {
                // A missing body gives an empty list rather than null, so callers can iterate over
                // the result directly.
                return new ArrayList<>();
            }
        });
    }

    @Override
    public String getOptionsJson() throws DataProviderException  {
        String formattedUrl = urlProvider.get() + "/secured/contactSettings/byDomain";

        QueryParameters parameters = new QueryParameters.Builder()
            .add("domain", serviceProviderContext.getCurrentDomain())
            .build();

        return restClientProvider.get().get(formattedUrl, parameters, new ResponseHandler<String>() {
            @Override
            public String onSuccess(InputStream is) throws Exception {
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader reader = new BufferedReader(isr);

                // Lines are joined without separators. A read IOException is logged and returns
                // null, while an empty response returns an empty string, so callers can tell a
                // read failure from no content.
                try {
                    String line = reader.readLine();

                    StringBuilder data = new StringBuilder();

                    while (line != null) {
                        data.append(line);
                        line = reader.readLine();
                    }

                    return data.toString();
                } catch (IOException e) {
                    Logger.e(WebServiceContactProvider.class, "Unable to load contact option json", e);
                    return null;
                } finally {
                    // Both readers are closed in finally, whether reading succeeded or failed.
                    isr.close();
                    reader.close();
                }
            }

            @Override
            public String onEmptyResponse() throws Exception {
                return "";
            }
        });
    }

    @Override
    public List<ContactUsFormSettings> getCustomFormSettings() throws DataProviderException  {
        // This path has no /secured prefix, but the request still goes through the Secured client.
        String formattedUrl = urlProvider.get() + "/contactUsForms/all";

        // Only forms flagged as mobile-enabled are requested.
        QueryParameters parameters = new QueryParameters.Builder()
            .add("mobileEnabled", "true")
            .build();

        return restClientProvider.get().get(formattedUrl, parameters, new ResponseHandler<List<ContactUsFormSettings>>() {

            @Override
            public List<ContactUsFormSettings> onSuccess(InputStream is) throws Exception {
                return contactConsumer.getCustomFormSettings(is);
            }

            @Override
            public List<ContactUsFormSettings> onEmptyResponse() throws Exception {
                return new ArrayList<>();
            }
        });
    }

    @Override
    public String uploadImage(String path) throws DataProviderException {
        String formattedUrl = urlProvider.get() + "/secured/cloudFileService/cloudUpload";

        Logger.d(WebServiceContactProvider.class, "Preparing to upload file: " + path);

        // The MIME type is chosen from the file suffix. "a.jpg" or "a.JPG" gives image/jpeg, and
        // any other name, such as "a.png" or "a.jpeg", gives image/png.
        String contentType;
        if (path.endsWith(".jpg") || path.endsWith(".JPG")) {
            contentType = "image/jpeg";
        } else {
            contentType = "image/png";
        }

        Logger.d(WebServiceContactProvider.class, "Preparing to upload file: " + path + " with mime type: " + contentType);

        // The file is sent as a single multipart form field named "file", with the full path as
        // its file name and the chosen type as its media type.
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", path, RequestBody.Companion.create(new File(path), MediaType.parse(contentType)))
                .build();

        // The upload goes through the SecuredBasicAuth client instead of the Secured one that the
        // other calls use.
        return securedBasicAuthRestClientProvider.get().post(formattedUrl, body, new ResponseHandler<String>() {
            @Override
            public String onSuccess(InputStream is) throws Exception {
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader reader = new BufferedReader(isr);

                try {
                    String line = reader.readLine();

                    // Leading blank lines are skipped. The first non-empty line is taken as the
                    // stored file's path, and any later lines are ignored.
                    while (line != null) {
                        if (!line.isEmpty()) {
                            break;
                        }

                        line = reader.readLine();
                    }

                    // Reaching the end with no non-empty line means the server sent no path, and
                    // this is raised as a DataProviderException.
                    if (line == null) {
                        throw new DataProviderException("No path to image returned from image upload");
                    }

                    // Removes the quotes that wrap a JSON string value.
                    line = line.replaceAll("\"", "");

                    // The download URL is built from the returned path. For example, a body of
                    // "abc/1.png" in quotes becomes base +
                    // "/secured/cloudFileService/cloudDownload/abc/1.png", and a path that already
                    // starts with "/" gets no extra slash.
                    StringBuilder url = new StringBuilder(urlProvider.get()).append("/secured/cloudFileService/cloudDownload");

                    if (!line.startsWith("/")) {
                        url.append("/");
                    }

                    url.append(line);

                    return url.toString();
                } catch (IOException e) {
                    // A read error is logged and returns null, which is the same result as an
                    // empty response.
                    Logger.e(WebServiceContactProvider.class, "Unable to upload image", e);
                    return null;
                } finally {
                    isr.close();
                    reader.close();
                }
            }

            @Override
            public String onEmptyResponse() throws Exception {
                return null;
            }
        });
    }

    @Override
    public boolean createServiceOrder(CustomServiceOrderSubmission request) throws DataProviderException {
        String formattedUrl = urlProvider.get() + "/secured/serviceOrders/form";

        // Both handler branches return true, so this method never yields false. A failed
        // submission can only show up as an exception from post.
        return restClientProvider.get().post(formattedUrl, request, new ResponseHandler<Boolean>() {
            @Override
            public Boolean onSuccess(InputStream is) {
                return true;
            }

            @Override
            public Boolean onEmptyResponse() {
                return true;
            }
        });
    }

    @Override
    public List<ServiceOrderTypeVerifier> verifyServiceOrderTypes(List<ServiceOrderTypeVerifier> verifiers) throws DataProviderException {
        String formattedUrl = urlProvider.get() + "/secured/serviceOrders/verify";

        // The verifier list is posted, and the reply is parsed back into verifiers by
        // ContactConsumer. An empty response gives an empty list.
        return restClientProvider.get().post(formattedUrl, verifiers, new ResponseHandler<List<ServiceOrderTypeVerifier>>() {
            @Override
            public List<ServiceOrderTypeVerifier> onSuccess(InputStream is) throws Exception {
                return contactConsumer.getServiceOrderTypeVerifiers(is);
            }

            @Override
            public List<ServiceOrderTypeVerifier> onEmptyResponse() throws Exception {
                return new ArrayList<>();
            }
        });
    }
}
