/*
 * Collects sixteen views of the welcome layout, rooted at a NestedScrollView, into final typed
 * fields, so screen code can wire the buttons, the Spinner and the images without repeated
 * searches. Both inflate overloads funnel into bind, which checks the ids one after another in the
 * order of the fields and stops at the first one not found. On success the private constructor
 * stores every reference. On failure a NullPointerException carries the resource name of the
 * missing id, so only the earliest gap is reported even when several views are absent.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;

public final class FragmentWelcomeBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which narrows the ViewBinding return type to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView backToSignInText;

  @NonNull
  public final CustomButton byLocationBtn;

  @NonNull
  public final TextView customerServiceText;

  @NonNull
  public final Spinner domainSelection;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final ImageView header;

  @NonNull
  public final CustomButton manualSearchBtn;

  @NonNull
  public final LinearLayout middleSection;

  @NonNull
  public final TextView paymentsText;

  @NonNull
  public final ImageView providerCustomerServiceImage;

  @NonNull
  public final ImageView providerIssueImage;

  @NonNull
  public final ImageView providerPaymentsImage;

  @NonNull
  public final ImageView providerUsageImage;

  @NonNull
  public final TextView reportText;

  /**
   * Typed as a plain View, so callers get only View methods on it.
   */
  @NonNull
  public final View spacer;

  @NonNull
  public final TextView usageText;

  /**
   * Private, so an instance can only come from bind, which has already checked that none of these
   * arguments is null.
   */
  private FragmentWelcomeBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView backToSignInText, @NonNull CustomButton byLocationBtn,
      @NonNull TextView customerServiceText, @NonNull Spinner domainSelection,
      @NonNull LinearLayout footer, @NonNull ImageView header,
      @NonNull CustomButton manualSearchBtn, @NonNull LinearLayout middleSection,
      @NonNull TextView paymentsText, @NonNull ImageView providerCustomerServiceImage,
      @NonNull ImageView providerIssueImage, @NonNull ImageView providerPaymentsImage,
      @NonNull ImageView providerUsageImage, @NonNull TextView reportText, @NonNull View spacer,
      @NonNull TextView usageText) {
    this.rootView = rootView;
    this.backToSignInText = backToSignInText;
    this.byLocationBtn = byLocationBtn;
    this.customerServiceText = customerServiceText;
    this.domainSelection = domainSelection;
    this.footer = footer;
    this.header = header;
    this.manualSearchBtn = manualSearchBtn;
    this.middleSection = middleSection;
    this.paymentsText = paymentsText;
    this.providerCustomerServiceImage = providerCustomerServiceImage;
    this.providerIssueImage = providerIssueImage;
    this.providerPaymentsImage = providerPaymentsImage;
    this.providerUsageImage = providerUsageImage;
    this.reportText = reportText;
    this.spacer = spacer;
    this.usageText = usageText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so the inflater only uses parent for layout params.
    // attachToParent then adds the root by hand, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // For example, if domain_selection is absent, the first three lookups succeed and the fourth
    // breaks out with id set to R.id.domain_selection. footer and the later ids are never
    // searched.
    missingId: {
      id = R.id.back_to_sign_in_text;
      TextView backToSignInText = ViewBindings.findChildViewById(rootView, id);
      if (backToSignInText == null) {
        break missingId;
      }

      id = R.id.by_location_btn;
      CustomButton byLocationBtn = ViewBindings.findChildViewById(rootView, id);
      if (byLocationBtn == null) {
        break missingId;
      }

      id = R.id.customer_service_text;
      TextView customerServiceText = ViewBindings.findChildViewById(rootView, id);
      if (customerServiceText == null) {
        break missingId;
      }

      id = R.id.domain_selection;
      // The local's declared type fixes what findChildViewById returns, so a view with this id but
      // of another class causes a ClassCastException rather than the missing-view message.
      Spinner domainSelection = ViewBindings.findChildViewById(rootView, id);
      if (domainSelection == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.manual_search_btn;
      CustomButton manualSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (manualSearchBtn == null) {
        break missingId;
      }

      // Unlike its neighbours this id is written in camel case; renaming it in the layout means
      // changing this reference too.
      id = R.id.middleSection;
      LinearLayout middleSection = ViewBindings.findChildViewById(rootView, id);
      if (middleSection == null) {
        break missingId;
      }

      id = R.id.payments_text;
      TextView paymentsText = ViewBindings.findChildViewById(rootView, id);
      if (paymentsText == null) {
        break missingId;
      }

      id = R.id.provider_customer_service_image;
      ImageView providerCustomerServiceImage = ViewBindings.findChildViewById(rootView, id);
      if (providerCustomerServiceImage == null) {
        break missingId;
      }

      id = R.id.provider_issue_image;
      ImageView providerIssueImage = ViewBindings.findChildViewById(rootView, id);
      if (providerIssueImage == null) {
        break missingId;
      }

      id = R.id.provider_payments_image;
      ImageView providerPaymentsImage = ViewBindings.findChildViewById(rootView, id);
      if (providerPaymentsImage == null) {
        break missingId;
      }

      id = R.id.provider_usage_image;
      ImageView providerUsageImage = ViewBindings.findChildViewById(rootView, id);
      if (providerUsageImage == null) {
        break missingId;
      }

      id = R.id.report_text;
      TextView reportText = ViewBindings.findChildViewById(rootView, id);
      if (reportText == null) {
        break missingId;
      }

      id = R.id.spacer;
      // Found as View rather than a subclass, so any view type under this id satisfies the lookup.
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.usage_text;
      TextView usageText = ViewBindings.findChildViewById(rootView, id);
      if (usageText == null) {
        break missingId;
      }

      // The root cast requires a NestedScrollView, and the argument order must match the
      // constructor's sixteen view parameters after the root.
      return new FragmentWelcomeBinding((NestedScrollView) rootView, backToSignInText, byLocationBtn,
          customerServiceText, domainSelection, footer, header, manualSearchBtn, middleSection,
          paymentsText, providerCustomerServiceImage, providerIssueImage, providerPaymentsImage,
          providerUsageImage, reportText, spacer, usageText);
    }
    // Reached only through a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
