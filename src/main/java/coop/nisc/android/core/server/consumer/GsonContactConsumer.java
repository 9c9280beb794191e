/*
 * Turns contact-us JSON, from a string or a stream, into lists of contact options, form settings
 * and service-order type verifiers using the injected Gson. Each list method passes an empty
 * ArrayList as the fallback for a null parse, so callers get a list they can iterate. The
 * form-settings path also sorts each form's controls. It then uses the injected
 * ConfigurationManager to drop service-order forms the user has no permission for.
 */
package coop.nisc.android.core.server.consumer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import coop.nisc.android.core.pojo.contactus.ContactOption;
import coop.nisc.android.core.pojo.contactus.ContactUsFormSettings;
import coop.nisc.android.core.pojo.contactus.FormAction;
import coop.nisc.android.core.pojo.contactus.ServiceOrderTypeVerifier;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.util.UtilGson;
import coop.nisc.android.core.util.UtilObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public final class GsonContactConsumer implements ContactConsumer {
    private final Gson gson;
    private final ConfigurationManager manager;

    @Inject
    public GsonContactConsumer(Gson gson, ConfigurationManager manager) {
        this.gson = gson;
        this.manager = manager;
    }

    @Override
    public List<ContactOption> getOptions(String contactOptionsJson) {
        // The anonymous TypeToken subclass keeps the ArrayList<ContactOption> element type that
        // erasure would otherwise lose, so Gson builds ContactOption objects rather than maps.
        return UtilObject.defaultIfNull(
                gson.fromJson(contactOptionsJson, new TypeToken<ArrayList<ContactOption>>() {}.getType()),
                new ArrayList<>());
    }

    @Override
    public List<ContactOption> getOptions(InputStream contactOptionsJson) throws IOException {
        return UtilObject.defaultIfNull(
                gson.fromJson(UtilGson.toJsonReader(contactOptionsJson), new TypeToken<ArrayList<ContactOption>>() {}.getType()),
                new ArrayList<>());
    }

    @Override
    public List<ContactUsFormSettings> getCustomFormSettings(InputStream json) throws IOException {
        List<ContactUsFormSettings> formSettingsList =
                UtilObject.defaultIfNull(
                        gson.fromJson(UtilGson.toJsonReader(json), new TypeToken<ArrayList<ContactUsFormSettings>>() {}.getType()),
                        new ArrayList<>());

        // Sorts each form's controls by their natural order, so every form must carry a non-null
        // control-settings list.
        for (ContactUsFormSettings settings : formSettingsList) {
            Collections.sort(settings.getControlSettings());
        }

        // Without the "createServiceOrder" permission, every form whose action is
        // CREATE_SERVICE_ORDER is removed. Removing through the iterator avoids a
        // ConcurrentModificationException. For example, forms [service order, other form] become
        // [other form].
        if (!manager.hasPermission("createServiceOrder")) {
            Iterator<ContactUsFormSettings> iterator = formSettingsList.iterator();
            while (iterator.hasNext()) {
                ContactUsFormSettings settings = iterator.next();
                if (settings.getAction() == FormAction.CREATE_SERVICE_ORDER) {
                    iterator.remove();
                }
            }
        }

        return formSettingsList;
    }

    @Override
    public List<ServiceOrderTypeVerifier> getServiceOrderTypeVerifiers(InputStream json) throws IOException {
        return UtilObject.defaultIfNull(
                gson.fromJson(UtilGson.toJsonReader(json), new TypeToken<ArrayList<ServiceOrderTypeVerifier>>() {}.getType()),
                new ArrayList<>());
    }
}
