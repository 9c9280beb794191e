/*
 * Binds the acculated_internet_usage layout: a LinearLayout root holding a LineChart, a
 * CustomDatePicker, a details LinearLayout and TextViews for date, title, description, download,
 * upload, limit and total. inflate creates the view tree and passes it to bind. bind resolves ten
 * children by id in order and treats the root itself as the container. The binding is returned
 * only when every lookup succeeds; otherwise bind throws a NullPointerException naming the first
 * id that was not found.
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

import com.github.mikephil.charting.charts.LineChart;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomDatePicker;

public final class AcculatedInternetUsageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineChart accumulatedUsage;

  @NonNull
  public final LinearLayout accumulatedUsageContainer;

  @NonNull
  public final TextView accumulatedUsageDate;

  @NonNull
  public final CustomDatePicker accumulatedUsageDateRange;

  @NonNull
  public final TextView accumulatedUsageDateTitle;

  @NonNull
  public final TextView accumulatedUsageDescription;

  @NonNull
  public final LinearLayout accumulatedUsageDetails;

  @NonNull
  public final TextView accumulatedUsageDownload;

  @NonNull
  public final TextView accumulatedUsageLimit;

  @NonNull
  public final TextView accumulatedUsageTotal;

  @NonNull
  public final TextView accumulatedUsageUpload;

  private AcculatedInternetUsageBinding(@NonNull LinearLayout rootView,
      @NonNull LineChart accumulatedUsage, @NonNull LinearLayout accumulatedUsageContainer,
      @NonNull TextView accumulatedUsageDate, @NonNull CustomDatePicker accumulatedUsageDateRange,
      @NonNull TextView accumulatedUsageDateTitle, @NonNull TextView accumulatedUsageDescription,
      @NonNull LinearLayout accumulatedUsageDetails, @NonNull TextView accumulatedUsageDownload,
      @NonNull TextView accumulatedUsageLimit, @NonNull TextView accumulatedUsageTotal,
      @NonNull TextView accumulatedUsageUpload) {
    // Private and called only from bind, so each final field is set once from views already
    // checked for null.
    this.rootView = rootView;
    this.accumulatedUsage = accumulatedUsage;
    this.accumulatedUsageContainer = accumulatedUsageContainer;
    this.accumulatedUsageDate = accumulatedUsageDate;
    this.accumulatedUsageDateRange = accumulatedUsageDateRange;
    this.accumulatedUsageDateTitle = accumulatedUsageDateTitle;
    this.accumulatedUsageDescription = accumulatedUsageDescription;
    this.accumulatedUsageDetails = accumulatedUsageDetails;
    this.accumulatedUsageDownload = accumulatedUsageDownload;
    this.accumulatedUsageLimit = accumulatedUsageLimit;
    this.accumulatedUsageTotal = accumulatedUsageTotal;
    this.accumulatedUsageUpload = accumulatedUsageUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcculatedInternetUsageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcculatedInternetUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens next and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.acculated_internet_usage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcculatedInternetUsageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.accumulated_usage;
      // accumulated_usage must be a LineChart from the charting library; a view of another class
      // under this id throws ClassCastException here instead of reaching the missing-id error.
      LineChart accumulatedUsage = ViewBindings.findChildViewById(rootView, id);
      if (accumulatedUsage == null) {
        break missingId;
      }

      // The container is the root view itself, not a looked-up child, so this step cannot fail and
      // sets no id. accumulatedUsageContainer and getRoot() return the same object.
      LinearLayout accumulatedUsageContainer = (LinearLayout) rootView;

      id = R.id.accumulated_usage_date;
      TextView accumulatedUsageDate = ViewBindings.findChildViewById(rootView, id);
      if (accumulatedUsageDate == null) {
        break missingId;
      }

      id = R.id.accumulated_usage_date_range;
      // The presence check covers only the id; the assignment enforces the CustomDatePicker type,
      // as it does for the chart above.
      CustomDatePicker accumulatedUsageDateRange = ViewBindings.findChildViewById(rootView, id);
      if (accumulatedUsageDateRange == null) {
        break missingId;
      }

      id = R.id.accumulated_usage_date_title;
      TextView accumulatedUsageDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (accumulatedUsageDateTitle == null) {
        break missingId;
      }

      id = R.id.accumulated_usage_description;
      TextView accumulatedUsageDescription = ViewBindings.findChildViewById(rootView, id);
      if (accumulatedUsageDescription == null) {
        break missingId;
      }

      id = R.id.accumulated_usage_details;
      // accumulated_usage_details is a nested LinearLayout, separate from the root container.
      LinearLayout accumulatedUsageDetails = ViewBindings.findChildViewById(rootView, id);
      if (accumulatedUsageDetails == null) {
        break missingId;
      }

      id = R.id.accumulated_usage_download;
      TextView accumulatedUsageDownload = ViewBindings.findChildViewById(rootView, id);
      if (accumulatedUsageDownload == null) {
        break missingId;
      }

      id = R.id.accumulated_usage_limit;
      TextView accumulatedUsageLimit = ViewBindings.findChildViewById(rootView, id);
      if (accumulatedUsageLimit == null) {
        break missingId;
      }

      id = R.id.accumulated_usage_total;
      TextView accumulatedUsageTotal = ViewBindings.findChildViewById(rootView, id);
      if (accumulatedUsageTotal == null) {
        break missingId;
      }

      // Tenth and last id lookup; together with the root, this fills all eleven view fields.
      id = R.id.accumulated_usage_upload;
      TextView accumulatedUsageUpload = ViewBindings.findChildViewById(rootView, id);
      if (accumulatedUsageUpload == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. The root appears twice, once
      // as rootView and once as accumulatedUsageContainer.
      return new AcculatedInternetUsageBinding((LinearLayout) rootView, accumulatedUsage,
          accumulatedUsageContainer, accumulatedUsageDate, accumulatedUsageDateRange,
          accumulatedUsageDateTitle, accumulatedUsageDescription, accumulatedUsageDetails,
          accumulatedUsageDownload, accumulatedUsageLimit, accumulatedUsageTotal,
          accumulatedUsageUpload);
    }
    // For example, if the layout lacks accumulated_usage_limit, the seven lookups before it
    // succeed and id holds R.id.accumulated_usage_limit. The message then ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
