/*
 * Receives telecom usage requests as intents, fetches the data from the injected
 * TelecomUsageProvider and replies through the ResultReceiver carried in the intent. onCreate must
 * run first to fill the provider and preference fields, and onHandleIntent then picks one handler
 * by the action string. Each handler reads its ids and dates from extras, calls the provider and
 * sends a Bundle with an even success code from 900 to 912. An exception from a handler, or an
 * unknown action, is caught in onHandleIntent, logged and returned as a serialized exception under
 * an odd code one above the matching success code, or 42.
 */
package coop.nisc.android.core.server.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ResultReceiver;

import coop.nisc.android.core.R;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.service.TelecomService;
import coop.nisc.android.core.pojo.usage.TelecomApplicationUsage;
import coop.nisc.android.core.pojo.usage.TelecomInternetUsage;
import coop.nisc.android.core.pojo.usage.TelecomWirelessUsage;
import coop.nisc.android.core.server.provider.TelecomUsageProvider;
import coop.nisc.android.core.server.response.DataProviderException;

import java.util.ArrayList;

/**
 * Service which interacts with the telecom API; This can be accessed through {@link Intent Intents} created with the
 * telecom services, wireless usage, internet usage (general, hourly, daily, monthly) and internet application usage actions.
 * Each of these Intents require a {@link android.os.ResultReceiver ResultReceiver} as one of the extras.
 */
public final class TelecomUsageProviderService extends IntentService {

    // Fields:

    private TelecomUsageProvider telecomUsageProvider;
    /**
     * Source of the signed-in email used by the services request; both fields are set in onCreate
     * and only read afterwards.
     */
    private SharedPreferences sharedPreferences;

    /**
     * IntentService uses this name for its worker thread; it plays no part in routing requests.
     */
    public TelecomUsageProviderService() {
        super("TelecomServicesProviderService");
    }

    // Methods:

