/*
 * Runs on the IntentService worker thread, one intent at a time. onCreate first pulls a
 * ReadMeterProvider from the SmartHubToothpick injector into a field. onHandleIntent then unpacks
 * the receiver and one summary, passes the summary to that provider as a one-element list, and
 * reports through the receiver. The response bundle always carries the submitted list, and on
 * failure also the caught exception.
 */
package coop.nisc.android.core.server.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.reading.ConsumerReadMeterResponse;
import coop.nisc.android.core.pojo.reading.ConsumerReadMeterSummary;
import coop.nisc.android.core.server.provider.ReadMeterProvider;
import coop.nisc.android.core.server.response.DataProviderException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Submits a consumer's meter reading. Started with the submit action, the reading's summary under
 * "ConsumerReadMeterData" and a ResultReceiver; the receiver gets 203 with the response once the
 * reading was accepted and 204 when the submission failed.
 */
public final class ReadMeterService extends IntentService {

    private static final String ACTION_SUBMIT_READ_METERS = "coop.nisc.android.core.intent.action.ACTION_SUBMIT_READ_METERS";
    private static final String EXTRA_RESULT_RECEIVER = "coop.nisc.android.core.ResultReceiver";
    private static final String EXTRA_CONSUMER_READ_METER_DATA = "ConsumerReadMeterData";
    private static final String EXTRA_CONSUMER_READ_METER_RESPONSE = "ConsumerReadMeterResponse";

    private static final int RESULT_SUBMITTED = 203;
    private static final int RESULT_SUBMIT_FAILED = 204;

    /**
     * Set once in onCreate, which runs before any onHandleIntent call, so the handler reads it
     * without a null check.
     */
    private ReadMeterProvider readMeterProvider;

    public ReadMeterService() {
        super("ReadMeterService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.readMeterProvider = SmartHubToothpick.getInjector().getInstance(ReadMeterProvider.class);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // An intent with no action or a different action is dropped, and no receiver hears about
        // it.
        if (intent == null || !ACTION_SUBMIT_READ_METERS.equals(intent.getAction())) {
            return;
        }
        // Either extra may be missing, and getParcelableExtra then gives null.
        ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RESULT_RECEIVER);
        ConsumerReadMeterSummary summary = intent.getParcelableExtra(EXTRA_CONSUMER_READ_METER_DATA);
        // singletonList alone cannot be changed. Copying it into an ArrayList gives the provider
        // and the response a mutable list holding exactly the one summary.
        List<ConsumerReadMeterSummary> summaries = new ArrayList<>(Collections.singletonList(summary));

        Bundle result = new Bundle();
        int resultCode;
        try {
            readMeterProvider.setMeterReadings(summaries);
            result.putParcelable(EXTRA_CONSUMER_READ_METER_RESPONSE, new ConsumerReadMeterResponse(summaries, null));
            resultCode = RESULT_SUBMITTED;
        } catch (DataProviderException e) {
            Logger.e(ReadMeterService.class, "Meter reading submission failed", e);
            result.putParcelable(EXTRA_CONSUMER_READ_METER_RESPONSE, new ConsumerReadMeterResponse(summaries, e));
            resultCode = RESULT_SUBMIT_FAILED;
        }

        // The outcome is worked out even when there is no receiver, but a caller that passed none
        // is not told either way.
        if (receiver != null) {
            receiver.send(resultCode, result);
        }
    }
}
