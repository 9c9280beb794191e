/*
 * Binds payment_confirmation_actions_item, a ConstraintLayout root holding a CardView, a title
 * TextView, two CustomButtons and an email-sent TextView, all required. The inflate overloads load
 * the layout and delegate to bind. bind walks the five IDs in order, storing each in id before the
 * lookup, so the exception raised after a break names the view that was absent.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;

public final class PaymentConfirmationActionsItemBinding implements ViewBinding {
  /**
   * Because this field is typed as ConstraintLayout, bind must receive a view of that class or the
   * cast in its return fails.
   */
  private final ConstraintLayout rootView;

  public final CardView actionContainer;

  public final TextView cardTitle;

  public final CustomButton doneButton;

  public final TextView emailSentLabel;

  public final CustomButton sendEmailButton;

  private PaymentConfirmationActionsItemBinding(ConstraintLayout rootView, CardView actionContainer,
      TextView cardTitle, CustomButton doneButton, TextView emailSentLabel,
      CustomButton sendEmailButton) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.cardTitle = cardTitle;
    this.doneButton = doneButton;
    this.emailSentLabel = emailSentLabel;
    this.sendEmailButton = sendEmailButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PaymentConfirmationActionsItemBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to be resolved against, so a
    // caller that adds the view later must supply its own parameters.
    return inflate(inflater, null, false);
  }

  public static PaymentConfirmationActionsItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the layout root as the return value, and the parent is
    // added to only when attachToParent is true.
    View root = inflater.inflate(R.layout.payment_confirmation_actions_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PaymentConfirmationActionsItemBinding bind(View rootView) {
    int id;
    missingId: {
      // The lookups follow field order. If done_button is missing, the exception names
      // done_button, and email_sent_label and send_email_button are never looked up.
      id = R.id.action_container;
      CardView actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.done_button;
      CustomButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.email_sent_label;
      TextView emailSentLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailSentLabel == null) {
        break missingId;
      }

      id = R.id.send_email_button;
      CustomButton sendEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (sendEmailButton == null) {
        break missingId;
      }

      return new PaymentConfirmationActionsItemBinding((ConstraintLayout) rootView, actionContainer,
          cardTitle, doneButton, emailSentLabel, sendEmailButton);
    }
    // This line is only reachable by a break, so id always refers to an ID that failed the lookup
    // just before.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
