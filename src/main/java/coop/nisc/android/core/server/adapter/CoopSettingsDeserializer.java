/*
 * Builds CoopSettings from JSON by letting a plain Gson bind the simple fields and then turning
 * several comma-separated or encoded string fields into typed values. These typed values are
 * accepted card flags, rate schedule and service lists, outage descriptions, a usage history
 * cutoff in epoch milliseconds, and unit-of-measure sets keyed by industry. The Gson given to the
 * constructor must not have this deserializer registered, or deserialize would call itself without
 * end. Each parsing helper is static and writes only into the settings object it is given.
 */
package coop.nisc.android.core.server.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.reading.Industry;
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure;
import coop.nisc.android.core.pojo.utility.CoopSettings;
import coop.nisc.android.core.util.UtilDate;
import coop.nisc.android.core.util.UtilString;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

public class CoopSettingsDeserializer implements JsonDeserializer<CoopSettings> {

    /**
     * Must lack this adapter; CoopConfigurationDeserializer supplies one created before
     * registering it.
     */
    private final Gson gsonWithoutCustomSerializer;
    private static final String USAGE_HISTORY_LIMIT = "usageHistoryLimit";
    private static final String RATE_SCHEDULES_THAT_MAY_VIEW_DEMAND = "rateSchedulesThatMayViewDemandUsage";
    private static final String SERVICES_TO_DISPLAY_FOR_USAGE = "servicesToDisplayForMyUsage";
    private static final String SERVICES_TO_REPORT_OUTAGES_ON = "servicesToReportOutagesOn";
    private static final String TYPES_OF_SERVICE_TO_INCLUDE_ON_GRAPH = "typesOfServiceToIncludeOnGraph";
    private static final String ACCEPTED_CREDIT_CARDS = "acceptedCreditCards";
    private static final String OUTAGE_DESCRIPTIONS = "outageDescription";

    public CoopSettingsDeserializer(Gson gson) {
        this.gsonWithoutCustomSerializer = gson;
    }

    @Override
    public CoopSettings deserialize(JsonElement je, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        CoopSettings settings = gsonWithoutCustomSerializer.fromJson(je, CoopSettings.class);
        readSettings(je.getAsJsonObject(), settings);
        return settings;
    }

    private static void readSettings(JsonObject json, CoopSettings settings) {
        // A missing or JSON-null value becomes an empty string, which leaves all four card flags
        // untouched.
        String acceptedCreditCardString = json.has(ACCEPTED_CREDIT_CARDS) && !json.get(ACCEPTED_CREDIT_CARDS).isJsonNull()
                ? json.get(ACCEPTED_CREDIT_CARDS).getAsString() : "";
        setAcceptedCreditCards(acceptedCreditCardString, settings);

        // An absent key yields a null list rather than an empty one, so readers must handle null.
        String rateSchedulesWhoCanViewDemandString = json.has(RATE_SCHEDULES_THAT_MAY_VIEW_DEMAND) ? json.get(RATE_SCHEDULES_THAT_MAY_VIEW_DEMAND)
                .getAsString() : null;
        settings.setRateSchedulesThatMayViewDemandUsageList(buildRateSchedules(rateSchedulesWhoCanViewDemandString));
        settings.setOutageDescriptions(getOutageDescriptions(json));

        if (json.has(SERVICES_TO_DISPLAY_FOR_USAGE)) {
            // Arrays.asList gives a fixed-size list; setServicesToDisplayForUsage only calls set
            // on it, which such a list allows.
            List<String> temp = Arrays.asList(json.get(SERVICES_TO_DISPLAY_FOR_USAGE).getAsString().split(","));
            setServicesToDisplayForUsage(temp, settings);
        }
        if (json.has(SERVICES_TO_REPORT_OUTAGES_ON)) {
            // Unlike the display list, these entries are kept untrimmed, so " b" stays with its
            // leading space.
            settings.setServicesToReportOutagesOnList(Arrays.asList(json.get(SERVICES_TO_REPORT_OUTAGES_ON).getAsString().split(
                    ",")));
        }
        if (json.has(USAGE_HISTORY_LIMIT)) {
            long value = buildUsageHistoryLimit(json.get(USAGE_HISTORY_LIMIT).getAsString());
            settings.setUsageHistoryLimit(value);
        }
        if (json.has(TYPES_OF_SERVICE_TO_INCLUDE_ON_GRAPH)) {

            // The same string feeds both the flat unit set and the per-industry map, so the two
            // always describe the same services.
            settings.setTypesOfServiceToIncludeOnGraph(buildTypesOfServiceSet(json.get(TYPES_OF_SERVICE_TO_INCLUDE_ON_GRAPH)
                    .getAsString()));
            settings.setIndustryUnitMap(buildIndustryUnitMap(json.get(TYPES_OF_SERVICE_TO_INCLUDE_ON_GRAPH).getAsString()));
        }

    }

    private static List<String> getOutageDescriptions(JsonObject json) {

        try {
            // The field holds a JSON array encoded as a string, for example "[\"a\",\"b\"]", which
            // becomes a two-element list. A missing key makes get return null and the call throw,
            // which the catch turns into an empty list, the same as malformed text.
            String descriptions = json.get(OUTAGE_DESCRIPTIONS).getAsString();

            if (UtilString.isNullOrEmpty(descriptions)) {
                return Collections.emptyList();
            } else {
                Type listType = new TypeToken<List<String>>() {}.getType();
                return new Gson().fromJson(descriptions, listType);
            }
        } catch (Exception e) {
            Logger.w(CoopSettingsDeserializer.class, "Could not parse outage desciptions: " + json);
            return Collections.emptyList();
        }

    }

