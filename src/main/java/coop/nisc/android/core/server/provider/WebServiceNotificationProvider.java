/*
 * Talks to the server's secured REST endpoints for notifications, alerts, read-status updates and
 * subscription changes, and turns each reply into model objects. Every method appends a path to
 * the base URL from urlProvider, takes a RestClient from restClientProvider, and passes an
 * anonymous ResponseHandler. That handler's onSuccess hands the body stream to
 * notificationConsumer for parsing, and its onEmptyResponse supplies a fallback value. The email
 * stored in the provider preferences names the user for notification fetches and status updates.
 * The repository's latest timestamp limits fetches to newer notifications. The subscription save
 * and delete methods return null, not an empty list, when the server sends an empty body.
 */
package coop.nisc.android.core.server.provider;

import android.content.Context;

import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.annotation.Secured;
import coop.nisc.android.core.database.repository.NotificationRepository;
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.notification.NiscAlert;
import coop.nisc.android.core.notification.NiscNotification;
import coop.nisc.android.core.notification.NotificationStatus;
import coop.nisc.android.core.pojo.messenger.notification.BudgetAlertSaveRequest;
import coop.nisc.android.core.pojo.messenger.notification.EventCategorySubscription;
import coop.nisc.android.core.pojo.messenger.notification.EventSubscription;
import coop.nisc.android.core.pojo.messenger.notification.PaymentReminderSaveRequest;
import coop.nisc.android.core.pojo.messenger.notification.PowerUsageSaveRequest;
import coop.nisc.android.core.pojo.messenger.notification.PrepaidBalanceCutOffSaveRequest;
import coop.nisc.android.core.pojo.messenger.notification.SmarthubAdvancedSubscription;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.server.QueryParameters;
import coop.nisc.android.core.server.ResponseHandler;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.consumer.NotificationConsumer;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.util.UtilNetwork;
import coop.nisc.android.core.util.UtilString;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

public class WebServiceNotificationProvider implements NotificationProvider {

    private final UrlProvider urlProvider;
    private final PreferenceManager preferenceManager;
    /**
     * Package-visible, unlike the other fields; it parses every response body this class reads.
     */
    final NotificationConsumer notificationConsumer;
    /**
     * Each request calls get() on this provider instead of keeping a client in a field.
     */
    private final Provider<RestClient> restClientProvider;
    private final NotificationRepository notificationRepository;
    private final Context context;
    private final ServiceProviderContext serviceProviderContext;

    @Inject
    public WebServiceNotificationProvider(final UrlProvider urlProvider,
                                          final PreferenceManager preferenceManager,
                                          @Secured Provider<RestClient> restClientProvider, Context context,
                                          NotificationConsumer notificationConsumer,
                                          NotificationRepository notificationRepository,
                                          ServiceProviderContext serviceProviderContext) {
        this.urlProvider = urlProvider;
        this.preferenceManager = preferenceManager;
        this.notificationConsumer = notificationConsumer;
        this.restClientProvider = restClientProvider;
        this.notificationRepository = notificationRepository;
        this.context = context;
        this.serviceProviderContext = serviceProviderContext;
    }

    @Override
    public List<NiscNotification> getNotifications() throws DataProviderException {
        // With no network the fetch is skipped and an empty list is returned instead of an
        // exception, so callers see no notifications rather than a failure.
        if(!UtilNetwork.networkConnectionAvailable(context)) {
            Logger.w(WebServiceNotificationProvider.class, "Network not available when attempting to download courier notifications");
            return new ArrayList<>();
        }

        // A missing email key yields the empty default, which fails the check below and aborts
        // with a 404-coded exception before any request is built.
        final String username = preferenceManager.getProviderPreferences()
                .getString("email", "");

        if(UtilString.isNullOrEmpty(username)) {
            throw new DataProviderException("Unable to find user email", 404);

        }

        final String requestUrl = urlProvider.get() + "/secured/courier/event/mobile/" + username;
        // A value below 1 is treated as "nothing stored yet", and the query then starts one month
        // back from now. Calendar is lenient by default, so in January the month index 0 minus one
        // becomes -1, which rolls over to December of the previous year.
        long time = notificationRepository.getLatestTimeStamp();

        if(time < 1) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
            time = calendar.getTimeInMillis();
        }

