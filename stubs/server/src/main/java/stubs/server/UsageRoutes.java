package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Usage of the local replacement of the co-op's web services (see {@link StubServer}): interval and
 * time-of-use readings, meter summaries, the home screen's usage tile, weather, energy markers,
 * manual meter readings and the telecom usage list.
 *
 * The AMI meters' hourly readings are computed from each meter's "usageProfiles" entry of the seed
 * (average kWh a day; winter heating and an evening peak shape it), so any date range has data up
 * to the current hour.
 */
final class UsageRoutes {

    private static final double[] DAY_SHAPE = {0.6, 0.5, 0.5, 0.5, 0.6, 0.8, 1.1, 1.3, 1.2, 1.0, 0.9, 0.9,
            0.9, 0.9, 1.0, 1.1, 1.3, 1.6, 1.8, 1.7, 1.5, 1.2, 0.9, 0.7};
    private static final double SHAPE_SUM;
    static final BigDecimal RATE = new BigDecimal("0.1125");

    static {
        double sum = 0;
        for (double value : DAY_SHAPE) {
            sum += value;
        }
        SHAPE_SUM = sum;
    }

    private UsageRoutes() {
    }

    static void register(StubServer server) {
        server.route("GET", "/services/secured/readings/graph/{sl}/{acct}", UsageRoutes::graph);
        server.route("POST", "/services/secured/readings/tou/{sl}/{acct}", UsageRoutes::timeOfUse);
        server.route("GET", "/services/secured/readings/meters", UsageRoutes::meterSummaries);
        server.route("GET", "/services/secured/usage-overview/{acct}/{sl}/{industry}", UsageRoutes::overview);
        server.route("POST", "/services/weather/summaries", StubServer.Auth.NONE, UsageRoutes::weather);
        server.route("GET", "/services/secured/markers/{sl}/byDates", c -> {
            location(c, null, c.var("sl"));
            long start = Long.parseLong(c.need("start"));
            long end = Long.parseLong(c.need("end"));
            return Json.arr(Json.filter(c.store().list("energyMarkers"), m -> Json.is(m, "serviceLocation", c.var("sl"))
                    && Json.lng(m, "date") >= start && Json.lng(m, "date") < end)).deepCopy();
        });
        server.route("GET", "/services/secured/manualReadings", UsageRoutes::manualReadings);
        server.route("POST", "/services/secured/manualReadings", UsageRoutes::enterReadings);
        server.route("GET", "/services/secured/usage/services", c -> {
            String owner = AccountRoutes.ownerOf(c, c.query("email"));
            JsonArray services = new JsonArray();
            for (JsonObject service : Json.filter(c.store().list("telecomServices"), s -> Json.is(s, "owner", owner))) {
                // the app's TelecomService; "owner" is the store's own
                services.add(Json.pick(service, "account", "agreement", "serviceType", "serviceName", "serviceStartDate", "customerIds"));
            }
            return services;
        });
    }

    // ---- computed readings

    /** The kWh of one AMI meter in the hour that starts at the given time (0 for hours still to come). */
    static double hourly(Store store, String meter, long hourStart) {
        if (hourStart + 3_600_000L > System.currentTimeMillis()) {
            return 0;
        }
        JsonObject profile = Json.objAt(store.object("usageProfiles"), meter);
        double daily = profile == null ? 25 : Json.dbl(profile, "dailyKwh");
        ZonedDateTime time = Instant.ofEpochMilli(hourStart).atZone(store.zone);
        double season = 1 + 0.35 * Math.cos(2 * Math.PI * (time.getDayOfYear() - 15) / 365.0);
        double noise = 0.85 + 0.3 * frac(Math.sin((hourStart / 3_600_000L) * 12.9898 + meter.hashCode()) * 43758.5453);
        return daily / SHAPE_SUM * DAY_SHAPE[time.getHour()] * season * noise;
    }

    private static double frac(double value) {
        return value - Math.floor(value);
    }

    static double total(Store store, String meter, long start, long end) {
        double sum = 0;
        long hour = Instant.ofEpochMilli(start).atZone(store.zone).truncatedTo(ChronoUnit.HOURS).toInstant().toEpochMilli();
        for (; hour < end; hour += 3_600_000L) {
            if (hour >= start) {
                sum += hourly(store, meter, hour);
            }
        }
        return sum;
    }