    private static long buildUsageHistoryLimit(String serverUsageSetting) {

        final Calendar calendar = Calendar.getInstance();

        try {
            // Parses the date in the server's time zone, so the result is midnight of that day
            // there, as epoch milliseconds.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            TimeZone serverTimeZone = UtilDate.getServerTimeZone();
            dateFormat.setTimeZone(serverTimeZone);
            final Date usageHistoryTime = dateFormat.parse(serverUsageSetting);
            calendar.setTime(usageHistoryTime);
            return calendar.getTimeInMillis();
        } catch (ParseException e) {
            Logger.e(CoopSettingsDeserializer.class, "Error parsing usageHistoryLimit \"" + serverUsageSetting
                    + "\" as a Date object.");
        }

        // Zero is returned for an unparseable date and is stored as the limit like any other
        // value.
        return 0;
    }

    private static List<String> buildRateSchedules(String rateSchedulesWhoCanViewDemandU) {
        if (rateSchedulesWhoCanViewDemandU == null) {
            return null;
        }
        // Entries keep any surrounding spaces; String.split also drops trailing empty entries, so
        // "x,y," gives two items.
        return Arrays.asList(rateSchedulesWhoCanViewDemandU.split(","));
    }

    private static void setServicesToDisplayForUsage(List<String> servicesToDisplayForUsage, CoopSettings settings) {

        // Trims each entry in place, so " a , b" becomes ["a", "b"].
        for (int i = 0; i < servicesToDisplayForUsage.size(); i++) {
            String curService = servicesToDisplayForUsage.get(i);
            curService = curService.trim();
            servicesToDisplayForUsage.set(i, curService);
        }

        settings.setServicesToDisplayForUsage(servicesToDisplayForUsage);
    }

    private static void setAcceptedCreditCards(String acceptedCreditCards, CoopSettings settings) {

        if (!UtilString.isNullOrEmpty(acceptedCreditCards)) {
            // Tokens are compared untrimmed and case-insensitively, so "a,V" sets Amex and Visa
            // while "A, V" sets only Amex. Unknown letters are ignored, and flags are only ever
            // set to true.
            for (String creditCardString : acceptedCreditCards.split(",")) {
                if ("A".equalsIgnoreCase(creditCardString)) {
                    settings.setAcceptAmexCreditCard(true);
                } else if ("D".equalsIgnoreCase(creditCardString)) {
                    settings.setAcceptDiscoverCreditCard(true);
                } else if ("M".equalsIgnoreCase(creditCardString)) {
                    settings.setAcceptMasterCardCreditCard(true);
                } else if ("V".equalsIgnoreCase(creditCardString)) {
                    settings.setAcceptVisaCreditCard(true);
                }
            }
        }
    }

    /*
     * Format of the string is "Water-Gallons,Energy-Kilowatt Hours||Kilowatt Hours:Kilowatt" Result would be Set with Gallons,
     * Kilowatt Hours, and Kilowatt.
     */
    private static HashSet<UnitsOfMeasure> buildTypesOfServiceSet(String typesOfService) {
        HashSet<UnitsOfMeasure> uomSet = new HashSet<UnitsOfMeasure>();
        if (!typesOfService.isEmpty()) {

            for (String curIndustry : typesOfService.split(",")) {

                // Only the text after the first '-' is used. Each "||"-separated unit keeps just
                // the part after ':' when one is present, so "X:Y" adds Y. An empty string yields
                // an empty set.
                for (String uomString : curIndustry.split("-")[1].split("\\|\\|")) {

                    if (uomString.contains(":")) {
                        uomSet.add(UnitsOfMeasure.safeValueOf(uomString.split(":")[1]));
                    } else {
                        uomSet.add(UnitsOfMeasure.safeValueOf(uomString));
                    }

                }
            }
        }
        return uomSet;
    }

    /*
     * Format of the string is "Water-Gallons,Energy-Kilowatt Hours||Kilowatt Hours:Kilowatt" Result would be Map with Water -->
     * Gallons and Energy --> Kilowatt Hours, Kilowatt
     */
    private static HashMap<Industry, Set<UnitsOfMeasure>> buildIndustryUnitMap(String typesOfService) {
        HashMap<Industry, Set<UnitsOfMeasure>> typesOfServiceMap = new HashMap<Industry, Set<UnitsOfMeasure>>();
        if (!typesOfService.isEmpty()) {

            for (String curIndustry : typesOfService.split(",")) {
                Set<UnitsOfMeasure> curUomSet = new HashSet<UnitsOfMeasure>();

                // Parses units exactly as buildTypesOfServiceSet does, but collects them per
                // industry instead of into one shared set.
                for (String UomString : curIndustry.split("-")[1].split("\\|\\|")) {
                    if (UomString.contains(":")) {
                        curUomSet.add(UnitsOfMeasure.safeValueOf(UomString.split(":")[1]));
                    } else {
                        curUomSet.add(UnitsOfMeasure.safeValueOf(UomString));
                    }
                }

                // The text before the first '-' names the industry. A repeated industry replaces
                // its earlier set instead of merging with it.
                typesOfServiceMap.put(Industry.getIndustryByName(curIndustry.split("-")[0]), curUomSet);
            }
        }

        return typesOfServiceMap;
    }

}
