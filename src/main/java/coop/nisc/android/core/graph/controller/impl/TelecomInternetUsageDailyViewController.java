/*
 * Drives the daily internet usage bar chart. setViewData takes a TelecomInternetUsage result,
 * keeps its broadband marginal download and upload series, builds one date label per day and a
 * stacked bar data set, and clears any selection. Tapping a bar fills the details panel with that
 * day's download, upload and total. For days inside the download series, the panel also offers a
 * link that asks the fragment for that day's hourly usage. Tapping the date range opens a picker
 * whose choice requests new daily data, guarded by the shared isGetUsageServiceRunning flag, and
 * getChartState and setChartState save and restore zoom, centre and highlight.
 */
package coop.nisc.android.core.graph.controller.impl;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

import coop.nisc.android.core.R;
import coop.nisc.android.core.graph.controller.TelecomInternetUsageChartViewController;
import coop.nisc.android.core.pojo.usage.InternetUsage;
import coop.nisc.android.core.pojo.usage.Series;
import coop.nisc.android.core.pojo.usage.TelecomInternetUsage;
import coop.nisc.android.core.ui.activity.TelecomUsageActivity;
import coop.nisc.android.core.ui.dialog.DatePickerDialogFragment;
import coop.nisc.android.core.ui.fragment.TelecomInternetUsageFragment;
import coop.nisc.android.core.util.FragmentTags;
import coop.nisc.android.core.util.UtilMath;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * The chart's selection listener is registered only in setViewData after the null check, so
 * onValueSelected and onNothingSelected fire only once real data has been set.
 */
public final class TelecomInternetUsageDailyViewController extends TelecomInternetUsageChartViewController implements OnChartValueSelectedListener {
    /**
     * One decimal place followed by the unit, so 12.34 with unit u becomes "12.3 u". Locale.US at
     * the call keeps the decimal separator a period on every device.
     */
    private static final String Y_AXIS_FORMAT = "%.1f %s";
    /**
     * Both series are replaced on each non-null setViewData and read later by the y-axis
     * formatter, getMaxUsagePoints and the selection handler.
     */
    InternetUsage marginalDownloadUsages;
    InternetUsage marginalUploadUsages;
    BarChart dailyChart;

