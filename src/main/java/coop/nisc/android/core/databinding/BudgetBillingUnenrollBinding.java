/*
 * Gives typed, non-null access to the views of the budget_billing_unenroll layout, whose root is a
 * ScrollView holding two CustomButtons, a Guideline and three TextViews. Both inflate overloads
 * end in bind. bind looks up each required child by id and only then calls the private
 * constructor, so every instance has all six child references set. A caller either inflates the
 * layout through this class or passes bind a view it has already inflated. The fields are final
 * and never change after that.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;

public final class BudgetBillingUnenrollBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomButton cancelButton;

  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final CustomButton continueButton;

  @NonNull
  public final TextView totalBalanceValue;

  @NonNull
  public final TextView unenrollDescriptionText;

  @NonNull
  public final TextView unenrollHeader;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private BudgetBillingUnenrollBinding(@NonNull ScrollView rootView,
      @NonNull CustomButton cancelButton, @NonNull Guideline centerGuideLine,
      @NonNull CustomButton continueButton, @NonNull TextView totalBalanceValue,
      @NonNull TextView unenrollDescriptionText, @NonNull TextView unenrollHeader) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.centerGuideLine = centerGuideLine;
    this.continueButton = continueButton;
    this.totalBalanceValue = totalBalanceValue;
    this.unenrollDescriptionText = unenrollDescriptionText;
    this.unenrollHeader = unenrollHeader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BudgetBillingUnenrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BudgetBillingUnenrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so that inflate returns the layout's
    // own root rather than parent; the root is then added by hand. A true attachToParent therefore
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.budget_billing_unenroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BudgetBillingUnenrollBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Each lookup runs in order, and the first null breaks out with id still holding that view's
    // id, so only the first missing view is reported.
    missingId: {
      id = R.id.cancel_button;
      CustomButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.continue_button;
      CustomButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.total_balance_value;
      TextView totalBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (totalBalanceValue == null) {
        break missingId;
      }

      id = R.id.unenroll_description_text;
      TextView unenrollDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (unenrollDescriptionText == null) {
        break missingId;
      }

      id = R.id.unenroll_header;
      TextView unenrollHeader = ViewBindings.findChildViewById(rootView, id);
      if (unenrollHeader == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so binding a view of another type throws
      // ClassCastException, even after all six lookups succeed.
      return new BudgetBillingUnenrollBinding((ScrollView) rootView, cancelButton, centerGuideLine,
          continueButton, totalBalanceValue, unenrollDescriptionText, unenrollHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
