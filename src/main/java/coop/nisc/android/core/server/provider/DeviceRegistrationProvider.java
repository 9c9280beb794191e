/*
 * Declares registering the device with a registration string; the call returns a
 * PushRegistrationStatus or throws DataProviderException.
 */
package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.pojo.device.PushRegistrationStatus;
import coop.nisc.android.core.server.response.DataProviderException;

public interface DeviceRegistrationProvider {

    PushRegistrationStatus register(String registration) throws DataProviderException;
}
