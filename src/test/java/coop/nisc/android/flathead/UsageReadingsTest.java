/*
 * Tests time-of-use and net-meter usage graphs, weather shown beside the graph and the usage
 * settings under Robolectric with the AppTestSupport.QueuedWork shadow. Navigation helpers chain
 * sign-in, the drawer, the location picker, meter selection, the options screen and usage home to
 * reach this year's graph; settings open from the graph and their result is handed back to it
 * through its shadow. legend walks every view of the graph's window and collects the legend labels
 * of shown charts that have data, which is what most tests assert on. Two tests call the weather
 * consumer and the reading database provider directly from the injector, the database through
 * runBlocking because its methods suspend.
 */
package coop.nisc.android.flathead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.LegendEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import coop.nisc.android.core.R;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.graph.view.ViewType;
import coop.nisc.android.core.graph.view.impl.YearGraphViewType;
import coop.nisc.android.core.pojo.meter.MeterId;
import coop.nisc.android.core.pojo.reading.FlowDirection;
import coop.nisc.android.core.pojo.reading.Industry;
import coop.nisc.android.core.pojo.reading.Interval;
import coop.nisc.android.core.pojo.reading.IntervalReadingRequest;
import coop.nisc.android.core.pojo.reading.MeterLocationReadingSummary;
import coop.nisc.android.core.pojo.reading.Read;
import coop.nisc.android.core.pojo.reading.ReadingMetrics;
import coop.nisc.android.core.pojo.reading.ReadingSummary;
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure;
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor;
import coop.nisc.android.core.pojo.utility.UsageFetchManager;
import coop.nisc.android.core.pojo.weather.WeatherRequest;
import coop.nisc.android.core.pojo.weather.WeatherSummary;
import coop.nisc.android.core.server.consumer.WeatherConsumer;
import coop.nisc.android.core.server.provider.DefaultDatabaseIntervalReadingProvider;
import coop.nisc.android.core.ui.activity.SelectAccountForUsageActivity;
import coop.nisc.android.core.ui.activity.SelectOptionForUsageActivity;
import coop.nisc.android.core.ui.activity.UsageGraphActivity;
import coop.nisc.android.core.ui.activity.UsageHomeActivity;
import coop.nisc.android.core.ui.activity.UsageMeterSelectActivity;
import coop.nisc.android.core.ui.activity.UsageSettingsActivity;

