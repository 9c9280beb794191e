/*
 * Converts trouble-ticket JSON from streams or strings into tickets and into lookup maps of
 * subscriber report codes, using the injected Gson. Ticket lists are sorted in ascending order by
 * creation time with one shared comparator. Report-code lists are grouped into HashMaps by an
 * upper-cased key: the service type for SubscriberReportCd, and each provider id for
 * TmsSubscriberReportCd. Most methods fall back to an empty list on a null parse.
 * getAllTroubleTickets and getTmsTickets return Gson's result unchanged, which may be null.
 */
package coop.nisc.android.core.server.consumer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import coop.nisc.android.core.pojo.trouble.PendingAndPastTroubleTickets;
import coop.nisc.android.core.pojo.trouble.SubscriberReportCd;
import coop.nisc.android.core.pojo.trouble.TmsCommunicationServiceType;
import coop.nisc.android.core.pojo.trouble.TmsSubscriberReportCd;
import coop.nisc.android.core.pojo.trouble.TmsTroubleTicket;
import coop.nisc.android.core.pojo.trouble.TroubleTicket;
import coop.nisc.android.core.util.UtilCollection;
import coop.nisc.android.core.util.UtilGson;
import coop.nisc.android.core.util.UtilObject;
import coop.nisc.android.core.util.UtilString;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class GsonTroubleTicketConsumer implements TroubleTicketConsumer {
    /**
     * One stateless comparator instance is shared by every sort, so no object is created per call.
     */
    private static final TroubleTicketCreateDtTmComparator TROUBLE_TICKET_CREATE_DT_TM_COMPARATOR = new TroubleTicketCreateDtTmComparator();

    private final Gson gson;

    @Inject
    GsonTroubleTicketConsumer(Gson gson) {
        this.gson = gson;
    }

    @Override
    public List<TroubleTicket> getTroubleTickets(InputStream json) throws IOException {
        Type listType = new TypeToken<ArrayList<TroubleTicket>>() {}.getType();
        ArrayList<TroubleTicket> troubleTickets = UtilObject.defaultIfNull(
                gson.fromJson(UtilGson.toJsonReader(json), listType),
                new ArrayList<>());
        // Sorts in ascending order by creation time: tickets created at 200 and 100 come back in
        // the order 100, 200.
        Collections.sort(troubleTickets, TROUBLE_TICKET_CREATE_DT_TM_COMPARATOR);
        return troubleTickets;
    }

    @Override
    public PendingAndPastTroubleTickets getAllTroubleTickets(InputStream json) throws IOException {
        Type mapType = new TypeToken<PendingAndPastTroubleTickets>() {
        }.getType();
        return gson.fromJson(UtilGson.toJsonReader(json), mapType);
    }

    @Override
    public ArrayList<TmsTroubleTicket> getTmsTickets(InputStream json) throws IOException {
        return gson.fromJson(UtilGson.toJsonReader(json), new TypeToken<ArrayList<TmsTroubleTicket>>() {
        }.getType());
    }

    /**
     * Both overloads group codes by upper-cased service type through buildSubscriberReportCdMap,
     * and a null parse gives an empty map.
     */
    @Override
    public Map<String, List<SubscriberReportCd>> getSubscriberReportCds(InputStream json) throws IOException {
        Type listType = new TypeToken<List<SubscriberReportCd>>() {
        }.getType();
        List<SubscriberReportCd> subscriberReportCdList = UtilObject.defaultIfNull(
                gson.fromJson(UtilGson.toJsonReader(json), listType),
                new ArrayList<>());
        return buildSubscriberReportCdMap(subscriberReportCdList);
    }

    @Override
    public Map<String, List<SubscriberReportCd>> getSubscriberReportCds(String json) throws IOException {
        Type listType = new TypeToken<List<SubscriberReportCd>>() {
        }.getType();
        List<SubscriberReportCd> subscriberReportCdList = UtilObject.defaultIfNull(
                gson.fromJson(json, listType),
                new ArrayList<>());
        return buildSubscriberReportCdMap(subscriberReportCdList);
    }

    @Override
    public Map<String, List<TmsSubscriberReportCd>> getTmsSubscriberReportCds(String json) throws IOException {
        Type listType = new TypeToken<List<TmsSubscriberReportCd>>() {
        }.getType();
        List<TmsSubscriberReportCd> subscriberReportCdList = UtilObject.defaultIfNull(
                gson.fromJson(json, listType),
                new ArrayList<>());
        return buildTmsSubscriberReportCdMap(subscriberReportCdList);
    }

    @Override
    public List<TmsCommunicationServiceType> getTmsCommunicationServiceTypes(String json) throws IOException {
        Type listType = new TypeToken<List<TmsCommunicationServiceType>>() {
        }.getType();
        return UtilObject.defaultIfNull(
                gson.fromJson(json, listType),
                new ArrayList<>());
    }

    /**
     * Groups codes by service type and keeps input order within each group. Case differences
     * merge, so "electric" and "Electric" both land under "ELECTRIC". Each code needs a non-null
     * service type, and toUpperCase follows the default locale.
     */
    private static Map<String, List<SubscriberReportCd>> buildSubscriberReportCdMap(List<SubscriberReportCd> subscriberReportCdList) {
        Map<String, List<SubscriberReportCd>> subscriberReportCds = new HashMap<>();
        for (SubscriberReportCd subscriberReportCd : subscriberReportCdList) {
            String serviceType = subscriberReportCd.getServiceType().toUpperCase();
            // Get-or-create: the first code for a key puts a new list into the map, and later
            // codes append to it.
            List<SubscriberReportCd> subscriberReportCdForServiceType = subscriberReportCds.get(serviceType);

            if (subscriberReportCdForServiceType == null) {
                subscriberReportCdForServiceType = new ArrayList<>();
                subscriberReportCds.put(serviceType, subscriberReportCdForServiceType);
            }

            subscriberReportCdForServiceType.add(subscriberReportCd);
        }

        return subscriberReportCds;
    }

    /**
     * Keys each code by every entry of its providerIds list, or by its single providerId when that
     * list is null or empty. A code with providerIds ["a","b"] goes into both the "A" and "B"
     * lists. A code with neither field set lands in no list, since null and empty ids are skipped.
     */
    private static Map<String, List<TmsSubscriberReportCd>> buildTmsSubscriberReportCdMap(List<TmsSubscriberReportCd> subscriberReportCdList) {
        Map<String, List<TmsSubscriberReportCd>> subscriberReportCds = new HashMap<>();
        subscriberReportCdList.forEach((subscriberReportCd -> {
            // A null providerId becomes "" because List.of rejects null elements, and the empty id
            // is then skipped below.
            String providerId = subscriberReportCd.getProviderId() != null ? subscriberReportCd.getProviderId() : "";
            List<String> providerIds = !UtilCollection.isNullOrEmpty(subscriberReportCd.getProviderIds()) ? subscriberReportCd.getProviderIds() : List.of(providerId);
            providerIds.forEach(pId -> {
                if (!UtilString.isNullOrEmpty(pId)) {
                    // Keys are upper-cased, so "a" and "A" share one list. An entry that lists
                    // both is added twice to that list.
                    addSubscriberReportToServiceType(subscriberReportCd, pId.toUpperCase(), subscriberReportCds);
                }
            });
        }));

        return subscriberReportCds;
    }

    /**
     * Same get-or-create step as in buildSubscriberReportCdMap. The key it receives is an
     * upper-cased provider id.
     */
    private static void addSubscriberReportToServiceType(TmsSubscriberReportCd subscriberReportCd, String serviceType, Map<String, List<TmsSubscriberReportCd>> subscriberReportCds) {
        List<TmsSubscriberReportCd> subscriberReportCdForServiceType = subscriberReportCds.get(serviceType);

        if (subscriberReportCdForServiceType == null) {
            subscriberReportCdForServiceType = new ArrayList<>();
            subscriberReportCds.put(serviceType, subscriberReportCdForServiceType);
        }

        subscriberReportCdForServiceType.add(subscriberReportCd);
    }

    /**
     * Orders tickets by createDtTm compared as Long values, putting the smallest first.
     */
    private static class TroubleTicketCreateDtTmComparator implements Comparator<TroubleTicket> {
        @Override
        public int compare(TroubleTicket lhs, TroubleTicket rhs) {
            return Long.valueOf(lhs.getCreateDtTm()).compareTo(Long.valueOf(rhs.getCreateDtTm()));
        }
    }
}
