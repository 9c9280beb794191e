/*
 * Declares loading EnergyMarker entries for a list of account ids under one system code, with an
 * end epoch value. The result is returned as an ArrayList, and a failure throws
 * DataProviderException.
 */
package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.pojo.marker.EnergyMarker;
import coop.nisc.android.core.server.response.DataProviderException;

import java.util.ArrayList;
import java.util.List;

public interface EnergyMarkerProvider {
    ArrayList<EnergyMarker> getMarkers(List<Long> accountIds, long systemCode, long endEpoch) throws DataProviderException;
}
