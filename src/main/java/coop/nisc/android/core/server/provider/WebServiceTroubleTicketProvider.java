/*
 * Fetches and creates utility trouble tickets and TMS trouble tickets through a REST service. Each
 * public method builds its URL by joining the base URL from UrlProvider with a fixed endpoint
 * path. It then calls a fresh RestClient from the secured provider and hands it a ResponseHandler,
 * which turns an empty body into a default value and a non-empty body into the result. Most
 * parsing goes to TroubleTicketConsumer. Ticket-creation responses are read here as a plain
 * number, and the report-code JSON methods return the raw text.
 */
package coop.nisc.android.core.server.provider;

import android.content.Context;

import coop.nisc.android.core.R;
import coop.nisc.android.core.annotation.Secured;
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.extensions.preferences.PreferencesExtensionKt;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.trouble.PendingAndPastTroubleTickets;
import coop.nisc.android.core.pojo.trouble.SubscriberReportCd;
import coop.nisc.android.core.pojo.trouble.TmsCommunicationServiceType;
import coop.nisc.android.core.pojo.trouble.TmsTroubleTicket;
import coop.nisc.android.core.pojo.trouble.TmsTroubleTicketRequest;
import coop.nisc.android.core.pojo.trouble.TroubleTicket;
import coop.nisc.android.core.pojo.trouble.TroubleTicketParameters;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.server.QueryParameters;
import coop.nisc.android.core.server.ResponseHandler;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.consumer.TroubleTicketConsumer;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.util.UtilNetwork;
import coop.nisc.android.core.util.UtilUri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Provider;

public class WebServiceTroubleTicketProvider implements TroubleTicketProvider {

    /**
     * Endpoint paths are appended to urlProvider.get(). The two list paths already end in "?"
     * because account-number query parameters follow them.
     */
    private static final String ALL_TICKETS_BASE_URL = "/secured/troubleTicket/allTickets?";
    private static final String OPEN_TICKETS_BASE_URL = "/secured/troubleTicket/openTickets?";
    private static final String SUB_RPT_CD_BASE_URL = "/secured/troubleTicket/subRptCds";
    private static final String TROUBLE_TICKET_BASE_URL = "/secured/troubleTicket";
    private static final String CREATE_TICKET_BASE_URL = "/secured/troubleTicket/add";
    /**
     * Turns response streams or JSON text into ticket, report-code and service-type objects. It is
     * shared by the anonymous handlers below.
     */
    final TroubleTicketConsumer troubleTicketConsumer;
    private final UrlProvider urlProvider;
    /**
     * A new RestClient is obtained from this provider on each request rather than being held in a
     * field.
     */
    private final Provider<RestClient> restClientProvider;
    private final PreferenceManager preferenceManager;
    private final Context context;
    private static final String TMS_SUB_RPT_CD_BASE_URL = "/secured/tms-trouble-ticket/active-reported-issues";
    private static final String CREATE_TMS_TROUBLE_TICKET_BASE_URL = "/secured/tms-trouble-ticket/create-trouble-ticket";
    private static final String TMS_COMMUNICATION_SERVICE_TYPES_URL = "/secured/tms-trouble-ticket/active-communication-services";
    private static final String TMS_TROUBLE_TICKET_BASE_URL = "/secured/tms-trouble-ticket";
    private static final String TMS_TICKETS_BASE_URL = "/secured/tms-trouble-ticket";

    /**
     * All collaborators come from injection; see the generated factory for how each one is
     * resolved.
     */
    @Inject
    public WebServiceTroubleTicketProvider(UrlProvider urlProvider,
                                           @Secured Provider<RestClient> restClientProvider,
                                           PreferenceManager preferenceManager,
                                           Context context,
                                           TroubleTicketConsumer troubleTicketConsumer) {
        this.urlProvider = urlProvider;
        this.restClientProvider = restClientProvider;
         this.preferenceManager = preferenceManager;
        this.context = context;
        this.troubleTicketConsumer = troubleTicketConsumer;
    }

