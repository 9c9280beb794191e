/*
 * Fills a pie chart with one slice per application group, sized in gigabytes, and lays out its
 * date and title views. The constructor finds the views and pads the date text by orientation,
 * which is read once from the context configuration and reused later. setViewData writes the date
 * range, configures the chart and legend, then sets the data. Value labels appear only on slices
 * above five percent of total usage. animate plays a one-second vertical reveal, and the
 * chart-state methods keep no state.
 */
package coop.nisc.android.core.graph.controller.impl;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import coop.nisc.android.core.R;
import coop.nisc.android.core.graph.controller.TelecomInternetUsageChartViewController;
import coop.nisc.android.core.pojo.usage.ApplicationGroup;
import coop.nisc.android.core.pojo.usage.TelecomApplicationUsage;

import java.util.ArrayList;
import java.util.List;

final public class TelecomApplicationUsageViewController extends TelecomInternetUsageChartViewController {

    /**
     * This is a fraction compared against percentageOfTotal, not a percent value.
     */
    private static final float FIVE_PERCENT = 0.05f;

    private final TextView date;
    private final PieChart applicationUsageChart;
    private final Configuration configuration;

    private static final float LANDSCAPE_TOP = 10f;
    private static final float PORTRAIT_TOP = 10f;
    private static final float LANDSCAPE_OFFSET = 0f; // top and bottom offset of pie chart, in landscape mode
    private static final float PORTRAIT_OFFSET = 36f; // left and right offset (equally from both sides), in portrait mode