    /** The kWh a day of an account's AMI meters. */
    static BigDecimal dailyKwh(Store store, JsonObject account, long dayStart) {
        double sum = 0;
        for (JsonObject location : AccountRoutes.serviceLocations(account)) {
            for (JsonObject meter : AccountRoutes.meters(location)) {
                if (Json.objAt(meter, "presentmentProfile") != null) {
                    sum += total(store, Json.str(meter, "meterNumber"), dayStart, dayStart + 86_400_000L);
                }
            }
        }
        return BigDecimal.valueOf(sum);
    }

    private static JsonObject location(Call c, String accountNumber, String locationNumber) {
        List<JsonObject> accounts = accountNumber == null ? c.store().accountsOf(c.user())
                : List.of(c.store().accountOf(c.user(), accountNumber));
        for (JsonObject account : accounts) {
            for (JsonObject location : AccountRoutes.serviceLocations(account)) {
                if (locationNumber.equals(AccountRoutes.locationNumber(location))) {
                    return location;
                }
            }
        }
        throw Call.fail(404, "NOT_FOUND", "No service location " + locationNumber);
    }

    /** The periods of a time frame between two times: hours, days or the bills' revenue months. */
    private static List<long[]> periods(Store store, String accountNumber, String timeFrame, long start, long end) {
        List<long[]> periods = new ArrayList<>();
        if ("MONTHLY".equals(timeFrame)) {
            List<JsonObject> bills = Json.filter(store.list("bills"), b -> Json.is(b, "acctNbr", accountNumber));
            for (int i = bills.size() - 1; i >= 0; i--) {
                JsonObject location = Json.objects(Json.arrAt(bills.get(i), "servLocs")).stream().findFirst().orElse(null);
                long from = Json.lng(location, "lastBillPrevReadDtTm");
                long to = Json.lng(location, "lastBillPresReadDtTm");
                if (to > start && from < end) {
                    JsonObject period = Json.objAt(bills.get(i), "billPeriod");
                    periods.add(new long[] {from, to, Json.lng(period, "year"), Json.lng(period, "monthInt")});
                }
            }
            // the unbilled time since the last bill's reading
            long from = periods.isEmpty() ? start : periods.get(periods.size() - 1)[1];
            if (from < Math.min(end, System.currentTimeMillis())) {
                periods.add(new long[] {from, Math.min(end, System.currentTimeMillis()), 9999, 0});
            }
            return periods;
        }
        ChronoUnit unit = "HOURLY".equals(timeFrame) ? ChronoUnit.HOURS : ChronoUnit.DAYS;
        ZonedDateTime time = Instant.ofEpochMilli(start).atZone(store.zone).truncatedTo(unit);
        while (time.toInstant().toEpochMilli() < end) {
            ZonedDateTime next = time.plus(1, unit);
            periods.add(new long[] {time.toInstant().toEpochMilli(), next.toInstant().toEpochMilli(), 0, 0});
            time = next;
        }
        return periods;
    }

    private static JsonObject read(Store store, List<String> meters, long from, long to, long year, long month, boolean tou) {
        double sum = 0;
        double max = 0;
        double min = Double.MAX_VALUE;
        long count = 0;
        long hour = from;
        for (; hour < to && hour + 3_600_000L <= System.currentTimeMillis(); hour += 3_600_000L) {
            double value = 0;
            for (String meter : meters) {
                value += hourly(store, meter, hour);
            }
            sum += value;
            max = Math.max(max, value);
            min = Math.min(min, value);
            count++;
        }
        if (count == 0) {
            return null;
        }
        JsonObject metrics = Json.obj("average", round(sum / count), "total", round(sum), "minimum", round(min),
                "maximum", round(max), "totalPrice", BigDecimal.valueOf(sum).multiply(RATE).setScale(2, RoundingMode.HALF_UP),
                "numReadings", count, "estimated", false, "edited", false);
        JsonObject read = Json.obj("interval", Json.obj("start", from, "end", to), "metrics", metrics, "hasIntervals", true, "isToU", tou);
        if (month > 0 || year == 9999) {
            read.add("revenueMonth", Json.obj("year", year, "monthInt", month,
                    "month", month > 0 ? java.time.Month.of((int) month).getDisplayName(java.time.format.TextStyle.SHORT, Locale.US) : null));
        }
        return read;
    }