    /**
     * Only binds views and wires listeners; the chart has no data until setViewData runs, and the
     * picker opens on endDate, which setViewData sets.
     */
    public TelecomInternetUsageDailyViewController(View view, final Context context, final TelecomInternetUsageFragment fragment) {
        this.context = context;
        this.resources = context.getResources();
        this.fragment = fragment;

        dailyChart = view.findViewById(R.id.daily_usage);
        title = view.findViewById(R.id.daily_usage_description);
        dateRange = view.findViewById(R.id.daily_usage_date_range);
        usageDetailsContainer = view.findViewById(R.id.daily_usage_details);

        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // Ignores picks while a usage request is in flight, so a second pick cannot start
                // an overlapping request.
                if (isGetUsageServiceRunning) {
                    return;
                }
                // GregorianCalendar uses the default time zone and a zero-based month, which is
                // what DatePicker supplies, so date is local midnight of the picked day.
                long date = new GregorianCalendar(year, month, dayOfMonth).getTimeInMillis();
                ((TelecomUsageActivity) context).showProgressIndicator();
                isGetUsageServiceRunning = true;
                fragment.startGetDailyUsageService(account, agreement, date);
                // Shows just the picked day; the full start - end range is written only when
                // setViewData receives the new result. A long is accepted because
                // DateFormat.format(Object) treats a Number as milliseconds.
                dateRange.setText(dateFormat.format(date));
            }
        };
        // Passes the listener with the same tag that the picker is shown under below.
        resetDialogListener(onDateSetListener, FragmentTags.Companion.getDAILY_DATE_PICKER());
        dateRange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // Seeds the picker with the last day of the currently shown period.
                calendar.setTimeInMillis(endDate);
                DatePickerDialogFragment datePickerDialog = createDatePickerDialog(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), onDateSetListener);
                datePickerDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), FragmentTags.Companion.getDAILY_DATE_PICKER());
            }
        });

        XAxis xAxis = dailyChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Only the left axis carries values; the right one is disabled so the scale is not drawn
        // twice.
        dailyChart.getAxisRight().setEnabled(false);

        // An empty description replaces the chart's default description label.
        Description description = new Description();
        description.setText("");
        dailyChart.setDescription(description);
        dailyChart.setPinchZoom(true);
    }

    public void setTitle(String subTypeDescription) {
        title.setText(context.getString(R.string.usage_header_daily_usage) + " " + subTypeDescription);
    }

    /**
     * Fields are stored before the null check, so a null result clears telecomInternetUsage but
     * leaves the chart, labels and series from the previous call in place.
     */
    public void setViewData(TelecomInternetUsage telecomInternetUsage, long account, long agreement) {
        this.telecomInternetUsage = telecomInternetUsage;
        this.account = account;
        this.agreement = agreement;

        if (telecomInternetUsage == null) {
            return;
        }
        // Requires the result to carry a broadband summary with a series; each link of the chain
        // is dereferenced directly.
        Series series = telecomInternetUsage.getUsageSubtypeSummaryMap().getBroadband().getSeries();
        startDate = telecomInternetUsage.getStartDate();
        endDate = telecomInternetUsage.getEndDate();
        dateRange.setText(dateFormat.format(startDate) + " - " + dateFormat.format(endDate));

        marginalDownloadUsages = series.getMarginalDownload();
        marginalUploadUsages = series.getMarginalUpload();

        // One label per day with a step of 86,400,000 ms, and as many labels as getMaxUsagePoints
        // returns. For example, 31 points give 31 consecutive daily labels from startDate,
        // formatted with xAxisDateFormat.
        labels = getDateLabels(startDate, getMaxUsagePoints(), 24 * 60 * 60 * 1000, xAxisDateFormat);
        XAxis xAxis = dailyChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis rightYaxis = dailyChart.getAxisRight();
        rightYaxis.setEnabled(false);
        // Download is the first series and upload the second, matching the two colours in the same
        // order.
        BarData stackedBarData = getStackedBarData(labels, marginalDownloadUsages,
                marginalUploadUsages, resources.getString(R.string.usage_text_download),
                resources.getString(R.string.usage_text_upload), new int[]{
                        resources.getColor(R.color.telecom_accumulated_download_bar_color),
                        resources.getColor(R.color.telecom_accumulated_upload_bar_color)});
        dailyChart.setData(stackedBarData);
        dailyChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try {
                    // Every tick uses the download series' unit. An IndexOutOfBoundsException
                    // while formatting yields an empty label instead of breaking the draw.
                    return String.format(Locale.US, Y_AXIS_FORMAT, value, marginalDownloadUsages.getyAxisUnitOfMeasure());
                }
                catch (IndexOutOfBoundsException e) {
                    return "";
                }
            }
        });
        dailyChart.setOnChartValueSelectedListener(this);
        // Clears any highlight and hides the details panel, since a selection from earlier data
        // could point past the new series.
        dailyChart.highlightValues(null);
        usageDetailsContainer.setVisibility(View.GONE);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String dateString = "";
                try {
                    // Guards the upper bound: with 30 labels, 29.6 maps to index 29 and 30 gives
                    // an empty label. A value of -1 or below casts to a negative index, whose
                    // exception is caught below, also leaving the label empty.
                    if (labels.size() > value) {
                        dateString = labels.get((int) value);
                    }
                }
                catch (IndexOutOfBoundsException e) {
                    /* Suppress IndexOutOfBoundsException */
                }
                return dateString;
            }
        });
        Legend legend = dailyChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        // The extra offsets add room below the chart for the bottom legend and to the right of the
        // last bar.
        legend.setYOffset(10f);
        dailyChart.setExtraBottomOffset(10f);
        dailyChart.setExtraRightOffset(20f);
    }

    public void animate() {
        // Bars grow from the axis over 1000 ms on an ease-out quadratic curve.
        dailyChart.animateY(1000, Easing.EasingOption.EaseOutQuad);
    }

    /**
     * Retrieves the total, download, and upload usages based on the x-axis index and the marginal download and marginal upload usages.
     * Retrieves the date (in milliseconds) of the usage by calculating the offset from the min date.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The highlight's x is the bar index, the same index the x-axis formatter uses for labels.
        final int index = (int) h.getX();
        usageDetailsContainer.setVisibility(View.VISIBLE);
        final double download = getUsage(marginalDownloadUsages, index);
        final double upload = getUsage(marginalUploadUsages, index);
        // The total is summed from the two parts here, so it always equals download plus upload as
        // shown.
        double total = download + upload;
        // With a one-day step, index 3 maps to three days past the first point.
        final long date = getDate(index, 24 * 60 * 60 * 1000);

        TextView usageDate = usageDetailsContainer.findViewById(R.id.daily_usage_date);
        TextView usageDateTitle = usageDetailsContainer.findViewById(R.id.daily_usage_date_title);
        // Bars past the end of the download series, possible when upload has more points, get no
        // hourly link, and their date goes into the title instead.
        if (index >= telecomInternetUsage.getUsageSubtypeSummaryMap().getBroadband().getSeries().getMarginalDownload().getUsageDataPoints().size()) {
            usageDate.setOnClickListener(null);
            usageDate.setVisibility(View.GONE);
            usageDateTitle.setText(resources.getString(R.string.usage_header_date, dateFormat.format(new Date(date))));
        }
        else {
            usageDateTitle.setText(resources.getString(R.string.usage_header_date, ""));                                     // Title without a date; the date is shown in the clickable view
            usageDate.setText(dateFormat.format(new Date(date)));
            usageDate.setVisibility(View.VISIBLE);
            // The listener is replaced on every selection, so a tap always requests the most
            // recently selected day.
            usageDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TelecomUsageActivity) fragment.getActivity()).showProgressIndicator();
                    // Requests the day's first through last millisecond; a start of D gives an end
                    // of D + 86,399,999.
                    fragment.startGetHourlyUsageService(date, date + 24 * 60 * 60 * 1000 - 1);
                }
            });
        }

        TextView usageTotal = usageDetailsContainer.findViewById(R.id.daily_usage_total);
        // Total and download are labelled with the download unit, upload with its own.
        usageTotal.setText(resources.getString(R.string.usage_text_total_usage_format, total, marginalDownloadUsages.getyAxisUnitOfMeasure()));

        TextView usageDownload = usageDetailsContainer.findViewById(R.id.daily_usage_download);
        usageDownload.setText(resources.getString(R.string.usage_text_download_usage_format, download, marginalDownloadUsages.getyAxisUnitOfMeasure()));
        TextView usageUpload = usageDetailsContainer.findViewById(R.id.daily_usage_upload);
        usageUpload.setText(resources.getString(R.string.usage_text_upload_usage_format, upload, marginalUploadUsages.getyAxisUnitOfMeasure()));
    }

    @Override
    public void onNothingSelected() {
        // Only hides the panel; its text stays until the next selection overwrites it.
        usageDetailsContainer.setVisibility(View.GONE);
    }

    /**
     * Stores the horizontal and vertical scaling factors, the horizontal and vertical positions, and the highlighted data.
     * @return An object containing the scaling factor, position, and highlighted data
     */
    @Override
    public ChartState getChartState() {
        // The saved position is the centre of the content area, as chart values. setChartState
        // centres the view on this point after zooming.
        ViewPortHandler viewPortHandler = dailyChart.getViewPortHandler();
        MPPointF center = viewPortHandler.getContentCenter();
        ChartState state = new ChartState();
        state.setScaleX(viewPortHandler.getScaleX());
        state.setScaleY(viewPortHandler.getScaleY());
        // Converts the pixel centre to chart values against the left axis, the only enabled one.
        MPPointD centerValues = dailyChart.getValuesByTouchPoint(center.x, center.y, dailyChart.getAxisLeft().getAxisDependency());
        state.setX((float) centerValues.x);
        state.setY((float) centerValues.y);
        // After highlightValues(null) this is null until a bar is selected, a case setChartState
        // checks for.
        state.setHighlights(dailyChart.getHighlighted());
        return state;
    }

    /**
     * Zooms and moves the chart to the specified state
     * @param state Contains the desired scaling factor, position, and highlighted data
     */
    @Override
    public void setChartState(ChartState state) {
        // zoom scales relative to the current view with its pivot at pixel 0,0, so the saved scale
        // is reproduced when the chart starts unzoomed. It runs before centerViewTo so centering
        // uses the new scale.
        dailyChart.zoom(
                state.getScaleX(),
                state.getScaleY(), 0, 0);
        dailyChart.centerViewTo(
                state.getX(),
                state.getY(),
                dailyChart.getAxisLeft().getAxisDependency());
        Highlight[] highlights = state.getHighlights();
        // Only the first saved highlight is restored; a null or empty array leaves the highlight
        // as it is.
        if (highlights != null && highlights.length > 0) {
            dailyChart.highlightValue(highlights[0]);
        }
    }

    @Override
    public int getMaxUsagePoints() {
        // A missing series counts as zero points. The result sets how many labels setViewData
        // builds, so it must cover whichever series is longer.
        int downloadMax = marginalDownloadUsages == null ? 0 : marginalDownloadUsages.getUsageDataPoints().size();
        int uploadMax = marginalUploadUsages == null ? 0 : marginalUploadUsages.getUsageDataPoints().size();
        return UtilMath.max(new int[] {downloadMax, uploadMax});
    }
}
