/*
 * Declares parsers that build the coop configuration from a response string or stream, and read
 * the permission list from a stream.
 */
package coop.nisc.android.core.server.consumer;

import coop.nisc.android.core.pojo.permissions.Permission;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public interface CoopConfigurationConsumer {

    CoopConfiguration getCoopConfiguration(String responseBody) throws IOException;

    CoopConfiguration getCoopConfiguration(InputStream inputStream) throws IOException;

    List<Permission> getPermissions(InputStream inputStream) throws IOException;
}