    private static double round(double value) {
        return Math.round(value * 1000) / 1000.0;
    }

    private static JsonObject summary(JsonObject meter, JsonArray reads) {
        return Json.obj("meterNumber", Json.str(meter, "meterNumber"), "parentMeterNumber", null, "channel", Json.lng(meter, "channel"),
                "flowDirection", "FORWARD", "industry", Json.str(meter, "industry"), "unitOfMeasure", Json.str(meter, "unitsOfMeasure"),
                "profile", Json.objAt(meter, "presentmentProfile").deepCopy(), "reads", reads);
    }

    private static Object graph(Call c) {
        Store store = c.store();
        JsonObject location = location(c, c.var("acct"), c.var("sl"));
        long start = Long.parseLong(c.need("startDateTime"));
        long end = Long.parseLong(c.need("endDateTime"));
        String timeFrame = c.query("timeFrame") == null ? "DAILY" : c.query("timeFrame").toUpperCase(Locale.US);
        String unit = c.query("graphUnitOfMeasure");
        JsonArray summaries = new JsonArray();
        for (JsonObject meter : AccountRoutes.meters(location)) {
            if (Json.objAt(meter, "presentmentProfile") == null || Json.bool(meter, "isTou")
                    || (unit != null && !unit.equalsIgnoreCase(Json.str(meter, "unitsOfMeasure")))) {
                continue;
            }
            JsonArray reads = new JsonArray();
            for (long[] period : periods(store, c.var("acct"), timeFrame, start, end)) {
                JsonObject read = read(store, List.of(Json.str(meter, "meterNumber")), period[0], period[1], period[2], period[3], false);
                if (read != null) {
                    reads.add(read);
                }
            }
            summaries.add(summary(meter, reads));
        }
        JsonArray answer = new JsonArray();
        answer.add(Json.obj("meterLocation", c.var("sl"), "readings", summaries));
        return answer;
    }

    /** Time-of-use reads of the body's columns, split into the on-peak hours (7-11, 17-21) and the rest. */
    private static Object timeOfUse(Call c) {
        Store store = c.store();
        JsonObject location = location(c, c.var("acct"), c.var("sl"));
        JsonArray columns = Json.arrAt(c.jsonObject(), "columns");
        JsonArray summaries = new JsonArray();
        for (JsonObject meter : AccountRoutes.meters(location)) {
            if (!Json.bool(meter, "isTou") || Json.objAt(meter, "presentmentProfile") == null) {
                continue;
            }
            String number = Json.str(meter, "meterNumber");
            for (boolean peak : new boolean[] {true, false}) {
                JsonArray reads = new JsonArray();
                for (JsonObject column : Json.objects(columns)) {
                    long from = Json.lng(column, "start");
                    long to = Json.lng(column, "end");
                    double sum = 0;
                    long count = 0;
                    for (long hour = from; hour < to && hour + 3_600_000L <= System.currentTimeMillis(); hour += 3_600_000L) {
                        int h = Instant.ofEpochMilli(hour).atZone(store.zone).getHour();
                        boolean onPeak = (h >= 7 && h < 11) || (h >= 17 && h < 21);
                        if (onPeak == peak) {
                            sum += hourly(store, number, hour);
                            count++;
                        }
                    }
                    if (count > 0) {
                        BigDecimal price = BigDecimal.valueOf(sum).multiply(peak ? new BigDecimal("0.1650") : new BigDecimal("0.0850"));
                        reads.add(Json.obj("interval", Json.obj("start", from, "end", to), "metrics", Json.obj("average", round(sum / count),
                                "total", round(sum), "minimum", 0, "maximum", 0, "totalPrice", price.setScale(2, RoundingMode.HALF_UP),
                                "numReadings", count, "estimated", false, "edited", false), "hasIntervals", true, "isToU", true));
                    }
                }
                JsonObject summary = summary(meter, reads);
                summary.addProperty("rateScheduleRefType", peak ? "ON_PEAK" : "OFF_PEAK");
                summary.addProperty("rateScheduleName", peak ? "On-Peak" : "Off-Peak");
                summary.addProperty("color", peak ? "#D32F2F" : "#388E3C");
                summaries.add(summary);
            }
        }
        JsonArray answer = new JsonArray();
        answer.add(Json.obj("meterLocation", c.var("sl"), "readings", summaries));
        return answer;
    }

