/*
 * Binds the usage_summary_weather_table layout, whose root is a TableLayout, to typed fields for
 * average, high and low temperature values and their labels. inflate creates the layout and passes
 * its root to bind, which finds the six TextViews by id and fails on the first one missing. The
 * root is held twice: as the private field behind getRoot and as the public summaryWeatherTable
 * field.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class UsageSummaryWeatherTableBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView summaryAvgTemp;

  @NonNull
  public final TextView summaryAvgTempLbl;

  @NonNull
  public final TextView summaryHighTemp;

  @NonNull
  public final TextView summaryHighTempLbl;

  @NonNull
  public final TextView summaryLowTemp;

  @NonNull
  public final TextView summaryLowTempLbl;

  /**
   * Refers to the same object as rootView; bind assigns both from the root.
   */
  @NonNull
  public final TableLayout summaryWeatherTable;

  private UsageSummaryWeatherTableBinding(@NonNull TableLayout rootView,
      @NonNull TextView summaryAvgTemp, @NonNull TextView summaryAvgTempLbl,
      @NonNull TextView summaryHighTemp, @NonNull TextView summaryHighTempLbl,
      @NonNull TextView summaryLowTemp, @NonNull TextView summaryLowTempLbl,
      @NonNull TableLayout summaryWeatherTable) {
    this.rootView = rootView;
    this.summaryAvgTemp = summaryAvgTemp;
    this.summaryAvgTempLbl = summaryAvgTempLbl;
    this.summaryHighTemp = summaryHighTemp;
    this.summaryHighTempLbl = summaryHighTempLbl;
    this.summaryLowTemp = summaryLowTemp;
    this.summaryLowTempLbl = summaryLowTempLbl;
    this.summaryWeatherTable = summaryWeatherTable;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsageSummaryWeatherTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsageSummaryWeatherTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching happens below through addView when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.usage_summary_weather_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsageSummaryWeatherTableBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Only the six TextViews are looked up; the table field cannot be reported missing because it
    // is the root itself.
    missingId: {
      id = R.id.summary_avg_temp;
      TextView summaryAvgTemp = ViewBindings.findChildViewById(rootView, id);
      if (summaryAvgTemp == null) {
        break missingId;
      }

      id = R.id.summary_avg_temp_lbl;
      TextView summaryAvgTempLbl = ViewBindings.findChildViewById(rootView, id);
      if (summaryAvgTempLbl == null) {
        break missingId;
      }

      id = R.id.summary_high_temp;
      TextView summaryHighTemp = ViewBindings.findChildViewById(rootView, id);
      if (summaryHighTemp == null) {
        break missingId;
      }

      id = R.id.summary_high_temp_lbl;
      TextView summaryHighTempLbl = ViewBindings.findChildViewById(rootView, id);
      if (summaryHighTempLbl == null) {
        break missingId;
      }

      id = R.id.summary_low_temp;
      TextView summaryLowTemp = ViewBindings.findChildViewById(rootView, id);
      if (summaryLowTemp == null) {
        break missingId;
      }

      id = R.id.summary_low_temp_lbl;
      TextView summaryLowTempLbl = ViewBindings.findChildViewById(rootView, id);
      if (summaryLowTempLbl == null) {
        break missingId;
      }

      // Taken straight from the root rather than looked up, so this step cannot break out; a root
      // that is not a TableLayout throws ClassCastException here, before the constructor call
      // repeats the same cast.
      TableLayout summaryWeatherTable = (TableLayout) rootView;

      return new UsageSummaryWeatherTableBinding((TableLayout) rootView, summaryAvgTemp,
          summaryAvgTempLbl, summaryHighTemp, summaryHighTempLbl, summaryLowTemp, summaryLowTempLbl,
          summaryWeatherTable);
    }
    // Example: if summary_avg_temp and its label exist but summary_high_temp does not, id is
    // R.id.summary_high_temp and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
