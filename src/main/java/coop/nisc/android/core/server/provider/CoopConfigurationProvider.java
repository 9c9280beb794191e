/*
 * Declares how cooperative configuration is fetched for a domain, either parsed into
 * CoopConfiguration or as the raw JSON string. It also declares listing permissions for a client
 * id and user name; each call throws DataProviderException.
 */
package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.pojo.permissions.Permission;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.server.response.DataProviderException;

import java.util.List;

public interface CoopConfigurationProvider {
    CoopConfiguration getCoopConfiguration(String domain) throws DataProviderException;

    String getCoopConfigurationJson(String domain) throws DataProviderException;

    List<Permission> getPermissions(String clientId, String userName) throws DataProviderException;
}