    private static Object meterSummaries(Call c) {
        String owner = AccountRoutes.ownerOf(c, c.matrix("emailAddress"));
        boolean netOnly = "true".equals(c.matrix("netMeter"));
        JsonArray answer = new JsonArray();
        int position = 0;
        for (JsonObject account : c.store().accountsOf(owner)) {
            JsonObject id = Json.objAt(Json.objAt(account, "summary"), "id");
            for (JsonObject location : AccountRoutes.serviceLocations(account)) {
                for (JsonObject meter : AccountRoutes.meters(location)) {
                    boolean net = Json.bool(meter, "isNet");
                    if (netOnly) {
                        if (net) {
                            answer.add(Json.obj("id", Json.str(meter, "meterNumber")));
                        }
                        continue;
                    }
                    JsonArray registers = Json.arr(Json.obj("registerId", 1, "rateScheduleId", "RES1",
                            "flowDirection", net ? "NET" : "FORWARD", "mdmRateProfileUsed", false,
                            "physicalTimeOfUse", Json.bool(meter, "isTou"), "billable", true));
                    answer.add(Json.obj("emailAddress", owner, "customerId", Json.lng(id, "custNbr"),
                            "serviceLocationId", AccountRoutes.locationNumber(location), "accountId", Json.lng(id, "acctNbr"),
                            "id", Long.parseLong(Json.str(meter, "meterNumber")), "serviceId", Json.str(location, "serviceType"),
                            "providerId", Json.str(id, "provider"), "industry", Json.str(meter, "industry"),
                            "position", ++position, "registers", registers, "netMeter", net));
                }
            }
        }
        return answer;
    }

    private static JsonObject month(Store store, List<String> meters, LocalDate first, LocalDate endExclusive, String type) {
        long from = first.atStartOfDay(store.zone).toInstant().toEpochMilli();
        long to = endExclusive.atStartOfDay(store.zone).toInstant().toEpochMilli();
        double sum = 0;
        for (String meter : meters) {
            sum += total(store, meter, from, to);
        }
        return Json.obj("month", first.getMonthValue(), "year", first.getYear(), "usage", (int) Math.round(sum),
                "cost", BigDecimal.valueOf(sum).multiply(RATE).setScale(2, RoundingMode.HALF_UP), "type", type,
                "unitsOfMeasure", Json.arr("KWH"));
    }

    private static Object overview(Call c) {
        Store store = c.store();
        JsonObject account = store.accountOf(c.user(), c.var("acct"));
        JsonObject location = location(c, c.var("acct"), c.var("sl"));
        List<String> meters = new ArrayList<>();
        for (JsonObject meter : AccountRoutes.meters(location)) {
            if (Json.objAt(meter, "presentmentProfile") != null && Json.is(meter, "industry", c.var("industry"))) {
                meters.add(Json.str(meter, "meterNumber"));
            }
        }
        if (meters.isEmpty()) {
            throw Call.fail(404, "NOT_FOUND", "No " + c.var("industry") + " usage at " + c.var("sl"));
        }
        LocalDate today = LocalDate.now(store.zone);
        LocalDate monthStart = today.withDayOfMonth(1);
        JsonObject current = month(store, meters, monthStart, today.plusDays(1), "CURRENT");
        JsonObject lastMonth = month(store, meters, monthStart.minusMonths(1), monthStart, "LAST_MONTH");
        JsonObject lastYear = month(store, meters, monthStart.minusYears(1), today.minusYears(1).plusDays(1), "LAST_YEAR");
        double before = Json.dbl(lastYear, "usage");
        Double change = before == 0 ? null : Math.round((Json.dbl(current, "usage") - before) / before * 1000) / 10.0;
        JsonObject summary = Json.objAt(account, "summary");
        return Json.obj("customer", String.valueOf(Store.customerNumber(account)), "account", c.var("acct"),
                "serviceLocation", c.var("sl"), "providers", Json.arr(Json.str(Json.objAt(summary, "id"), "provider")),
                "services", Json.arr(Json.str(location, "serviceType")), "displayMode", "USAGE", "current", current,
                "lastMonth", lastMonth, "lastYear", lastYear, "percentChange", change, "industry", c.var("industry"));
    }

