/*
 * Wraps the layout for setting prepaid preferences by price, mirroring the by-days form but using
 * two CurrencyField inputs instead of text inputs. Each input has a label and a details TextView.
 * inflate creates the view tree, attaches it to a parent only when asked, then hands the root to
 * bind. bind resolves all six children by id in declaration order and either returns a fully
 * populated binding or throws for the first id not found. The fields are final and public, so the
 * owning code reads views straight from the binding.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CurrencyField;

public final class FragmentPrepaidPreferencesByPriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CurrencyField maximumCost;

  @NonNull
  public final TextView maximumCostDetails;

  @NonNull
  public final TextView maximumCostLabel;

  @NonNull
  public final CurrencyField priceAdditionalCredit;

  @NonNull
  public final TextView priceAdditionalCreditDetails;

  @NonNull
  public final TextView priceAdditionalCreditLabel;

  /**
   * Private, so the non-null guarantee on every field rests on the checks in bind.
   */
  private FragmentPrepaidPreferencesByPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CurrencyField maximumCost, @NonNull TextView maximumCostDetails,
      @NonNull TextView maximumCostLabel, @NonNull CurrencyField priceAdditionalCredit,
      @NonNull TextView priceAdditionalCreditDetails,
      @NonNull TextView priceAdditionalCreditLabel) {
    this.rootView = rootView;
    this.maximumCost = maximumCost;
    this.maximumCostDetails = maximumCostDetails;
    this.maximumCostLabel = maximumCostLabel;
    this.priceAdditionalCredit = priceAdditionalCredit;
    this.priceAdditionalCreditDetails = priceAdditionalCreditDetails;
    this.priceAdditionalCreditLabel = priceAdditionalCreditLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrepaidPreferencesByPriceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form equal to inflate(inflater, null, false). The result is detached and has no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrepaidPreferencesByPriceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. When attachToParent is true, the root is added
    // explicitly below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_prepaid_preferences_by_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrepaidPreferencesByPriceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each step sets id before searching, so a break leaves id pointing at the view that was not
    // found, which the code after the block reports.
    missingId: {
      id = R.id.maximum_cost;
      CurrencyField maximumCost = ViewBindings.findChildViewById(rootView, id);
      if (maximumCost == null) {
        break missingId;
      }

      id = R.id.maximum_cost_details;
      TextView maximumCostDetails = ViewBindings.findChildViewById(rootView, id);
      if (maximumCostDetails == null) {
        break missingId;
      }

      id = R.id.maximum_cost_label;
      TextView maximumCostLabel = ViewBindings.findChildViewById(rootView, id);
      if (maximumCostLabel == null) {
        break missingId;
      }

      // Lookups for the second CurrencyField group begin here. A layout missing only
      // price_additional_credit fails here after the three maximum-cost views were found.
      id = R.id.price_additional_credit;
      CurrencyField priceAdditionalCredit = ViewBindings.findChildViewById(rootView, id);
      if (priceAdditionalCredit == null) {
        break missingId;
      }

      id = R.id.price_additional_credit_details;
      TextView priceAdditionalCreditDetails = ViewBindings.findChildViewById(rootView, id);
      if (priceAdditionalCreditDetails == null) {
        break missingId;
      }

      id = R.id.price_additional_credit_label;
      TextView priceAdditionalCreditLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceAdditionalCreditLabel == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout and throws ClassCastException for
      // any other root type.
      return new FragmentPrepaidPreferencesByPriceBinding((ConstraintLayout) rootView, maximumCost,
          maximumCostDetails, maximumCostLabel, priceAdditionalCredit,
          priceAdditionalCreditDetails, priceAdditionalCreditLabel);
    }
    // Reached only through a break. The NullPointerException message carries the full resource
    // name of the first missing view, for example "<package>:id/maximum_cost".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
