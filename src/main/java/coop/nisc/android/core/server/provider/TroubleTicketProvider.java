/*
 * Declares two parallel sets of trouble-ticket operations. One works on TroubleTicket: all or open
 * tickets for accounts, creating a ticket, and report codes. The Tms-prefixed set lists tickets
 * with a flag for closed ones, creates a ticket, and returns communication service types and
 * report-code JSON. Both create calls return a primitive long. Every method throws
 * DataProviderException.
 */
package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.trouble.PendingAndPastTroubleTickets;
import coop.nisc.android.core.pojo.trouble.SubscriberReportCd;
import coop.nisc.android.core.pojo.trouble.TmsCommunicationServiceType;
import coop.nisc.android.core.pojo.trouble.TmsTroubleTicket;
import coop.nisc.android.core.pojo.trouble.TmsTroubleTicketRequest;
import coop.nisc.android.core.pojo.trouble.TroubleTicket;
import coop.nisc.android.core.server.response.DataProviderException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface TroubleTicketProvider {
    /**
     * Account parameters throughout are typed as ArrayList, so callers must pass an ArrayList
     * rather than any List.
     */
    PendingAndPastTroubleTickets getAllTickets(ArrayList<Account> naccts) throws DataProviderException;

    List<TroubleTicket> getOpenTicketsByAccountNbr(ArrayList<Account> naccts) throws DataProviderException;

    long createTicket(TroubleTicket troubleTicket) throws DataProviderException;

    /**
     * Report codes come either as a map from String to lists of SubscriberReportCd, or as raw JSON
     * from the next method.
     */
    Map<String, List<SubscriberReportCd>> getSubscriberReportCds() throws DataProviderException;

    String getSubscriberReportCdsJson() throws DataProviderException;

    /**
     * includeClosedTickets is the only switch on which Tms tickets come back.
     */
    ArrayList<TmsTroubleTicket> getTmsTickets(ArrayList<Account> naccts, boolean includeClosedTickets) throws DataProviderException;

    long createTmsTicket(TmsTroubleTicketRequest tmsTroubleTicket) throws DataProviderException;

    List<TmsCommunicationServiceType> getTmsCommunicationServiceTypes(ArrayList<Account> naccts) throws DataProviderException;

    String getTmsSubscriberReportCdsJson() throws DataProviderException;
}
