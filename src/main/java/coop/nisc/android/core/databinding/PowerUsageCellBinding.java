/*
 * Binds the power_usage_cell layout, a LinearLayout root with eighteen named children. These are a
 * subscriber id text, an accounts text, a delete button, and a container, a divider and a text for
 * each of meters, daily high, daily low, hourly high and hourly low. Both inflate methods inflate
 * that layout and pass its root to bind, which looks the children up in field order. It creates
 * the binding only when every child exists; the first absent child ends the search with a
 * NullPointerException carrying its resource name.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;

public final class PowerUsageCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Paired with dailyHighDivider and the powerUsageDailyHigh text. The daily low, hourly high,
   * hourly low and meters groups follow the same three-field pattern.
   */
  @NonNull
  public final RelativeLayout dailyHighContainer;

  @NonNull
  public final View dailyHighDivider;

  @NonNull
  public final RelativeLayout dailyLowContainer;

  @NonNull
  public final View dailyLowDivider;

  /**
   * If the view with id delete_btn is not a CustomButton, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CustomButton deleteBtn;

  @NonNull
  public final RelativeLayout hourlyHighContainer;

  @NonNull
  public final View hourlyHighDivider;

  @NonNull
  public final RelativeLayout hourlyLowContainer;

  @NonNull
  public final View hourlyLowDivider;

  @NonNull
  public final LinearLayout metersContainer;

  @NonNull
  public final View metersDivider;

  @NonNull
  public final TextView powerUsageAccounts;

  @NonNull
  public final TextView powerUsageDailyHigh;

  @NonNull
  public final TextView powerUsageDailyLow;

  @NonNull
  public final TextView powerUsageHourlyHigh;

  @NonNull
  public final TextView powerUsageHourlyLow;

  @NonNull
  public final TextView powerUsageMeters;

  @NonNull
  public final TextView subscriberId;

  /**
   * Private, and called only from bind after all eighteen lookups succeed, so every field is
   * non-null. The parameter order must match the argument order in bind: seven TextView parameters
   * sit side by side, and swapping two of them would still compile.
   */
  private PowerUsageCellBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout dailyHighContainer, @NonNull View dailyHighDivider,
      @NonNull RelativeLayout dailyLowContainer, @NonNull View dailyLowDivider,
      @NonNull CustomButton deleteBtn, @NonNull RelativeLayout hourlyHighContainer,
      @NonNull View hourlyHighDivider, @NonNull RelativeLayout hourlyLowContainer,
      @NonNull View hourlyLowDivider, @NonNull LinearLayout metersContainer,
      @NonNull View metersDivider, @NonNull TextView powerUsageAccounts,
      @NonNull TextView powerUsageDailyHigh, @NonNull TextView powerUsageDailyLow,
      @NonNull TextView powerUsageHourlyHigh, @NonNull TextView powerUsageHourlyLow,
      @NonNull TextView powerUsageMeters, @NonNull TextView subscriberId) {
    this.rootView = rootView;
    this.dailyHighContainer = dailyHighContainer;
    this.dailyHighDivider = dailyHighDivider;
    this.dailyLowContainer = dailyLowContainer;
    this.dailyLowDivider = dailyLowDivider;
    this.deleteBtn = deleteBtn;
    this.hourlyHighContainer = hourlyHighContainer;
    this.hourlyHighDivider = hourlyHighDivider;
    this.hourlyLowContainer = hourlyLowContainer;
    this.hourlyLowDivider = hourlyLowDivider;
    this.metersContainer = metersContainer;
    this.metersDivider = metersDivider;
    this.powerUsageAccounts = powerUsageAccounts;
    this.powerUsageDailyHigh = powerUsageDailyHigh;
    this.powerUsageDailyLow = powerUsageDailyLow;
    this.powerUsageHourlyHigh = powerUsageHourlyHigh;
    this.powerUsageHourlyLow = powerUsageHourlyLow;
    this.powerUsageMeters = powerUsageMeters;
    this.subscriberId = subscriberId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowerUsageCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowerUsageCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater uses parent only for layout params and returns the layout
    // root for bind. When attachToParent is true, addView attaches it afterwards, and a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.power_usage_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowerUsageCellBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit: a break leaves id set to the id just
    // searched, so the code after the block can report it. For example, a cell without
    // hourly_low_divider exits at the ninth lookup, after eight successes, with id equal to
    // R.id.hourly_low_divider.
    missingId: {
      id = R.id.daily_high_container;
      RelativeLayout dailyHighContainer = ViewBindings.findChildViewById(rootView, id);
      if (dailyHighContainer == null) {
        break missingId;
      }

      id = R.id.daily_high_divider;
      View dailyHighDivider = ViewBindings.findChildViewById(rootView, id);
      if (dailyHighDivider == null) {
        break missingId;
      }

      id = R.id.daily_low_container;
      RelativeLayout dailyLowContainer = ViewBindings.findChildViewById(rootView, id);
      if (dailyLowContainer == null) {
        break missingId;
      }

      id = R.id.daily_low_divider;
      View dailyLowDivider = ViewBindings.findChildViewById(rootView, id);
      if (dailyLowDivider == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      CustomButton deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.hourly_high_container;
      RelativeLayout hourlyHighContainer = ViewBindings.findChildViewById(rootView, id);
      if (hourlyHighContainer == null) {
        break missingId;
      }

      id = R.id.hourly_high_divider;
      View hourlyHighDivider = ViewBindings.findChildViewById(rootView, id);
      if (hourlyHighDivider == null) {
        break missingId;
      }

      id = R.id.hourly_low_container;
      RelativeLayout hourlyLowContainer = ViewBindings.findChildViewById(rootView, id);
      if (hourlyLowContainer == null) {
        break missingId;
      }

      id = R.id.hourly_low_divider;
      View hourlyLowDivider = ViewBindings.findChildViewById(rootView, id);
      if (hourlyLowDivider == null) {
        break missingId;
      }

      id = R.id.meters_container;
      // Unlike the four RelativeLayout containers above, the meters container is typed
      // LinearLayout. A view of another type under this id throws ClassCastException.
      LinearLayout metersContainer = ViewBindings.findChildViewById(rootView, id);
      if (metersContainer == null) {
        break missingId;
      }

      id = R.id.meters_divider;
      View metersDivider = ViewBindings.findChildViewById(rootView, id);
      if (metersDivider == null) {
        break missingId;
      }

      id = R.id.power_usage_accounts;
      TextView powerUsageAccounts = ViewBindings.findChildViewById(rootView, id);
      if (powerUsageAccounts == null) {
        break missingId;
      }

      id = R.id.power_usage_daily_high;
      TextView powerUsageDailyHigh = ViewBindings.findChildViewById(rootView, id);
      if (powerUsageDailyHigh == null) {
        break missingId;
      }

      id = R.id.power_usage_daily_low;
      TextView powerUsageDailyLow = ViewBindings.findChildViewById(rootView, id);
      if (powerUsageDailyLow == null) {
        break missingId;
      }

      id = R.id.power_usage_hourly_high;
      TextView powerUsageHourlyHigh = ViewBindings.findChildViewById(rootView, id);
      if (powerUsageHourlyHigh == null) {
        break missingId;
      }

      id = R.id.power_usage_hourly_low;
      TextView powerUsageHourlyLow = ViewBindings.findChildViewById(rootView, id);
      if (powerUsageHourlyLow == null) {
        break missingId;
      }

      id = R.id.power_usage_meters;
      TextView powerUsageMeters = ViewBindings.findChildViewById(rootView, id);
      if (powerUsageMeters == null) {
        break missingId;
      }

      // This id is spelled subscriberId in camel case, unlike the other snake_case ids. The layout
      // must declare exactly that name for R.id.subscriberId to exist and this line to compile.
      id = R.id.subscriberId;
      TextView subscriberId = ViewBindings.findChildViewById(rootView, id);
      if (subscriberId == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found, so a root that is not a
      // LinearLayout throws ClassCastException rather than the missing-view error.
      return new PowerUsageCellBinding((LinearLayout) rootView, dailyHighContainer, dailyHighDivider,
          dailyLowContainer, dailyLowDivider, deleteBtn, hourlyHighContainer, hourlyHighDivider,
          hourlyLowContainer, hourlyLowDivider, metersContainer, metersDivider, powerUsageAccounts,
          powerUsageDailyHigh, powerUsageDailyLow, powerUsageHourlyHigh, powerUsageHourlyLow,
          powerUsageMeters, subscriberId);
    }
    // getResourceName turns the numeric id into its full resource name, giving a readable message
    // instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
