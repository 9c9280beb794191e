/*
 * Base for telecom internet-usage chart controllers. Static helpers turn download and upload
 * InternetUsage series into stacked bars, one bar per label, and build matching date labels by
 * stepping from a start time by a fixed interval. Other helpers create date-picker dialogs capped
 * at the current moment, and reattach a listener to such a dialog when it is found again by tag.
 * Public instance fields hold the shared view, account and date-range state that subclasses fill
 * in and read. ChartState carries zoom scales and position through a Parcel.
 */
package coop.nisc.android.core.graph.controller;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import coop.nisc.android.core.pojo.usage.InternetUsage;
import coop.nisc.android.core.pojo.usage.TelecomInternetUsage;
import coop.nisc.android.core.ui.dialog.DatePickerDialogFragment;
import coop.nisc.android.core.ui.fragment.TelecomInternetUsageFragment;
import coop.nisc.android.core.ui.widget.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class TelecomInternetUsageChartViewController {

    /**
     * Full dates use a fixed US pattern, while axis labels follow the device locale.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("M/d/yyyy", Locale.US);
    public static final SimpleDateFormat xAxisDateFormat = new SimpleDateFormat("MMM d", Locale.getDefault());

    public CustomDatePicker dateRange;
    public TextView title;
    public LinearLayout usageDetailsContainer;
    public long account;
    public long agreement;
    public long startDate;
    public long endDate;
    public ArrayList<String> labels;
    public boolean isGetUsageServiceRunning;
    public Context context;
    public TelecomInternetUsageFragment fragment;
    public TelecomInternetUsage telecomInternetUsage;
    public Resources resources;

    /**
     * Subclasses decide whether chart zoom and position are kept; the pie-chart subclass returns
     * null here and ignores the setter.
     */
    public abstract ChartState getChartState();
    public abstract void setChartState(ChartState chartState);
    public abstract int getMaxUsagePoints();

    /**
     * Builds one bar per label, with x equal to the label index and a two-value stack of download
     * then upload. Points missing from either series count as 0, so labels of size 3 with only 2
     * download points give a third bar whose download part is 0. Colors and stack labels are
     * applied in the same download-then-upload order.
     */
    public static BarData getStackedBarData(ArrayList<String> labels, InternetUsage downloadUsage, InternetUsage uploadUsage, String dataSetLabel1, String dataSetLabel2, int[] colors) {
        int entryCount = labels.size();
        ArrayList<BarEntry> entries = new ArrayList<>();

        for (int i = 0; i < entryCount; i++) {
            float[] values = new float[]{(float) getUsage(downloadUsage, i), (float) getUsage(uploadUsage, i)};
            // Since i always equals the current list size here, this insert is effectively an
            // append.
            entries.add(i, new BarEntry(i, values));
        }

        BarDataSet barSet = new BarDataSet(entries, "");
        barSet.setColors(colors);
        barSet.setStackLabels(new String[]{dataSetLabel1, dataSetLabel2});
        barSet.setDrawValues(false);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barSet);

        return new BarData(dataSets);
    }

    /**
     * Treats entryCount as an index. It returns that point's y value, or 0 when the series is null
     * or has no point at that index.
     */
    public static double getUsage(InternetUsage usages, int entryCount) {
        if (usages != null && usages.getUsageDataPoints().size() > entryCount) {
            //catch and avoid out of bounds and null pointer exceptions
            return usages.getUsageDataPoints().get(entryCount).getY();
        }
        return 0;
    }

    /**
     * The upper bound is inclusive, so entryCount + 1 labels are produced. For example, a start of
     * 0, an interval of one day in milliseconds and entryCount 2 give labels for day 0, day 1 and
     * day 2.
     */
    public static ArrayList<String> getDateLabels(long startDate, int entryCount, long intervalLength, SimpleDateFormat dateFormat) {
        ArrayList<String> usageDateLabels = new ArrayList<>();
        for (long date = startDate; date <= startDate + (intervalLength * entryCount); date += intervalLength) {
            usageDateLabels.add(dateFormat.format(new Date(date)));
        }
        return usageDateLabels;
    }

    /**
     * The maximum selectable date is the moment of this call, and null is passed as the minimum
     * bound.
     */
    public static DatePickerDialogFragment createDatePickerDialog(int year, int month, int day, DatePickerDialog.OnDateSetListener listener) {
        Calendar maxCalendar = Calendar.getInstance();
        DatePickerDialogFragment fragment = DatePickerDialogFragment.Companion.create(year, month, day, null, maxCalendar);
        fragment.setListener(listener);
        return fragment;
    }

    /**
     * The cast requires context to be an AppCompatActivity. When no fragment carries dialogTag,
     * nothing happens.
     */
    public void resetDialogListener(DatePickerDialog.OnDateSetListener listener, final String dialogTag) {
        FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
        DatePickerDialogFragment datePickerFragment = (DatePickerDialogFragment) manager.findFragmentByTag(dialogTag);
        if (datePickerFragment != null) {
            datePickerFragment.setListener(listener);
        }
    }

    /**
     * Returns the timestamp at an index; the int times long product is computed as a long. For
     * example, startDate 1000, interval 500 and index 3 give 2500.
     */
    public long getDate(int entryCount, long intervalLength) {
        return startDate + (entryCount * intervalLength);
    }

    public void setGetUsageServiceRunning(boolean getUsageServiceRunning) {
        isGetUsageServiceRunning = getUsageServiceRunning;
    }

    /**
     * Parcel round-trips keep only scaleX, scaleY, x and y, so highlights come back null after the
     * state is restored from a Parcel.
     */
    public static final class ChartState implements Parcelable {

        private float scaleX;
        private float scaleY;
        private float x;
        private float y;
        private Highlight[] highlights;

        public ChartState() {
        }

        /**
         * Reads must follow the exact order used in writeToParcel, or the values land in the wrong
         * fields.
         */
        ChartState(Parcel in) {
            this.scaleX = in.readFloat();
            this.scaleY = in.readFloat();
            this.x = in.readFloat();
            this.y = in.readFloat();
        }

        public static final Creator<ChartState> CREATOR = new Creator<ChartState>() {
            @Override
            public ChartState createFromParcel(Parcel in) {
                return new ChartState(in);
            }

            @Override
            public ChartState[] newArray(int size) {
                return new ChartState[size];
            }
        };

        @Override
        public int describeContents() {
            // Nothing written holds a file descriptor, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(this.scaleX);
            dest.writeFloat(this.scaleY);
            dest.writeFloat(this.x);
            dest.writeFloat(this.y);
        }

        public Highlight[] getHighlights() {
            return highlights;
        }

        public void setHighlights(Highlight[] highlights) {
            this.highlights = highlights;
        }

        public float getScaleX() {
            return scaleX;
        }

        public void setScaleX(float scaleX) {
            this.scaleX = scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public void setScaleY(float scaleY) {
            this.scaleY = scaleY;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

}
