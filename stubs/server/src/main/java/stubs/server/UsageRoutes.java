/*
 * Produces readings, internet and wireless use, and weather from formulas of the clock and the
 * seed's profiles rather than from recorded data. The same hour always gives the same numbers, and
 * hours not yet ended give zero.
 */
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
 * manual meter readings, and the telecom services with their internet and wireless usage.
 *
 * The AMI meters' hourly readings are computed from each meter's "usageProfiles" entry of the seed
 * (average kWh a day; winter heating and an evening peak shape it), so any date range has data up
 * to the current hour.
 */
final class UsageRoutes {

    /**
     * Every meter and telecom service follows this one fixed 24-hour shape, whose weights sum to
     * 24.5. For a 25 kWh-a-day meter, the hour from 18:00 gets 25 / 24.5 * 1.8 ≈ 1.84 kWh before
     * season and noise.
     */
    private static final double[] DAY_SHAPE = {0.6, 0.5, 0.5, 0.5, 0.6, 0.8, 1.1, 1.3, 1.2, 1.0, 0.9, 0.9,
            0.9, 0.9, 1.0, 1.1, 1.3, 1.6, 1.8, 1.7, 1.5, 1.2, 0.9, 0.7};
    private static final double SHAPE_SUM;
    /**
     * Every account is priced at this one flat rate per kWh, whatever its rate schedule.
     */
    static final BigDecimal RATE = new BigDecimal("0.1125");
    /** The revenue month that marks the unbilled period, as the app marks it: December of 9999 (UtilUsage.getUnbilledRevenueMonth). */
    private static final int UNBILLED_YEAR = 9999;
    private static final int UNBILLED_MONTH = 12;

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
        // The weather answer does not depend on the zip code: it is only echoed back, and every
        // place gets the same temperatures.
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
        server.route("GET", "/services/secured/usage/wirelessUsageSummary", UsageRoutes::wirelessUsage);
        server.route("GET", "/services/secured/usage/INTERNET/{acct}/{agreement}", c -> {
            JsonObject service = telecomService(c, "INTERNET");
            long date = c.query("date") == null ? System.currentTimeMillis() : Long.parseLong(c.query("date"));
            return cycleUsage(c.store(), service, date);
        });
        server.route("GET", "/services/secured/usage/HOURLY/INTERNET/{acct}/{agreement}", c ->
                periodUsage(c.store(), telecomService(c, "INTERNET"), Long.parseLong(c.need("startDate")), Long.parseLong(c.need("endDate")), ChronoUnit.HOURS));
        server.route("GET", "/services/secured/usage/MONTHLY/INTERNET/{acct}/{agreement}", c ->
                periodUsage(c.store(), telecomService(c, "INTERNET"), Long.parseLong(c.need("startDate")), Long.parseLong(c.need("endDate")), ChronoUnit.MONTHS));
        server.route("GET", "/services/secured/account-usage-detail-utilization/{acct}/{agreement}", UsageRoutes::applicationUsage);
    }

    // ---- telecom usage, computed from each service's seed entry ("dailyDownloadGb", "dailyUploadGb", "limitGb")

    /** The signed-in member's telecom service of the path's account and agreement (404 when it is none of theirs). */
    private static JsonObject telecomService(Call c, String type) {
        String owner = c.store().primaryOf(c.user());
        String account = c.var("acct") != null ? c.var("acct") : c.query("account");
        String agreement = c.var("agreement") != null ? c.var("agreement") : c.query("agreement");
        JsonObject service = Json.first(c.store().list("telecomServices"), s -> Json.is(s, "owner", owner)
                && Json.is(s, "serviceType", type) && String.valueOf(Json.lng(s, "account")).equals(account)
                && String.valueOf(Json.lng(s, "agreement")).equals(agreement));
        if (service == null) {
            throw Call.fail(404, "NOT_FOUND", "No " + type + " service " + account + "/" + agreement);
        }
        return service;
    }

    /** The GB a service moved in the hour that starts at the given time (0 for hours still to come). */
    private static double telecomHourly(Store store, JsonObject service, String direction, long hourStart) {
        if (hourStart + 3_600_000L > System.currentTimeMillis()) {
            return 0;
        }
        int hour = Instant.ofEpochMilli(hourStart).atZone(store.zone).getHour();
        // The noise is a pseudo-random factor between 0.8 and 1.2, taken from the hour and the
        // agreement number, so repeated calls give the same figures.
        double noise = 0.8 + 0.4 * frac(Math.sin((hourStart / 3_600_000L) * 78.233 + Json.lng(service, "agreement")) * 43758.5453);
        return Json.dbl(service, direction) / SHAPE_SUM * DAY_SHAPE[(hour + 2) % 24] * noise;
    }

    private static double telecomTotal(Store store, JsonObject service, String direction, long start, long end) {
        double sum = 0;
        for (long hour = start; hour < end; hour += 3_600_000L) {
            sum += telecomHourly(store, service, direction, hour);
        }
        return sum;
    }

    private static JsonObject series(String xUnit, JsonArray points) {
        return Json.obj("xAxisUnitOfMeasure", xUnit, "yAxisUnitOfMeasure", "GB", "usageDataPoints", points);
    }

    private static JsonObject internetUsage(JsonObject service, long start, long end, JsonObject series) {
        return Json.obj("startDate", start, "endDate", end, "usageSubtypeSummaryMap",
                Json.obj("BROADBAND", Json.obj("serviceName", Json.str(service, "serviceName"), "series", series)));
    }

    /** The billing cycle (calendar month) holding the date: each day's and the accumulated GB, the limit and the estimate to the cycle's end. */
    private static JsonObject cycleUsage(Store store, JsonObject service, long date) {
        LocalDate first = Instant.ofEpochMilli(date).atZone(store.zone).toLocalDate().withDayOfMonth(1);
        long start = first.atStartOfDay(store.zone).toInstant().toEpochMilli();
        long end = first.plusMonths(1).atStartOfDay(store.zone).toInstant().toEpochMilli() - 1;
        JsonObject series = new JsonObject();
        for (String direction : new String[] {"Download", "Upload"}) {
            JsonArray marginal = new JsonArray();
            JsonArray accumulated = new JsonArray();
            JsonArray estimated = new JsonArray();
            double sum = 0;
            int days = 0;
            for (LocalDate day = first; day.isBefore(first.plusMonths(1)); day = day.plusDays(1)) {
                long from = day.atStartOfDay(store.zone).toInstant().toEpochMilli();
                if (from < System.currentTimeMillis()) {
                    double used = telecomTotal(store, service, "daily" + direction + "Gb", from, from + 86_400_000L);
                    sum += used;
                    days++;
                    marginal.add(Json.obj("x", from, "y", round(used)));
                    accumulated.add(Json.obj("x", from, "y", round(sum)));
                } else {
                    // Days still to come are estimated by straight-line extrapolation. With 10 GB
                    // over 5 elapsed days, the next day's estimate is 10 + 2 * 1 = 12 GB, and the
                    // one after is 14 GB.
                    estimated.add(Json.obj("x", from, "y", round(sum + (sum / Math.max(days, 1)) * (estimated.size() + 1))));
                }
            }
            series.add("Marginal " + direction, series("DAY", marginal));
            series.add("Accumulated " + direction, series("DAY", accumulated));
            series.add("Estimated Accumulated " + direction, series("DAY", estimated));
        }
        JsonArray limit = new JsonArray();
        for (LocalDate day = first; day.isBefore(first.plusMonths(1)); day = day.plusDays(1)) {
            limit.add(Json.obj("x", day.atStartOfDay(store.zone).toInstant().toEpochMilli(), "y", Json.dbl(service, "limitGb")));
        }
        series.add("Limit", series("DAY", limit));
        return internetUsage(service, start, end, series);
    }

    /** Hourly or monthly GB between two times: each period's download and upload. */
    private static JsonObject periodUsage(Store store, JsonObject service, long start, long end, ChronoUnit unit) {
        ZonedDateTime time = Instant.ofEpochMilli(start).atZone(store.zone).truncatedTo(unit == ChronoUnit.MONTHS ? ChronoUnit.DAYS : unit);
        if (unit == ChronoUnit.MONTHS) {
            time = time.withDayOfMonth(1);
        }
        JsonObject series = new JsonObject();
        JsonArray down = new JsonArray();
        JsonArray up = new JsonArray();
        for (; time.toInstant().toEpochMilli() <= end && time.toInstant().toEpochMilli() < System.currentTimeMillis(); time = time.plus(1, unit)) {
            long from = time.toInstant().toEpochMilli();
            long to = time.plus(1, unit).toInstant().toEpochMilli();
            down.add(Json.obj("x", from, "y", round(telecomTotal(store, service, "dailyDownloadGb", from, to))));
            up.add(Json.obj("x", from, "y", round(telecomTotal(store, service, "dailyUploadGb", from, to))));
        }
        String prefix = unit == ChronoUnit.MONTHS ? "Accumulated " : "Marginal ";
        series.add(prefix + "Download", series(unit == ChronoUnit.MONTHS ? "MONTH" : "HOUR", down));
        series.add(prefix + "Upload", series(unit == ChronoUnit.MONTHS ? "MONTH" : "HOUR", up));
        return internetUsage(service, start, end, series);
    }

    /** The current cycle's bytes by application group, split by the service's "applications" shares. */
    private static Object applicationUsage(Call c) {
        Store store = c.store();
        JsonObject service = telecomService(c, "INTERNET");
        LocalDate first = LocalDate.now(store.zone).withDayOfMonth(1);
        long start = first.atStartOfDay(store.zone).toInstant().toEpochMilli();
        double gb = telecomTotal(store, service, "dailyDownloadGb", start, System.currentTimeMillis())
                + telecomTotal(store, service, "dailyUploadGb", start, System.currentTimeMillis());
        long bytes = Math.round(gb * 1_000_000_000L);
        JsonArray groups = new JsonArray();
        for (JsonObject application : Json.objects(Json.arrAt(service, "applications"))) {
            groups.add(Json.obj("groupName", Json.str(application, "groupName"), "groupUsageBytes", Math.round(bytes * Json.dbl(application, "share"))));
        }
        double limit = Json.dbl(service, "limitGb");
        return Json.obj("accoundId", c.var("acct"), "agreementId", c.var("agreement"), "totalUsageBytes", bytes,
                "percentageOfTotal", limit == 0 ? 0 : Math.round(gb / limit * 1000) / 10.0, "startedOn", start,
                "endedOn", System.currentTimeMillis(), "applicationGroups", groups);
    }

    /** The current cycle's use of each of a wireless service's plans ("plans": code, description, unit, daily use, limit). */
    private static Object wirelessUsage(Call c) {
        Store store = c.store();
        JsonObject service = telecomService(c, "WIRELESS");
        LocalDate today = LocalDate.now(store.zone);
        LocalDate first = today.withDayOfMonth(1);
        int days = today.getDayOfMonth();
        JsonArray usages = new JsonArray();
        for (JsonObject plan : Json.objects(Json.arrAt(service, "plans"))) {
            long total = Math.round(Json.dbl(plan, "dailyUse") * days);
            long limit = Json.lng(plan, "usageLimit");
            JsonObject detail = Json.obj("isUnlimited", limit == 0, "airCode", Json.str(plan, "servicePlan"),
                    "airCodeDescription", Json.str(plan, "servicePlanDescription"), "featureCode", Json.str(plan, "servicePlan"),
                    "timeCode", "MON-SUN 24 HOURS", "poolId", String.valueOf(Json.lng(service, "agreement")), "rollOver", 0,
                    "totalUsage", total, "usageLimit", limit, "usagePercentage", limit == 0 ? 0 : Math.round(total * 1000.0 / limit) / 10.0,
                    "lineUsages", Json.arr(Json.obj("agreement", Json.lng(service, "agreement"), "lineUsage", total)));
            usages.add(Json.obj("servicePlan", Json.str(plan, "servicePlan"), "servicePlanDescription", Json.str(plan, "servicePlanDescription"),
                    "unitOfMeasure", Json.str(plan, "unitOfMeasure"), "wirelessUsages", Json.arr(detail), "sharedAgreements", new JsonArray()));
        }
        // The bill cycle number is always 1, and the cycle is the current calendar month.
        return Json.obj("account", Json.lng(service, "account"), "agreement", Json.lng(service, "agreement"), "billCycleNumber", 1,
                "cycleStartDate", first.atStartOfDay(store.zone).toInstant().toEpochMilli(),
                "cycleEndDate", first.plusMonths(1).atStartOfDay(store.zone).toInstant().toEpochMilli() - 1,
                "lastReadDate", today.atStartOfDay(store.zone).toInstant().toEpochMilli(),
                "revenueMonth", Json.obj("year", today.getYear(), "monthInt", today.getMonthValue(),
                        "month", today.getMonth().getDisplayName(java.time.format.TextStyle.SHORT, Locale.US)),
                "wirelessUsages", usages);
    }

    // ---- computed readings

    /** The kWh of one AMI meter in the hour that starts at the given time (0 for hours still to come). */
    static double hourly(Store store, String meter, long hourStart) {
        if (hourStart + 3_600_000L > System.currentTimeMillis()) {
            return 0;
        }
        JsonObject profile = Json.objAt(store.object("usageProfiles"), meter);
        // A meter with no profile in the seed uses 25 kWh a day.
        double daily = profile == null ? 25 : Json.dbl(profile, "dailyKwh");
        ZonedDateTime time = Instant.ofEpochMilli(hourStart).atZone(store.zone);
        // The season factor runs from 1.35 around day 15 (mid-January) down to 0.65 half a year
        // later. The noise below adds a fixed pseudo-random factor between 0.85 and 1.15 for each
        // meter and hour.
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

    /**
     * The periods of a time frame between two times: hours, days or the account's billing periods (from one monthly
     * meter read to the next, two days before each bill; an account without bills has them too). A billing period's
     * revenue month is the month of the read that ends it, and the periods between two times are those of the revenue
     * months between them: a year's periods are that year's months, as the app takes a year's periods by their end.
     */
    private static List<long[]> periods(Store store, String accountNumber, String timeFrame, long start, long end) {
        List<long[]> periods = new ArrayList<>();
        if ("MONTHLY".equals(timeFrame)) {
            LocalDate lastBill = BillingRoutes.lastBillDay(store, store.account(accountNumber));
            // Each monthly meter read is placed two days before a bill day, stepping back one
            // month at a time from the last bill.
            long lastRead = lastBill.minusDays(2).atStartOfDay(store.zone).toInstant().toEpochMilli();
            long to = lastRead;
            for (int i = 1; to > start; i++) {
                LocalDate month = lastBill.minusMonths(i);
                long from = month.minusDays(2).atStartOfDay(store.zone).toInstant().toEpochMilli();
                LocalDate revenueMonth = Instant.ofEpochMilli(to).atZone(store.zone).toLocalDate().withDayOfMonth(1);
                if (revenueMonth.atStartOfDay(store.zone).toInstant().toEpochMilli() <= end
                        && revenueMonth.plusMonths(1).atStartOfDay(store.zone).toInstant().toEpochMilli() > start) {
                    periods.add(0, new long[] {from, to, revenueMonth.getYear(), revenueMonth.getMonthValue()});
                }
                to = from;
            }
            // the unbilled time since the last bill's reading
            long from = Math.max(start, lastRead);
            if (from < Math.min(end, System.currentTimeMillis())) {
                // The time since the last read is reported as its own period, with the revenue
                // month December 9999.
                periods.add(new long[] {from, Math.min(end, System.currentTimeMillis()), UNBILLED_YEAR, UNBILLED_MONTH});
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
        if (month > 0) {
            read.add("revenueMonth", Json.obj("year", year, "monthInt", month,
                    "month", java.time.Month.of((int) month).getDisplayName(java.time.format.TextStyle.SHORT, Locale.US)));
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
            if (Json.objAt(meter, "presentmentProfile") == null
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
            // a net meter's reads come in each flow direction: consumption, generation and the net of the two
            String[] directions = Json.bool(meter, "isNet") ? new String[] {"FORWARD", "REVERSE", "NET"} : new String[] {"FORWARD"};
            for (int k = 0; k < 2 * directions.length; k++) {
                boolean peak = k % 2 == 0;
                JsonArray reads = new JsonArray();
                for (JsonObject column : Json.objects(columns)) {
                    long from = Json.lng(column, "start");
                    long to = Json.lng(column, "end");
                    double sum = 0;
                    long count = 0;
                    for (long hour = from; hour < to && hour + 3_600_000L <= System.currentTimeMillis(); hour += 3_600_000L) {
                        int h = Instant.ofEpochMilli(hour).atZone(store.zone).getHour();
                        // On-peak hours are fixed for every meter, and the prices below are fixed
                        // at 0.1650 on-peak and 0.0850 off-peak per kWh.
                        boolean onPeak = (h >= 7 && h < 11) || (h >= 17 && h < 21);
                        if (onPeak == peak) {
                            sum += flow(store, number, hour, h, directions[k / 2]);
                            count++;
                        }
                    }
                    if (count > 0) {
                        BigDecimal price = BigDecimal.valueOf(sum).multiply(peak ? new BigDecimal("0.1650") : new BigDecimal("0.0850"));
                        // Minimum and maximum are always reported as 0 in time-of-use reads.
                        reads.add(Json.obj("interval", Json.obj("start", from, "end", to), "metrics", Json.obj("average", round(sum / count),
                                "total", round(sum), "minimum", 0, "maximum", 0, "totalPrice", price.setScale(2, RoundingMode.HALF_UP),
                                "numReadings", count, "estimated", false, "edited", false), "hasIntervals", true, "isToU", true));
                    }
                }
                JsonObject summary = summary(meter, reads);
                summary.addProperty("flowDirection", directions[k / 2]);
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

    /** The kWh of a meter's hour in one flow direction: solar generation (9-17) is 60 % of the hour's use. */
    private static double flow(Store store, String meter, long hour, int h, String direction) {
        double used = hourly(store, meter, hour);
        // Generation is simply 60 % of the hour's use between 9 and 17, so NET is 40 % of use in
        // those hours and never goes negative.
        double generated = h >= 9 && h < 17 ? 0.6 * used : 0;
        return "FORWARD".equals(direction) ? used : "REVERSE".equals(direction) ? generated : used - generated;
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
                    // Every meter gets one register with the fixed rate schedule RES1.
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

    /** Temperatures (°C, which the app shows in °F) of each column: a yearly swing with a daily one. */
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
                double temperature = (13 - 30 * Math.cos(2 * Math.PI * (time.getDayOfYear() - 15) / 365.0)
                        - 9 * Math.cos(2 * Math.PI * (time.getHour() - 4) / 24.0)) * 5 / 9;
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
        // Transaction ids come from the store's counter, which starts after 900000.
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
        // The readings are written only after every sent reading has been validated, so one
        // rejected reading leaves every meter unchanged.
        changes.forEach(Runnable::run);
        return transaction;
    }
}
