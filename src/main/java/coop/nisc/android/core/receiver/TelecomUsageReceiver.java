/*
 * A retained fragment that owns a DetachableResultReceiver and stores the last result delivered to
 * it as a result code, a data bundle and a loaded flag. Each result is posted on the Otto bus as a
 * TelecomUsageReceivedEvent. The @Produce method lets a subscriber that registers later get the
 * stored state at once. Saved instance state restores all three fields. clearLoadedUsage resets
 * the data and the flag but keeps the last code.
 */
package coop.nisc.android.core.receiver;

import android.os.Bundle;
import android.os.Handler;

import com.squareup.otto.Bus;
import com.squareup.otto.Produce;

import coop.nisc.android.core.event.usage.TelecomUsageReceivedEvent;
import coop.nisc.android.core.ui.fragment.BaseFragment;

import javax.inject.Inject;

public final class TelecomUsageReceiver extends BaseFragment implements DetachableResultReceiver.Receiver {
    public static final String TAG = "TelecomUsageReceiver";

    private static final String RESULT_DATA_TAG = "resultData";
    private static final String RESULT_CODE_TAG = "resulCode";
    private static final String USAGE_LOADED_TAG = "usageLoaded";

    public DetachableResultReceiver receiver;

    private Bundle resultData;

    private int resultCode;

    private boolean usageLoaded;

    @Inject
    Bus bus;

    public TelecomUsageReceiver() {
        // The no-argument Handler uses the looper of the thread that builds the fragment, so
        // results are delivered on that thread.
        receiver = new DetachableResultReceiver(new Handler());
        receiver.setReceiver(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            resultData = savedInstanceState.getParcelable(RESULT_DATA_TAG);
            resultCode = savedInstanceState.getInt(RESULT_CODE_TAG);
            usageLoaded = savedInstanceState.getBoolean(USAGE_LOADED_TAG);
        }

        // Retaining the instance keeps this object, and with it the receiver wired up in the
        // constructor, across configuration changes.
        this.setRetainInstance(true);

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(RESULT_DATA_TAG, resultData);
        outState.putInt(RESULT_CODE_TAG, resultCode);
        outState.putBoolean(USAGE_LOADED_TAG, usageLoaded);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {

        this.resultCode = resultCode;
        this.resultData = resultData;
        this.usageLoaded = true;

        // bus stays null until injection, so a result must not arrive before the factory has
        // injected this instance.
        bus.post(new TelecomUsageReceivedEvent(resultCode, resultData, usageLoaded));

    }

    @Produce
    public TelecomUsageReceivedEvent produceTelecomUsageReceivedEvent()
    {
        // Before any result arrives, this gives code 0, null data and usageLoaded false.
        return new TelecomUsageReceivedEvent(resultCode, resultData, usageLoaded);
    }

    public void clearLoadedUsage() {
        this.resultData = null;
        this.usageLoaded = false;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
