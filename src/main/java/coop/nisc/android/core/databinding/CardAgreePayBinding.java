/*
 * Binds the card_agree_pay layout, whose LinearLayout root holds fourteen required children:
 * containers, dividers, labels, a CustomEditText, a ListButton, a CustomSwitch, two CustomButtons
 * and a Guideline. inflate creates the tree and defers to bind. bind looks up each child by id in
 * one fixed sequence and builds the binding only after all fourteen are found. The fields stay
 * final, so a caller that inflates again gets a new binding rather than updated references.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;
import coop.nisc.android.core.ui.widget.CustomEditText;
import coop.nisc.android.core.ui.widget.CustomSwitch;
import coop.nisc.android.core.ui.widget.ListButton;

public final class CardAgreePayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final RelativeLayout disclaimerCont;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View disclaimerDivider;

  @NonNull
  public final TextView disclaimerLanguageCheckText;

  @NonNull
  public final CustomButton paymentReviewCancelBtn;

  @NonNull
  public final CustomEditText paymentReviewCvv;

  @NonNull
  public final RelativeLayout paymentReviewCvvCont;

  @NonNull
  public final View paymentReviewCvvDivider;

  @NonNull
  public final TextView paymentReviewCvvLbl;

  @NonNull
  public final CustomButton paymentReviewMakePaymentBtn;

  @NonNull
  public final ListButton paymentReviewPaymentMethodBtn;

  @NonNull
  public final RelativeLayout storePaymentMethodCont;

  @NonNull
  public final View storePaymentMethodDivider;

  @NonNull
  public final CustomSwitch storePaymentMethodSwitch;

  /**
   * Private and reached only from bind; the fourteen arguments arrive in the same order as the
   * lookups.
   */
  private CardAgreePayBinding(@NonNull LinearLayout rootView,
      @NonNull Guideline centerGuideLine, @NonNull RelativeLayout disclaimerCont,
      @NonNull View disclaimerDivider, @NonNull TextView disclaimerLanguageCheckText,
      @NonNull CustomButton paymentReviewCancelBtn, @NonNull CustomEditText paymentReviewCvv,
      @NonNull RelativeLayout paymentReviewCvvCont, @NonNull View paymentReviewCvvDivider,
      @NonNull TextView paymentReviewCvvLbl, @NonNull CustomButton paymentReviewMakePaymentBtn,
      @NonNull ListButton paymentReviewPaymentMethodBtn,
      @NonNull RelativeLayout storePaymentMethodCont, @NonNull View storePaymentMethodDivider,
      @NonNull CustomSwitch storePaymentMethodSwitch) {
    // Each field is assigned once here and is final, so the references match the views found by
    // bind for the life of the binding.
    this.rootView = rootView;
    this.centerGuideLine = centerGuideLine;
    this.disclaimerCont = disclaimerCont;
    this.disclaimerDivider = disclaimerDivider;
    this.disclaimerLanguageCheckText = disclaimerLanguageCheckText;
    this.paymentReviewCancelBtn = paymentReviewCancelBtn;
    this.paymentReviewCvv = paymentReviewCvv;
    this.paymentReviewCvvCont = paymentReviewCvvCont;
    this.paymentReviewCvvDivider = paymentReviewCvvDivider;
    this.paymentReviewCvvLbl = paymentReviewCvvLbl;
    this.paymentReviewMakePaymentBtn = paymentReviewMakePaymentBtn;
    this.paymentReviewPaymentMethodBtn = paymentReviewPaymentMethodBtn;
    this.storePaymentMethodCont = storePaymentMethodCont;
    this.storePaymentMethodDivider = storePaymentMethodDivider;
    this.storePaymentMethodSwitch = storePaymentMethodSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardAgreePayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the returned root is detached and its layout params from the XML
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardAgreePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, so the returned view is the layout root that
    // bind casts to LinearLayout. Attaching happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.card_agree_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardAgreePayBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump straight to the exception code, with id set to
    // that lookup's id.
    missingId: {
      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.disclaimer_cont;
      RelativeLayout disclaimerCont = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerCont == null) {
        break missingId;
      }

      id = R.id.disclaimer_divider;
      // Dividers are looked up as plain View, so only their presence is checked, not their class.
      View disclaimerDivider = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerDivider == null) {
        break missingId;
      }

      id = R.id.disclaimer_language_check_text;
      TextView disclaimerLanguageCheckText = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerLanguageCheckText == null) {
        break missingId;
      }

      id = R.id.payment_review_cancel_btn;
      CustomButton paymentReviewCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (paymentReviewCancelBtn == null) {
        break missingId;
      }

      id = R.id.payment_review_cvv;
      // The lookup result is assigned to a CustomEditText, so a view with this id of another class
      // throws ClassCastException here rather than yielding null.
      CustomEditText paymentReviewCvv = ViewBindings.findChildViewById(rootView, id);
      if (paymentReviewCvv == null) {
        break missingId;
      }

      id = R.id.payment_review_cvv_cont;
      RelativeLayout paymentReviewCvvCont = ViewBindings.findChildViewById(rootView, id);
      if (paymentReviewCvvCont == null) {
        break missingId;
      }

      id = R.id.payment_review_cvv_divider;
      View paymentReviewCvvDivider = ViewBindings.findChildViewById(rootView, id);
      if (paymentReviewCvvDivider == null) {
        break missingId;
      }

      id = R.id.payment_review_cvv_lbl;
      TextView paymentReviewCvvLbl = ViewBindings.findChildViewById(rootView, id);
      if (paymentReviewCvvLbl == null) {
        break missingId;
      }

      id = R.id.payment_review_make_payment_btn;
      CustomButton paymentReviewMakePaymentBtn = ViewBindings.findChildViewById(rootView, id);
      if (paymentReviewMakePaymentBtn == null) {
        break missingId;
      }

      id = R.id.payment_review_payment_method_btn;
      // A missing payment_review_payment_method_btn stops the scan here; the three
      // store_payment_method lookups that follow are never run.
      ListButton paymentReviewPaymentMethodBtn = ViewBindings.findChildViewById(rootView, id);
      if (paymentReviewPaymentMethodBtn == null) {
        break missingId;
      }

      id = R.id.store_payment_method_cont;
      RelativeLayout storePaymentMethodCont = ViewBindings.findChildViewById(rootView, id);
      if (storePaymentMethodCont == null) {
        break missingId;
      }

      id = R.id.store_payment_method_divider;
      View storePaymentMethodDivider = ViewBindings.findChildViewById(rootView, id);
      if (storePaymentMethodDivider == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means none of the fourteen ids was missing.
      id = R.id.store_payment_method_switch;
      CustomSwitch storePaymentMethodSwitch = ViewBindings.findChildViewById(rootView, id);
      if (storePaymentMethodSwitch == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if rootView has another type, even after
      // all fourteen children were found.
      return new CardAgreePayBinding((LinearLayout) rootView, centerGuideLine, disclaimerCont,
          disclaimerDivider, disclaimerLanguageCheckText, paymentReviewCancelBtn, paymentReviewCvv,
          paymentReviewCvvCont, paymentReviewCvvDivider, paymentReviewCvvLbl,
          paymentReviewMakePaymentBtn, paymentReviewPaymentMethodBtn, storePaymentMethodCont,
          storePaymentMethodDivider, storePaymentMethodSwitch);
    }
    // For example, if only store_payment_method_switch is absent, the message ends with
    // id/store_payment_method_switch, in the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