    @Override
    public void onCreate() {
        super.onCreate();
        // Dependencies are pulled from the shared injector here rather than in the constructor,
        // and IntentService calls onCreate before the first onHandleIntent, so the fields are set
        // before any handler reads them.
        Injector injector = SmartHubToothpick.getInjector();
        this.telecomUsageProvider = injector.getInstance(TelecomUsageProvider.class);
        this.sharedPreferences = injector.getInstance(SharedPreferences.class);
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time, so handlers may block on
     * provider calls. A null intent is ignored and gets no reply.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // The receiver is read before dispatch so that the catch block can still answer the
            // caller when a handler fails.
            ResultReceiver receiver = intent.getParcelableExtra("coop.nisc.android.core.ResultReceiver");
            try {
                if ("coop.nisc.android.core.intent.action.ACTION_GET_TELECOM_SERVICES".equals(action)) {
                    this.handleGetServicesAction(receiver);
                } else if ("coop.nisc.android.core.intent.action.ACTION_GET_WIRELESS_USAGE".equals(action)) {
                    this.handleGetWirelessUsageAction(intent, receiver);
                } else if ("coop.nisc.android.core.intent.action.ACTION_GET_INTERNET_USAGE".equals(action)) {
                    this.handleGetInternetUsageAction(intent, receiver);
                } else if ("coop.nisc.android.core.intent.action.ACTION_GET_HOURLY_INTERNET_USAGE".equals(action)) {
                    this.handleGetHourlyInternetUsageAction(intent, receiver);
                } else if ("coop.nisc.android.core.intent.action.ACTION_GET_MONTHLY_INTERNET_USAGE".equals(action)) {
                    this.handleGetMonthlyInternetUsageAction(intent, receiver);
                } else if ("coop.nisc.android.core.intent.action.ACTION_GET_DAILY_INTERNET_USAGE".equals(action)) {
                    this.handleGetDailyInternetUsageAction(intent, receiver);
                } else if ("coop.nisc.android.core.intent.action.ACTION_GET_INTERNET_APPLICATION_USAGE".equals(action)) {
                    this.handleGetInternetApplicationUsageAction(intent, receiver);
                } else {
                    // An unknown action is thrown into the same catch block, so the caller
                    // receives code 42 with this exception rather than no reply.
                    throw new IllegalArgumentException("Invalid request. [intent.getAction() = " + action + "]");
                }
            } catch (Exception e) {
                // Catching Exception covers DataProviderException from the provider as well as
                // runtime failures, so a failed request is still answered.
                Logger.e(getClass(), getString(R.string.usage_logger_telecom_accounts_error_message), e);
                Bundle error = new Bundle();
                // The exception travels in the Bundle by Java serialization, letting the caller
                // inspect or rethrow it.
                error.putSerializable("coop.nisc.android.core.Exception", e);
                int resultCode;
                // Error codes are the success codes plus one: a failed wireless request, whose
                // success code is 902, returns 903, and a failed daily request returns 909 rather
                // than 908.
                if ("coop.nisc.android.core.intent.action.ACTION_GET_TELECOM_SERVICES".equals(action)) {
                    resultCode = 901;
                } else if ("coop.nisc.android.core.intent.action.ACTION_GET_WIRELESS_USAGE".equals(action)) {
                    resultCode = 903;
                } else if ("coop.nisc.android.core.intent.action.ACTION_GET_INTERNET_USAGE".equals(action)) {
                    resultCode = 905;
                } else if ("coop.nisc.android.core.intent.action.ACTION_GET_HOURLY_INTERNET_USAGE".equals(action)) {
                    resultCode = 907;
                } else if ("coop.nisc.android.core.intent.action.ACTION_GET_MONTHLY_INTERNET_USAGE".equals(action)) {
                    resultCode = 911;
                } else if ("coop.nisc.android.core.intent.action.ACTION_GET_INTERNET_APPLICATION_USAGE".equals(action)) {
                    resultCode = 913;
                } else if ("coop.nisc.android.core.intent.action.ACTION_GET_DAILY_INTERNET_USAGE".equals(action)) {
                    resultCode = 909;
                } else {
                    // Reached only for actions that matched no handler above.
                    resultCode = 42;
                }
                sendResult(receiver, error, resultCode);
            }
        }
    }

    /**
     * If the email key was never stored, getString returns null and that null is passed to the
     * provider unchanged. On success the list goes back under the telecomServices key with code
     * 900.
     */
    private void handleGetServicesAction(ResultReceiver receiver) throws DataProviderException {
        String email = this.sharedPreferences.getString("email", null);
        ArrayList<TelecomService> services = this.telecomUsageProvider.getServices(email);
        Logger.d(getClass(), "sending accounts back to result receiver");
        Bundle result = new Bundle();
        result.putParcelableArrayList("coop.nisc.android.core.telecomServices", services);
        sendResult(receiver, result, 900);
    }

    private void handleGetWirelessUsageAction(Intent intent, ResultReceiver receiver) throws DataProviderException {
        // Missing agreement or account extras default to -1 and are forwarded to the provider
        // without a check. The provider takes the account id first and the agreement id second,
        // the reverse of the order they are read.
        long agreementUid = intent.getLongExtra("coop.nisc.android.core.agreement", -1L);
        long accountActivationUid = intent.getLongExtra("coop.nisc.android.core.Account", -1L);
        TelecomWirelessUsage usage = this.telecomUsageProvider.getWirelessUsage(accountActivationUid, agreementUid);
        Logger.d(getClass(), "sending wireless usage back to result receiver");
        Bundle result = new Bundle();
        result.putParcelable("coop.nisc.android.core.wirelessUsage", usage);
        sendResult(receiver, result, 902);
    }

    private void handleGetInternetUsageAction(Intent intent, ResultReceiver receiver) throws DataProviderException {
        long agreementUid = intent.getLongExtra("coop.nisc.android.core.agreement", -1L);
        long accountActivationUid = intent.getLongExtra("coop.nisc.android.core.Account", -1L);
        long startDate = intent.getLongExtra("coop.nisc.android.core.startDate", -1L);
        TelecomInternetUsage usage = this.telecomUsageProvider.getInternetUsage(accountActivationUid, agreementUid, startDate);
        Logger.d(getClass(), "sending internet usage back to result receiver");
        Bundle result = new Bundle();
        result.putParcelable("coop.nisc.android.core.internetUsage", usage);
        // Echoing both ids back lets the receiver match this reply to the request it made.
        result.putLong("coop.nisc.android.core.agreement", agreementUid);
        result.putLong("coop.nisc.android.core.Account", accountActivationUid);
        sendResult(receiver, result, 904);
    }

    /**
     * Uses the same extras and the same getInternetUsage call as the general internet handler;
     * only the success code, 908, differs, so the caller tells the two replies apart by code.
     */
    private void handleGetDailyInternetUsageAction(Intent intent, ResultReceiver receiver) throws DataProviderException {
        long agreementUid = intent.getLongExtra("coop.nisc.android.core.agreement", -1L);
        long accountActivationUid = intent.getLongExtra("coop.nisc.android.core.Account", -1L);
        long startDate = intent.getLongExtra("coop.nisc.android.core.startDate", -1L);
        TelecomInternetUsage usage = this.telecomUsageProvider.getInternetUsage(accountActivationUid, agreementUid, startDate);
        Logger.d(getClass(), "sending internet usage back to result receiver");
        Bundle result = new Bundle();
        result.putParcelable("coop.nisc.android.core.internetUsage", usage);
        result.putLong("coop.nisc.android.core.agreement", agreementUid);
        result.putLong("coop.nisc.android.core.Account", accountActivationUid);
        sendResult(receiver, result, 908);
    }

    private void handleGetHourlyInternetUsageAction(Intent intent, ResultReceiver receiver) throws DataProviderException {
        long agreementUid = intent.getLongExtra("coop.nisc.android.core.agreement", -1L);
        long accountActivationUid = intent.getLongExtra("coop.nisc.android.core.Account", -1L);
        long startDate = intent.getLongExtra("coop.nisc.android.core.startDate", -1L);
        // An absent end date defaults to -1 like the other extras; the hourly and monthly handlers
        // are the only ones that read it.
        long endDate = intent.getLongExtra("coop.nisc.android.core.endDate", -1L);
        TelecomInternetUsage usage = this.telecomUsageProvider.getHourlyInternetUsage(accountActivationUid, agreementUid, startDate, endDate);
        Logger.d(getClass(), "sending internet usage back to result receiver");
        Bundle result = new Bundle();
        result.putParcelable("coop.nisc.android.core.internetUsage", usage);
        result.putLong("coop.nisc.android.core.agreement", agreementUid);
        // Unlike the general and daily replies, this one echoes only the agreement id, not the
        // account id.
        sendResult(receiver, result, 906);
    }

    /**
     * Reads the same extras as the hourly handler but calls getMonthlyInternetUsage and replies
     * with 910; its reply also carries only the agreement id.
     */
    private void handleGetMonthlyInternetUsageAction(Intent intent, ResultReceiver receiver) throws DataProviderException {
        long agreementUid = intent.getLongExtra("coop.nisc.android.core.agreement", -1L);
        long accountActivationUid = intent.getLongExtra("coop.nisc.android.core.Account", -1L);
        long startDate = intent.getLongExtra("coop.nisc.android.core.startDate", -1L);
        long endDate = intent.getLongExtra("coop.nisc.android.core.endDate", -1L);
        TelecomInternetUsage usage = this.telecomUsageProvider.getMonthlyInternetUsage(accountActivationUid, agreementUid, startDate, endDate);
        Logger.d(getClass(), "sending internet usage back to result receiver");
        Bundle result = new Bundle();
        result.putParcelable("coop.nisc.android.core.internetUsage", usage);
        result.putLong("coop.nisc.android.core.agreement", agreementUid);
        sendResult(receiver, result, 910);
    }

    /**
     * Handles the request to get application usage for the particular account
     *
     * @param intent The intent with the agreement id and account id
     * @param receiver The result receiver to send the results too
     * @throws DataProviderException
     */
    private void handleGetInternetApplicationUsageAction(Intent intent, ResultReceiver receiver) throws DataProviderException {
        long agreementUid = intent.getLongExtra("coop.nisc.android.core.agreement", -1L);
        long accountActivationUid = intent.getLongExtra("coop.nisc.android.core.Account", -1L);
        // No date range is needed here: only the account and agreement ids reach the provider, and
        // the result returns under its own internetApplicationUsage key with code 912.
        TelecomApplicationUsage applicationUsage = this.telecomUsageProvider.getInternetApplicationUsage(accountActivationUid, agreementUid);
        Logger.d(getClass(), "sending internet application usage back to result receiver");
        Bundle result = new Bundle();
        result.putParcelable("coop.nisc.android.core.internetApplicationUsage", applicationUsage);
        result.putLong("coop.nisc.android.core.agreement", agreementUid);
        sendResult(receiver, result, 912);
    }

    /**
     * Single exit for every reply; the code tells the caller which request this answers and
     * whether it succeeded, and the Bundle carries the data or the exception.
     */
    private static void sendResult(ResultReceiver receiver, Bundle result, int resultCode) {
        receiver.send(resultCode, result);
    }
}