    @Override
    public List<TroubleTicket> getOpenTicketsByAccountNbr(ArrayList<Account> accounts) throws DataProviderException {
        // Requests fail early with a DataProviderException that carries the localized
        // no-connection message and code 400, so no HTTP call is attempted when offline.
        if (!UtilNetwork.networkConnectionAvailable(context)) {
            throw new DataProviderException(context.getString(R.string.generic_dialog_msg_no_connection),
                    400);
        }

        String caBaseUrl = urlProvider.get();
        // Each distinct account number becomes a repeated "acctNbr" query parameter; see
        // getAccountNumbersQueryParameters.
        String queryUrl = UtilUri.appendQueryParams(caBaseUrl + OPEN_TICKETS_BASE_URL,
                getAccountNumbersQueryParameters(accounts, "acctNbr"));

        // An empty body yields a new empty list, so callers get a list even when there are no open
        // tickets.
        return restClientProvider.get().get(queryUrl, new ResponseHandler<List<TroubleTicket>>() {
            @Override
            public List<TroubleTicket> onEmptyResponse() throws Exception {
                return new ArrayList<>();
            }

            @Override
            public List<TroubleTicket> onSuccess(InputStream responseStream) throws Exception {
                return troubleTicketConsumer.getTroubleTickets(responseStream);
            }
        });
    }

    /**
     * Same request shape as the open-ticket query, but against the all-tickets endpoint, and the
     * result is parsed into pending and past groups.
     */
    @Override
    public PendingAndPastTroubleTickets getAllTickets(ArrayList<Account> accounts) throws DataProviderException {
        if (!UtilNetwork.networkConnectionAvailable(context)) {
            throw new DataProviderException(context.getString(R.string.generic_dialog_msg_no_connection),
                    400);
        }

        String caBaseUrl = urlProvider.get();
        String queryUrl = UtilUri.appendQueryParams((caBaseUrl + ALL_TICKETS_BASE_URL),
                getAccountNumbersQueryParameters(accounts, "acctNbr"));

        return restClientProvider.get().get(queryUrl, new ResponseHandler<PendingAndPastTroubleTickets>() {
            @Override
            public PendingAndPastTroubleTickets onSuccess(InputStream responseStream) throws Exception {
                return troubleTicketConsumer.getAllTroubleTickets(responseStream);
            }

            @Override
            public PendingAndPastTroubleTickets onEmptyResponse() throws Exception {
                // Unlike the list methods, an empty body here yields null rather than an empty
                // object, so callers must null-check.
                return null;
            }
        });
    }

    /**
     * Unlike the other list queries, this sends the account numbers and the open-only flag as a
     * POST body instead of as URL parameters.
     */
    @Override
    public ArrayList<TmsTroubleTicket> getTmsTickets(ArrayList<Account> accounts, boolean openTicketsOnly) throws DataProviderException {
        if (!UtilNetwork.networkConnectionAvailable(context)) {
            throw new DataProviderException(context.getString(R.string.generic_dialog_msg_no_connection),
                    400);
        }

        String caBaseUrl = urlProvider.get();
        String queryUrl = caBaseUrl + TMS_TICKETS_BASE_URL;

        // Account numbers are collected into a HashSet, so duplicates are sent once. Null accounts
        // are not skipped here, so every entry must be non-null.
        HashSet<String> accountNumbers = accounts.stream().map(account -> account.getSummary().getId().getAcctNbr().toString()).collect(Collectors.toCollection(HashSet::new));
        TroubleTicketParameters troubleTicketParameters = new TroubleTicketParameters(accountNumbers, openTicketsOnly);

        return restClientProvider.get().post(queryUrl, troubleTicketParameters,
                new ResponseHandler<ArrayList<TmsTroubleTicket>>() {
            @Override
            public ArrayList<TmsTroubleTicket> onEmptyResponse() throws Exception {
                return new ArrayList<>();
            }

            @Override
            public ArrayList<TmsTroubleTicket> onSuccess(InputStream responseStream) throws Exception {
                return troubleTicketConsumer.getTmsTickets(responseStream);
            }
        });

    }

