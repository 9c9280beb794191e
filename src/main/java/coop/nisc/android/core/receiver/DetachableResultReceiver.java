/*
 * Forwards each result delivered to this ResultReceiver to whichever Receiver was last passed to
 * setReceiver. Replacing or clearing that field changes where later results go.
 */
package coop.nisc.android.core.receiver;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * ResultReceiver whose target can be swapped, so a retained fragment can receive a
 * service's result after its screen was recreated. Results arriving while no target is set are dropped.
 */
public class DetachableResultReceiver extends ResultReceiver {

    private Receiver receiver;

    /**
     * The handler picks the thread that onReceiveResult runs on. With a null handler,
     * ResultReceiver calls it on the sending thread.
     */
    public DetachableResultReceiver(Handler handler) {
        super(handler);
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (receiver != null) {
            receiver.onReceiveResult(resultCode, resultData);
        }
    }

    public interface Receiver {
        void onReceiveResult(int resultCode, Bundle resultData);
    }
}
