/*
 * Turns the server's coop configuration JSON into a CoopConfiguration in two passes. First, a Gson
 * that also knows CoopSettingsDeserializer binds the ordinary fields. Then the "gadgets" object is
 * walked by hand to build the home screen gadget list, which replaces whatever the first pass put
 * there. A standard gadget key is resolved through the HomeGadgets enum to a title resource, icon
 * and target activity, while the custom and internal-link keys hold arrays that yield one gadget
 * per element. Each gadget's own JSON then overrides title and icon URL and fills an args Bundle
 * from its miscellaneousSettings object.
 */
package coop.nisc.android.core.server.adapter;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.gadget.HomeGadgetInfo;
import coop.nisc.android.core.pojo.gadget.HomeGadgets;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.pojo.utility.CoopSettings;
import coop.nisc.android.core.server.consumer.GsonCoopConfigurationConsumer;
import coop.nisc.android.core.ui.activity.ContactUsActivity;
import coop.nisc.android.core.ui.activity.CustomGadgetWebViewActivity;
import coop.nisc.android.core.ui.activity.MakeAPaymentHomeActivity;
import coop.nisc.android.core.ui.activity.MapLocationActivity;
import coop.nisc.android.core.ui.activity.SettingsActivity;
import coop.nisc.android.core.ui.activity.TelecomUsageActivity;
import coop.nisc.android.core.ui.activity.TrackCommunicationsIssueActivity;
import coop.nisc.android.core.ui.activity.TrackPowerOutageActivity;
import coop.nisc.android.core.ui.activity.UsageHomeActivity;
import coop.nisc.android.core.util.UtilString;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class CoopConfigurationDeserializer implements JsonDeserializer<CoopConfiguration> {
    private static final String SHOW_IN_BROWSER = "Popout";
    private static final String DISPLAY_EXTERNAL = "DisplayExternal";
    private static final String WEB_URL = "WebURL";
    private static final String HIDE_TOP_BAR = "HideTopBar";
    private static final String HIDE_BOTTOM_BAR = "HideBottomBar";
    private static final String HELP_TEXT_HTML = "HelpTextHtml";
    private static final String GADGET_PRIORITY = "Priority";
    private static final String INTERNAL_LINK_DESTINATION = "InternalLinkDestination";
    private static final String MISCELLANEOUS_SETTINGS = "miscellaneousSettings";
    private static final String ENABLED = "enabled";
    private static final String ICON_URL = "iconURL";
    private static final String TITLE = "title";
    private static final String GADGETS = "gadgets";
    private static final String CUSTOM_GADGETS = "customGadgets";
    private static final String INTERNAL_LINK = "internalLinkGadgets";

    private final Context context;

    /**
     * Gadget names listed here are dropped without logging when HomeGadgets does not know them;
     * any other unknown name is logged before being dropped.
     */
    public static enum GadgetsToIgnore {
        enterMeterReadingsGadget;
    }

    /**
     * Binds every configuration field except the gadget list, and sends nested CoopSettings
     * through CoopSettingsDeserializer.
     */
    private final Gson gsonWithChildCustomAdapters;

    public CoopConfigurationDeserializer(Context context, GsonBuilder gsonBuilder) {
        this.context = context;
        // The settings adapter gets a Gson created before this registration, so its own fromJson
        // call does not find itself and recurse forever. GsonBuilder.registerTypeAdapter returns
        // the same builder, so the caller's builder also gains this adapter.
        gsonBuilder = gsonBuilder.registerTypeAdapter(CoopSettings.class, new CoopSettingsDeserializer(gsonBuilder.create()));
        gsonWithChildCustomAdapters = gsonBuilder.create();
    }

    @Override
    public CoopConfiguration deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // The gadget list this pass may produce is overwritten below when a "gadgets" object is
        // present, and kept as bound when it is absent.
        CoopConfiguration configuration = gsonWithChildCustomAdapters.fromJson(json, CoopConfiguration.class);

        final JsonElement gadgetsEl = json.getAsJsonObject().get(GADGETS);
        if (gadgetsEl != null) {
            // The field this.context is passed on purpose: the deserialization context parameter
            // has the same name and would shadow it.
            configuration.setGadgets(readHomeGadgets(gadgetsEl.getAsJsonObject(), configuration, this.context));
        }

        return configuration;
    }

    private static ArrayList<HomeGadgetInfo> readHomeGadgets(JsonObject gadgets, CoopConfiguration curConfig, Context context) {

        ArrayList<HomeGadgetInfo> gadgetsList = new ArrayList<HomeGadgetInfo>();

        // Gadgets are appended in the order their entries appear in the JSON object, with array
        // keys expanding in place.
        for (Map.Entry<String, JsonElement> gadgetEntry : gadgets.entrySet()) {

            HomeGadgetInfo tempGadget;

            final String gadgetName = gadgetEntry.getKey();

            if (CUSTOM_GADGETS.equals(gadgetName)) {

                // Every element of the customGadgets array becomes its own gadget, so one key can
                // add zero or many entries.
                for (JsonElement customGadget : gadgetEntry.getValue().getAsJsonArray()) {

                    tempGadget = buildCustomHomeGadget(customGadget);
                    gadgetsList.add(tempGadget);
                }

            } else if (INTERNAL_LINK.equals(gadgetName)) {

                for (JsonElement customGadget : gadgetEntry.getValue().getAsJsonArray()) {

                    tempGadget = buildInternalLink(customGadget);
                    gadgetsList.add(tempGadget);
                }
            } else {

                tempGadget = buildStandardHomeGadget(gadgetName, gadgetEntry, curConfig, context);
                // A null result means an unknown, ignored or unavailable gadget, which is simply
                // left out of the list.
                if (tempGadget != null) {
                    gadgetsList.add(tempGadget);
                }

            }
        }

        return gadgetsList;
    }

    /**
     * Custom gadgets open in CustomGadgetWebViewActivity and carry no title resource or icon
     * resource, so their title and icon URL come only from the JSON.
     */
    private static HomeGadgetInfo buildCustomHomeGadget(JsonElement gadgetEl) {
        final JsonObject gadget = gadgetEl.getAsJsonObject();

        HomeGadgetInfo homeGadget = new HomeGadgetInfo();

        readHomeGadgetInfo(homeGadget, gadget);

        homeGadget.setClazz(CustomGadgetWebViewActivity.class);
        homeGadget.setName(HomeGadgets.CUSTOM_GADGET.getGadgetName());

        return homeGadget;
    }

    /**
     * Unlike custom gadgets, no activity class is set here; the target is kept as the internal
     * link destination string instead, and args hold only the priority.
     */
    private static HomeGadgetInfo buildInternalLink(JsonElement jsonEl) {
        final JsonObject jsonObj = jsonEl.getAsJsonObject();

        HomeGadgetInfo homeGadget = new HomeGadgetInfo();

        readInternalLinkGadgetInfo(homeGadget, jsonObj);

        homeGadget.setName(HomeGadgets.CUSTOM_GADGET.getGadgetName());

        return homeGadget;

    }

    private static HomeGadgetInfo buildStandardHomeGadget(String gadgetName, Map.Entry<String, JsonElement> gadgetEntry,
            CoopConfiguration curConfig, Context context) {

        HomeGadgetInfo gadget;

        HomeGadgets homeGadget;

        try {
            // A name HomeGadgets cannot resolve lands in the catch below as an
            // IllegalArgumentException, so lookup failure never aborts the whole configuration.
            homeGadget = HomeGadgets.getHomeGadgetByName(gadgetName);
        } catch (IllegalArgumentException ex) {

            GadgetsToIgnore[] values = GadgetsToIgnore.values();
            for (GadgetsToIgnore toIgnore : values) {
                if (toIgnore.name().equals(gadgetName)) {
                    return null;
                }
            }

            Logger.i(GsonCoopConfigurationConsumer.class, "Error trying to parse gadget ", ex);

            return null;
        }

        if (HomeGadgets.OFFICE_MAP_GADGET == homeGadget) {
            // Only show the offices map gadget when the Maps library can be loaded
            try {
                // Probing for the class by name keeps the offices map gadget off devices without
                // the Maps library instead of failing later when the activity is opened.
                Class.forName("com.google.android.maps.MapActivity");
            } catch (ClassNotFoundException ignore) {
                // Leave the lack of map alone and don't show the offices map gadget
                return null;

            } catch (java.lang.ExceptionInInitializerError ignore) {
                // Maps library failed to initialize
                return null;
            }

        }

        gadget = new HomeGadgetInfo();
        gadget.setName(homeGadget.getGadgetName());
        // Enum defaults are set first so that readHomeGadgetInfo, called afterwards, can override
        // the title with a non-empty JSON title.
        gadget.setTitle(context.getString(homeGadget.getTitleResId()));
        gadget.setIcon(homeGadget.getIconResId());
        gadget.setClazz(getClassForHomeGadget(homeGadget, curConfig));

        final JsonObject gadgetInfoObject = gadgetEntry.getValue().getAsJsonObject();

        readHomeGadgetInfo(gadget, gadgetInfoObject);

        return gadget;
    }

    private static void readInternalLinkGadgetInfo(HomeGadgetInfo gadget, JsonObject gadgetInfoObject) {

        Bundle args = new Bundle();

        // "enabled" must be present: a missing key yields null from get, and the call on it
        // throws.
        gadget.setEnabled(gadgetInfoObject.get(ENABLED).getAsBoolean());

        if (gadgetInfoObject.get(TITLE) != null && !UtilString.isNullOrEmpty(gadgetInfoObject.get(TITLE).getAsString())) {
            gadget.setTitle(gadgetInfoObject.get(TITLE).getAsString());
        }

        if (gadgetInfoObject.get(ICON_URL) != null
                && !UtilString.isNullOrEmpty(gadgetInfoObject.get(ICON_URL).getAsString())) {
            gadget.setIconUrl(UtilString.fixUrl(gadgetInfoObject.get(ICON_URL).getAsString()));
        }

        // miscellaneousSettings must also be present, because readInternalLinkMiscSettings reads
        // from this object without a null check.
        JsonObject miscSettings = gadgetInfoObject.getAsJsonObject(MISCELLANEOUS_SETTINGS);

        readInternalLinkMiscSettings(miscSettings, gadget, args);

        gadget.setArgs(args);

    }

    private static void readInternalLinkMiscSettings(JsonObject miscSettings, HomeGadgetInfo gadget, Bundle args) {
        if (miscSettings.get(INTERNAL_LINK_DESTINATION) != null
                && !UtilString.isNullOrEmpty(miscSettings.get(INTERNAL_LINK_DESTINATION).getAsString())) {
            gadget.setInternalLinkDestination(miscSettings.get(INTERNAL_LINK_DESTINATION).getAsString());
        }
        if (miscSettings.get(GADGET_PRIORITY) != null) {
            int temp = miscSettings.get(GADGET_PRIORITY).getAsInt();
            // Uses the same priority key as standard and custom gadgets, so all gadget kinds can
            // be ordered by one value.
            args.putInt("coop.nisc.android.core.customGadgetPriority", temp);
        }
    }

    private static void readHomeGadgetInfo(HomeGadgetInfo gadget, JsonObject gadgetInfoObject) {

        Bundle args = new Bundle();
        // The Bundle is attached before it is filled; the gadget holds the same reference, so
        // values added by readMiscellaneousSettings are still seen. Any args set earlier are
        // replaced.
        gadget.setArgs(args);

        if (gadgetInfoObject.get(TITLE) != null && !UtilString.isNullOrEmpty(gadgetInfoObject.get(TITLE).getAsString())) {
            gadget.setTitle(gadgetInfoObject.get(TITLE).getAsString());
        }

        // As with internal links, "enabled" and miscellaneousSettings are required keys here.
        gadget.setEnabled(gadgetInfoObject.get(ENABLED).getAsBoolean());

        if (gadgetInfoObject.get(ICON_URL) != null
                && !UtilString.isNullOrEmpty(gadgetInfoObject.get(ICON_URL).getAsString())) {
            gadget.setIconUrl(UtilString.fixUrl(gadgetInfoObject.get(ICON_URL).getAsString()));
        }

        JsonObject miscSettings = gadgetInfoObject.getAsJsonObject(MISCELLANEOUS_SETTINGS);

        readMiscellaneousSettings(miscSettings, args);
    }

    private static void readMiscellaneousSettings(JsonObject miscSettings, Bundle args) {
        if (miscSettings.get(HELP_TEXT_HTML) != null) {
            args.putString("coop.nisc.android.core.HelpHtml", miscSettings.get(HELP_TEXT_HTML).getAsString());
        }
        // Both flags feed one HideTitleBar value. HideBottomBar wins when present, so HideTopBar
        // true with HideBottomBar false gives false, and HideTopBar is used only when
        // HideBottomBar is absent.
        if (miscSettings.get(HIDE_TOP_BAR) != null || miscSettings.get(HIDE_BOTTOM_BAR) != null) {
            if (miscSettings.get(HIDE_BOTTOM_BAR) != null) {
                args.putBoolean("coop.nisc.android.core.HideTitleBar", miscSettings.get(HIDE_BOTTOM_BAR).getAsBoolean());
            } else {
                args.putBoolean("coop.nisc.android.core.HideTitleBar", miscSettings.get(HIDE_TOP_BAR).getAsBoolean());
            }
        }
        if (miscSettings.get(WEB_URL) != null) {
            args.putString("coop.nisc.android.core.Url", UtilString.fixUrl(miscSettings.get(WEB_URL).getAsString()));
        }
        if (miscSettings.get(DISPLAY_EXTERNAL) != null) {
            boolean temp = miscSettings.get(DISPLAY_EXTERNAL).getAsBoolean();
            args.putBoolean("coop.nisc.android.core.DisplayExternal", temp);
        }
        if (miscSettings.get(SHOW_IN_BROWSER) != null) {
            // Popout is stored as a string, unlike the DisplayExternal boolean above.
            String temp = miscSettings.get(SHOW_IN_BROWSER).getAsString();
            args.putString("coop.nisc.android.core.ShowInBrowser", temp);
        }
        if (miscSettings.get(GADGET_PRIORITY) != null) {
            int temp = miscSettings.get(GADGET_PRIORITY).getAsInt();
            args.putInt("coop.nisc.android.core.customGadgetPriority", temp);
        }
    }

    private static Class getClassForHomeGadget(HomeGadgets homeGadget, CoopConfiguration curConfig) {

        switch (homeGadget) {
            case OFFICE_MAP_GADGET: return MapLocationActivity.class;
            case SERVICE_STATUS_GADGET: return TrackPowerOutageActivity.class;
            case BILLING_GADGET: return MakeAPaymentHomeActivity.class;
            case SETTINGS_GADGET: return SettingsActivity.class;
            case CONTACT_US_GADGET: return ContactUsActivity.class;
            case TROUBLE_STATUS_GADGET: return TrackCommunicationsIssueActivity.class;
            // Custom gadgets get their activity in buildCustomHomeGadget, not here; any enum value
            // not listed in this switch also falls through to null.
            case CUSTOM_GADGET: return null;
            case USAGE_ANALYSIS_GADGET: {
                // A CIS version selects the CIS usage screen, otherwise the telecom one
                if (curConfig.getVersion("CIS") != null) {
                    return UsageHomeActivity.class;
                }

                return TelecomUsageActivity.class;
            }
        }

        return null;
    }
}
