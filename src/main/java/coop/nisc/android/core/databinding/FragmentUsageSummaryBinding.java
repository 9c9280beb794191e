/*
 * Looks up the views of the usage-summary layout once and keeps typed references to them, so
 * callers reach each view through a field instead of repeated lookups. Both inflate overloads end
 * in bind. bind checks every required id in a fixed order and builds the instance only when all of
 * them are found. Otherwise it throws a NullPointerException naming the first missing id. The
 * weather table is wrapped in its own nested binding rather than stored as a plain view.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentUsageSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView summaryInformationWeatherTitle;

  @NonNull
  public final LinearLayout usageSummaryTableContainer;

  @NonNull
  public final LinearLayout usageSummaryTableNoData;

  /**
   * Nested binding over the weather-table subtree; its inner views are reached through this object
   * rather than through fields here.
   */
  @NonNull
  public final UsageSummaryWeatherTableBinding usageSummaryWeatherTable;

  private FragmentUsageSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView summaryInformationWeatherTitle,
      @NonNull LinearLayout usageSummaryTableContainer,
      @NonNull LinearLayout usageSummaryTableNoData,
      @NonNull UsageSummaryWeatherTableBinding usageSummaryWeatherTable) {
    this.rootView = rootView;
    this.summaryInformationWeatherTitle = summaryInformationWeatherTitle;
    this.usageSummaryTableContainer = usageSummaryTableContainer;
    this.usageSummaryTableNoData = usageSummaryTableNoData;
    this.usageSummaryWeatherTable = usageSummaryWeatherTable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsageSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsageSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // from parent without adding the view. Adding is then done by hand below, so attachToParent
    // with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_usage_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsageSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup reassigns id before searching, so when a break leaves the block, id still holds
    // the one that was missing, which the message below reports.
    missingId: {
      id = R.id.summary_information_weather_title;
      TextView summaryInformationWeatherTitle = ViewBindings.findChildViewById(rootView, id);
      if (summaryInformationWeatherTitle == null) {
        break missingId;
      }

      id = R.id.usage_summary_table_container;
      LinearLayout usageSummaryTableContainer = ViewBindings.findChildViewById(rootView, id);
      if (usageSummaryTableContainer == null) {
        break missingId;
      }

      id = R.id.usage_summary_table_no_data;
      LinearLayout usageSummaryTableNoData = ViewBindings.findChildViewById(rootView, id);
      if (usageSummaryTableNoData == null) {
        break missingId;
      }

      id = R.id.usage_summary_weather_table;
      View usageSummaryWeatherTable = ViewBindings.findChildViewById(rootView, id);
      if (usageSummaryWeatherTable == null) {
        break missingId;
      }
      // Lookups inside the table are handed to UsageSummaryWeatherTableBinding.bind, applied to
      // the view found here.
      UsageSummaryWeatherTableBinding binding_usageSummaryWeatherTable = UsageSummaryWeatherTableBinding.bind(usageSummaryWeatherTable);

      return new FragmentUsageSummaryBinding((ConstraintLayout) rootView,
          summaryInformationWeatherTitle, usageSummaryTableContainer, usageSummaryTableNoData,
          binding_usageSummaryWeatherTable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
