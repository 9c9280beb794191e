/*
 * Binds the hourly internet usage layout's views to typed fields: a bar chart, a date picker, five
 * text views and two linear layouts. Both inflate methods inflate the layout unattached, attach it
 * if asked and pass the root to bind. bind resolves the views in field-name order and throws on
 * the first one missing, naming its id. The root LinearLayout is exposed twice, through getRoot
 * and as hourlyUsageContainer, and every field is final, so the views are resolved once per
 * instance.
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

public final class HourlyInternetUsageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BarChart hourlyUsage;

  /**
   * Always the same object as rootView, because bind takes it by casting the root rather than by
   * lookup.
   */
  @NonNull
  public final LinearLayout hourlyUsageContainer;

  @NonNull
  public final CustomDatePicker hourlyUsageDate;

  @NonNull
  public final TextView hourlyUsageDateTime;

  @NonNull
  public final TextView hourlyUsageDescription;

  @NonNull
  public final LinearLayout hourlyUsageDetails;

  @NonNull
  public final TextView hourlyUsageDownload;

  @NonNull
  public final TextView hourlyUsageTotal;

  @NonNull
  public final TextView hourlyUsageUpload;

  private HourlyInternetUsageBinding(@NonNull LinearLayout rootView,
      @NonNull BarChart hourlyUsage, @NonNull LinearLayout hourlyUsageContainer,
      @NonNull CustomDatePicker hourlyUsageDate, @NonNull TextView hourlyUsageDateTime,
      @NonNull TextView hourlyUsageDescription, @NonNull LinearLayout hourlyUsageDetails,
      @NonNull TextView hourlyUsageDownload, @NonNull TextView hourlyUsageTotal,
      @NonNull TextView hourlyUsageUpload) {
    this.rootView = rootView;
    this.hourlyUsage = hourlyUsage;
    this.hourlyUsageContainer = hourlyUsageContainer;
    this.hourlyUsageDate = hourlyUsageDate;
    this.hourlyUsageDateTime = hourlyUsageDateTime;
    this.hourlyUsageDescription = hourlyUsageDescription;
    this.hourlyUsageDetails = hourlyUsageDetails;
    this.hourlyUsageDownload = hourlyUsageDownload;
    this.hourlyUsageTotal = hourlyUsageTotal;
    this.hourlyUsageUpload = hourlyUsageUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HourlyInternetUsageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HourlyInternetUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params. Attaching is done by addView below, so that the
    // inflated view, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.hourly_internet_usage, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HourlyInternetUsageBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.hourly_usage;
      // The generic result is cast to the declared type when it is assigned. A view with this id
      // but of another class therefore throws ClassCastException rather than taking the
      // missing-view path.
      BarChart hourlyUsage = ViewBindings.findChildViewById(rootView, id);
      if (hourlyUsage == null) {
        break missingId;
      }

      // Placed between the lookups to keep field-name order. As a cast of the root it can never be
      // missing; it fails only when the root is not a LinearLayout.
      LinearLayout hourlyUsageContainer = (LinearLayout) rootView;

      id = R.id.hourly_usage_date;
      CustomDatePicker hourlyUsageDate = ViewBindings.findChildViewById(rootView, id);
      if (hourlyUsageDate == null) {
        break missingId;
      }

      id = R.id.hourly_usage_date_time;
      TextView hourlyUsageDateTime = ViewBindings.findChildViewById(rootView, id);
      if (hourlyUsageDateTime == null) {
        break missingId;
      }

      id = R.id.hourly_usage_description;
      TextView hourlyUsageDescription = ViewBindings.findChildViewById(rootView, id);
      if (hourlyUsageDescription == null) {
        break missingId;
      }

      id = R.id.hourly_usage_details;
      LinearLayout hourlyUsageDetails = ViewBindings.findChildViewById(rootView, id);
      if (hourlyUsageDetails == null) {
        break missingId;
      }

      id = R.id.hourly_usage_download;
      TextView hourlyUsageDownload = ViewBindings.findChildViewById(rootView, id);
      if (hourlyUsageDownload == null) {
        break missingId;
      }

      id = R.id.hourly_usage_total;
      TextView hourlyUsageTotal = ViewBindings.findChildViewById(rootView, id);
      if (hourlyUsageTotal == null) {
        break missingId;
      }

      id = R.id.hourly_usage_upload;
      TextView hourlyUsageUpload = ViewBindings.findChildViewById(rootView, id);
      if (hourlyUsageUpload == null) {
        break missingId;
      }

      // The root is cast again here, so rootView and hourlyUsageContainer hold the same object.
      return new HourlyInternetUsageBinding((LinearLayout) rootView, hourlyUsage,
          hourlyUsageContainer, hourlyUsageDate, hourlyUsageDateTime, hourlyUsageDescription,
          hourlyUsageDetails, hourlyUsageDownload, hourlyUsageTotal, hourlyUsageUpload);
    }
    // id still holds the lookup that broke out. For example, a missing hourly_usage_total leaves
    // R.id.hourly_usage_total, which getResourceName turns into a package:id/hourly_usage_total
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
