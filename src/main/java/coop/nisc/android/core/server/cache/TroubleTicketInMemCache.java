/*
 * Keeps the last stored trouble-ticket list in memory for one minute. The synchronized store
 * records the time, and the synchronized read discards the list and returns null once more than
 * 60000 ms have passed.
 */
package coop.nisc.android.core.server.cache;

import coop.nisc.android.core.pojo.trouble.TroubleTicket;

import java.util.List;

import javax.inject.Singleton;

@Singleton
public class TroubleTicketInMemCache {

    private List<TroubleTicket> troubleTickets;

    private long lastUpdated;

    private static final long ONE_MINUTE = 60 * 1000;

    public synchronized void storeTroubleTickets(List<TroubleTicket> tickets) {
        this.troubleTickets = tickets;
        lastUpdated = System.currentTimeMillis();
    }

    public synchronized List<TroubleTicket> getTroubleTickets() {
        if ((System.currentTimeMillis() - lastUpdated) > ONE_MINUTE) {
            troubleTickets = null;
        }
        return troubleTickets;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    /**
     * Drops the list reference only; lastUpdated keeps its old value.
     */
    public void clear() {
        troubleTickets = null;
    }
}
