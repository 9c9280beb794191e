/*
 * Declares CoopDetail lookups by id, by free-text query, near a latitude and longitude within an
 * integer radius, or by domain name. The first three return lists, while the domain lookup returns
 * a single detail; all of them throw DataProviderException.
 */
package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.pojo.utility.CoopDetail;
import coop.nisc.android.core.server.response.DataProviderException;

import java.util.List;

public interface CoopDetailProvider {
    List<CoopDetail> getCoopDetailsById(String uuid) throws DataProviderException;

    List<CoopDetail> getCoopDetailsForQuery(String query) throws DataProviderException;

    List<CoopDetail> getCoopDetailsNearLocation(double latitude, double longitude , int radius) throws DataProviderException;

    CoopDetail getCoopDetailByDomain(String domainName) throws DataProviderException;
}