        // Only notifications modified after this millisecond timestamp are requested, so repeated
        // fetches pull just the newer ones.
        final QueryParameters queryParameters = new QueryParameters.Builder().add("modifiedAfterDate",
                String.valueOf(time)).build();

        // An empty body means no new notifications and maps to an empty list; any other body is
        // parsed by the consumer.
        return restClientProvider.get().get(requestUrl, queryParameters, new ResponseHandler<List<NiscNotification>>() {
            @Override
            public List<NiscNotification> onEmptyResponse() throws Exception {
                return new ArrayList<>();
            }

            @Override
            public List<NiscNotification> onSuccess(InputStream inputStream) throws Exception {
                return notificationConsumer.getNotifications(inputStream);
            }
        });

    }

    @Override
    public List<NiscAlert> getAlerts() throws DataProviderException {
        // Same network guard as getNotifications: no network gives an empty list, not an
        // exception. No email or timestamp is needed for alerts.
        if(!UtilNetwork.networkConnectionAvailable(context)) {
            Logger.w(WebServiceNotificationProvider.class, "Network not available when attempting to download courier notifications");
            return new ArrayList<>();
        }

        final String requestUrl = urlProvider.get() + "/secured/alerts";

        // Sent without query parameters; an empty reply becomes an empty list.
        return restClientProvider.get().get(requestUrl, new ResponseHandler<List<NiscAlert>>() {
            @Override
            public List<NiscAlert> onEmptyResponse() throws Exception {
                return new ArrayList<>();
            }

            @Override
            public List<NiscAlert> onSuccess(InputStream inputStream) throws Exception {
                return notificationConsumer.getAlerts(inputStream);
            }
        });
    }

    @Override
    public boolean updateStatus(final String id, NotificationStatus status) throws DataProviderException {
        // Unlike the fetch methods, a missing network is reported as an exception with code 400,
        // so the caller learns the status change was not sent.
        if(!UtilNetwork.networkConnectionAvailable(context)) {
            throw new DataProviderException("Network unavailable", 400);
        }

        // The stored email must be present; without it the call stops with a 404-coded exception
        // before any form data is built.
        final String username = preferenceManager.getProviderPreferences()
                .getString("email", "");

        if(UtilString.isNullOrEmpty(username)) {
            throw new DataProviderException("Unable to find user email", 404);
        }

        final Map<String, String> params = new HashMap<>();
        params.put("domain", serviceProviderContext.getCurrentDomain());
        params.put("eventId", id);
        // status.name() sends the enum constant's declared name, so renaming a NotificationStatus
        // constant changes what the server receives.
        params.put("status", status.name());
        params.put("readMethod", "Android Mobile Application");

        final String requestUrl = urlProvider.get() + "/secured/courier/event/updateStatus";
        // Any non-empty reply counts as success and its body is never read; an empty reply returns
        // false.
        return restClientProvider.get().postForm(requestUrl, params, new ResponseHandler<Boolean>() {
            @Override
            public Boolean onEmptyResponse() throws Exception {
                return false;
            }

            @Override
            public Boolean onSuccess(InputStream inputStream) throws Exception {
                return true;
            }
        });
    }

    @Override
    public List<EventCategorySubscription> saveEventCategorySubscriptionsForUser(String username, Set<EventCategorySubscription> subscriptions) throws DataProviderException {
        // Posts the whole subscription set and parses the reply as condensed category
        // subscriptions. An empty reply gives null, so callers must check for it.
        final String url = urlProvider.get() + "/secured/courier/saveEventCategorySubscriptionsForUser/" + username;

        return restClientProvider.get().post(url, subscriptions, new ResponseHandler<List<EventCategorySubscription>>() {
            @Override
            public List<EventCategorySubscription> onSuccess(InputStream inputStream) throws Exception {
                return notificationConsumer.getCondensedSubscriptions(inputStream);
            }

            @Override
            public List<EventCategorySubscription> onEmptyResponse() throws Exception {
                return null;
            }
        });

    }

    @Override
    public List<SmarthubAdvancedSubscription> saveAdvancedSubscriptionsForUser(String username, Set<SmarthubAdvancedSubscription> subscriptions) throws DataProviderException {
        // Same pattern as the category save, but the reply is parsed as advanced subscriptions.
        final String url = urlProvider.get() + "/secured/courier/saveAdvancedSubscriptionsForUser/" + username;

        return restClientProvider.get().post(url, subscriptions, new ResponseHandler<List<SmarthubAdvancedSubscription>>() {
            @Override
            public List<SmarthubAdvancedSubscription> onSuccess(InputStream inputStream) throws Exception {
                return notificationConsumer.getAdvancedSubscriptions(inputStream);
            }

            @Override
            public List<SmarthubAdvancedSubscription> onEmptyResponse() throws Exception {
                return null;
            }
        });
    }


    @Override
    public List<EventSubscription> savePaymentReminderSubscription(String username, PaymentReminderSaveRequest paymentReminderSaveRequest) throws DataProviderException {
        // This save and the prepaid, power-usage and budget-alert saves all parse the reply with
        // getComplexSubscriptions into EventSubscription lists, and each gives null on an empty
        // body.
        final String url = urlProvider.get() + "/secured/courier/mobile/paymentReminder/" + username;

        return restClientProvider.get().post(url, paymentReminderSaveRequest, new ResponseHandler<List<EventSubscription>>() {
            @Override
            public List<EventSubscription> onSuccess(InputStream inputStream) throws Exception {
                return notificationConsumer.getComplexSubscriptions(inputStream);
            }

            @Override
            public List<EventSubscription> onEmptyResponse() throws Exception {
                return null;
            }
        });
    }

    @Override
    public List<EventSubscription> savePrepaidSubscription(String username, PrepaidBalanceCutOffSaveRequest prepaidBalanceCutOffSaveRequest) throws DataProviderException {
        // Prepaid cut-off requests have their own mobile endpoint, like payment reminders.
        final String url = urlProvider.get() + "/secured/courier/mobile/prepaidCutOff/" + username;

        return restClientProvider.get().post(url, prepaidBalanceCutOffSaveRequest, new ResponseHandler<List<EventSubscription>>() {
            @Override
            public List<EventSubscription> onSuccess(InputStream inputStream) throws Exception {
                return notificationConsumer.getComplexSubscriptions(inputStream);
            }

            @Override
            public List<EventSubscription> onEmptyResponse() throws Exception {
                return null;
            }
        });
    }

    @Override
    public List<EventSubscription> savePowerUsageSubscription(String username, PowerUsageSaveRequest powerUsageSaveRequest) throws DataProviderException {
        // Power usage and budget alerts share this handleComplexOptionSave endpoint; only the type
        // of the posted request object differs.
        final String url = urlProvider.get() + "/secured/courier/handleComplexOptionSave/" + username;

        return restClientProvider.get().post(url, powerUsageSaveRequest, new ResponseHandler<List<EventSubscription>>() {
            @Override
            public List<EventSubscription> onSuccess(InputStream inputStream) throws Exception {
                return notificationConsumer.getComplexSubscriptions(inputStream);
            }

            @Override
            public List<EventSubscription> onEmptyResponse() throws Exception {
                return null;
            }
        });
    }

    @Override
    public List<EventSubscription> saveBudgetAlertSubscription(String username, BudgetAlertSaveRequest budgetAlertSaveRequest) throws DataProviderException {
        final String url = urlProvider.get() + "/secured/courier/handleComplexOptionSave/" + username;

        return restClientProvider.get().post(url, budgetAlertSaveRequest, new ResponseHandler<List<EventSubscription>>() {
            @Override
            public List<EventSubscription> onSuccess(InputStream inputStream) throws Exception {
                return notificationConsumer.getComplexSubscriptions(inputStream);
            }

            @Override
            public List<EventSubscription> onEmptyResponse() throws Exception {
                return null;
            }
        });
    }

    @Override
    public List<EventSubscription> deleteSubscription(EventSubscription eventSubscription) throws DataProviderException {
        // Sends the subscription as the body of a DELETE request, with no username in the path.
        // The reply is parsed as complex subscriptions, and an empty reply gives null.
        final String url = urlProvider.get() + "/secured/courier/handleComplexOptionDelete";

        return restClientProvider.get().delete(url, eventSubscription, new ResponseHandler<List<EventSubscription>>() {
            @Override
            public List<EventSubscription> onSuccess(InputStream inputStream) throws Exception {
                return notificationConsumer.getComplexSubscriptions(inputStream);
            }

            @Override
            public List<EventSubscription> onEmptyResponse() throws Exception {
                return null;
            }
        });
    }
}