/**
 * Usage readings beyond the plain graphs: time-of-use and net-meter readings, the weather beside the graph
 * and the usage settings, each from sign-in the way a member reaches them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestSupport.QueuedWork.class)
public class UsageReadingsTest {

    /**
     * Runs before every test; the usage fetch state is cleared as well, since the injected manager
     * is not recreated for each test.
     */
    @Before
    public void startServer() throws Exception {
        AppTestSupport.freshServer();
        // The app's singletons outlive each test's application, as a process never does: no location is fetched yet.
        SmartHubToothpick.getInjector().getInstance(UsageFetchManager.class).resetUsageFetch();
    }

    /**
     * Switches the graph to time of use, checks the net meter's rates in each flow direction, then
     * turns generation off and checks the graph again.
     */
    @Test
    public void timeOfUseShowsTheServersRatesInEachFlowDirectionOfTheNetMeter() throws Exception {
        Activity year = yearGraph(meters(AppTestSupport.signIn()));
        Activity settings = settings(year);
        settings.findViewById(R.id.display_tou_radiobutton).performClick();
        saveSettings(year, settings);
        // Legend labels read meter, rate and flow direction joined by spaced dashes.
        AppTestSupport.waitFor("the time-of-use rates", () -> legend(year).contains("10010102 — On-Peak — Consumption"));
        assertTrue(legend(year), legend(year).contains("10010102 — Off-Peak — Generation"));
        assertTrue(legend(year), legend(year).contains("10010102 — Off-Peak — Net"));

        // a flow direction turned off in the settings is no longer asked for
        settings = settings(year);
        ((CompoundButton) settings.findViewById(R.id.usage_settings_generation_switch)).setChecked(false);
        saveSettings(year, settings);
        // Waiting for Net too ensures the graph has been redrawn rather than merely cleared.
        AppTestSupport.waitFor("the graph without generation", () -> legend(year).contains("— Net") && !legend(year).contains("Generation"));
    }

    @Test
    public void theTimeOfUseNetMeterOnItsOwnHasItsUsage() throws Exception {
        // only the net, time-of-use meter ticked: its billing periods and readings load, and its graph is drawn
        Activity meters = meters(AppTestSupport.signIn());
        // Ticks only the row whose label contains 10010102 and unticks every other row.
        ViewGroup list = meters.findViewById(R.id.meter_container);
        for (int i = 0; i < list.getChildCount(); i++) {
            CompoundButton meter = list.getChildAt(i).findViewById(R.id.meter_number);
            meter.setChecked(meter.getText().toString().contains("10010102"));
        }
        Activity year = yearGraph(meters);
        assertTrue(legend(year), legend(year).contains("Meter 10010102"));
    }

    @Test
    public void weatherIsShownBesideTheUsageAndTheSettingsTurnItOff() throws Exception {
        Activity year = yearGraph(meters(AppTestSupport.signIn()));
        // The label comes from the app's string resources, so the check does not depend on the
        // wording.
        String temperature = year.getString(R.string.usage_label_graph_legend_avg_temperature);
        AppTestSupport.waitFor("the temperatures", () -> legend(year).contains(temperature));

        Activity settings = settings(year);
        ((CompoundButton) settings.findViewById(R.id.weather_switch)).setChecked(false);
        saveSettings(year, settings);
        // The non-empty check means the graph was drawn again without temperatures, not merely
        // left blank.
        AppTestSupport.waitFor("the graph without weather", () -> !legend(year).isEmpty() && !legend(year).contains(temperature));
    }

    @Test
    public void weatherAverageCountsOnlyTheSummariesWithAnAverage() throws Exception {
        // the server's summary of one month has no average reading: the average is that of the other month
        long month = 1_700_000_000_000L;
        // The window runs 2_678_400_000 ms, 31 days, either side of the fixed month timestamp.
        WeatherRequest request = new WeatherRequest("59901", month - 2_678_400_000L, month + 2_678_400_000L,
                new ArrayList<>(), new YearGraphViewType());
        // Two summaries, one with an average temperature of 10.0 and one with no avgRead; single
        // quotes are turned into double quotes before parsing.
        String json = "[{'dateTime': " + (month - 2_678_400_000L) + ", 'avgRead': {'temperature': 10.0}, 'viewTypes': 'Year'},"
                + " {'dateTime': " + month + ", 'viewTypes': 'Year'}]";
        WeatherSummary summary = SmartHubToothpick.getInjector().getInstance(WeatherConsumer.class)
                .getWeatherRange(request, new ByteArrayInputStream(json.replace('\'', '"').getBytes(StandardCharsets.UTF_8)));

        // 10.0 rather than 5.0 shows that the summary with no average is left out of both the sum
        // and the count.
        assertEquals(10.0, summary.getAvgTemp(), 0.0);
    }

    @Test
    public void readingsOfEachSummaryOfAFlowDirectionAreSummarized() throws Exception {
        // the meter's consumption comes in two summaries, before and after it was put under a parent meter: both days are kept
        long day = 86_400_000L;
        // A fixed start, so the days built from it do not depend on the current date.
        long month = 1_704_067_200_000L;
        MeterId meter = new MeterId("10010101", "100101");
        // A 31-day month window in KWH for the one meter at location 100101.
        IntervalReadingRequest request = new IntervalReadingRequest("", "300101", new ArrayList<>(List.of(meter)), month,
                month + 31 * day, ViewType.Month, UnitsOfMeasure.KWH);
        // One location with two consumption summaries, days 1–2 with no parent and days 4–5 under
        // parent 10010100.
        List<MeterLocationReadingSummary> summaries = List.of(new MeterLocationReadingSummary("100101", new ArrayList<>(List.of(
                consumption(null, month + day, month + 2 * day), consumption("10010100", month + 4 * day, month + 5 * day)))));
        DefaultDatabaseIntervalReadingProvider database = SmartHubToothpick.getInjector().getInstance(DefaultDatabaseIntervalReadingProvider.class);
        // runBlocking drives the suspend call, and the lambda passes along the continuation c.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> database.insertReadings(request, summaries, month, c));
        // runBlocking returns Object, hence the raw Map cast.
        Map<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Integer, Read>>>> readings = (Map) BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE, (scope, c) -> database.getSummarizedReadings(request, new ArrayList<>(List.of(FlowDirection.FORWARD)), c));

        // Two reads under the default rate and FORWARD mean both summaries were kept, not just
        // one.
        assertEquals(2, readings.get(meter).get(new RateTypeNameAndColor()).get(FlowDirection.FORWARD).size());
    }

    // ---- how a member gets there

    /** Home's drawer → usage → the first location (200101), whose readings are fetched → its two meters, both ticked. */
    private static Activity meters(Activity home) throws Exception {
        // Opens the drawer's Usage item; null means no sub-item is chosen.
        AppTestSupport.openDrawerItem(home, "Usage", null);
        Activity picker = AppTestSupport.startedScreen(home, SelectAccountForUsageActivity.class);
        ListView list = picker.findViewById(android.R.id.list);
        // Position 1 is clicked below, so the list needs more than one row first.
        AppTestSupport.waitFor("the locations", () -> list.getCount() > 1);
        list.performItemClick(null, 1, 1);
        // Runs the usage fetch that picking a location queued, before the meter screen is taken.
        UsageAndAlertsTest.runQueuedUsageFetch();
        return AppTestSupport.startedScreen(picker, UsageMeterSelectActivity.class);
    }

    /** The meters ticked → overview → this year's graph. */
    private static Activity yearGraph(Activity meters) throws Exception {
        // Continues with the meters as currently ticked, so a caller may change the ticks first.
        meters.findViewById(R.id.continue_btn).performClick();
        Activity options = AppTestSupport.startedScreen(meters, SelectOptionForUsageActivity.class);
        options.findViewById(R.id.usage_overview).performClick();
        Activity usage = AppTestSupport.startedScreen(options, UsageHomeActivity.class);
        AppTestSupport.waitFor("the usage menu", () -> AppTestSupport.shows(usage, "Usage This Year"));
        AppTestSupport.tapText(usage, "Usage This Year");
        Activity year = AppTestSupport.startedScreen(usage, UsageGraphActivity.class);
        // A non-empty legend means the chart has drawn data.
        AppTestSupport.waitFor("the yearly graph", () -> !legend(year).isEmpty());
        return year;
    }

    /** The graph's settings button → its options: time of use, weather and consumption among them. */
    private static Activity settings(Activity graph) {
        // Taps the graph's settings button, then takes the settings screen it starts.
        AppTestSupport.tap(graph.findViewById(R.id.settings_button));
        Activity settings = AppTestSupport.startedScreen(graph, UsageSettingsActivity.class);
        // The save button gets its listener only once the settings are set up, so the test waits
        // for it before returning.
        AppTestSupport.waitFor("the settings", () -> settings.findViewById(R.id.save_button).hasOnClickListeners());
        // Time of use, weather and consumption must all be shown for the tests to change them.
        assertTrue(settings.findViewById(R.id.display_tou_radiobutton).isShown() && settings.findViewById(R.id.weather_switch).isShown()
                && settings.findViewById(R.id.usage_settings_consumption_switch).isShown());
        return settings;
    }

    /** Saves the settings and hands their result back to the graph, as the system does. */
    private static void saveSettings(Activity graph, Activity settings) {
        // Saving finishes the settings screen, whose result is then handed to the graph as the
        // starter.
        AppTestSupport.tapOnScreen(settings, R.id.save_button);
        assertTrue(settings.isFinishing());
        shadowOf(graph).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        AppTestSupport.idle();
    }

    /** A summary of the meter's consumption with one read, under the parent meter given. */
    private static ReadingSummary consumption(String parentMeterNumber, long start, long end) {
        // One read over the given interval with empty metrics; the summary stays under meter
        // 10010101 whatever the parent.
        Read read = new Read(new Interval(start, end), new ReadingMetrics(), true, null, false);
        return new ReadingSummary("10010101", parentMeterNumber, 1, FlowDirection.FORWARD, null, Industry.ELECTRIC,
                UnitsOfMeasure.KWH, null, null, null, null, new ArrayList<>(List.of(read)));
    }

    // ---- what the screens show

    /** The labels of the legend of the usage graph shown, one a line. */
    private static String legend(Activity graph) {
        StringBuilder labels = new StringBuilder();
        for (View view : views(graph)) {
            // Hidden charts and charts with no data are skipped; a chart's labels appear in legend
            // order.
            if (view instanceof Chart && view.isShown() && ((Chart<?>) view).getData() != null) {
                for (LegendEntry entry : ((Chart<?>) view).getLegend().getEntries()) {
                    labels.append(entry.label).append('\n');
                }
            }
        }
        return labels.toString();
    }

    /**
     * A breadth-first list from the decor view: children are appended while the index loop runs,
     * so every view is reached once.
     */
    private static List<View> views(Activity activity) {
        List<View> views = new ArrayList<>();
        views.add(activity.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) views.get(i);
                for (int c = 0; c < group.getChildCount(); c++) {
                    views.add(group.getChildAt(c));
                }
            }
        }
        return views;
    }
}
