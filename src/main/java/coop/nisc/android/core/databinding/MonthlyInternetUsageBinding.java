/*
 * Holds typed references for the monthly_internet_usage layout: a LinearLayout root containing a
 * BarChart, a CustomDatePicker, a nested LinearLayout and four TextViews. inflate builds the tree
 * and passes its root to bind. bind looks up the children by ID, or throws a NullPointerException
 * naming the first missing one. The monthlyUsageContainer field is not a child at all but the root
 * itself, so it and getRoot return the same object.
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

/**
 * A view binding class for the monthly_internet_usage.xml file
 */
public final class MonthlyInternetUsageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BarChart monthlyUsage;

  /**
   * Refers to the same LinearLayout as rootView; bind assigns it by casting the root, not by an ID
   * lookup.
   */
  @NonNull
  public final LinearLayout monthlyUsageContainer;

  @NonNull
  public final CustomDatePicker monthlyUsageDate;

  @NonNull
  public final TextView monthlyUsageDateTime;

  @NonNull
  public final TextView monthlyUsageDescription;

  @NonNull
  public final LinearLayout monthlyUsageDetails;

  @NonNull
  public final TextView monthlyUsageDownload;

  @NonNull
  public final TextView monthlyUsageTotal;

  @NonNull
  public final TextView monthlyUsageUpload;

  /**
   * Private, so only bind, which has confirmed that every child exists, can construct an instance.
   */
  private MonthlyInternetUsageBinding(@NonNull LinearLayout rootView,
      @NonNull BarChart monthlyUsage, @NonNull LinearLayout monthlyUsageContainer,
      @NonNull CustomDatePicker monthlyUsageDate, @NonNull TextView monthlyUsageDateTime,
      @NonNull TextView monthlyUsageDescription, @NonNull LinearLayout monthlyUsageDetails,
      @NonNull TextView monthlyUsageDownload, @NonNull TextView monthlyUsageTotal,
      @NonNull TextView monthlyUsageUpload) {
    this.rootView = rootView;
    this.monthlyUsage = monthlyUsage;
    this.monthlyUsageContainer = monthlyUsageContainer;
    this.monthlyUsageDate = monthlyUsageDate;
    this.monthlyUsageDateTime = monthlyUsageDateTime;
    this.monthlyUsageDescription = monthlyUsageDescription;
    this.monthlyUsageDetails = monthlyUsageDetails;
    this.monthlyUsageDownload = monthlyUsageDownload;
    this.monthlyUsageTotal = monthlyUsageTotal;
    this.monthlyUsageUpload = monthlyUsageUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthlyInternetUsageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthlyInternetUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only for layout params. When attachToParent is true the view is added
    // below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.monthly_internet_usage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthlyInternetUsageBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup the code stores its ID in id, so a break leaves id naming the view that
    // was not found. Lookups stop at the first missing view; later ones are never attempted.
    missingId: {
      id = R.id.monthly_usage;
      BarChart monthlyUsage = ViewBindings.findChildViewById(rootView, id);
      if (monthlyUsage == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the container, being the root itself,
      // is taken by a cast instead. id is not updated here because this step cannot come up empty;
      // a non-LinearLayout root throws ClassCastException.
      LinearLayout monthlyUsageContainer = (LinearLayout) rootView;

      id = R.id.monthly_usage_date;
      CustomDatePicker monthlyUsageDate = ViewBindings.findChildViewById(rootView, id);
      if (monthlyUsageDate == null) {
        break missingId;
      }

      id = R.id.monthly_usage_date_time;
      TextView monthlyUsageDateTime = ViewBindings.findChildViewById(rootView, id);
      if (monthlyUsageDateTime == null) {
        break missingId;
      }

      id = R.id.monthly_usage_description;
      TextView monthlyUsageDescription = ViewBindings.findChildViewById(rootView, id);
      if (monthlyUsageDescription == null) {
        break missingId;
      }

      id = R.id.monthly_usage_details;
      // A nested LinearLayout with its own ID, distinct from the container root above.
      LinearLayout monthlyUsageDetails = ViewBindings.findChildViewById(rootView, id);
      if (monthlyUsageDetails == null) {
        break missingId;
      }

      id = R.id.monthly_usage_download;
      TextView monthlyUsageDownload = ViewBindings.findChildViewById(rootView, id);
      if (monthlyUsageDownload == null) {
        break missingId;
      }

      id = R.id.monthly_usage_total;
      TextView monthlyUsageTotal = ViewBindings.findChildViewById(rootView, id);
      if (monthlyUsageTotal == null) {
        break missingId;
      }

      id = R.id.monthly_usage_upload;
      TextView monthlyUsageUpload = ViewBindings.findChildViewById(rootView, id);
      if (monthlyUsageUpload == null) {
        break missingId;
      }

      // rootView appears twice among the arguments, once as the root and once through
      // monthlyUsageContainer.
      return new MonthlyInternetUsageBinding((LinearLayout) rootView, monthlyUsage,
          monthlyUsageContainer, monthlyUsageDate, monthlyUsageDateTime, monthlyUsageDescription,
          monthlyUsageDetails, monthlyUsageDownload, monthlyUsageTotal, monthlyUsageUpload);
    }
    // For example, if monthly_usage_total is missing, id still holds R.id.monthly_usage_total, and
    // this name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
