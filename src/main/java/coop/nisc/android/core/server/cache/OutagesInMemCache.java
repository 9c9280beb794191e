/*
 * Holds the latest power outage list in memory together with the time it was stored. Reads more
 * than 150 seconds after the last store drop the list and return null, so callers must fetch
 * again.
 */
package coop.nisc.android.core.server.cache;

import coop.nisc.android.core.pojo.outage.PowerOutage;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

@Singleton
public class OutagesInMemCache {

    private static final long CACHE_LIMIT = TimeUnit.SECONDS.toMillis(150);

    private List<PowerOutage> outages;

    private long lastUpdated;

    public synchronized void storeOutages(List<PowerOutage> outages) {
        this.outages = outages;
        lastUpdated = System.currentTimeMillis();
    }

    public synchronized List<PowerOutage> getOutages() {
        // Example: stored at t=0, a read at t=150001 ms is past the 150000 ms limit, so the list
        // is dropped and null is returned.
        if (System.currentTimeMillis() - lastUpdated > CACHE_LIMIT) {
            outages = null;
        }
        return outages;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public void clear() {
        if (outages != null) {
            outages.clear();
            outages = null;
        }
    }
}
