/*
 * Binds the phone contact layout, whose root is a ContentEmptyProgressView holding a phone number
 * field, cancel and continue buttons, and several option groups. Each group has a container, a
 * divider and a label, and all but the SMS-blocked group also have a switch. Both inflate
 * overloads end in bind. bind resolves every child in a fixed order and reads the root itself as
 * progressSwitcher. It throws a NullPointerException naming the first ID it cannot find.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;
import coop.nisc.android.core.ui.widget.CustomButton;
import coop.nisc.android.core.ui.widget.CustomSwitch;
import coop.nisc.android.core.ui.widget.FloatingEditText;

public final class FragmentPhoneContactBinding implements ViewBinding {
  /**
   * Private and reached through getRoot. It holds the same object as the public progressSwitcher
   * field.
   */
  @NonNull
  private final ContentEmptyProgressView rootView;

  @NonNull
  public final TextView addContactHeader;

  @NonNull
  public final View buttonDiv;

  /**
   * A ConstraintLayout Guideline is a view in the hierarchy, so it is required like the other
   * children, and bind fails if the layout lacks it.
   */
  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final ConstraintLayout doNotContactCont;

  @NonNull
  public final View doNotContactDiv;

  @NonNull
  public final TextView doNotContactLabel;

  @NonNull
  public final CustomSwitch doNotContactSwitch;

  @NonNull
  public final FloatingEditText newPhoneNumberEditText;

  @NonNull
  public final CustomButton phoneContactCancelBtn;

  @NonNull
  public final CustomButton phoneContactContinue;

  /**
   * This is not a child lookup but the root itself. Callers therefore reach the root's
   * ContentEmptyProgressView type through a public field, and it is the same instance getRoot
   * returns.
   */
  @NonNull
  public final ContentEmptyProgressView progressSwitcher;

  @NonNull
  public final ConstraintLayout receiveCallsCont;

  @NonNull
  public final View receiveCallsDiv;

  @NonNull
  public final TextView receiveCallsLabel;

  @NonNull
  public final CustomSwitch receiveCallsSwitch;

  @NonNull
  public final View receiveTextDiv;

  @NonNull
  public final TextView receiveTextLabel;

  @NonNull
  public final ConstraintLayout receiveTextsCont;

  @NonNull
  public final CustomSwitch receiveTextsSwitch;

  /**
   * The SMS-blocked group has a container, divider and label but no switch field, unlike the
   * do-not-contact, receive-calls and receive-texts groups.
   */
  @NonNull
  public final ConstraintLayout smsBlockedCont;

  @NonNull
  public final View smsBlockedDiv;

  @NonNull
  public final TextView smsBlockedLabel;

  /**
   * Takes the root plus twenty-two view references and only stores them. Callers go through bind,
   * which guarantees that none of them is null.
   */
  private FragmentPhoneContactBinding(@NonNull ContentEmptyProgressView rootView,
      @NonNull TextView addContactHeader, @NonNull View buttonDiv,
      @NonNull Guideline centerGuideLine, @NonNull ConstraintLayout doNotContactCont,
      @NonNull View doNotContactDiv, @NonNull TextView doNotContactLabel,
      @NonNull CustomSwitch doNotContactSwitch, @NonNull FloatingEditText newPhoneNumberEditText,
      @NonNull CustomButton phoneContactCancelBtn, @NonNull CustomButton phoneContactContinue,
      @NonNull ContentEmptyProgressView progressSwitcher,
      @NonNull ConstraintLayout receiveCallsCont, @NonNull View receiveCallsDiv,
      @NonNull TextView receiveCallsLabel, @NonNull CustomSwitch receiveCallsSwitch,
      @NonNull View receiveTextDiv, @NonNull TextView receiveTextLabel,
      @NonNull ConstraintLayout receiveTextsCont, @NonNull CustomSwitch receiveTextsSwitch,
      @NonNull ConstraintLayout smsBlockedCont, @NonNull View smsBlockedDiv,
      @NonNull TextView smsBlockedLabel) {
    this.rootView = rootView;
    this.addContactHeader = addContactHeader;
    this.buttonDiv = buttonDiv;
    this.centerGuideLine = centerGuideLine;
    this.doNotContactCont = doNotContactCont;
    this.doNotContactDiv = doNotContactDiv;
    this.doNotContactLabel = doNotContactLabel;
    this.doNotContactSwitch = doNotContactSwitch;
    this.newPhoneNumberEditText = newPhoneNumberEditText;
    this.phoneContactCancelBtn = phoneContactCancelBtn;
    this.phoneContactContinue = phoneContactContinue;
    this.progressSwitcher = progressSwitcher;
    this.receiveCallsCont = receiveCallsCont;
    this.receiveCallsDiv = receiveCallsDiv;
    this.receiveCallsLabel = receiveCallsLabel;
    this.receiveCallsSwitch = receiveCallsSwitch;
    this.receiveTextDiv = receiveTextDiv;
    this.receiveTextLabel = receiveTextLabel;
    this.receiveTextsCont = receiveTextsCont;
    this.receiveTextsSwitch = receiveTextsSwitch;
    this.smsBlockedCont = smsBlockedCont;
    this.smsBlockedDiv = smsBlockedDiv;
    this.smsBlockedLabel = smsBlockedLabel;
  }

  @Override
  @NonNull
  public ContentEmptyProgressView getRoot() {
    // Returns the root typed as ContentEmptyProgressView rather than a plain View, so callers can
    // use its own methods without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentPhoneContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params suited to it, while attachment
    // is left to addView below. That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_phone_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneContactBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its ID in id, and a null result breaks out of this block to the
    // single throw below. The reported ID is therefore always the first missing one in this order:
    // header, divider, guideline, the do-not-contact group, the phone field, the two buttons, then
    // the calls, texts and SMS-blocked groups.
    missingId: {
      id = R.id.add_contact_header;
      TextView addContactHeader = ViewBindings.findChildViewById(rootView, id);
      if (addContactHeader == null) {
        break missingId;
      }

      id = R.id.button_div;
      View buttonDiv = ViewBindings.findChildViewById(rootView, id);
      if (buttonDiv == null) {
        break missingId;
      }

      id = R.id.center_guide_line;
      // If the guideline is missing, bind stops here and reports R.id.center_guide_line, even when
      // later views such as the switches are present.
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.do_not_contact_cont;
      ConstraintLayout doNotContactCont = ViewBindings.findChildViewById(rootView, id);
      if (doNotContactCont == null) {
        break missingId;
      }

      id = R.id.do_not_contact_div;
      View doNotContactDiv = ViewBindings.findChildViewById(rootView, id);
      if (doNotContactDiv == null) {
        break missingId;
      }

      id = R.id.do_not_contact_label;
      TextView doNotContactLabel = ViewBindings.findChildViewById(rootView, id);
      if (doNotContactLabel == null) {
        break missingId;
      }

      id = R.id.do_not_contact_switch;
      CustomSwitch doNotContactSwitch = ViewBindings.findChildViewById(rootView, id);
      if (doNotContactSwitch == null) {
        break missingId;
      }

      id = R.id.new_phone_number_edit_text;
      FloatingEditText newPhoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (newPhoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.phone_contact_cancel_btn;
      CustomButton phoneContactCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (phoneContactCancelBtn == null) {
        break missingId;
      }

      id = R.id.phone_contact_continue;
      CustomButton phoneContactContinue = ViewBindings.findChildViewById(rootView, id);
      if (phoneContactContinue == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, so this step never changes id and never
      // reaches the missing-ID path. If the root is not a ContentEmptyProgressView, a
      // ClassCastException is thrown here, before the receive-calls lookups run.
      ContentEmptyProgressView progressSwitcher = (ContentEmptyProgressView) rootView;

      id = R.id.receive_calls_cont;
      ConstraintLayout receiveCallsCont = ViewBindings.findChildViewById(rootView, id);
      if (receiveCallsCont == null) {
        break missingId;
      }

      id = R.id.receive_calls_div;
      View receiveCallsDiv = ViewBindings.findChildViewById(rootView, id);
      if (receiveCallsDiv == null) {
        break missingId;
      }

      id = R.id.receive_calls_label;
      TextView receiveCallsLabel = ViewBindings.findChildViewById(rootView, id);
      if (receiveCallsLabel == null) {
        break missingId;
      }

      id = R.id.receive_calls_switch;
      CustomSwitch receiveCallsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (receiveCallsSwitch == null) {
        break missingId;
      }

      id = R.id.receive_text_div;
      View receiveTextDiv = ViewBindings.findChildViewById(rootView, id);
      if (receiveTextDiv == null) {
        break missingId;
      }

      id = R.id.receive_text_label;
      TextView receiveTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (receiveTextLabel == null) {
        break missingId;
      }

      id = R.id.receive_texts_cont;
      ConstraintLayout receiveTextsCont = ViewBindings.findChildViewById(rootView, id);
      if (receiveTextsCont == null) {
        break missingId;
      }

      id = R.id.receive_texts_switch;
      CustomSwitch receiveTextsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (receiveTextsSwitch == null) {
        break missingId;
      }

      id = R.id.sms_blocked_cont;
      ConstraintLayout smsBlockedCont = ViewBindings.findChildViewById(rootView, id);
      if (smsBlockedCont == null) {
        break missingId;
      }

      id = R.id.sms_blocked_div;
      View smsBlockedDiv = ViewBindings.findChildViewById(rootView, id);
      if (smsBlockedDiv == null) {
        break missingId;
      }

      id = R.id.sms_blocked_label;
      TextView smsBlockedLabel = ViewBindings.findChildViewById(rootView, id);
      if (smsBlockedLabel == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter and also passed as progressSwitcher, so
      // both fields hold one object.
      return new FragmentPhoneContactBinding((ContentEmptyProgressView) rootView, addContactHeader,
          buttonDiv, centerGuideLine, doNotContactCont, doNotContactDiv, doNotContactLabel,
          doNotContactSwitch, newPhoneNumberEditText, phoneContactCancelBtn, phoneContactContinue,
          progressSwitcher, receiveCallsCont, receiveCallsDiv, receiveCallsLabel, receiveCallsSwitch,
          receiveTextDiv, receiveTextLabel, receiveTextsCont, receiveTextsSwitch, smsBlockedCont,
          smsBlockedDiv, smsBlockedLabel);
    }
    // The integer in id is resolved to its resource name so the exception message identifies the
    // missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
