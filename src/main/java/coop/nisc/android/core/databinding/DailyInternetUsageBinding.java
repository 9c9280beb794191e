/*
 * Binds the daily_internet_usage layout, which holds a BarChart, a CustomDatePicker, two nested
 * LinearLayouts and several TextViews under a LinearLayout root. inflate builds the tree and hands
 * it to bind. bind looks up each required child in field order and stops at the first one missing,
 * throwing an exception that names it. A binding is returned only when all lookups succeed. The
 * container field and getRoot return the same root object.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomDatePicker;

public final class DailyInternetUsageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BarChart dailyUsage;

  /**
   * Refers to the same object as rootView, because the layout's root carries this ID.
   */
  @NonNull
  public final LinearLayout dailyUsageContainer;

  @NonNull
  public final TextView dailyUsageDate;

  /**
   * A widget from this module. It is found by ID like any platform view, and the declared type
   * must match the layout or the assignment fails with a cast error.
   */
  @NonNull
  public final CustomDatePicker dailyUsageDateRange;

  @NonNull
  public final TextView dailyUsageDateTitle;

  @NonNull
  public final TextView dailyUsageDescription;

  @NonNull
  public final LinearLayout dailyUsageDetails;

  @NonNull
  public final TextView dailyUsageDownload;

  @NonNull
  public final TextView dailyUsageTotal;

  @NonNull
  public final TextView dailyUsageUpload;

  private DailyInternetUsageBinding(@NonNull LinearLayout rootView, @NonNull BarChart dailyUsage,
      @NonNull LinearLayout dailyUsageContainer, @NonNull TextView dailyUsageDate,
      @NonNull CustomDatePicker dailyUsageDateRange, @NonNull TextView dailyUsageDateTitle,
      @NonNull TextView dailyUsageDescription, @NonNull LinearLayout dailyUsageDetails,
      @NonNull TextView dailyUsageDownload, @NonNull TextView dailyUsageTotal,
      @NonNull TextView dailyUsageUpload) {
    this.rootView = rootView;
    this.dailyUsage = dailyUsage;
    this.dailyUsageContainer = dailyUsageContainer;
    this.dailyUsageDate = dailyUsageDate;
    this.dailyUsageDateRange = dailyUsageDateRange;
    this.dailyUsageDateTitle = dailyUsageDateTitle;
    this.dailyUsageDescription = dailyUsageDescription;
    this.dailyUsageDetails = dailyUsageDetails;
    this.dailyUsageDownload = dailyUsageDownload;
    this.dailyUsageTotal = dailyUsageTotal;
    this.dailyUsageUpload = dailyUsageUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyInternetUsageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyInternetUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and, if asked, added to parent afterwards. parent must be
    // non-null whenever attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.daily_internet_usage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyInternetUsageBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the ID being searched for. Breaking out of the block leaves
    // id naming the failed view. For example, if daily_usage and daily_usage_date are found but
    // daily_usage_date_range is not, the exception names daily_usage_date_range. Lookups after the
    // failed one never run.
    missingId: {
      id = R.id.daily_usage;
      BarChart dailyUsage = ViewBindings.findChildViewById(rootView, id);
      if (dailyUsage == null) {
        break missingId;
      }

      // findChildViewById skips the root, so the root is cast here instead of being searched for.
      // Because this cast comes after the daily_usage lookup, a root that is not a LinearLayout is
      // only detected once that chart has been found. The cast then throws ClassCastException.
      LinearLayout dailyUsageContainer = (LinearLayout) rootView;

      id = R.id.daily_usage_date;
      TextView dailyUsageDate = ViewBindings.findChildViewById(rootView, id);
      if (dailyUsageDate == null) {
        break missingId;
      }

      id = R.id.daily_usage_date_range;
      CustomDatePicker dailyUsageDateRange = ViewBindings.findChildViewById(rootView, id);
      if (dailyUsageDateRange == null) {
        break missingId;
      }

      id = R.id.daily_usage_date_title;
      TextView dailyUsageDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dailyUsageDateTitle == null) {
        break missingId;
      }

      id = R.id.daily_usage_description;
      TextView dailyUsageDescription = ViewBindings.findChildViewById(rootView, id);
      if (dailyUsageDescription == null) {
        break missingId;
      }

      id = R.id.daily_usage_details;
      LinearLayout dailyUsageDetails = ViewBindings.findChildViewById(rootView, id);
      if (dailyUsageDetails == null) {
        break missingId;
      }

      id = R.id.daily_usage_download;
      TextView dailyUsageDownload = ViewBindings.findChildViewById(rootView, id);
      if (dailyUsageDownload == null) {
        break missingId;
      }

      id = R.id.daily_usage_total;
      TextView dailyUsageTotal = ViewBindings.findChildViewById(rootView, id);
      if (dailyUsageTotal == null) {
        break missingId;
      }

      id = R.id.daily_usage_upload;
      TextView dailyUsageUpload = ViewBindings.findChildViewById(rootView, id);
      if (dailyUsageUpload == null) {
        break missingId;
      }

      // This cast repeats the one above, so it cannot fail at this point.
      return new DailyInternetUsageBinding((LinearLayout) rootView, dailyUsage, dailyUsageContainer,
          dailyUsageDate, dailyUsageDateRange, dailyUsageDateTitle, dailyUsageDescription,
          dailyUsageDetails, dailyUsageDownload, dailyUsageTotal, dailyUsageUpload);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
