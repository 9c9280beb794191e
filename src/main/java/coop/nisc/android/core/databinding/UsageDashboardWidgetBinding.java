/*
 * Inflates the widget layout straight into a caller-supplied parent, then searches that parent for
 * seven required children: amount, date and unit texts, a progress bar, and the surrounding
 * containers. There is no detached inflate form here. The parent becomes the binding's root, so
 * getRoot returns the caller's ViewGroup rather than a view the layout created.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class UsageDashboardWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView dayViewAmount;

  @NonNull
  public final TextView dayViewDate;

  @NonNull
  public final LinearLayout dayViewDateContainer;

  @NonNull
  public final ProgressBar dayViewProgBar;

  @NonNull
  public final TextView unitOfEnergy;

  @NonNull
  public final LinearLayout usageDashboardWidgetBackground;

  @NonNull
  public final ConstraintLayout usageDashboardWidgetCont;

  private UsageDashboardWidgetBinding(@NonNull View rootView, @NonNull TextView dayViewAmount,
      @NonNull TextView dayViewDate, @NonNull LinearLayout dayViewDateContainer,
      @NonNull ProgressBar dayViewProgBar, @NonNull TextView unitOfEnergy,
      @NonNull LinearLayout usageDashboardWidgetBackground,
      @NonNull ConstraintLayout usageDashboardWidgetCont) {
    this.rootView = rootView;
    this.dayViewAmount = dayViewAmount;
    this.dayViewDate = dayViewDate;
    this.dayViewDateContainer = dayViewDateContainer;
    this.dayViewProgBar = dayViewProgBar;
    this.unitOfEnergy = unitOfEnergy;
    this.usageDashboardWidgetBackground = usageDashboardWidgetBackground;
    this.usageDashboardWidgetCont = usageDashboardWidgetCont;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UsageDashboardWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks the parameter even though it is annotated non-null, since the annotation does not
    // stop a Java caller from passing null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent directly, which is why the
    // binding is built from parent and not from the returned view.
    inflater.inflate(R.layout.usage_dashboard_widget, parent);
    // The search runs over all of parent's children. If parent already holds a view with one of
    // these ids, the lookup returns whichever matching child comes first.
    return bind(parent);
  }

  @NonNull
  public static UsageDashboardWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order. The first absent child stops the search, and its id, still
    // held in id, names the error below.
    missingId: {
      id = R.id.day_view_amount;
      TextView dayViewAmount = ViewBindings.findChildViewById(rootView, id);
      if (dayViewAmount == null) {
        break missingId;
      }

      id = R.id.day_view_date;
      TextView dayViewDate = ViewBindings.findChildViewById(rootView, id);
      if (dayViewDate == null) {
        break missingId;
      }

      id = R.id.day_view_date_container;
      LinearLayout dayViewDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dayViewDateContainer == null) {
        break missingId;
      }

      id = R.id.day_view_prog_bar;
      ProgressBar dayViewProgBar = ViewBindings.findChildViewById(rootView, id);
      if (dayViewProgBar == null) {
        break missingId;
      }

      id = R.id.unit_of_energy;
      TextView unitOfEnergy = ViewBindings.findChildViewById(rootView, id);
      if (unitOfEnergy == null) {
        break missingId;
      }

      id = R.id.usage_dashboard_widget_background;
      LinearLayout usageDashboardWidgetBackground = ViewBindings.findChildViewById(rootView, id);
      if (usageDashboardWidgetBackground == null) {
        break missingId;
      }

      id = R.id.usage_dashboard_widget_cont;
      ConstraintLayout usageDashboardWidgetCont = ViewBindings.findChildViewById(rootView, id);
      if (usageDashboardWidgetCont == null) {
        break missingId;
      }

      // rootView is passed uncast, so bind accepts any View, but it still needs all seven children
      // or it throws.
      return new UsageDashboardWidgetBinding(rootView, dayViewAmount, dayViewDate,
          dayViewDateContainer, dayViewProgBar, unitOfEnergy, usageDashboardWidgetBackground,
          usageDashboardWidgetCont);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
