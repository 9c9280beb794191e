/*
 * Binds the outage contact settings layout, whose root is a ContentEmptyProgressView, to typed
 * fields for its callback section, contacts container, texts, one-time callback number field,
 * store switch and cancel and continue buttons. inflate inflates the layout and passes the root to
 * bind. bind looks up each required child in a fixed order and stops at the first one not found.
 * The progressSwitcher field is not looked up by id: it is the root view itself, so it and getRoot
 * return the same object.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;
import coop.nisc.android.core.ui.widget.CustomButton;
import coop.nisc.android.core.ui.widget.CustomSwitch;
import coop.nisc.android.core.ui.widget.FloatingEditText;

/**
 * Instances are made only through bind, so every field is non-null once a binding exists.
 */
public final class FragmentOutageContactSettingsBinding implements ViewBinding {
  @NonNull
  private final ContentEmptyProgressView rootView;

  @NonNull
  public final LinearLayout callbackSection;

  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final TextView contactSettingsReviewHeader;

  @NonNull
  public final LinearLayout contactsContainer;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView noContactsTextView;

  @NonNull
  public final FloatingEditText onetimeCallbackNumber;

  @NonNull
  public final CustomButton outageContactSettingsCancel;

  @NonNull
  public final CustomButton outageContactSettingsContinue;

  /**
   * Holds the root view, not a separate child, so calls through it act on the same
   * ContentEmptyProgressView that getRoot returns.
   */
  @NonNull
  public final ContentEmptyProgressView progressSwitcher;

  @NonNull
  public final CustomSwitch storeOnetimeNumber;

  private FragmentOutageContactSettingsBinding(@NonNull ContentEmptyProgressView rootView,
      @NonNull LinearLayout callbackSection, @NonNull Guideline centerGuideLine,
      @NonNull TextView contactSettingsReviewHeader, @NonNull LinearLayout contactsContainer,
      @NonNull TextView disclaimer, @NonNull View divider, @NonNull TextView noContactsTextView,
      @NonNull FloatingEditText onetimeCallbackNumber,
      @NonNull CustomButton outageContactSettingsCancel,
      @NonNull CustomButton outageContactSettingsContinue,
      @NonNull ContentEmptyProgressView progressSwitcher,
      @NonNull CustomSwitch storeOnetimeNumber) {
    this.rootView = rootView;
    this.callbackSection = callbackSection;
    this.centerGuideLine = centerGuideLine;
    this.contactSettingsReviewHeader = contactSettingsReviewHeader;
    this.contactsContainer = contactsContainer;
    this.disclaimer = disclaimer;
    this.divider = divider;
    this.noContactsTextView = noContactsTextView;
    this.onetimeCallbackNumber = onetimeCallbackNumber;
    this.outageContactSettingsCancel = outageContactSettingsCancel;
    this.outageContactSettingsContinue = outageContactSettingsContinue;
    this.progressSwitcher = progressSwitcher;
    this.storeOnetimeNumber = storeOnetimeNumber;
  }

  @Override
  @NonNull
  public ContentEmptyProgressView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOutageContactSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOutageContactSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. When attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_outage_contact_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOutageContactSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id it is about to look up in id before searching, so any break leaves
    // id naming the view that was absent. For example, if callback_section is found but
    // center_guide_line is not, the break at the second check leaves id equal to
    // R.id.center_guide_line.
    missingId: {
      id = R.id.callback_section;
      // findChildViewById searches the views under rootView for the id and returns null when none
      // matches. The result is typed by the assignment target, so a view of another type under
      // this id fails with ClassCastException rather than null.
      LinearLayout callbackSection = ViewBindings.findChildViewById(rootView, id);
      if (callbackSection == null) {
        break missingId;
      }

      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.contact_settings_review_header;
      TextView contactSettingsReviewHeader = ViewBindings.findChildViewById(rootView, id);
      if (contactSettingsReviewHeader == null) {
        break missingId;
      }

      id = R.id.contacts_container;
      LinearLayout contactsContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactsContainer == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.no_contacts_text_view;
      TextView noContactsTextView = ViewBindings.findChildViewById(rootView, id);
      if (noContactsTextView == null) {
        break missingId;
      }

      id = R.id.onetime_callback_number;
      FloatingEditText onetimeCallbackNumber = ViewBindings.findChildViewById(rootView, id);
      if (onetimeCallbackNumber == null) {
        break missingId;
      }

      id = R.id.outage_contact_settings_cancel;
      CustomButton outageContactSettingsCancel = ViewBindings.findChildViewById(rootView, id);
      if (outageContactSettingsCancel == null) {
        break missingId;
      }

      id = R.id.outage_contact_settings_continue;
      CustomButton outageContactSettingsContinue = ViewBindings.findChildViewById(rootView, id);
      if (outageContactSettingsContinue == null) {
        break missingId;
      }

      // The root is cast once here and later passed as progressSwitcher. The cast needs a
      // ContentEmptyProgressView root, or it throws ClassCastException before the last lookup.
      ContentEmptyProgressView contentRoot = (ContentEmptyProgressView) rootView;

      id = R.id.store_onetime_number;
      CustomSwitch storeOnetimeNumber = ViewBindings.findChildViewById(rootView, id);
      if (storeOnetimeNumber == null) {
        break missingId;
      }

      // contentRoot fills the progressSwitcher parameter, so that field and rootView refer to one
      // object.
      return new FragmentOutageContactSettingsBinding((ContentEmptyProgressView) rootView,
          callbackSection, centerGuideLine, contactSettingsReviewHeader, contactsContainer,
          disclaimer, divider, noContactsTextView, onetimeCallbackNumber,
          outageContactSettingsCancel, outageContactSettingsContinue, contentRoot,
          storeOnetimeNumber);
    }
    // Reached only through a break. getResourceName turns the stored id into its full resource
    // name, which the NullPointerException message carries so the missing view can be traced in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
