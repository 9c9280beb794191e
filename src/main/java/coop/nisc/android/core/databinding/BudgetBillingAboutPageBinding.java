/*
 * Binds the budget_billing_about_page layout: a LinearLayout root with three title and description
 * TextView pairs named fixed, mixed and variable. Callers inflate through either overload or call
 * bind on an existing view. bind resolves all six TextViews and returns a holder whose fields
 * cannot change, or throws naming the first one that is absent.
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

import coop.nisc.android.core.R;

public final class BudgetBillingAboutPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fixedDescription;

  @NonNull
  public final TextView fixedTitle;

  @NonNull
  public final TextView mixedDescription;

  @NonNull
  public final TextView mixedTitle;

  @NonNull
  public final TextView variableDescription;

  @NonNull
  public final TextView variableTitle;

  private BudgetBillingAboutPageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fixedDescription, @NonNull TextView fixedTitle,
      @NonNull TextView mixedDescription, @NonNull TextView mixedTitle,
      @NonNull TextView variableDescription, @NonNull TextView variableTitle) {
    this.rootView = rootView;
    this.fixedDescription = fixedDescription;
    this.fixedTitle = fixedTitle;
    this.mixedDescription = mixedDescription;
    this.mixedTitle = mixedTitle;
    this.variableDescription = variableDescription;
    this.variableTitle = variableTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BudgetBillingAboutPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout params declared on the layout's root element are not generated, so
    // the caller must supply params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BudgetBillingAboutPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false while still passing the parent lets the parent build layout
    // params without adding the view; the add is done separately below.
    View root = inflater.inflate(R.layout.budget_billing_about_page, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BudgetBillingAboutPageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Lookups follow field order, with the description before the title in each pair. If both
      // fixed_description and fixed_title were missing, only fixed_description would be reported.
      id = R.id.fixed_description;
      TextView fixedDescription = ViewBindings.findChildViewById(rootView, id);
      if (fixedDescription == null) {
        break missingId;
      }

      id = R.id.fixed_title;
      TextView fixedTitle = ViewBindings.findChildViewById(rootView, id);
      if (fixedTitle == null) {
        break missingId;
      }

      id = R.id.mixed_description;
      TextView mixedDescription = ViewBindings.findChildViewById(rootView, id);
      if (mixedDescription == null) {
        break missingId;
      }

      id = R.id.mixed_title;
      TextView mixedTitle = ViewBindings.findChildViewById(rootView, id);
      if (mixedTitle == null) {
        break missingId;
      }

      id = R.id.variable_description;
      TextView variableDescription = ViewBindings.findChildViewById(rootView, id);
      if (variableDescription == null) {
        break missingId;
      }

      id = R.id.variable_title;
      TextView variableTitle = ViewBindings.findChildViewById(rootView, id);
      if (variableTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new BudgetBillingAboutPageBinding((LinearLayout) rootView, fixedDescription,
          fixedTitle, mixedDescription, mixedTitle, variableDescription, variableTitle);
    }
    // The message uses the full package:type/entry name; for example, a missing variable_title
    // yields text ending in :id/variable_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
