/*
 * Binds the contact_us_comments_field layout, whose children are inflated directly into a parent
 * that then acts as the root. inflate fills the parent and calls bind. bind checks eight views in
 * a fixed order: the guideline, the outage container and spinner, the cancel button, the comments
 * field and its label, the confirm button and the spinner error text. It builds the binding only
 * once all eight are present, and the first missing view ends the search with a
 * NullPointerException carrying that view's resource name.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;
import coop.nisc.android.core.ui.widget.HintSpinner;

public final class ContactUsCommentsFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline centerGuideLine;

  /**
   * The container is exposed separately from the spinner inside it, so callers can act on the
   * whole outage section as one view.
   */
  @NonNull
  public final LinearLayout outageDescriptionsContainer;

  @NonNull
  public final HintSpinner outageDescriptionsSpinner;

  @NonNull
  public final CustomButton reportProblemConfirmCancelBtn;

  @NonNull
  public final EditText reportProblemConfirmComments;

  @NonNull
  public final TextView reportProblemConfirmCommentsLabel;

  @NonNull
  public final CustomButton reportProblemConfirmConfirmBtn;

  @NonNull
  public final TextView spinnerErrorMessage;

  private ContactUsCommentsFieldBinding(@NonNull View rootView,
      @NonNull Guideline centerGuideLine,
      @NonNull LinearLayout outageDescriptionsContainer,
      @NonNull HintSpinner outageDescriptionsSpinner,
      @NonNull CustomButton reportProblemConfirmCancelBtn,
      @NonNull EditText reportProblemConfirmComments,
      @NonNull TextView reportProblemConfirmCommentsLabel,
      @NonNull CustomButton reportProblemConfirmConfirmBtn, @NonNull TextView spinnerErrorMessage) {
    this.rootView = rootView;
    this.centerGuideLine = centerGuideLine;
    this.outageDescriptionsContainer = outageDescriptionsContainer;
    this.outageDescriptionsSpinner = outageDescriptionsSpinner;
    this.reportProblemConfirmCancelBtn = reportProblemConfirmCancelBtn;
    this.reportProblemConfirmComments = reportProblemConfirmComments;
    this.reportProblemConfirmCommentsLabel = reportProblemConfirmCommentsLabel;
    this.reportProblemConfirmConfirmBtn = reportProblemConfirmConfirmBtn;
    this.spinnerErrorMessage = spinnerErrorMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactUsCommentsFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This inflate has no attach flag: the parent is mandatory and the layout always ends up
    // inside it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate overload attaches the layout's children to parent, and
    // parent is then handed to bind as the root.
    inflater.inflate(R.layout.contact_us_comments_field, parent);
    return bind(parent);
  }

  @NonNull
  public static ContactUsCommentsFieldBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, break leaves this labelled block and skips the constructor, while
    // id still holds the failing ID.
    missingId: {
      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.outage_descriptions_container;
      LinearLayout outageDescriptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (outageDescriptionsContainer == null) {
        break missingId;
      }

      id = R.id.outage_descriptions_spinner;
      // The lookup's generic return type is inferred from this declaration, so a view under this
      // ID that is not a HintSpinner fails with ClassCastException instead of the missing-view
      // error.
      HintSpinner outageDescriptionsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (outageDescriptionsSpinner == null) {
        break missingId;
      }

      id = R.id.report_problem_confirm_cancel_btn;
      CustomButton reportProblemConfirmCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportProblemConfirmCancelBtn == null) {
        break missingId;
      }

      id = R.id.report_problem_confirm_comments;
      EditText reportProblemConfirmComments = ViewBindings.findChildViewById(rootView, id);
      if (reportProblemConfirmComments == null) {
        break missingId;
      }

      id = R.id.report_problem_confirm_comments_label;
      TextView reportProblemConfirmCommentsLabel = ViewBindings.findChildViewById(rootView, id);
      if (reportProblemConfirmCommentsLabel == null) {
        break missingId;
      }

      id = R.id.report_problem_confirm_confirm_btn;
      CustomButton reportProblemConfirmConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportProblemConfirmConfirmBtn == null) {
        break missingId;
      }

      id = R.id.spinner_error_message;
      TextView spinnerErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (spinnerErrorMessage == null) {
        break missingId;
      }

      return new ContactUsCommentsFieldBinding(rootView, centerGuideLine,
          outageDescriptionsContainer, outageDescriptionsSpinner, reportProblemConfirmCancelBtn,
          reportProblemConfirmComments, reportProblemConfirmCommentsLabel,
          reportProblemConfirmConfirmBtn, spinnerErrorMessage);
    }
    // Example: if only spinner_error_message is absent, the first seven lookups succeed, id ends
    // as R.id.spinner_error_message, and the message ends in id/spinner_error_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
