/*
 * Gives typed access to the views of the wifi_settings_field_container layout: a Guideline, a
 * plain View, a CustomSwitch, a PassphraseFloatingEditText, a FloatingEditText and a TextView, all
 * under a LinearLayout root. inflate produces the view tree and passes it to bind. bind resolves
 * the six children by ID and throws if any is missing, so a binding never holds a null view.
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
import coop.nisc.android.core.ui.widget.CustomSwitch;
import coop.nisc.android.core.ui.widget.FloatingEditText;
import coop.nisc.android.core.ui.widget.PassphraseFloatingEditText;

public final class WifiSettingsFieldContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Guideline center;

  /**
   * Typed as a plain View, so any view class under this ID is accepted.
   */
  @NonNull
  public final View connectDivider;

  @NonNull
  public final CustomSwitch enableSwitch;

  @NonNull
  public final PassphraseFloatingEditText passphraseEditText;

  @NonNull
  public final FloatingEditText ssidEditText;

  @NonNull
  public final TextView wifiContainerHeader;

  private WifiSettingsFieldContainerBinding(@NonNull LinearLayout rootView,
      @NonNull Guideline center, @NonNull View connectDivider,
      @NonNull CustomSwitch enableSwitch, @NonNull PassphraseFloatingEditText passphraseEditText,
      @NonNull FloatingEditText ssidEditText, @NonNull TextView wifiContainerHeader) {
    this.rootView = rootView;
    this.center = center;
    this.connectDivider = connectDivider;
    this.enableSwitch = enableSwitch;
    this.passphraseEditText = passphraseEditText;
    this.ssidEditText = ssidEditText;
    this.wifiContainerHeader = wifiContainerHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiSettingsFieldContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiSettingsFieldContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so a given parent only supplies layout params; the separate addView
    // below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wifi_settings_field_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiSettingsFieldContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first records its ID in id, so breaking out leaves id on the missing view;
    // lookups run center, connect_divider, enable_switch, passphrase_edit_text, ssid_edit_text,
    // wifi_container_header.
    missingId: {
      id = R.id.center;
      // The assignment casts whatever view has this ID to Guideline, so a view of another class
      // under it throws ClassCastException instead of breaking out.
      Guideline center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.connect_divider;
      View connectDivider = ViewBindings.findChildViewById(rootView, id);
      if (connectDivider == null) {
        break missingId;
      }

      id = R.id.enable_switch;
      CustomSwitch enableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableSwitch == null) {
        break missingId;
      }

      id = R.id.passphrase_edit_text;
      PassphraseFloatingEditText passphraseEditText = ViewBindings.findChildViewById(rootView, id);
      if (passphraseEditText == null) {
        break missingId;
      }

      id = R.id.ssid_edit_text;
      FloatingEditText ssidEditText = ViewBindings.findChildViewById(rootView, id);
      if (ssidEditText == null) {
        break missingId;
      }

      id = R.id.wifi_container_header;
      TextView wifiContainerHeader = ViewBindings.findChildViewById(rootView, id);
      if (wifiContainerHeader == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child has been found.
      return new WifiSettingsFieldContainerBinding((LinearLayout) rootView, center, connectDivider,
          enableSwitch, passphraseEditText, ssidEditText, wifiContainerHeader);
    }
    // For example, if ssid_edit_text is absent, id stays R.id.ssid_edit_text and the exception
    // message names that resource as <package>:id/ssid_edit_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
