/*
 * Declares the contract for reading trouble-ticket JSON into ticket lists, pending and past ticket
 * groups, and subscriber report codes grouped into maps by key. GsonTroubleTicketConsumer
 * implements it with Gson, sorting tickets by creation time and upper-casing the map keys.
 */
package coop.nisc.android.core.server.consumer;

import coop.nisc.android.core.pojo.trouble.PendingAndPastTroubleTickets;
import coop.nisc.android.core.pojo.trouble.SubscriberReportCd;
import coop.nisc.android.core.pojo.trouble.TmsCommunicationServiceType;
import coop.nisc.android.core.pojo.trouble.TmsSubscriberReportCd;
import coop.nisc.android.core.pojo.trouble.TmsTroubleTicket;
import coop.nisc.android.core.pojo.trouble.TroubleTicket;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface TroubleTicketConsumer {
    List<TroubleTicket> getTroubleTickets(InputStream json) throws IOException;

    PendingAndPastTroubleTickets getAllTroubleTickets(InputStream json) throws IOException;

    ArrayList<TmsTroubleTicket> getTmsTickets(InputStream response) throws IOException;

    /**
     * Report codes can be read from a stream or from a string, and both forms yield the same
     * grouping by service type.
     */
    Map<String, List<SubscriberReportCd>> getSubscriberReportCds(InputStream json) throws IOException;

    Map<String, List<SubscriberReportCd>> getSubscriberReportCds(String json) throws IOException;

    Map<String, List<TmsSubscriberReportCd>> getTmsSubscriberReportCds(String json) throws IOException;

    List<TmsCommunicationServiceType> getTmsCommunicationServiceTypes(String json) throws IOException;
}
