/*
 * Declares one parser that reads a push registration status from a response stream.
 */
package coop.nisc.android.core.server.consumer;

import coop.nisc.android.core.pojo.device.PushRegistrationStatus;

import java.io.IOException;
import java.io.InputStream;

public interface DeviceRegistrationConsumer {

    PushRegistrationStatus getPushRegistrationStatus(
            InputStream inputStream) throws IOException;
}