    /**
     * The view must contain the chart, description and date ids, and the orientation is captured
     * here for all later layout choices.
     */
    public TelecomApplicationUsageViewController(final View view, final Context ctx) {
        this.context = ctx;
        this.configuration = ctx.getResources().getConfiguration();
        this.applicationUsageChart = view.findViewById(R.id.application_usage);
        this.title = view.findViewById(R.id.application_usage_description);
        this.date = view.findViewById(R.id.application_usage_date);

        // Landscape pads the date 5dp above and below, while portrait pads only 20dp above. The
        // int cast truncates, so at density 1.5, 5dp gives 7px.
        if (this.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int px =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, ctx.getResources().getDisplayMetrics());
            date.setPadding(0, px, 0, px);
        } else {
            int px =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, ctx.getResources().getDisplayMetrics());
            date.setPadding(0, px, 0, 0);
        }
    }

    /**
     * The result is the header string, one space, then the service name.
     */
    public void setTitle(final String serviceName) {
        title.setText(context.getString(R.string.usage_header_application_usage) + " " + serviceName);
    }

    /**
     * A null usage leaves the chart and date text as they were. Chart and legend setup runs before
     * setData so the new data is drawn with these settings.
     */
    public void setViewData(final TelecomApplicationUsage applicationUsage) {
        if (applicationUsage == null) {
            return;
        }

        date.setText(context.getString(R.string.usage_text_usage_date_range, dateFormat.format(applicationUsage.getStartedOn()), dateFormat.format(applicationUsage.getEndedOn())));

        configurePieChart(this.applicationUsageChart, this.configuration);
        configureLegend(this.applicationUsageChart, this.configuration);

        PieDataSet dataSet = buildDataSet(applicationUsage, context);
        PieData data = new PieData(dataSet);
        this.applicationUsageChart.setData(data);
    }

    private static void configurePieChart(final PieChart applicationUsageChart, final Configuration configuration) {
        applicationUsageChart.getDescription().setEnabled(false);
        applicationUsageChart.setRotationEnabled(false);
        applicationUsageChart.setDrawCenterText(false);
        applicationUsageChart.setDrawEntryLabels(false);
        applicationUsageChart.setDrawHoleEnabled(false);
        applicationUsageChart.invalidate();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            applicationUsageChart.setExtraTopOffset(LANDSCAPE_OFFSET);
            applicationUsageChart.setExtraBottomOffset(LANDSCAPE_OFFSET);
        } else {
            applicationUsageChart.setExtraLeftOffset(PORTRAIT_OFFSET);
            applicationUsageChart.setExtraRightOffset(PORTRAIT_OFFSET);
        }
    }

    private static PieDataSet buildDataSet(final TelecomApplicationUsage telecomApplicationUsage, final Context context) {
        final List<PieEntry> pieEntryList = new ArrayList<>();
        for (final ApplicationGroup group : telecomApplicationUsage.getApplicationGroups()) {
            // Divides by 1024 three times, giving binary gigabytes; for example, 1,610,612,736
            // bytes becomes 1.5.
            final float gigabytes = group.getGroupUsageBytes() / 1024f / 1024f / 1024f;
            // The group is stored as entry data so the value formatter can read its byte count
            // back.
            pieEntryList.add(new PieEntry(gigabytes, group.getGroupName(), group));
        }
        final PieDataSet dataSet = new PieDataSet(pieEntryList, "");
        dataSet.setValueTextColor(Color.BLACK);
        dataSet.setValueTextSize(10f);
        dataSet.setColors(getColorsList(context));
        dataSet.setSliceSpace(2);
        // A zero shift keeps a selected slice from moving outward.
        dataSet.setSelectionShift(0f);
        dataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Slices at or below the threshold, or whose lookup throws
                // IndexOutOfBoundsException, get an empty label. For example, a 0.4 GB group out
                // of 10 GB total is 4 percent and shows no text.
                String usageLabel = "";
                try {
                    if (percentageOfTotal((ApplicationGroup) entry.getData(), telecomApplicationUsage) > FIVE_PERCENT) {
                        usageLabel = context.getString(R.string.usage_text_usage_label_gigabytes, value);
                    }
                } catch (IndexOutOfBoundsException ignored) {}
                return usageLabel;
            }
        });
        // Values sit outside their slices, and with a transparent line color the connector lines
        // are not visible.
        dataSet.setValueLinePart1OffsetPercentage(100.f);
        dataSet.setValueLinePart1Length(0.7f);
        dataSet.setValueLinePart2Length(0f);
        dataSet.setValueLineColor(Color.TRANSPARENT);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setDrawValues(true);
        return dataSet;
    }

    private static void configureLegend(final PieChart applicationUsageChart, final Configuration configuration) {
        // The legend is placed at the bottom center as one horizontal row that wraps when the
        // names are too wide.
        final Legend legend = applicationUsageChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setWordWrapEnabled(true);
    }

    /**
     * Order matters: colors from the app resource array go to the first slices, then the library
     * template palettes follow in the sequence listed.
     */
    private static ArrayList<Integer> getColorsList(final Context context) {
        final ArrayList<Integer> colors = new ArrayList<>();
        for (final int i : context.getResources().getIntArray(R.array.pie_chart_colors)) {
            colors.add(i);
        }
        for (final int i : ColorTemplate.COLORFUL_COLORS) {
            colors.add(i);
        }
        for (final int i : ColorTemplate.JOYFUL_COLORS) {
            colors.add(i);
        }
        for (final int i : ColorTemplate.LIBERTY_COLORS) {
            colors.add(i);
        }
        for (final int i : ColorTemplate.VORDIPLOM_COLORS) {
            colors.add(i);
        }
        for (final int i : ColorTemplate.PASTEL_COLORS) {
            colors.add(i);
        }
        return colors;
    }

    /**
     * Returns a fraction between 0 and 1. For example, 2.5e9 bytes out of 1e10 gives 0.25; a zero
     * total yields 0, which hides the label.
     */
    private static float percentageOfTotal(final ApplicationGroup applicationGroup, final TelecomApplicationUsage telecomApplicationUsage) {
        float total = telecomApplicationUsage.getTotalUsageBytes();
        return total != 0 ? applicationGroup.getGroupUsageBytes() / total : 0f;
    }

    /**
     * The pie chart keeps no zoom or position, so any state passed in is dropped.
     */
    @Override
    public void setChartState(ChartState chartState) {

    }

    @Override
    public ChartState getChartState() {
        return null;
    }

    @Override
    public int getMaxUsagePoints() {
        return 0;
    }

    public void animate() {
        // Slices grow vertically over 1000 ms with an ease-out quad curve.
        applicationUsageChart.animateY(1000, Easing.EasingOption.EaseOutQuad);
    }

}