    /**
     * Returns report codes grouped by string key, as parsed by the consumer.
     */
    @Override
    public Map<String, List<SubscriberReportCd>> getSubscriberReportCds() throws DataProviderException {
        if (!UtilNetwork.networkConnectionAvailable(context)) {
            throw new DataProviderException(context.getString(R.string.generic_dialog_msg_no_connection),
                    400);
        }

        String caBaseUrl = urlProvider.get();
        String queryUrl = caBaseUrl + SUB_RPT_CD_BASE_URL;

         return restClientProvider.get().get(queryUrl, new ResponseHandler<Map<String, List<SubscriberReportCd>>>() {
             @Override
             public Map<String, List<SubscriberReportCd>> onEmptyResponse() throws Exception {
                 // Collections.emptyMap() is immutable, so callers must not add to the map they
                 // get back for an empty body.
                 return Collections.emptyMap();
             }

             @Override
             public Map<String, List<SubscriberReportCd>> onSuccess(InputStream responseStream) throws Exception {
                 return troubleTicketConsumer.getSubscriberReportCds(responseStream);
             }
         });
    }

    /**
     * Returns the new ticket's id from the server, or 0 when the response body is empty.
     */
    @Override
    public long createTicket(TroubleTicket troubleTicket) throws DataProviderException {
        if (!UtilNetwork.networkConnectionAvailable(context)) {
            throw new DataProviderException(context.getString(R.string.generic_dialog_msg_no_connection),
                    400);
        }

        String caBaseUrl = urlProvider.get();
        String queryUrl = caBaseUrl + CREATE_TICKET_BASE_URL;
        // The email registered in the provider preferences is attached to every ticket that is
        // created.
        String registeredEmail = PreferencesExtensionKt.getRegisteredEmail(preferenceManager.getProviderPreferences());
        TroubleTicketEntry troubleTicketEntry = TroubleTicketEntry.fromTroubleTicket(troubleTicket, registeredEmail);
        // This endpoint is called with PUT, while the TMS create endpoint uses POST.
        return restClientProvider.get().put(queryUrl, troubleTicketEntry, new ResponseHandler<Long>() {
            @Override
            public Long onEmptyResponse() throws Exception {
                return 0L;
            }

            @Override
            public Long onSuccess(InputStream responseStream) throws Exception {
                // The body is read as text with the platform default charset; all lines are joined
                // with no separator before parsing.
                InputStreamReader inputReader = new InputStreamReader(responseStream);
                BufferedReader incoming = new BufferedReader(inputReader);
                String ticketId = incoming.readLine();
                StringBuilder ticketIdBuilder = new StringBuilder();
                while (ticketId != null) {
                    ticketIdBuilder.append(ticketId);
                    ticketId = incoming.readLine();
                }

                inputReader.close();
                incoming.close();
                // Surrounding double quotes are stripped before parsing. For example, a body of
                // "\"12345\"" becomes 12345. A body that is not a whole number after this step
                // makes Long.valueOf throw NumberFormatException.
                return Long.valueOf(ticketIdBuilder.toString().replace("\"", ""));
            }
        });
    }