    /** Temperatures (°F) of each column: a yearly swing with a daily one. */
    private static Object weather(Call c) {
        Store store = c.store();
        String zip = c.need("zipCode");
        JsonElement body = c.json();
        JsonArray columns = body.isJsonObject() ? Json.arrAt(body.getAsJsonObject(), "columns") : new JsonArray();
        JsonArray answer = new JsonArray();
        for (JsonObject column : Json.objects(columns)) {
            long from = Json.lng(column, "start");
            long to = Json.lng(column, "end");
            if (from > System.currentTimeMillis()) {
                continue;
            }
            double avg = 0;
            double low = Double.MAX_VALUE;
            double high = -Double.MAX_VALUE;
            int count = 0;
            for (long hour = from; hour < to; hour += 3_600_000L) {
                ZonedDateTime time = Instant.ofEpochMilli(hour).atZone(store.zone);
                double temperature = 45 - 30 * Math.cos(2 * Math.PI * (time.getDayOfYear() - 15) / 365.0)
                        - 9 * Math.cos(2 * Math.PI * (time.getHour() - 4) / 24.0);
                avg += temperature;
                low = Math.min(low, temperature);
                high = Math.max(high, temperature);
                count++;
            }
            long length = to - from;
            String view = length <= 3_600_000L ? "Day" : length <= 86_400_000L ? "Month" : "Year";
            answer.add(Json.obj("dateTime", from, "avgRead", Json.obj("temperature", Math.round(avg / count * 10) / 10.0),
                    "lowRead", Json.obj("temperature", Math.round(low * 10) / 10.0), "highRead", Json.obj("temperature", Math.round(high * 10) / 10.0),
                    "zipCode", zip, "viewTypes", view, "requestDateTime", System.currentTimeMillis()));
        }
        return answer;
    }

    // ---- manual readings

    private static Object manualReadings(Call c) {
        List<String> accounts = c.queryAll("accountNumber");
        for (String account : accounts) {
            c.store().accountOf(c.user(), account);
        }
        return Json.arr(Json.filter(c.store().list("manualReadMeters"), m -> accounts.contains(Json.str(m, "accountNumber")))).deepCopy();
    }

    private static Object enterReadings(Call c) {
        Store store = c.store();
        JsonElement body = c.json();
        if (!body.isJsonArray() || body.getAsJsonArray().size() == 0) {
            throw Call.fail(400, "INVALID_PARAMS", "A list of readings is expected");
        }
        long transaction = store.nextId();
        List<Runnable> changes = new ArrayList<>();
        for (JsonObject sent : Json.objects(body.getAsJsonArray())) {
            store.accountOf(c.user(), Json.str(sent, "accountNumber"));
            JsonObject meter = Json.first(store.list("manualReadMeters"), m -> Json.is(m, "accountNumber", Json.str(sent, "accountNumber"))
                    && Json.is(m, "meter", Json.str(sent, "meter")));
            if (meter == null) {
                throw Call.fail(404, "NOT_FOUND", "No meter " + Json.str(sent, "meter"));
            }
            Long reading = sent.has("presentMeterReading") && !sent.get("presentMeterReading").isJsonNull()
                    ? sent.get("presentMeterReading").getAsLong()
                    : sent.has("unprocessedMeterReading") && !sent.get("unprocessedMeterReading").isJsonNull()
                    ? sent.get("unprocessedMeterReading").getAsLong() : null;
            if (reading == null) {
                throw Call.fail(400, "INVALID_PARAMS", "No reading for meter " + Json.str(sent, "meter"));
            }
            long previous = Json.lng(meter, "previousMeterReading");
            long limit = Json.lng(meter, "meterDialLimit");
            if (reading < 0 || (limit > 0 && reading > limit) || (reading < previous && previous - reading < limit / 2)) {
                throw Call.fail(400, "VALIDATION_ERROR", "The reading of meter " + Json.str(meter, "meter") + " is out of range");
            }
            changes.add(() -> {
                meter.addProperty("unprocessedMeterReading", reading);
                meter.addProperty("unprocessedReadingDate", System.currentTimeMillis());
                meter.addProperty("transactionId", transaction);
            });
        }
        changes.forEach(Runnable::run);
        return transaction;
    }
}
