/*
 * Draws a line chart of accumulated internet data usage (download plus upload) for one account and
 * agreement, with optional data-limit and estimated-usage lines, and shows per-day details for a
 * tapped point. setViewData must run first: it stores the broadband series in fields, builds the
 * datasets and the x-axis labels, and the axis formatters and selection handler then read those
 * same fields. Tapping the date range opens a date picker whose choice starts a new
 * accumulated-usage request through the fragment. Tapping a past day in the details panel requests
 * that day's hourly usage. getChartState and setChartState save and restore zoom, centre and
 * highlight.
 */
package coop.nisc.android.core.graph.controller.impl;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

import coop.nisc.android.core.R;
import coop.nisc.android.core.graph.controller.TelecomInternetUsageChartViewController;
import coop.nisc.android.core.pojo.usage.InternetUsage;
import coop.nisc.android.core.pojo.usage.Series;
import coop.nisc.android.core.pojo.usage.TelecomInternetUsage;
import coop.nisc.android.core.pojo.usage.UsageDataPoint;
import coop.nisc.android.core.ui.activity.TelecomUsageActivity;
import coop.nisc.android.core.ui.fragment.TelecomInternetUsageFragment;
import coop.nisc.android.core.ui.widget.CustomDatePicker;
import coop.nisc.android.core.util.FragmentTags;
import coop.nisc.android.core.util.UtilMath;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public final class TelecomInternetUsageAccumulatedViewController extends TelecomInternetUsageChartViewController implements OnChartValueSelectedListener {

    /**
     * Value with one decimal and then the unit, so 12.34 with unit "GB" becomes "12.3 GB".
     */
    static final String Y_AXIS_FORMAT = "%.1f %s";

    /**
     * Chart on which every dataset built in setViewData is drawn; its x values are list positions,
     * not timestamps.
     */
    LineChart accumulatedChart;

    /**
     * Series taken from the broadband summary in setViewData; the y-axis unit shown everywhere
     * comes from accumulatedDownload.
     */
    InternetUsage accumulatedDownload;
    InternetUsage accumulatedUpload;
    /**
     * Accumulated points followed by the estimated points, or null when either part is missing;
     * onValueSelected uses these to reach indexes past the accumulated data.
     */
    InternetUsage estimatedAndAccumulatedDownloadedUsage;
    InternetUsage estimatedAndAccumulatedUploadUsage;
    /**
     * Limit series, or null when the summary has none; when null, no limit line or limit text is
     * shown.
     */
    InternetUsage limits;

    /**
     * Finds the views in v and configures the chart once; no data is drawn until setViewData is
     * called.
     */
    public TelecomInternetUsageAccumulatedViewController(View v, final Context context, TelecomInternetUsageFragment fragment) {

        this.context = context;
        this.resources = context.getResources();
        this.fragment = fragment;

        this.title = (TextView) v.findViewById(R.id.accumulated_usage_description);

        this.dateRange = (CustomDatePicker) v.findViewById(R.id.accumulated_usage_date_range);
        // Local copy of the shared formatter so the listener below can reach it.
        SimpleDateFormat dateFormat = TelecomInternetUsageChartViewController.dateFormat;

        final DatePickerDialog.OnDateSetListener onDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // Ignores a new date while an earlier request is still running, which stops
                // duplicate requests.
                if (TelecomInternetUsageAccumulatedViewController.this.isGetUsageServiceRunning) {
                    return;
                }

                // Midnight local time of the picked day; monthOfYear is zero-based in both
                // DatePicker and GregorianCalendar, so it passes through unchanged.
                final GregorianCalendar datePickerSelection = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                final long updatedEndDate = datePickerSelection.getTimeInMillis();

                ((TelecomUsageActivity)context).showProgressIndicator();
                // Set before the request starts so a second pick in the meantime is dropped by the
                // check above.
                TelecomInternetUsageAccumulatedViewController.this.isGetUsageServiceRunning = true;
                fragment.startGetAccumulatedUsageService(
                        TelecomInternetUsageAccumulatedViewController.this.account,
                        TelecomInternetUsageAccumulatedViewController.this.agreement,
                        updatedEndDate);
                // update UI to reflect changes
                TelecomInternetUsageAccumulatedViewController.this.dateRange.setText(dateFormat.format(updatedEndDate));
            }
        };
        // Passes the same listener and tag that onClick uses when it shows the dialog.
        resetDialogListener(onDateSetListener, FragmentTags.Companion.getACCUMULATED_DATE_PICKER());

        this.dateRange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the picker preset to the current end date kept by the parent controller.
                Calendar endDate = Calendar.getInstance();
                endDate.setTimeInMillis(TelecomInternetUsageAccumulatedViewController.this.endDate);
                TelecomInternetUsageChartViewController.createDatePickerDialog(
                        endDate.get(Calendar.YEAR),
                        endDate.get(Calendar.MONTH),
                        endDate.get(Calendar.DAY_OF_MONTH),
                        onDateSetListener)
                        .show(((AppCompatActivity)context).getSupportFragmentManager(),
                                FragmentTags.Companion.getACCUMULATED_DATE_PICKER());

            }
        });

        this.accumulatedChart = (LineChart) v.findViewById(R.id.accumulated_usage);

        this.usageDetailsContainer = (LinearLayout) v.findViewById(R.id.accumulated_usage_details);

        Description desc = new Description();
        desc.setText("");

        accumulatedChart.setDescription(desc);

        XAxis xAxis = accumulatedChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Only the left axis is drawn; every dataset here is bound to it.
        accumulatedChart.getAxisRight().setEnabled(false);
        accumulatedChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try {
                    // Locale.US keeps a period as the decimal mark whatever the device language;
                    // any IndexOutOfBoundsException while formatting yields an empty label.
                    return String.format(Locale.US, Y_AXIS_FORMAT,
                            value,
                            TelecomInternetUsageAccumulatedViewController.this.accumulatedDownload.getyAxisUnitOfMeasure());
                } catch (IndexOutOfBoundsException e) {
                    return "";
                }
            }
        });

        accumulatedChart.setPinchZoom(true);

        // Taps are reported to onValueSelected and onNothingSelected below.
        accumulatedChart.setOnChartValueSelectedListener(this);
        // Details stay hidden until a point is selected.
        usageDetailsContainer.setVisibility(View.GONE);
    }

    /**
     * Adds download and upload position by position into a new series, taking units from the
     * download series.
     */
    private static InternetUsage getTotalUsage(InternetUsage usageDown, InternetUsage usageUp) {

        InternetUsage total = new InternetUsage();
        List<UsageDataPoint> usageDataPoints = new ArrayList<>();

        total.setxAxisUnitOfMeasure(usageDown.getxAxisUnitOfMeasure());
        total.setyAxisUnitOfMeasure(usageDown.getyAxisUnitOfMeasure());

        // The loop length comes from the upload list, and the download list is read at the same
        // positions, so it needs at least as many elements.
        int n = usageUp.getUsageDataPoints().size();
        for (int i = 0; i < n; ++i) {

            UsageDataPoint dataPointDown = usageDown.getUsageDataPoints().get(i);
            UsageDataPoint dataPointUp = usageUp.getUsageDataPoints().get(i);

            // Stops at the first position where both points are null, so later positions are left
            // out.
            if (dataPointDown == null && dataPointUp == null) {
                // safety break
                break;
            }

            UsageDataPoint dataPointTotal = new UsageDataPoint();
            // Either side can be null; the x value comes from whichever is present, and a missing
            // y counts as 0, so down 1.5 with up null gives 1.5.
            dataPointTotal.setX(dataPointDown != null ? dataPointDown.getX() : dataPointUp.getX());

            double downValue = dataPointDown == null ? 0.0 : dataPointDown.getY();
            double upValue = dataPointUp == null ? 0.0 : dataPointUp.getY();
            dataPointTotal.setY(downValue + upValue);

            usageDataPoints.add(dataPointTotal);
        }
        total.setUsageDataPoints(usageDataPoints);
        return total;
    }

    /**
     * Joins accumulated and estimated points into one series that runs past the last measured day.
     */
    private static InternetUsage getEstimatedAndAccumulatedUsage(InternetUsage accumulatedUsage, InternetUsage estimatedUsage) {

        if (accumulatedUsage == null || estimatedUsage == null) {

            // Returns null when either series is absent; callers treat null as "no estimate
            // available".
            return null;
        }

        InternetUsage total = new InternetUsage();
        List<UsageDataPoint> usageDataPoints = new ArrayList<>();

        // Units come from the estimated series.
        total.setxAxisUnitOfMeasure(estimatedUsage.getxAxisUnitOfMeasure());
        total.setyAxisUnitOfMeasure(estimatedUsage.getyAxisUnitOfMeasure());

        // Adds the same point objects, so this list shares points with the accumulated series.
        usageDataPoints.addAll(accumulatedUsage.getUsageDataPoints());

        // the first estimated point is skipped
        if (estimatedUsage.getUsageDataPoints().size() > 1) {
            // With 5 accumulated and 4 estimated points the result holds 5 + 3 = 8 points; an
            // estimate of 0 or 1 points adds nothing.
            usageDataPoints.addAll(estimatedUsage.getUsageDataPoints().subList(1, estimatedUsage.getUsageDataPoints().size()));
        }

        total.setUsageDataPoints(usageDataPoints);
        return total;
    }

    /**
     * Turns a usage series into a filled line dataset drawn in the given colour.
     */
    private static LineDataSet getLineDataSet(InternetUsage internetUsage, String label, @ColorInt int color) {

        List<Entry> values = new ArrayList<>();
        int i = 0;
        for (UsageDataPoint usageDataPoint : internetUsage.getUsageDataPoints()) {

            // The entry x value is the list position, not the point's own x, so position 0 lines
            // up with the first date label.
            Entry entry = new Entry(i, (float) usageDataPoint.getY());
            values.add(entry);
            ++i;
        }

        LineDataSet dataSet = new LineDataSet(values, label);
        dataSet.setColor(color);
        dataSet.setLineWidth(2.5f);
        dataSet.setCircleColor(color);
        dataSet.setDrawCircleHole(false);
        dataSet.setCircleSize(5f);
        dataSet.setFillColor(color);
        // Values are not printed on the chart; numbers appear only in the details panel.
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(true);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        return dataSet;
    }

    /**
     * Builds the estimated total line: the given accumulated totals followed by estimated download
     * plus upload from the second estimated position on.
     */
    private static InternetUsage getTotalEstimatedUsage(InternetUsage accumulatedUsage, InternetUsage estimatedUsageDown, InternetUsage estimatedUsageUp) {

        InternetUsage total = new InternetUsage();
        List<UsageDataPoint> usageDataPoints = new ArrayList<>();

        // Units come from the estimated download series.
        total.setxAxisUnitOfMeasure(estimatedUsageDown.getxAxisUnitOfMeasure());
        total.setyAxisUnitOfMeasure(estimatedUsageDown.getyAxisUnitOfMeasure());

        // Point objects are shared with accumulatedUsage, not copied.
        for (int i = 0; i < accumulatedUsage.getUsageDataPoints().size(); ++i) {
            usageDataPoints.add(accumulatedUsage.getUsageDataPoints().get(i));
        }
        // the first estimated point is skipped
        if (estimatedUsageDown.getUsageDataPoints().size() > 1) {

            // The count follows the estimated download list, and each sum reads the upload list at
            // the same position through getUsage.
            for (int i = 1; i < estimatedUsageDown.getUsageDataPoints().size(); ++i) {
                UsageDataPoint usageDataPoint = new UsageDataPoint();
                // The x value comes from the download point only.
                usageDataPoint.setX(estimatedUsageDown.getUsageDataPoints().get(i).getX());
                usageDataPoint.setY(getUsage(estimatedUsageDown, i) + getUsage(estimatedUsageUp, i));
                usageDataPoints.add(usageDataPoint);
            }
        }
        total.setUsageDataPoints(usageDataPoints);
        return total;
    }

    /**
     * The header string and the service description are joined with one space.
     */
    public void setTitle(String internetServiceDescription) {
        title.setText(context.getString(R.string.usage_header_accumulated_usage) + " " + internetServiceDescription);
    }

    /**
     * Stores the usage and ids, rebuilds every dataset and the x labels, and clears any selection.
     */
    public void setViewData(TelecomInternetUsage telecomInternetUsage, long account, long agreement) {

        this.telecomInternetUsage = telecomInternetUsage;
        this.account = account;
        this.agreement = agreement;

        // A null usage still replaces the stored usage and ids but leaves the chart and the series
        // fields unchanged.
        if (telecomInternetUsage == null) {
            return;
        }

        // Only the broadband subtype is charted.
        Series series = telecomInternetUsage.getUsageSubtypeSummaryMap().getBroadband().getSeries();
        this.accumulatedDownload = series.getAccumulatedDownload();
        this.accumulatedUpload = series.getAccumulatedUpload();

        this.startDate = telecomInternetUsage.getStartDate();
        this.endDate = telecomInternetUsage.getEndDate();
        // Shows the loaded period as "start - end", replacing the single date set by the picker
        // listener.
        dateRange.setText(dateFormat.format(startDate) + " - " +dateFormat.format(endDate));

        List<ILineDataSet> dataSets = new ArrayList<>();

        InternetUsage estimatedAccumulatedDownload = series.getEstimatedAccumulativeDownload();
        InternetUsage estimatedAccumulatedUpload = series.getEstimatedAccumulativeUpload();

        // These fields must be set before getMaxUsagePoints runs below, because it counts their
        // points.
        this.estimatedAndAccumulatedDownloadedUsage = getEstimatedAndAccumulatedUsage(this.accumulatedDownload, estimatedAccumulatedDownload);
        this.estimatedAndAccumulatedUploadUsage = getEstimatedAndAccumulatedUsage(this.accumulatedUpload, estimatedAccumulatedUpload);
        this.limits = series.getLimit();

        // Measured totals per day; this is the base of both the estimated line and the total line.
        InternetUsage totalUsage = getTotalUsage(this.accumulatedDownload, this.accumulatedUpload);

        // Datasets are added in order: limit, estimated, then total, so the total line is drawn
        // last, over the estimate that repeats its first points.
        if (this.limits != null) {
            dataSets.add(this.getLimitData(this.limits));
        }

        // The estimated line is built only when both estimated series exist.
        if (estimatedAccumulatedDownload != null && estimatedAccumulatedUpload != null) {

            InternetUsage totalEstimatedUsage = TelecomInternetUsageAccumulatedViewController.getTotalEstimatedUsage(
                    totalUsage,
                    estimatedAccumulatedDownload,
                    estimatedAccumulatedUpload
            );

            dataSets.add(getLineDataSet(
                    totalEstimatedUsage,
                    resources.getString(R.string.usage_label_estimated_data_usage),
                    resources.getColor(R.color.telecom_total_estimated_usage_bar_color)));
        }

        // The measured total line is always added, even when there is no limit or estimate.
        dataSets.add(getLineDataSet(totalUsage, resources.getString(R.string.usage_label_total_data_usage), resources.getColor(R.color.telecom_accumulated_download_bar_color)));

        // One label per position, stepping by one day (86,400,000 ms), enough for the longest
        // series, including the estimate and limit.
        this.labels = getDateLabels(this.startDate, this.getMaxUsagePoints(), 60 * 60 * 24 * 1000, xAxisDateFormat);

        accumulatedChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try {
                    // Labels are looked up by position: with 10 labels, 9.0 gives labels[9], while
                    // 10.0 gives ""; a negative position throws and is caught, so it also gives
                    // "".
                    return TelecomInternetUsageAccumulatedViewController.this.labels.size() > value ? TelecomInternetUsageAccumulatedViewController.this.labels.get((int) value) : "";
                } catch (IndexOutOfBoundsException e) {
                    return "";
                }
            }
        });

        LineData lineData = new LineData(dataSets);
        // New data replaces the old datasets; the old highlight is then cleared and the details
        // hidden, so stale values are not shown.
        accumulatedChart.setData(lineData);
        accumulatedChart.highlightValues(null);
        usageDetailsContainer.setVisibility(View.GONE);

        // Formatting the legend's position
        Legend legend = accumulatedChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setYOffset(10f);

        // Adding extra space below and to the right of the chart
        accumulatedChart.setExtraBottomOffset(10);
        accumulatedChart.setExtraRightOffset(20);
    }

    public void animate() {
        // Draws the lines from left to right over one second.
        accumulatedChart.animateX(1000, Easing.EasingOption.EaseOutQuad);
    }

    @Override
    public void onValueSelected(Entry entry, Highlight h) {

        // Entries use list positions as x, so the highlight x is the series index.
        int index = (int) h.getX();

        // Without an estimate, positions past the measured download data have no values, so the
        // panel is hidden.
        if (this.estimatedAndAccumulatedDownloadedUsage == null && index >= this.accumulatedDownload.getUsageDataPoints().size()) {
            usageDetailsContainer.setVisibility(View.GONE);
            return;
        }
        usageDetailsContainer.setVisibility(View.VISIBLE);

        // Date of the position at a one-day step, from the parent controller.
        final long date = TelecomInternetUsageAccumulatedViewController.this.getDate(index, 60 * 60 * 24 * 1000);

        TextView titleTextView = (TextView) usageDetailsContainer.findViewById(R.id.accumulated_usage_date_title);
        TextView dateTextView = (TextView) usageDetailsContainer.findViewById(R.id.accumulated_usage_date);

        int numAccUsageDataPoints = this.accumulatedDownload
                .getUsageDataPoints().size();

        // Past the measured points the day is an estimate, so the date goes in the title and is
        // not clickable.
        if (index >= numAccUsageDataPoints) { // estimated usage data point
            dateTextView.setOnClickListener(null);
            dateTextView.setVisibility(View.GONE);
            titleTextView.setText(resources.getString(R.string.usage_header_date, dateFormat.format(new Date(date))));
        } else {
            titleTextView.setText(resources.getString(R.string.usage_header_date, ""));
            dateTextView.setVisibility(View.VISIBLE);
            dateTextView.setText(dateFormat.format(new Date(date)));
            dateTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((TelecomUsageActivity)TelecomInternetUsageAccumulatedViewController.this.context).showProgressIndicator();
                    // Requests hourly usage from the start of the day to 86,399,999 ms later, the
                    // last millisecond before the next day begins.
                    fragment.startGetHourlyUsageService(date, date + ((1000 * 60 * 60 * 24)-1));
                }
            });
        }

        TextView totalUsageTextView = (TextView) usageDetailsContainer.findViewById(R.id.accumulated_usage_total);
        TextView downloadUsageTextView = (TextView) usageDetailsContainer.findViewById(R.id.accumulated_usage_download);
        TextView uploadUsageTextView = (TextView) usageDetailsContainer.findViewById(R.id.accumulated_usage_upload);

        // Rebuilt from the stored series; its length marks where measured data ends when the total
        // text is chosen below.
        InternetUsage totalUsage = getTotalUsage(this.accumulatedDownload, this.accumulatedUpload);
        int numUsageDataPoints = totalUsage.getUsageDataPoints().size();

        double downloadUsage;
        double uploadUsage;

        // The combined series also cover estimated positions; otherwise only measured values can
        // be read.
        if (this.estimatedAndAccumulatedDownloadedUsage != null && this.estimatedAndAccumulatedUploadUsage != null) {
            downloadUsage = TelecomInternetUsageAccumulatedViewController.getUsage(this.estimatedAndAccumulatedDownloadedUsage, index);
            uploadUsage = TelecomInternetUsageAccumulatedViewController.getUsage(this.estimatedAndAccumulatedUploadUsage, index);
        } else {
            downloadUsage = TelecomInternetUsageAccumulatedViewController.getUsage(this.accumulatedDownload, index);
            uploadUsage = TelecomInternetUsageAccumulatedViewController.getUsage(this.accumulatedUpload, index);
        }
        double totalUsageValue = downloadUsage + uploadUsage;
        Double totalUsageLimitValue = null;

        if (this.limits != null) {
            // With total 250 and limit 1000 the percentage below is 100 * 250 / 1000 = 25.0; a
            // zero limit gives Infinity or NaN, not an exception, because the division uses
            // doubles.
            totalUsageLimitValue = TelecomInternetUsageAccumulatedViewController.getUsage(this.limits, index);
        }

        if (this.limits == null) {
            usageDetailsContainer.findViewById(R.id.accumulated_usage_limit).setVisibility(View.GONE);
        } else {
            ((TextView) usageDetailsContainer.findViewById(R.id.accumulated_usage_limit)).setText(
                    resources.getString(
                            R.string.usage_text_limit_format,
                            totalUsageLimitValue,
                            this.limits.getyAxisUnitOfMeasure()));
        }

        // The download series' unit is used for every value in the panel, upload included.
        String unit = this.accumulatedDownload.getyAxisUnitOfMeasure();

        // Estimated positions use the "estimated" wording, with a percentage only when a limit
        // exists.
        if (index >= numUsageDataPoints) { // estimated usage data point
            if (totalUsageLimitValue != null) {
                totalUsageTextView.setText(resources.getString(
                        R.string.usage_text_total_estimated_usage_format_with_percentage,
                        totalUsageValue,
                        unit,
                        100.0 * totalUsageValue / totalUsageLimitValue));
            } else {
                totalUsageTextView.setText(
                        resources.getString(
                                R.string.usage_text_total_estimated_usage_format,
                                totalUsageValue,
                                unit));
            }
            downloadUsageTextView.setText(
                    resources.getString(
                            R.string.usage_text_estimated_download_usage_format,
                            downloadUsage,
                            unit));
            uploadUsageTextView.setText(
                    resources.getString(
                            R.string.usage_text_estimated_upload_usage_format,
                            uploadUsage,
                            unit));
        } else {
            if (totalUsageLimitValue != null) {
                totalUsageTextView.setText(resources.getString(
                        R.string.usage_text_total_usage_with_percentage_format,
                        totalUsageValue,
                        unit,
                        100.0 * totalUsageValue / totalUsageLimitValue));
            } else {
                totalUsageTextView.setText(
                        resources.getString(
                                R.string.usage_text_total_usage_format, totalUsageValue, unit
                        )
                );
            }
            // Measured positions read download and upload straight from the accumulated series.
            downloadUsageTextView.setText(
                    resources.getString(
                            R.string.usage_text_download_usage_format,
                            TelecomInternetUsageAccumulatedViewController.getUsage(this.accumulatedDownload, index),
                            this.accumulatedDownload.getyAxisUnitOfMeasure())
            );
            uploadUsageTextView.setText(
                    resources.getString(
                            R.string.usage_text_upload_usage_format,
                            TelecomInternetUsageAccumulatedViewController.getUsage(this.accumulatedUpload, index),
                            this.accumulatedDownload.getyAxisUnitOfMeasure())
            );
        }
    }

    @Override
    public void onNothingSelected() {
        // Clearing the selection hides the details panel.
        usageDetailsContainer.setVisibility(View.GONE);
    }

    /**
     * Turns the limit series into a red line without markers, placed by list position like the
     * other datasets.
     */
    private LineDataSet getLimitData(InternetUsage usageLimit) {

        if (usageLimit == null) {
            // A null series gives null; setViewData calls this only when the limit is non-null.
            return null;
        }
        List<Entry> values = new ArrayList<>();
        int i = 0;
        for (UsageDataPoint usageDataPoint : usageLimit.getUsageDataPoints()) {

            Entry entry = new Entry((float)i, (float)usageDataPoint.getY());
            values.add(entry);
            ++i;
        }
        LineDataSet dataSet = new LineDataSet(values, this.resources.getString(R.string.usage_text_data_limit));
        dataSet.setColor(Color.RED);
        dataSet.setDrawValues(false);
        dataSet.setDrawCircles(false);
        dataSet.setLineWidth(2.5f);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        return dataSet;
    }

    @Override
    public ChartState getChartState() {

        ViewPortHandler handler = this.accumulatedChart.getViewPortHandler();
        MPPointF p = handler.getContentCenter();

        ChartState state = new ChartState();
        state.setScaleX(handler.getScaleX());
        state.setScaleY(handler.getScaleY());
        // Converts the centre pixel into data coordinates on the left axis, which are what
        // setChartState centres on.
        MPPointD values = this.accumulatedChart.getValuesByTouchPoint(p.x, p.y, this.accumulatedChart.getAxisLeft().getAxisDependency());
        state.setX((float) values.x);
        state.setY((float) values.y);
        state.setHighlights(this.accumulatedChart.getHighlighted());

        return state;
    }

    @Override
    public void setChartState(ChartState chartState) {

        // The zoom factors multiply the chart's current scale, so restoring onto an unzoomed chart
        // gives back the saved scale.
        this.accumulatedChart.zoom(chartState.getScaleX(), chartState.getScaleY(), 0, 0);
        this.accumulatedChart.centerViewTo(chartState.getX(), chartState.getY(), this.accumulatedChart.getAxisLeft().getAxisDependency());

        Highlight[] highlights = chartState.getHighlights();

        // With no saved highlights, the restore ends after the zoom and centring.
        if (highlights == null || highlights.length <= 0) {
            return;
        }

        // Only the first saved highlight is restored; any others are dropped.
        this.accumulatedChart.highlightValue(highlights[0]);
    }

    @Override
    public int getMaxUsagePoints() {

        int maxUsagePoints;

        // A missing series counts as 0 points, so with 20 accumulated, 30 combined and 31 limit
        // points, the count passed on is at most 31.
        int numLimitsPoints = this.limits == null ? 0 : this.limits.getUsageDataPoints().size();
        int numEstDownloadDataPoints = this.estimatedAndAccumulatedDownloadedUsage == null ? 0 : this.estimatedAndAccumulatedDownloadedUsage.getUsageDataPoints().size();
        int numEstUploadDataPoints = this.estimatedAndAccumulatedUploadUsage == null ? 0 : this.estimatedAndAccumulatedUploadUsage.getUsageDataPoints().size();
        int numAccDownloadDataPoints = this.accumulatedDownload == null ? 0 : this.accumulatedDownload.getUsageDataPoints().size();
        int numAccUploadDataPoints = this.accumulatedUpload == null ? 0 : this.accumulatedUpload.getUsageDataPoints().size();

        maxUsagePoints = UtilMath.max(
                numLimitsPoints,
                numEstDownloadDataPoints,
                numEstUploadDataPoints,
                numAccDownloadDataPoints,
                numAccUploadDataPoints);

        return maxUsagePoints;
    }
}
