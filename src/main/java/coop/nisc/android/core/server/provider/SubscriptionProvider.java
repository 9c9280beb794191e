/*
 * Declares looking up RegisteredContact entries for a username, using an OpenEvent as the request;
 * a failure throws DataProviderException.
 */
package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.pojo.messenger.OpenEvent;
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact;
import coop.nisc.android.core.server.response.DataProviderException;

import java.util.List;

public interface SubscriptionProvider {

    List<RegisteredContact> getSubscriptions(String username, OpenEvent request) throws DataProviderException;

}
