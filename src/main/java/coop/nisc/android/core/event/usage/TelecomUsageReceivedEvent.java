/*
 * An immutable holder for an int result code, a Bundle of result data and a boolean loaded flag,
 * each returned by its own getter.
 */
package coop.nisc.android.core.event.usage;

import android.os.Bundle;

public class TelecomUsageReceivedEvent {
    private final Bundle resultData;
    private final int resultCode;
    private final boolean usageLoaded;

    /**
     * The Bundle is kept by reference, so changes made to it after construction show through
     * getResultData.
     */
    public TelecomUsageReceivedEvent(int resultCode, Bundle resultData, boolean usageLoaded) {
        super();
        this.resultCode = resultCode;
        this.resultData = resultData;
        this.usageLoaded = usageLoaded;
    }

    public boolean isUsageLoaded() {
        return usageLoaded;
    }

    public Bundle getResultData() {
        return resultData;
    }

    public int getResultCode() {
        return resultCode;
    }

}
