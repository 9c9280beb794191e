/*
 * Binds the edit_normal_settings_view layout: a ContentEmptyProgressView root holding an account
 * details card and label, plus three parallel groups (email, ivr and sms). inflate creates the
 * tree and bind resolves all fifteen public views, stopping at the first missing id with a
 * NullPointerException that names it. The root doubles as messengerDataLoadingIndicator, so that
 * field and getRoot refer to one object.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;

public final class EditNormalSettingsViewBinding implements ViewBinding {
  @NonNull
  private final ContentEmptyProgressView rootView;

  @NonNull
  public final CardView accountDetailsCard;

  @NonNull
  public final TextView accountDetailsLabel;

  /**
   * The email, ivr and sms groups each bind the same four id patterns (_cont, _contacts, Header
   * and _varies), so the fields below come in parallel sets of four.
   */
  @NonNull
  public final LinearLayout emailCont;

  @NonNull
  public final LinearLayout emailContacts;

  @NonNull
  public final TextView emailHeader;

  @NonNull
  public final LinearLayout emailVaries;

  @NonNull
  public final LinearLayout ivrCont;

  @NonNull
  public final LinearLayout ivrContacts;

  @NonNull
  public final TextView ivrHeader;

  @NonNull
  public final LinearLayout ivrVaries;

  /**
   * The same instance as rootView; bind assigns the cast root to it.
   */
  @NonNull
  public final ContentEmptyProgressView messengerDataLoadingIndicator;

  @NonNull
  public final LinearLayout smsCont;

  @NonNull
  public final LinearLayout smsContacts;

  @NonNull
  public final TextView smsHeader;

  @NonNull
  public final LinearLayout smsVaries;

  /**
   * Parameter order mirrors the field order and the lookup order in bind. Many parameters share
   * the LinearLayout or TextView type, so swapping two of them would still compile but would wire
   * the fields to the wrong views.
   */
  private EditNormalSettingsViewBinding(@NonNull ContentEmptyProgressView rootView,
      @NonNull CardView accountDetailsCard, @NonNull TextView accountDetailsLabel,
      @NonNull LinearLayout emailCont, @NonNull LinearLayout emailContacts,
      @NonNull TextView emailHeader, @NonNull LinearLayout emailVaries,
      @NonNull LinearLayout ivrCont, @NonNull LinearLayout ivrContacts,
      @NonNull TextView ivrHeader, @NonNull LinearLayout ivrVaries,
      @NonNull ContentEmptyProgressView messengerDataLoadingIndicator,
      @NonNull LinearLayout smsCont, @NonNull LinearLayout smsContacts,
      @NonNull TextView smsHeader, @NonNull LinearLayout smsVaries) {
    this.rootView = rootView;
    this.accountDetailsCard = accountDetailsCard;
    this.accountDetailsLabel = accountDetailsLabel;
    this.emailCont = emailCont;
    this.emailContacts = emailContacts;
    this.emailHeader = emailHeader;
    this.emailVaries = emailVaries;
    this.ivrCont = ivrCont;
    this.ivrContacts = ivrContacts;
    this.ivrHeader = ivrHeader;
    this.ivrVaries = ivrVaries;
    this.messengerDataLoadingIndicator = messengerDataLoadingIndicator;
    this.smsCont = smsCont;
    this.smsContacts = smsContacts;
    this.smsHeader = smsHeader;
    this.smsVaries = smsVaries;
  }

  @Override
  @NonNull
  public ContentEmptyProgressView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditNormalSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditNormalSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_normal_settings_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditNormalSettingsViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named.
    int id;
    // Lookups run in field-name order, so the first missing id in that order is the one reported.
    // For example, with email_varies and sms_cont both absent, the message names email_varies.
    missingId: {
      id = R.id.account_details_card;
      CardView accountDetailsCard = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsCard == null) {
        break missingId;
      }

      id = R.id.account_details_label;
      TextView accountDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsLabel == null) {
        break missingId;
      }

      id = R.id.email_cont;
      LinearLayout emailCont = ViewBindings.findChildViewById(rootView, id);
      if (emailCont == null) {
        break missingId;
      }

      id = R.id.email_contacts;
      LinearLayout emailContacts = ViewBindings.findChildViewById(rootView, id);
      if (emailContacts == null) {
        break missingId;
      }

      // The header ids are camelCase (emailHeader, ivrHeader, smsHeader), unlike the snake_case
      // ids around them, so renaming one in the layout needs the matching R.id reference here
      // changed too.
      id = R.id.emailHeader;
      TextView emailHeader = ViewBindings.findChildViewById(rootView, id);
      if (emailHeader == null) {
        break missingId;
      }

      id = R.id.email_varies;
      LinearLayout emailVaries = ViewBindings.findChildViewById(rootView, id);
      if (emailVaries == null) {
        break missingId;
      }

      id = R.id.ivr_cont;
      LinearLayout ivrCont = ViewBindings.findChildViewById(rootView, id);
      if (ivrCont == null) {
        break missingId;
      }

      id = R.id.ivr_contacts;
      LinearLayout ivrContacts = ViewBindings.findChildViewById(rootView, id);
      if (ivrContacts == null) {
        break missingId;
      }

      id = R.id.ivrHeader;
      TextView ivrHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivrHeader == null) {
        break missingId;
      }

      id = R.id.ivr_varies;
      LinearLayout ivrVaries = ViewBindings.findChildViewById(rootView, id);
      if (ivrVaries == null) {
        break missingId;
      }

      // The root fills this role and is cast rather than searched for. Because the cast sits
      // midway through the lookups, a wrong root class throws ClassCastException only after every
      // email and ivr view was found.
      ContentEmptyProgressView messengerDataLoadingIndicator = (ContentEmptyProgressView) rootView;

      id = R.id.sms_cont;
      LinearLayout smsCont = ViewBindings.findChildViewById(rootView, id);
      if (smsCont == null) {
        break missingId;
      }

      id = R.id.sms_contacts;
      LinearLayout smsContacts = ViewBindings.findChildViewById(rootView, id);
      if (smsContacts == null) {
        break missingId;
      }

      id = R.id.smsHeader;
      TextView smsHeader = ViewBindings.findChildViewById(rootView, id);
      if (smsHeader == null) {
        break missingId;
      }

      id = R.id.sms_varies;
      LinearLayout smsVaries = ViewBindings.findChildViewById(rootView, id);
      if (smsVaries == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument; it is the same object as
      // messengerDataLoadingIndicator.
      return new EditNormalSettingsViewBinding((ContentEmptyProgressView) rootView,
          accountDetailsCard, accountDetailsLabel, emailCont, emailContacts, emailHeader,
          emailVaries, ivrCont, ivrContacts, ivrHeader, ivrVaries, messengerDataLoadingIndicator,
          smsCont, smsContacts, smsHeader, smsVaries);
    }
    // getResourceName turns the int id into package:type/name form, so a missing sms_varies yields
    // a message ending in id/sms_varies.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
