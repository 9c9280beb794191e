/*
 * Reads coop configuration JSON and permission lists with a Gson built in the constructor, where
 * CoopConfigurationDeserializer is registered for CoopConfiguration. Both configuration overloads
 * go through that deserializer and return Gson's result as is, which can be null.
 */
package coop.nisc.android.core.server.consumer;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import coop.nisc.android.core.pojo.permissions.Permission;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.server.adapter.CoopConfigurationDeserializer;
import coop.nisc.android.core.util.UtilObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class GsonCoopConfigurationConsumer implements CoopConfigurationConsumer {
    private final Gson gson;

    @Inject
    public GsonCoopConfigurationConsumer(Context context, GsonBuilder gsonBuilder) {
        // registerTypeAdapter changes the injected builder itself, and the deserializer receives
        // that same builder, so the adapter stays registered on it after this constructor runs.
        gson = gsonBuilder.registerTypeAdapter(CoopConfiguration.class, new CoopConfigurationDeserializer(context, gsonBuilder)).create();
    }

    @Override
    public CoopConfiguration getCoopConfiguration(InputStream response) {
        // The reader uses the platform default charset and is left open, so the caller must close
        // the stream.
        return gson.fromJson(new InputStreamReader(response), CoopConfiguration.class);
    }

    @Override
    public CoopConfiguration getCoopConfiguration(String response) {
        return gson.fromJson(response, CoopConfiguration.class);
    }

    @Override
    public List<Permission> getPermissions(InputStream inputStream) throws IOException {
        InputStreamReader isReader = new InputStreamReader(inputStream);

        BufferedReader reader = new BufferedReader(isReader);
        List<Permission> permissions = gson.fromJson(reader, new TypeToken<List<Permission>>() {}.getType());
        // Closing the InputStreamReader also closes the caller's stream. A null result falls back
        // to a new empty list.
        isReader.close();
        reader.close();

        return UtilObject.defaultIfNull(permissions,
                new ArrayList<>());
    }
}
