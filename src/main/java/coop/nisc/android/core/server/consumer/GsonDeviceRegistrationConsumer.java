package coop.nisc.android.core.server.consumer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import coop.nisc.android.core.pojo.device.PushRegistration;
import coop.nisc.android.core.pojo.device.PushRegistrationStatus;
import coop.nisc.android.core.util.UtilGson;
import coop.nisc.android.core.util.UtilObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import javax.inject.Inject;

/**
 * Reads a push-registration response and reduces it to its status.
 */
public class GsonDeviceRegistrationConsumer implements DeviceRegistrationConsumer {
    private final Gson gson;

    @Inject
    public GsonDeviceRegistrationConsumer(Gson gson) {
        this.gson = gson;
    }

    @Override
    public PushRegistrationStatus getPushRegistrationStatus(InputStream json) throws IOException {
        final JsonReader jsonReader = UtilGson.toJsonReader(json);
        final Type registrationType = new TypeToken<PushRegistration>() {}.getType();
        final PushRegistration response = gson.fromJson(jsonReader, registrationType);
        // A missing status in the response is reported as FAILED rather than null.
        return UtilObject.defaultIfNull(response.getPushRegistrationStatus(), PushRegistrationStatus.FAILED);
    }
}