    /**
     * Posts the TMS request object unchanged and reads the returned id exactly as createTicket
     * does, including 0 for an empty body.
     */
    @Override
    public long createTmsTicket(TmsTroubleTicketRequest troubleTicket) throws DataProviderException {
        if (!UtilNetwork.networkConnectionAvailable(context)) {
            throw new DataProviderException(context.getString(R.string.generic_dialog_msg_no_connection),
                    400);
        }

        String caBaseUrl = urlProvider.get();
        String queryUrl = caBaseUrl + CREATE_TMS_TROUBLE_TICKET_BASE_URL;
        return restClientProvider.get().post(queryUrl, troubleTicket, new ResponseHandler<Long>() {
            @Override
            public Long onEmptyResponse() throws Exception {
                return 0L;
            }

            @Override
            public Long onSuccess(InputStream responseStream) throws Exception {
                InputStreamReader inputReader = new InputStreamReader(responseStream);
                BufferedReader incoming = new BufferedReader(inputReader);
                String ticketId = incoming.readLine();
                StringBuilder ticketIdBuilder = new StringBuilder();
                while (ticketId != null) {
                    ticketIdBuilder.append(ticketId);
                    ticketId = incoming.readLine();
                }

                inputReader.close();
                incoming.close();
                return Long.valueOf(ticketIdBuilder.toString().replace("\"", ""));
            }
        });
    }

    /**
     * Returns the report-code endpoint's body as raw JSON text instead of parsed objects. Unlike
     * the parsed methods above, it does not check connectivity first.
     */
    @Override
    public String getSubscriberReportCdsJson() throws DataProviderException {

        String caBaseUrl = urlProvider.get();
        String queryUrl = caBaseUrl + SUB_RPT_CD_BASE_URL;

        return restClientProvider.get().get(queryUrl, new ResponseHandler<String>() {
            @Override
            public String onEmptyResponse() throws Exception {
                // An empty body gives an empty string, which is different from the null returned
                // when reading fails.
                return "";
            }

            @Override
            public String onSuccess(InputStream responseStream) throws Exception {
                InputStreamReader inputReader = new InputStreamReader(responseStream);
                BufferedReader incoming = new BufferedReader(inputReader);

                // If readLine throws IOException, the error is logged and the method falls through
                // to return null. The finally block closes both readers on either path, including
                // after the normal return.
                try {
                    String json = incoming.readLine();
                    StringBuilder jsonBuilder = new StringBuilder();
                    while (json != null) {
                        jsonBuilder.append(json);
                        json = incoming.readLine();
                    }
                    return jsonBuilder.toString();
                } catch (IOException e) {
                    Logger.e(WebServiceTroubleTicketProvider.class, "Unable to load subscriber report cds json", e);
                } finally {
                    inputReader.close();
                    incoming.close();
                }

                return null;
            }
        });
    }

    /**
     * Works like getSubscriberReportCdsJson but reads the TMS active-reported-issues endpoint.
     */
    @Override
    public String getTmsSubscriberReportCdsJson() throws DataProviderException {
        String caBaseUrl = urlProvider.get();
        String queryUrl = caBaseUrl + TMS_SUB_RPT_CD_BASE_URL;

        return restClientProvider.get().get(queryUrl, new ResponseHandler<String>() {
            @Override
            public String onEmptyResponse() throws Exception {
                return "";
            }

            @Override
            public String onSuccess(InputStream responseStream) throws Exception {
                InputStreamReader inputReader = new InputStreamReader(responseStream);
                BufferedReader incoming = new BufferedReader(inputReader);

                try {
                    String json = incoming.readLine();
                    StringBuilder jsonBuilder = new StringBuilder();
                    while (json != null) {
                        jsonBuilder.append(json);
                        json = incoming.readLine();
                    }
                    return jsonBuilder.toString();
                } catch (IOException e) {
                    Logger.e(WebServiceTroubleTicketProvider.class, "Unable to load tms subscriber report cds json", e);
                } finally {
                    inputReader.close();
                    incoming.close();
                }

                return null;
            }
        });
    }

