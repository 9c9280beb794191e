/*
 * Binds the settings layout, a screen rooted in a ScrollView, to thirty-four typed fields: text
 * rows, plain divider views, a switch, edit fields and two LinearLayout containers. inflate builds
 * the tree from that layout and passes its root to bind, which finds every field by id in one
 * fixed order. The first missing id ends the search and throws with that id's resource name, so a
 * returned binding has every field set and callers never need to null-check them.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomSwitch;
import coop.nisc.android.core.ui.widget.FloatingEditText;

public final class SettingsBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root is a ScrollView, so getRoot returns that type and
   * bind casts the passed view to it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView aboutNisc;

  /**
   * Divider fields such as this one are typed only as View, so only View methods like
   * setVisibility are reachable without a cast; each divider is found by its own id ending in
   * _divider.
   */
  @NonNull
  public final View aboutNiscDivider;

  @NonNull
  public final TextView acknowledgements;

  @NonNull
  public final TextView additionalUsers;

  @NonNull
  public final View additionalUsersDivider;

  /**
   * RelativeLayout exposed alongside autoSignOutSwitch and autoSignOutDivider, each found by its
   * own id, so the container and the switch can be changed independently.
   */
  @NonNull
  public final RelativeLayout autoSignOutContainer;

  @NonNull
  public final View autoSignOutDivider;

  /**
   * Typed as the app's CustomSwitch, so a view with id auto_sign_out_switch of another class fails
   * with ClassCastException in bind instead of producing the missing-view error.
   */
  @NonNull
  public final CustomSwitch autoSignOutSwitch;

  @NonNull
  public final TextView clearCache;

  @NonNull
  public final View contactInformationDivider;

  @NonNull
  public final TextView contactMethods;

  /**
   * email and serviceProvider are typed as EditText while identity uses FloatingEditText; bind's
   * lookups cast to those types.
   */
  @NonNull
  public final EditText email;

  @NonNull
  public final FloatingEditText identity;

  @NonNull
  public final TextView manageNotifications;

  @NonNull
  public final View manageNotificationsDivider;

  @NonNull
  public final View meterDescriptionDivider;

  @NonNull
  public final TextView meterDescriptions;

  @NonNull
  public final TextView paperlessBilling;

  @NonNull
  public final View paperlessBillingDivider;

  @NonNull
  public final TextView privacyPolicy;

  /**
   * Both container fields reference the inflated LinearLayouts directly, so adding or removing
   * children through them changes the live screen.
   */
  @NonNull
  public final LinearLayout providerGroupContainer;

  @NonNull
  public final LinearLayout providersContainer;

  @NonNull
  public final TextView registeredAccounts;

  @NonNull
  public final View registeredAccountsDivider;

  @NonNull
  public final TextView security;

  @NonNull
  public final View securityDivider;

  @NonNull
  public final EditText serviceProvider;

  @NonNull
  public final TextView serviceProviderLbl;

  @NonNull
  public final TextView signOut;

  @NonNull
  public final TextView storedPaymentAccounts;

  @NonNull
  public final View storedPaymentDivider;

  @NonNull
  public final TextView updateAddress;

  @NonNull
  public final View updateAddressDivider;

  /**
   * Last lookup in bind, so a layout missing only version_text passes all thirty-three earlier
   * checks before throwing.
   */
  @NonNull
  public final TextView versionText;

  /**
   * Private, so every instance comes from bind after all thirty-four lookups have succeeded.
   */
  private SettingsBinding(@NonNull ScrollView rootView, @NonNull TextView aboutNisc,
      @NonNull View aboutNiscDivider, @NonNull TextView acknowledgements,
      @NonNull TextView additionalUsers, @NonNull View additionalUsersDivider,
      @NonNull RelativeLayout autoSignOutContainer, @NonNull View autoSignOutDivider,
      @NonNull CustomSwitch autoSignOutSwitch, @NonNull TextView clearCache,
      @NonNull View contactInformationDivider, @NonNull TextView contactMethods,
      @NonNull EditText email, @NonNull FloatingEditText identity,
      @NonNull TextView manageNotifications, @NonNull View manageNotificationsDivider,
      @NonNull View meterDescriptionDivider, @NonNull TextView meterDescriptions,
      @NonNull TextView paperlessBilling, @NonNull View paperlessBillingDivider,
      @NonNull TextView privacyPolicy, @NonNull LinearLayout providerGroupContainer,
      @NonNull LinearLayout providersContainer, @NonNull TextView registeredAccounts,
      @NonNull View registeredAccountsDivider, @NonNull TextView security,
      @NonNull View securityDivider, @NonNull EditText serviceProvider,
      @NonNull TextView serviceProviderLbl, @NonNull TextView signOut,
      @NonNull TextView storedPaymentAccounts, @NonNull View storedPaymentDivider,
      @NonNull TextView updateAddress, @NonNull View updateAddressDivider,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.aboutNisc = aboutNisc;
    this.aboutNiscDivider = aboutNiscDivider;
    this.acknowledgements = acknowledgements;
    this.additionalUsers = additionalUsers;
    this.additionalUsersDivider = additionalUsersDivider;
    this.autoSignOutContainer = autoSignOutContainer;
    this.autoSignOutDivider = autoSignOutDivider;
    this.autoSignOutSwitch = autoSignOutSwitch;
    this.clearCache = clearCache;
    this.contactInformationDivider = contactInformationDivider;
    this.contactMethods = contactMethods;
    this.email = email;
    this.identity = identity;
    this.manageNotifications = manageNotifications;
    this.manageNotificationsDivider = manageNotificationsDivider;
    this.meterDescriptionDivider = meterDescriptionDivider;
    this.meterDescriptions = meterDescriptions;
    this.paperlessBilling = paperlessBilling;
    this.paperlessBillingDivider = paperlessBillingDivider;
    this.privacyPolicy = privacyPolicy;
    this.providerGroupContainer = providerGroupContainer;
    this.providersContainer = providersContainer;
    this.registeredAccounts = registeredAccounts;
    this.registeredAccountsDivider = registeredAccountsDivider;
    this.security = security;
    this.securityDivider = securityDivider;
    this.serviceProvider = serviceProvider;
    this.serviceProviderLbl = serviceProviderLbl;
    this.signOut = signOut;
    this.storedPaymentAccounts = storedPaymentAccounts;
    this.storedPaymentDivider = storedPaymentDivider;
    this.updateAddress = updateAddress;
    this.updateAddressDivider = updateAddressDivider;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Creates the settings tree detached, with no layout params from any container.
   */
  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; inflating with true here would make inflate return
    // parent, not the ScrollView root that bind casts.
    View root = inflater.inflate(R.layout.settings, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id when the view is missing.
    int id;
    // Lookups follow the fields' order and the first null ends the search, so a layout missing
    // both clear_cache and email reports only clear_cache.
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

      id = R.id.additional_users;
      TextView additionalUsers = ViewBindings.findChildViewById(rootView, id);
      if (additionalUsers == null) {
        break missingId;
      }

      id = R.id.additional_users_divider;
      View additionalUsersDivider = ViewBindings.findChildViewById(rootView, id);
      if (additionalUsersDivider == null) {
        break missingId;
      }

      id = R.id.auto_sign_out_container;
      RelativeLayout autoSignOutContainer = ViewBindings.findChildViewById(rootView, id);
      if (autoSignOutContainer == null) {
        break missingId;
      }

      id = R.id.auto_sign_out_divider;
      View autoSignOutDivider = ViewBindings.findChildViewById(rootView, id);
      if (autoSignOutDivider == null) {
        break missingId;
      }

      id = R.id.auto_sign_out_switch;
      // The lookup returns whatever view has this id and assigning it to CustomSwitch inserts a
      // cast, so a view of another class here throws ClassCastException rather than breaking to
      // the error below.
      CustomSwitch autoSignOutSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoSignOutSwitch == null) {
        break missingId;
      }

      id = R.id.clear_cache;
      TextView clearCache = ViewBindings.findChildViewById(rootView, id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.contact_information_divider;
      View contactInformationDivider = ViewBindings.findChildViewById(rootView, id);
      if (contactInformationDivider == null) {
        break missingId;
      }

      id = R.id.contact_methods;
      TextView contactMethods = ViewBindings.findChildViewById(rootView, id);
      if (contactMethods == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.identity;
      // Same cast rule as the switch: a view with id identity that is not a FloatingEditText
      // throws ClassCastException here.
      FloatingEditText identity = ViewBindings.findChildViewById(rootView, id);
      if (identity == null) {
        break missingId;
      }

      id = R.id.manage_notifications;
      TextView manageNotifications = ViewBindings.findChildViewById(rootView, id);
      if (manageNotifications == null) {
        break missingId;
      }

      id = R.id.manage_notifications_divider;
      View manageNotificationsDivider = ViewBindings.findChildViewById(rootView, id);
      if (manageNotificationsDivider == null) {
        break missingId;
      }

      id = R.id.meter_description_divider;
      View meterDescriptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (meterDescriptionDivider == null) {
        break missingId;
      }

      id = R.id.meter_descriptions;
      TextView meterDescriptions = ViewBindings.findChildViewById(rootView, id);
      if (meterDescriptions == null) {
        break missingId;
      }

      id = R.id.paperless_billing;
      TextView paperlessBilling = ViewBindings.findChildViewById(rootView, id);
      if (paperlessBilling == null) {
        break missingId;
      }

      id = R.id.paperless_billing_divider;
      View paperlessBillingDivider = ViewBindings.findChildViewById(rootView, id);
      if (paperlessBillingDivider == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.provider_group_container;
      // Both container lookups must succeed even if a screen leaves one empty, because a null
      // result breaks out like any other missing view.
      LinearLayout providerGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (providerGroupContainer == null) {
        break missingId;
      }

      id = R.id.providers_container;
      LinearLayout providersContainer = ViewBindings.findChildViewById(rootView, id);
      if (providersContainer == null) {
        break missingId;
      }

      id = R.id.registered_accounts;
      TextView registeredAccounts = ViewBindings.findChildViewById(rootView, id);
      if (registeredAccounts == null) {
        break missingId;
      }

      id = R.id.registered_accounts_divider;
      View registeredAccountsDivider = ViewBindings.findChildViewById(rootView, id);
      if (registeredAccountsDivider == null) {
        break missingId;
      }

      id = R.id.security;
      TextView security = ViewBindings.findChildViewById(rootView, id);
      if (security == null) {
        break missingId;
      }

      id = R.id.security_divider;
      View securityDivider = ViewBindings.findChildViewById(rootView, id);
      if (securityDivider == null) {
        break missingId;
      }

      id = R.id.service_provider;
      EditText serviceProvider = ViewBindings.findChildViewById(rootView, id);
      if (serviceProvider == null) {
        break missingId;
      }

      id = R.id.service_provider_lbl;
      TextView serviceProviderLbl = ViewBindings.findChildViewById(rootView, id);
      if (serviceProviderLbl == null) {
        break missingId;
      }

      id = R.id.sign_out;
      TextView signOut = ViewBindings.findChildViewById(rootView, id);
      if (signOut == null) {
        break missingId;
      }

      id = R.id.stored_payment_accounts;
      TextView storedPaymentAccounts = ViewBindings.findChildViewById(rootView, id);
      if (storedPaymentAccounts == null) {
        break missingId;
      }

      id = R.id.stored_payment_divider;
      View storedPaymentDivider = ViewBindings.findChildViewById(rootView, id);
      if (storedPaymentDivider == null) {
        break missingId;
      }

      id = R.id.update_address;
      TextView updateAddress = ViewBindings.findChildViewById(rootView, id);
      if (updateAddress == null) {
        break missingId;
      }

      id = R.id.update_address_divider;
      View updateAddressDivider = ViewBindings.findChildViewById(rootView, id);
      if (updateAddressDivider == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // Casting rootView to ScrollView happens only after every lookup, so a layout whose top view
      // is not a ScrollView still runs all thirty-four searches before ClassCastException.
      return new SettingsBinding((ScrollView) rootView, aboutNisc, aboutNiscDivider, acknowledgements,
          additionalUsers, additionalUsersDivider, autoSignOutContainer, autoSignOutDivider,
          autoSignOutSwitch, clearCache, contactInformationDivider, contactMethods, email, identity,
          manageNotifications, manageNotificationsDivider, meterDescriptionDivider,
          meterDescriptions, paperlessBilling, paperlessBillingDivider, privacyPolicy,
          providerGroupContainer, providersContainer, registeredAccounts, registeredAccountsDivider,
          security, securityDivider, serviceProvider, serviceProviderLbl, signOut,
          storedPaymentAccounts, storedPaymentDivider, updateAddress, updateAddressDivider,
          versionText);
    }
    // id holds the failing lookup's id; getResourceName gives its package:type/name text, so a
    // missing sign_out yields a message ending in id/sign_out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
