/*
 * Binds the non_member_settings screen, a ScrollView containing text entries for about,
 * acknowledgements, contact us, privacy policy and version, plus two divider views. bind resolves
 * seven children in a fixed sequence and only then constructs the binding. Callers therefore get
 * either a complete set of views or a NullPointerException. The inflate overloads only load the
 * layout and optionally attach it before delegating to bind.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

/**
 * The Class NonMemberSettingsBinding
 * 
 * ViewBinding to access a layout resource.
 */
public final class NonMemberSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView aboutNisc;

  /**
   * Typed as plain View, so the lookup accepts any view class. The TextView fields, by contrast,
   * throw ClassCastException on assignment if their id matches a different view class.
   */
  @NonNull
  public final View aboutNiscDivider;

  @NonNull
  public final TextView acknowledgements;

  @NonNull
  public final TextView contactUs;

  @NonNull
  public final View contactUsDivider;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView versionText;

  private NonMemberSettingsBinding(@NonNull ScrollView rootView, @NonNull TextView aboutNisc,
      @NonNull View aboutNiscDivider, @NonNull TextView acknowledgements,
      @NonNull TextView contactUs, @NonNull View contactUsDivider, @NonNull TextView privacyPolicy,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.aboutNisc = aboutNisc;
    this.aboutNiscDivider = aboutNiscDivider;
    this.acknowledgements = acknowledgements;
    this.contactUs = contactUs;
    this.contactUsDivider = contactUsDivider;
    this.privacyPolicy = privacyPolicy;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NonMemberSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NonMemberSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is a ScrollView, which bind's cast relies on; binding some other view type
    // fails at that cast.
    View root = inflater.inflate(R.layout.non_member_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NonMemberSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Seven checks run in order: about_nisc, about_nisc_divider, acknowledgements, contact_us,
    // contact_us_divider, privacy_policy, version_text. If both dividers are missing, only
    // about_nisc_divider is reported, because the first break ends the block.
    missingId: {
      id = R.id.about_nisc;
      TextView aboutNisc = ViewBindings.findChildViewById(rootView, id);
      if (aboutNisc == null) {
        break missingId;
      }

      id = R.id.about_nisc_divider;
      View aboutNiscDivider = ViewBindings.findChildViewById(rootView, id);
      if (aboutNiscDivider == null) {
        break missingId;
      }

      id = R.id.acknowledgements;
      TextView acknowledgements = ViewBindings.findChildViewById(rootView, id);
      if (acknowledgements == null) {
        break missingId;
      }

      id = R.id.contact_us;
      TextView contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.contact_us_divider;
      View contactUsDivider = ViewBindings.findChildViewById(rootView, id);
      if (contactUsDivider == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The cast to ScrollView happens last, so a wrong root type is reported only after every
      // child is found.
      return new NonMemberSettingsBinding((ScrollView) rootView, aboutNisc, aboutNiscDivider,
          acknowledgements, contactUs, contactUsDivider, privacyPolicy, versionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