    /**
     * Has no connectivity check. Account numbers are sent under the parameter name "accounts", not
     * "acctNbr".
     */
    @Override
    public List<TmsCommunicationServiceType> getTmsCommunicationServiceTypes(ArrayList<Account> accounts) throws DataProviderException {
        String caBaseUrl = urlProvider.get();
        String queryUrl = UtilUri.appendQueryParams(caBaseUrl + TMS_COMMUNICATION_SERVICE_TYPES_URL,
                getAccountNumbersQueryParameters(accounts, "accounts"));

        return restClientProvider.get().get(queryUrl, new ResponseHandler<List<TmsCommunicationServiceType>>() {
            @Override
            public List<TmsCommunicationServiceType> onEmptyResponse() throws Exception {
                return new ArrayList<>();
            }

            @Override
            public List<TmsCommunicationServiceType> onSuccess(InputStream responseStream) throws Exception {
                // The whole body is gathered into one string, with line breaks dropped, and parsed
                // by the consumer as JSON text rather than as a stream.
                InputStreamReader inputReader = new InputStreamReader(responseStream);
                BufferedReader incoming = new BufferedReader(inputReader);

                try {
                    String json = incoming.readLine();
                    StringBuilder jsonBuilder = new StringBuilder();
                    while (json != null) {
                        jsonBuilder.append(json);
                        json = incoming.readLine();
                    }
                    return troubleTicketConsumer.getTmsCommunicationServiceTypes(jsonBuilder.toString());
                } catch (IOException e) {
                    Logger.e(WebServiceTroubleTicketProvider.class, "Unable to load tms subscriber report cds json", e);
                    // A read failure is logged and yields null, while an empty body yields an
                    // empty list.
                    return null;
                } finally {
                    inputReader.close();
                    incoming.close();
                }
            }
        });
    }

    /**
     * Builds one query parameter per distinct, non-null account number, all under the given name.
     * For example, accounts numbered 100, 200 and 100 with the name "acctNbr" give two acctNbr
     * entries, 100 and 200, in set order. An empty collection gives no parameters.
     */
    private static QueryParameters getAccountNumbersQueryParameters(Collection<Account> accounts,
                                                            String parameterIdentifier)
            throws DataProviderException {
        // The builder is sized from the raw account count, which may exceed the number of entries
        // added after nulls and duplicates are removed.
        QueryParameters.Builder builder = new QueryParameters.Builder(accounts.size());
        Set<String> acctNbrs = accounts.stream().filter(Objects::nonNull).map(
                account -> account.getSummary().getId().getAcctNbr().toString())
                .collect(Collectors.toSet());

        for (String acctNbr : acctNbrs) {
            builder.add(parameterIdentifier, acctNbr);
        }

        return builder.build();
    }

    /**
     * The request body for createTicket, holding the ticket's values as strings plus the
     * registered email address.
     */
    private static class TroubleTicketEntry {
        String acctNbr;
        String agmtIdNbr;
        String srvType;
        String subRptCd;
        String reportedByNm;
        String requestCallBackSw;
        String contactAgmtIdNbr;
        String comments;
        String emailAddress;

        /**
         * Copies each ticket value field by field. The contact-number value goes into
         * contactAgmtIdNbr, and the call-back choice is turned into text with String.valueOf.
         */
        static TroubleTicketEntry fromTroubleTicket(TroubleTicket troubleTicket, String emailAddress) {
            TroubleTicketEntry troubleTicketEntry = new TroubleTicketEntry();
            // String.valueOf gives the account number as text for the request body.
            troubleTicketEntry.acctNbr = String.valueOf(troubleTicket.getAccountNbr());
            troubleTicketEntry.agmtIdNbr = troubleTicket.getAgreement();
            troubleTicketEntry.srvType = troubleTicket.getServiceType();
            troubleTicketEntry.subRptCd = troubleTicket.getSubReportCd();
            troubleTicketEntry.reportedByNm = troubleTicket.getReportByName();
            troubleTicketEntry.contactAgmtIdNbr = troubleTicket.getReportByContactNumber();
            troubleTicketEntry.requestCallBackSw = String.valueOf(troubleTicket.requestCallBack());
            troubleTicketEntry.comments = troubleTicket.getCustomerComments();
            troubleTicketEntry.emailAddress = emailAddress;
            return troubleTicketEntry;
        }
    }
}
