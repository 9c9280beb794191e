/*
 * Shows a bar chart of monthly broadband usage, one bar per month, each the sum of that month's
 * download and upload totals. setViewData takes a TelecomInternetUsage, builds month labels from
 * the download series, fills the chart, and resets the selection. Tapping a bar fills a details
 * panel with total, download and upload figures; tapping that panel's date asks the fragment for
 * daily usage of that month. The date field opens a picker that asks the fragment for a new
 * monthly range. Zoom, centre and highlight can be saved and restored through ChartState.
 */
package coop.nisc.android.core.graph.controller.impl;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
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
import coop.nisc.android.core.pojo.usage.UsageDataPoint;
import coop.nisc.android.core.ui.activity.TelecomUsageActivity;
import coop.nisc.android.core.ui.fragment.TelecomInternetUsageFragment;
import coop.nisc.android.core.ui.widget.CustomDatePicker;
import coop.nisc.android.core.util.FragmentTags;
import coop.nisc.android.core.util.UtilMath;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public final class TelecomInternetUsageMonthlyViewController extends TelecomInternetUsageChartViewController
    implements OnChartValueSelectedListener
{
	
	/**
	 * Month abbreviation used for x-axis labels; Locale.US keeps English month names whatever the
	 * device locale.
	 */
	private static final SimpleDateFormat MONTH_FORMAT = new SimpleDateFormat(
	    "MMM",
	    Locale.US);
	
	/**
	 * Month and year heading shown in the details panel for the selected bar.
	 */
	private static final SimpleDateFormat MONTH_YEAR_FORMAT = new SimpleDateFormat(
	    "MMM yyyy",
	    Locale.US);
	
	BarChart				monthlyChart;
	
	/**
	 * Download and upload series from the last setViewData call; they stay null until a non-null
	 * usage arrives, which getMaxUsagePoints relies on.
	 */
	InternetUsage			accumulatedDownloadUsages;
	InternetUsage			accumulatedUploadUsages;
	
	/**
	 * One decimal place then the unit, so a value of 12.34 with unit U renders as "12.3 U".
	 */
	private static final String		Y_AXIS_FORMAT	= "%.1f %s";
	
	public TelecomInternetUsageMonthlyViewController(final View root,
		final Context context,
		final TelecomInternetUsageFragment fragment)
	{
		this.context = context;
		this.resources = context.getResources();
		this.fragment = fragment;
		
		monthlyChart = (BarChart) root.findViewById(R.id.monthly_usage);
		title = (TextView) root.findViewById(R.id.monthly_usage_description);
		dateRange = (CustomDatePicker) root.findViewById(R.id.monthly_usage_date);
		
		final DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(final DatePicker view,
				final int year,
				final int month,
				final int day) {
				// Picks are ignored while a request is in flight; the flag is set before the
				// service starts so a second pick cannot start a duplicate request.
				if (isGetUsageServiceRunning) {
					return;
				}
				// These locals hide the inherited startDate and endDate fields, so the fields keep
				// the values from setViewData.
				final Calendar currentDayCalendar = new GregorianCalendar(year,
				    month,
				    day);
				
				final long startDate = currentDayCalendar.getTimeInMillis();
				// Going back one year and forward one month gives an eleven-month span: a pick on
				// day D of month M in year Y yields day D of month M+1 in year Y-1, and that
				// earlier time is passed first to the service.
				currentDayCalendar.add(
				    Calendar.YEAR,
				    -1);
				currentDayCalendar.add(
				    Calendar.MONTH,
				    1);
				final long endDate = currentDayCalendar.getTimeInMillis();
				((TelecomUsageActivity) context).showProgressIndicator();
				isGetUsageServiceRunning = true;
				fragment.startGetMonthlyUsageService(
				    endDate,
				    startDate);
				dateRange.setText(dateFormat.format(endDate) + " - "
				    + dateFormat.format(startDate));
				
			}
		};
		
		// Registers the listener under the same tag used when the dialog is shown below.
		resetDialogListener(
		    onDateSetListener,
		    FragmentTags.Companion.getMONTHLY_DATE_PICKER());
		
		dateRange.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v)
			{
				// The picker opens at the inherited endDate field, set by setViewData, not at the
				// last date picked.
				final Calendar endCalendar = Calendar.getInstance();
				endCalendar.setTimeInMillis(endDate);
				createDatePickerDialog(
				    endCalendar.get(Calendar.YEAR),
				    endCalendar.get(Calendar.MONTH),
				    endCalendar.get(Calendar.DAY_OF_MONTH),
				    onDateSetListener)
				    .show(
				        ((TelecomUsageActivity) context).getSupportFragmentManager(),
				        FragmentTags.Companion.getMONTHLY_DATE_PICKER());
				
			}
		});
		usageDetailsContainer = (LinearLayout) root.findViewById(R.id.monthly_usage_details);
		
		final XAxis xAxis = monthlyChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		
		final YAxis yAxis = monthlyChart.getAxisRight();
		// Only the left axis shows values, which is why state capture converts points against the
		// LEFT axis.
		yAxis.setEnabled(false);
		
		final Description description = new Description();
		description.setText("");
		monthlyChart.setDescription(description);
		monthlyChart.setPinchZoom(true);
		
		xAxis.setValueFormatter(new IAxisValueFormatter() {
			
			@Override
			public String getFormattedValue(final float value, final AxisBase axis)
			{
				String labelValue = "";
				try {
					// Bars are placed at whole x positions, so the float is truncated to an index;
					// positions past the last label, and negative ones that make get throw, give
					// an empty label.
					if (labels.size() > value) {
						labelValue = labels.get((int) value);
					}
				}
				catch (final IndexOutOfBoundsException e) {
					// ignored. label is just not set
				}
				return labelValue;
			}
		});
		
		
	}
	
	/**
	 * @param usage
	 * @param dateFormat
	 */
	private static ArrayList<String> getMonthlyLabels(final InternetUsage usage,
		final SimpleDateFormat dateFormat)
	{
		// One label per data point, in series order, so label i matches bar i.
		final ArrayList<String> labels = new ArrayList<String>();
		final List<UsageDataPoint> dataPoints = usage.getUsageDataPoints();
		for (final UsageDataPoint dataPoint : dataPoints) {
			final String yyyyMMDate = String.valueOf(dataPoint.getX());
			final long longDate = parseLongDate(yyyyMMDate);
			final String dateLabel = dateFormat.format(longDate);
			labels.add(dateLabel);
		}
		return labels;
	}
	
	/**
	 * Takes a string whose first four characters are the year and the rest the month number, and
	 * returns the last day of that month: for "202403", month 3 is April as a 0-indexed month, and
	 * day 0 of April falls back to 31 March.
	 */
	private static long parseLongDate(final String yyyyMMDate)
	{
		final int year = Integer.parseInt(yyyyMMDate
		    .substring(
		        0,
		        4));
		final int month = Integer.parseInt(yyyyMMDate
		    .substring(
		        4));
		// calendar has 0 indexed months
		final long longDate = new GregorianCalendar(
		    year,
		    month,
		    0).getTimeInMillis();
		return longDate;
	}
	
	private static BarData getTotalUsageBarData(final ArrayList<String> labels,
		final InternetUsage downloadUsage,
		final InternetUsage uploadUsage,
		final String totalUsageLabel,
		final int totalUsageColor)
	{
		// The bar count follows the labels, which come from the download series; upload values are
		// read at the same indexes.
		final int size = labels.size();
		final List<BarEntry> entries = new ArrayList<BarEntry>();
		for (int ii = 0; ii < size; ii++) {
			final double downloadValue = getUsage(
			    downloadUsage,
			    ii);
			final double uploadValue = getUsage(
			    uploadUsage,
			    ii);
			// Each bar holds a single stacked value, the sum of both directions; with download 3.5
			// and upload 1.2 at index 2 the bar at x = 2 has height 4.7.
			final float totalUsageValue = (float) downloadValue + (float) uploadValue;
			final BarEntry entry = new BarEntry(
			    ii,
			    new float[]{totalUsageValue});
			// The list always has ii elements here, so inserting at ii appends.
			entries.add(
			    ii,
			    entry);
		}
		final BarDataSet barDataSet = new BarDataSet(entries, "");
		barDataSet.setColor(totalUsageColor);
		barDataSet.setLabel(totalUsageLabel);
		barDataSet.setDrawValues(false);
		return new BarData(barDataSet);
	}
	
	
	public void setTitle(final String title)
	{
		this.title.setText(context.getString(R.string.usage_header_monthly_usage)
		    + " " + title);
	}
	
	public void
	    setViewData(final TelecomInternetUsage telecomInternetUsage, final long account, final long agreement)
	{
		// Fields are stored before the null check, so a null usage still replaces the stored
		// reference while leaving the chart as it was.
		this.telecomInternetUsage = telecomInternetUsage;
		this.account = account;
		this.agreement = agreement;
		if (telecomInternetUsage == null) {
			return;
		}
		final Series series = telecomInternetUsage.getUsageSubtypeSummaryMap()
		    .getBroadband()
		    .getSeries();
		accumulatedDownloadUsages = series.getAccumulatedDownload();
		accumulatedUploadUsages = series.getAccumulatedUpload();
		startDate = telecomInternetUsage.getStartDate();
		endDate = telecomInternetUsage.getEndDate();
		
		// Labels must be rebuilt before the bar data, since getTotalUsageBarData sizes the bars
		// from them and the x-axis formatter reads them.
		labels = getMonthlyLabels(
		    accumulatedDownloadUsages,
		    MONTH_FORMAT);
		
		dateRange.setText(dateFormat
		    .format(startDate) + " - " + dateFormat
		    .format(endDate));
		monthlyChart
		    .setData(getTotalUsageBarData(
		        labels,
		        accumulatedDownloadUsages,
		        accumulatedUploadUsages,
		        resources.getString(R.string.usage_label_total_data_usage),
		        resources
		            .getColor(R.color.telecom_accumulated_download_bar_color)));
		
		final YAxis yAxis = monthlyChart.getAxisLeft();
		yAxis.setValueFormatter(new IAxisValueFormatter() {
			
			@Override
			public String getFormattedValue(final float value, final AxisBase axis)
			{
				final String yAxisValue;
				try {
					// All axis values use the download series' unit, on the basis that both series
					// share one unit.
					yAxisValue = String
					    .format(
					        Locale.US,
					        Y_AXIS_FORMAT,
					        value,
					        accumulatedDownloadUsages
					            .getyAxisUnitOfMeasure());
				}
				catch (final IndexOutOfBoundsException e) {
					return "";
				}
				return yAxisValue;
			};
		});
		
		monthlyChart.setOnChartValueSelectedListener(this);
		// Clearing highlights and hiding the details stops the panel from showing figures from the
		// previous data.
		monthlyChart.highlightValues(null);
		usageDetailsContainer.setVisibility(View.GONE);
		final Legend legend = monthlyChart.getLegend();
		legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
		legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
		legend.setYOffset(10f);
		monthlyChart.setExtraBottomOffset(10f);
	}
	
	public void animate()
	{
		monthlyChart.animateY(
		    1000,
		    Easing.EasingOption.EaseOutQuad);
	}
	
	@Override
	public void onValueSelected(final Entry e, final Highlight h)
	{
		// The highlight's x is the bar index, which also indexes the download and upload points.
		final int x = (int) h.getX();
		usageDetailsContainer.setVisibility(View.VISIBLE);
		
		final double downloadUsage = getUsage(
		    accumulatedDownloadUsages,
		    x);
		final double uploadUsage = getUsage(
		    accumulatedUploadUsages,
		    x);
		
		final UsageDataPoint dataPoint = accumulatedDownloadUsages
		    .getUsageDataPoints()
		    .get(x);
		final String dateString = String.valueOf(dataPoint.getX());
		final long monthlyDateTimeMillis = parseLongDate(dateString);
		final TextView yearMonthDateTimeView = (TextView) usageDetailsContainer
		    .findViewById(R.id.monthly_usage_date_time);
		yearMonthDateTimeView.setText(MONTH_YEAR_FORMAT.format(monthlyDateTimeMillis));
		
		
		// The listener is replaced on each selection and reads the chart's current highlight when
		// tapped, not the x captured here.
		yearMonthDateTimeView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v)
			{
				final Highlight[] highlighted = monthlyChart.getHighlighted();
				// Counts back from the last data point, taken as the month of endDate: with 12
				// points and bar 9 highlighted, monthsAgo is 12 - 10 = 2, so the request is for
				// two months before endDate.
				final int monthsAgo = accumulatedDownloadUsages
				    .getUsageDataPoints()
				    .size() - ((int) highlighted[0].getX() + 1);
				final Calendar calendar = Calendar.getInstance();
				calendar
				    .setTimeInMillis(endDate);
				calendar
				    .add(
				        Calendar.MONTH,
				        monthsAgo * -1);
				
				((TelecomUsageActivity) context).showProgressIndicator();
				fragment
				    .startGetDailyUsageService(
				        account,
				        agreement,
				        calendar
				            .getTimeInMillis());
				
			}
		});
		
		final TextView totalUsage = (TextView) usageDetailsContainer
		    .findViewById(R.id.monthly_usage_total);
		// Total, download and upload are formatted from the same values that built the bar, so the
		// panel total matches the bar height.
		totalUsage
		    .setText(resources
		        .getString(
		            R.string.usage_text_total_usage_format,
		            downloadUsage + uploadUsage,
		            accumulatedDownloadUsages
		                .getyAxisUnitOfMeasure()));
		final TextView downloadUsageText = (TextView) usageDetailsContainer
		    .findViewById(R.id.monthly_usage_download);
		downloadUsageText
		    .setText(resources
		        .getString(
		            R.string.usage_text_download_usage_format,
		            downloadUsage,
		            accumulatedDownloadUsages
		                .getyAxisUnitOfMeasure()));
		final TextView uploadUsageText = (TextView) usageDetailsContainer
		    .findViewById(R.id.monthly_usage_upload);
		
		uploadUsageText
		    .setText(resources
		        .getString(
		            R.string.usage_text_upload_usage_format,
		            uploadUsage,
		            accumulatedUploadUsages
		                .getyAxisUnitOfMeasure()));
	}
	
	@Override
	public void onNothingSelected()
	{
		usageDetailsContainer.setVisibility(View.GONE);
	}
	
	@Override
	public ChartState getChartState()
	{
		// Captures the scale and the data coordinates at the centre of the content area, so
		// setChartState can rebuild the same view after the chart is recreated.
		final ViewPortHandler chartView = monthlyChart.getViewPortHandler();
		final MPPointF contentCenter = chartView
		    .getContentCenter();
		final ChartState chartState = new ChartState();
		chartState.setScaleX(chartView.getScaleX());
		chartState.setScaleY(chartView.getScaleY());
		final MPPointD centerValues = monthlyChart.getValuesByTouchPoint(
		    contentCenter.x,
		    contentCenter.y,
		    YAxis.AxisDependency.LEFT);
		chartState.setX((float) centerValues.x);
		chartState.setY((float) centerValues.y);
		chartState.setHighlights(monthlyChart.getHighlighted());
		return chartState;
	}
	
	@Override
	public void setChartState(final ChartState chartState)
	{
		// MPAndroidChart's zoom scales relative to the current zoom, so restored scales assume a
		// chart at its default scale.
		monthlyChart
		    .zoom(
		        chartState.getScaleX(),
		        chartState.getScaleY(),
		        0f,
		        0f);
		monthlyChart
		    .centerViewTo(
		        chartState.getX(),
		        chartState.getY(),
		        monthlyChart
		            .getAxisLeft()
		            .getAxisDependency());
		// Only the first saved highlight is restored, which is enough for a chart that selects one
		// bar at a time.
		final Highlight[] highlights = chartState.getHighlights();
		if (highlights != null && highlights.length > 0) {
			monthlyChart
			    .highlightValue(highlights[0]);
		}
	}
	
	@Override
	public int getMaxUsagePoints()
	{
		final int downloadCount;
		// Before any data arrives, or for a missing series, the count is 0, so the result is the
		// larger series' point count or 0.
		if (accumulatedDownloadUsages == null) {
			downloadCount = 0;
		}
		else {
			downloadCount = accumulatedDownloadUsages
			    .getUsageDataPoints()
			    .size();
		}
		final int uploadCount;
		if (accumulatedUploadUsages == null) {
			uploadCount = 0;
		}
		else {
			uploadCount = accumulatedUploadUsages
			    .getUsageDataPoints()
			    .size();
		}
		return UtilMath.max(
		    downloadCount,
		    uploadCount);
		
		
	}
}
