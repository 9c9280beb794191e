/*
 * Binds the usage_summary_table layout, whose root is a LinearLayout, to typed fields for its
 * table, a header, label and value TextViews for average, high, minimum and total, and avg, min
 * and total container layouts. inflate builds the layout and passes the root to bind, which can
 * also be used on a tree inflated elsewhere. bind looks up every required id in a fixed order and
 * either returns a complete instance or throws naming the first missing id.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class UsageSummaryTableBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Label and value TextViews are paired per statistic and looked up apart from the container
   * layouts, so each needs its own id in the layout; high has no container field.
   */
  @NonNull
  public final TextView averageLabel;

  @NonNull
  public final TextView averageValue;

  @NonNull
  public final LinearLayout avgContainer;

  @NonNull
  public final TextView highLabel;

  @NonNull
  public final TextView highValue;

  @NonNull
  public final LinearLayout minContainer;

  @NonNull
  public final TextView minimumLabel;

  @NonNull
  public final TextView minimumValue;

  @NonNull
  public final TableLayout table;

  @NonNull
  public final LinearLayout totalContainer;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView totalValue;

  @NonNull
  public final TextView usageSummaryFlowDirectionHeader;

  private UsageSummaryTableBinding(@NonNull LinearLayout rootView, @NonNull TextView averageLabel,
      @NonNull TextView averageValue, @NonNull LinearLayout avgContainer,
      @NonNull TextView highLabel, @NonNull TextView highValue, @NonNull LinearLayout minContainer,
      @NonNull TextView minimumLabel, @NonNull TextView minimumValue, @NonNull TableLayout table,
      @NonNull LinearLayout totalContainer, @NonNull TextView totalLabel,
      @NonNull TextView totalValue, @NonNull TextView usageSummaryFlowDirectionHeader) {
    this.rootView = rootView;
    this.averageLabel = averageLabel;
    this.averageValue = averageValue;
    this.avgContainer = avgContainer;
    this.highLabel = highLabel;
    this.highValue = highValue;
    this.minContainer = minContainer;
    this.minimumLabel = minimumLabel;
    this.minimumValue = minimumValue;
    this.table = table;
    this.totalContainer = totalContainer;
    this.totalLabel = totalLabel;
    this.totalValue = totalValue;
    this.usageSummaryFlowDirectionHeader = usageSummaryFlowDirectionHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and no attaching; the caller must add
   * getRoot() to a container itself.
   */
  @NonNull
  public static UsageSummaryTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsageSummaryTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout parameters; false keeps the inflater
    // from adding the view, and the addView below does it when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.usage_summary_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsageSummaryTableBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Thirteen lookups run in field order; the first one that comes back null breaks out with id
    // still set, and no later id is checked.
    missingId: {
      id = R.id.average_label;
      TextView averageLabel = ViewBindings.findChildViewById(rootView, id);
      if (averageLabel == null) {
        break missingId;
      }

      id = R.id.average_value;
      TextView averageValue = ViewBindings.findChildViewById(rootView, id);
      if (averageValue == null) {
        break missingId;
      }

      id = R.id.avg_container;
      // findChildViewById returns whatever type the receiving variable declares, so a view with
      // this id that is not a LinearLayout throws ClassCastException rather than the missing-view
      // error.
      LinearLayout avgContainer = ViewBindings.findChildViewById(rootView, id);
      if (avgContainer == null) {
        break missingId;
      }

      id = R.id.high_label;
      TextView highLabel = ViewBindings.findChildViewById(rootView, id);
      if (highLabel == null) {
        break missingId;
      }

      id = R.id.high_value;
      TextView highValue = ViewBindings.findChildViewById(rootView, id);
      if (highValue == null) {
        break missingId;
      }

      id = R.id.min_container;
      LinearLayout minContainer = ViewBindings.findChildViewById(rootView, id);
      if (minContainer == null) {
        break missingId;
      }

      id = R.id.minimum_label;
      TextView minimumLabel = ViewBindings.findChildViewById(rootView, id);
      if (minimumLabel == null) {
        break missingId;
      }

      id = R.id.minimum_value;
      TextView minimumValue = ViewBindings.findChildViewById(rootView, id);
      if (minimumValue == null) {
        break missingId;
      }

      id = R.id.table;
      TableLayout table = ViewBindings.findChildViewById(rootView, id);
      if (table == null) {
        break missingId;
      }

      id = R.id.total_container;
      LinearLayout totalContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalContainer == null) {
        break missingId;
      }

      id = R.id.total_label;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.total_value;
      TextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      id = R.id.usage_summary_flow_direction_header;
      TextView usageSummaryFlowDirectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (usageSummaryFlowDirectionHeader == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root type fails this cast even when all
      // thirteen views were found.
      return new UsageSummaryTableBinding((LinearLayout) rootView, averageLabel, averageValue,
          avgContainer, highLabel, highValue, minContainer, minimumLabel, minimumValue, table,
          totalContainer, totalLabel, totalValue, usageSummaryFlowDirectionHeader);
    }
    // Example: a layout lacking high_value passes the first four lookups, breaks at the fifth with
    // id equal to R.id.high_value, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
