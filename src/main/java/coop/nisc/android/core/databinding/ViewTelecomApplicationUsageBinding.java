/*
 * Binds the view_telecom_application_usage layout, rooted in a RelativeLayout, to a PieChart, date
 * and description TextViews and an info ImageView. inflate builds the layout and passes its root
 * to bind, which looks up the four child views by id and throws naming the first one missing. The
 * root is exposed both through getRoot and as applicationUsageContainer.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;

import coop.nisc.android.core.R;

public final class ViewTelecomApplicationUsageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PieChart applicationUsage;

  /**
   * Same object as rootView; bind assigns it from the root rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout applicationUsageContainer;

  @NonNull
  public final TextView applicationUsageDate;

  @NonNull
  public final TextView applicationUsageDescription;

  @NonNull
  public final ImageView info;

  private ViewTelecomApplicationUsageBinding(@NonNull RelativeLayout rootView,
      @NonNull PieChart applicationUsage, @NonNull RelativeLayout applicationUsageContainer,
      @NonNull TextView applicationUsageDate, @NonNull TextView applicationUsageDescription,
      @NonNull ImageView info) {
    this.rootView = rootView;
    this.applicationUsage = applicationUsage;
    this.applicationUsageContainer = applicationUsageContainer;
    this.applicationUsageDate = applicationUsageDate;
    this.applicationUsageDescription = applicationUsageDescription;
    this.info = info;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTelecomApplicationUsageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTelecomApplicationUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only shapes the root's layout parameters; addView below attaches when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.view_telecom_application_usage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTelecomApplicationUsageBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Lookups run chart, date, description, info, so a layout missing both the chart and info
    // reports only application_usage.
    missingId: {
      id = R.id.application_usage;
      PieChart applicationUsage = ViewBindings.findChildViewById(rootView, id);
      if (applicationUsage == null) {
        break missingId;
      }

      // Sits between two lookups but cannot break out; a root that is not a RelativeLayout throws
      // ClassCastException here, before the date, description and info ids are checked.
      RelativeLayout applicationUsageContainer = (RelativeLayout) rootView;

      id = R.id.application_usage_date;
      TextView applicationUsageDate = ViewBindings.findChildViewById(rootView, id);
      if (applicationUsageDate == null) {
        break missingId;
      }

      id = R.id.application_usage_description;
      TextView applicationUsageDescription = ViewBindings.findChildViewById(rootView, id);
      if (applicationUsageDescription == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      return new ViewTelecomApplicationUsageBinding((RelativeLayout) rootView, applicationUsage,
          applicationUsageContainer, applicationUsageDate, applicationUsageDescription, info);
    }
    // Reached only through a break, with id naming the first missing view; getResourceName turns
    // it into the full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
