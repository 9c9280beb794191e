/*
 * Registers this device's push token with the secured web service and reports the resulting
 * PushRegistrationStatus. register builds a PushRegistration from the injected device id, app id
 * and app name, plus a device alias read from Build. It POSTs the registration through a Secured
 * RestClient, and an anonymous ResponseHandler turns the reply into a status through the
 * DeviceRegistrationConsumer. A missing device id or token, and an empty reply, both yield FAILED
 * rather than an exception.
 */
package coop.nisc.android.core.server.provider;

import android.os.Build;

import coop.nisc.android.core.annotation.Secured;
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.pojo.device.Device;
import coop.nisc.android.core.pojo.device.DeviceRegistration;
import coop.nisc.android.core.pojo.device.DeviceType;
import coop.nisc.android.core.pojo.device.PushRegistration;
import coop.nisc.android.core.pojo.device.PushRegistrationStatus;
import coop.nisc.android.core.server.ResponseHandler;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.consumer.DeviceRegistrationConsumer;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.util.UtilString;

import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

public class WebServiceDeviceRegistrationProvider implements DeviceRegistrationProvider {

    private final Provider<RestClient> restClientProvider;
    private final UrlProvider urlProvider;

    private final String deviceId;
    private final String appId;
    private final String appName;

    /**
     * Not private; the anonymous handler's onSuccess reads it.
     */
    final DeviceRegistrationConsumer consumer;

    @Inject
    public WebServiceDeviceRegistrationProvider(@Secured Provider<RestClient> restClientProvider,
                                                UrlProvider urlProvider,
                                                @Named("DeviceId") String deviceId,
                                                @Named("AppId") String appId,
                                                @Named("AppName") String appName,
                                                DeviceRegistrationConsumer consumer) {
        this.restClientProvider = restClientProvider;
        this.urlProvider = urlProvider;
        this.deviceId = deviceId;
        this.appId = appId;
        this.appName = appName;
        this.consumer = consumer;
    }

    @Override
    public PushRegistrationStatus register(String pushToken) throws DataProviderException {
        // Both the device id and the token must be non-null and non-empty, or nothing is sent.
        if (!UtilString.isNullOrEmpty(deviceId) && !UtilString.isNullOrEmpty(pushToken)) {
            final String urlString = urlProvider.get() + "/secured/device/pushRegistration";
            // The client is taken from the provider on each registration rather than stored in a
            // field.
            final RestClient restClient = restClientProvider.get();
            final PushRegistration pushRegistration = getPushRegistration(pushToken);
            final ResponseHandler<PushRegistrationStatus> responseHandler = getResponseHandler();

            return restClient.post(urlString, pushRegistration, responseHandler);
        }

        // Reached when deviceId or pushToken is null or empty. For example, register("") returns
        // FAILED with no network traffic.
        return PushRegistrationStatus.FAILED;
    }

    private ResponseHandler<PushRegistrationStatus> getResponseHandler() {
        return new ResponseHandler<PushRegistrationStatus>() {
            @Override
            public PushRegistrationStatus onEmptyResponse() throws Exception {
                // An empty reply body counts as a failed registration, not as an error.
                return PushRegistrationStatus.FAILED;
            }

            @Override
            public PushRegistrationStatus onSuccess(InputStream stream) throws Exception {
                // The consumer reads the stream and decides the status.
                return consumer.getPushRegistrationStatus(stream);
            }
        };
    }

    private PushRegistration getPushRegistration(String pushToken) {
        // The alias is the readable device name from getDeviceName, and the type is always
        // ANDROID.
        final Device device = Device.newBuilder().id(deviceId).alias(getDeviceName()).type(DeviceType.ANDROID).build();
        // The application id and name come from the injected AppId and AppName strings.
        final DeviceRegistration deviceRegistration = DeviceRegistration.newBuilder().device(device).applicationId(appId).application(appName).build();

        return new PushRegistration.Builder()
                .deviceRegistration(deviceRegistration)
                .pushToken(pushToken)
                .build();
    }

    private static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The check keeps a model that already starts with the maker's name from repeating it. For
        // example, manufacturer "Maker" with model "Maker X1" gives "Maker X1", and with model
        // "X1" gives "Maker X1"; the prefix match is case-sensitive.
        if (model != null && model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }
}
