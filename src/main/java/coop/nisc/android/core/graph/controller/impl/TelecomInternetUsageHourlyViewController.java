/*
 * Drives the hourly internet usage bar chart, with one stacked download and upload bar per hour.
 * setViewData takes a TelecomInternetUsage result, keeps its broadband marginal series, builds
 * hourly labels and bar data, and clears any selection. The x-axis formatter is installed once in
 * the constructor and reads whatever labels the latest setViewData stored. Picking a date requests
 * that day's hourly data through startGetHourlyUsageService, guarded by the shared
 * isGetUsageServiceRunning flag. Selecting a bar fills the details panel with its time, download,
 * upload and total, and getChartState and setChartState save and restore zoom, centre and
 * highlight.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class TelecomInternetUsageHourlyViewController extends TelecomInternetUsageChartViewController implements OnChartValueSelectedListener {
    /**
     * Three decimal places, so 0.0456 with unit u becomes "0.046 u".
     */
    static final String Y_AXIS_FORMAT = "%.3f %s";

    /**
     * Axis labels show only the hour, so 15:00 becomes "3 PM", while the details panel uses
     * TIME_FORMAT and shows "3:00 PM". Locale.US fixes the AM/PM markers.
     */
    private static final SimpleDateFormat HOUR_FORMAT = new SimpleDateFormat("h a", Locale.US);
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("h:mm a", Locale.US);

    /**
     * Replaced on each non-null setViewData and read by the y-axis formatter, getMaxUsagePoints
     * and onValueSelected.
     */
    InternetUsage marginalDownloadUsages;
    InternetUsage marginalUploadUsages;
    BarChart hourlyChart;

    /**
     * Only binds views and wires listeners; the chart gets data only in setViewData.
     */
    public TelecomInternetUsageHourlyViewController(View view, final Context context, final TelecomInternetUsageFragment fragment) {
        this.context = context;
        this.resources = context.getResources();
        this.fragment = fragment;

        hourlyChart = view.findViewById(R.id.hourly_usage);
        title = view.findViewById(R.id.hourly_usage_description);
        dateRange = view.findViewById(R.id.hourly_usage_date);

        // Refers to the base class's shared static formatter, which the listener below uses for
        // the picked day.
        final SimpleDateFormat dateFormat = TelecomInternetUsageChartViewController.dateFormat;
        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // Drops picks while a request is in flight; the flag is set just below, before the
                // new request starts.
                if (isGetUsageServiceRunning) {
                    return;
                }
                // Local midnight of the picked day, with DatePicker's zero-based month passed
                // straight through.
                long date = new GregorianCalendar(year, month, dayOfMonth).getTimeInMillis();
                ((TelecomUsageActivity) context).showProgressIndicator();
                isGetUsageServiceRunning = true;
                // Goes through startGetHourlyUsageService, which widens the single date into a
                // one-day range.
                startGetHourlyUsageService(date);
                dateRange.setText(dateFormat.format(date));
            }
        };
        // Uses the same tag that the picker is shown under below.
        resetDialogListener(onDateSetListener, FragmentTags.Companion.getHOURLY_DATE_PICKER());
        dateRange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // The picker opens on the current result's end date.
                calendar.setTimeInMillis(endDate);
                DatePickerDialogFragment datePickerDialog = createDatePickerDialog(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), onDateSetListener);
                datePickerDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), FragmentTags.Companion.getHOURLY_DATE_PICKER());
            }
        });

        usageDetailsContainer = view.findViewById(R.id.hourly_usage_details);
        XAxis xAxis = hourlyChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        hourlyChart.setPinchZoom(true);
        hourlyChart.getAxisRight().setEnabled(false);
        Description description = new Description();
        description.setText("");
        hourlyChart.setDescription(description);

        // Set once here, yet it always reads the current labels field, so setViewData only has to
        // replace the list. With 24 labels, 23.4 maps to index 23 and 24 gives an empty label, and
        // a value of -1 or below raises an exception that is caught and also yields an empty
        // label.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String dateString = "";
                try {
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
    }

    public void setTitle(String subTypeDescription) {
        title.setText(context.getString(R.string.usage_header_hourly_usage) + " " + subTypeDescription);
    }

    /**
     * Fields are stored before the null check, so a null result clears telecomInternetUsage but
     * leaves the previous chart and series in place.
     */
    public void setViewData(TelecomInternetUsage telecomInternetUsage, long account, long agreement) {
        this.telecomInternetUsage = telecomInternetUsage;
        this.account = account;
        this.agreement = agreement;

        if (telecomInternetUsage == null) {
            return;
        }
        // Requires a broadband summary with a series; each link of the chain is dereferenced
        // directly.
        Series series = telecomInternetUsage.getUsageSubtypeSummaryMap().getBroadband().getSeries();

        startDate = telecomInternetUsage.getStartDate();
        endDate = telecomInternetUsage.getEndDate();
        // Only the start day is shown.
        dateRange.setText(dateFormat.format(startDate));

        marginalDownloadUsages = series.getMarginalDownload();
        marginalUploadUsages = series.getMarginalUpload();


        // One label per hour with a 3,600,000 ms step; 24 points starting at local midnight give
        // labels from "12 AM" to "11 PM".
        labels = getDateLabels(startDate, getMaxUsagePoints(), 60 * 60 * 1000, HOUR_FORMAT);
        BarData stackedBarData = getStackedBarData(labels, marginalDownloadUsages,
                marginalUploadUsages, resources.getString(R.string.usage_text_download),
                resources.getString(R.string.usage_text_upload), new int[]{
                        resources.getColor(R.color.telecom_accumulated_download_bar_color),
                        resources.getColor(R.color.telecom_accumulated_upload_bar_color)});
        hourlyChart.setData(stackedBarData);
        hourlyChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try {
                    // Ticks use the download series' unit; an IndexOutOfBoundsException gives an
                    // empty label.
                    return String.format(Locale.US, Y_AXIS_FORMAT, value, marginalDownloadUsages.getyAxisUnitOfMeasure());
                }
                catch (IndexOutOfBoundsException e) {
                    return "";
                }
            }
        });
        hourlyChart.setOnChartValueSelectedListener(this);
        // Clears any old highlight and hides the panel, since a selection from earlier data could
        // point past the new series.
        hourlyChart.highlightValues(null);
        usageDetailsContainer.setVisibility(View.GONE);
        Legend legend = hourlyChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setYOffset(10f);
        hourlyChart.setExtraBottomOffset(10f);
    }

    public void animate() {
        // Bars grow from the axis over 1000 ms on an ease-out quadratic curve.
        hourlyChart.animateY(1000, Easing.EasingOption.EaseOutQuad);
    }

    /**
     * Retrieves the total, download, and upload usages based on the x-axis index and the marginal download and marginal upload usages.
     * Retrieves the date (in milliseconds) of the usage by calculating the offset from the min date.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The highlight's x is the bar index, shared with the label list.
        final int index = (int) h.getX();
        usageDetailsContainer.setVisibility(View.VISIBLE);
        final double download = getUsage(marginalDownloadUsages, index);
        final double upload = getUsage(marginalUploadUsages, index);
        // With a one-hour step, index 5 maps to five hours past the first point.
        final long date = getDate(index, 60 * 60 * 1000);
        TextView usageDate = usageDetailsContainer.findViewById(R.id.hourly_usage_date_time);
        // A long is accepted because DateFormat.format(Object) treats a Number as milliseconds.
        usageDate.setText(TIME_FORMAT.format(date));

        TextView usageTotal = usageDetailsContainer.findViewById(R.id.hourly_usage_total);
        // The total is summed here and labelled with the download unit; upload below uses its own
        // unit.
        usageTotal.setText(resources.getString(R.string.usage_text_total_usage_format, download + upload, marginalDownloadUsages.getyAxisUnitOfMeasure()));

        TextView usageDownload = usageDetailsContainer.findViewById(R.id.hourly_usage_download);
        usageDownload.setText(resources.getString(R.string.usage_text_download_usage_format, download, marginalDownloadUsages.getyAxisUnitOfMeasure()));
        TextView usageUpload = usageDetailsContainer.findViewById(R.id.hourly_usage_upload);
        usageUpload.setText(resources.getString(R.string.usage_text_upload_usage_format, upload, marginalUploadUsages.getyAxisUnitOfMeasure()));
    }

    @Override
    public void onNothingSelected() {
        // Only hides the panel; its text stays until the next selection overwrites it.
        usageDetailsContainer.setVisibility(View.GONE);
    }

    public void startGetHourlyUsageService(long date) {
        // Requests from date through date + 86,400,000 ms. A start at midnight of D ends at
        // midnight of the next day, one millisecond later than the range the daily chart's link
        // asks for.
        fragment.startGetHourlyUsageService(date, date + 24 * 60 * 60 * 1000);
    }

    /**
     * Stores the horizontal and vertical scaling factors, the horizontal and vertical positions, and the highlighted data.
     * @return An object containing the scaling factor, position, and highlighted data
     */
    @Override
    public ChartState getChartState() {
        ViewPortHandler viewPortHandler = hourlyChart.getViewPortHandler();
        // Saves chart values at the centre of the content area rather than pixels, so
        // setChartState can recentre on the same point after zooming.
        MPPointF center = viewPortHandler.getContentCenter();
        ChartState state = new ChartState();
        state.setScaleX(viewPortHandler.getScaleX());
        state.setScaleY(viewPortHandler.getScaleY());
        // Converts pixels to values against the left axis, the only enabled one.
        MPPointD centerValues = hourlyChart.getValuesByTouchPoint(center.x, center.y, hourlyChart.getAxisLeft().getAxisDependency());
        state.setX((float) centerValues.x);
        state.setY((float) centerValues.y);
        // Null after highlightValues(null) until a bar is selected; setChartState checks for that.
        state.setHighlights(hourlyChart.getHighlighted());
        return state;
    }

    /**
     * Zooms and moves the chart to the specified state
     * @param state Contains the desired scaling factor, position, and highlighted data
     */
    @Override
    public void setChartState(ChartState state) {
        // zoom scales relative to the current view with its pivot at pixel 0,0, so the saved scale
        // is reproduced on an unzoomed chart. It runs before centerViewTo so centering uses the
        // new scale.
        hourlyChart.zoom(
                state.getScaleX(),
                state.getScaleY(), 0, 0);
        hourlyChart.centerViewTo(
                state.getX(),
                state.getY(),
                hourlyChart.getAxisLeft().getAxisDependency());
        Highlight[] highlights = state.getHighlights();
        // Only the first saved highlight is restored; a null or empty array leaves the highlight
        // unchanged.
        if (highlights != null && highlights.length > 0) {
            hourlyChart.highlightValue(highlights[0]);
        }
    }

    @Override
    public int getMaxUsagePoints() {
        // A missing series counts as zero points. The result sets the label count in setViewData,
        // so it must cover the longer series.
        int downloadMax = marginalDownloadUsages == null ? 0 : marginalDownloadUsages.getUsageDataPoints().size();
        int uploadMax = marginalUploadUsages == null ? 0 : marginalUploadUsages.getUsageDataPoints().size();
        return UtilMath.max(new int[] {downloadMax, uploadMax});
    }
}
