/*
 * Holds typed references to the eighteen required views of the device details layout, whose root
 * is a ScrollView. inflate reads the layout and optionally attaches it. bind then resolves each id
 * one after another and constructs the holder only once every view is found. The first id that
 * cannot be resolved ends bind with a NullPointerException naming that id, so a returned binding
 * has every field non-null. The fields form label, value and divider sets for hostname, ipv4, mac
 * address and nickname, next to four CircleBackgroundImageView controls.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.smarthubwifi.ui.widget.CircleBackgroundImageView;

public final class WifiFragmentDeviceDetailsBinding implements ViewBinding {
  /**
   * ScrollView root returned by getRoot; bind casts the given root to this type instead of looking
   * it up.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CircleBackgroundImageView deviceIcon;

  /**
   * Typed as plain View, so any widget with device_icon_divider satisfies bind; the same holds for
   * the other divider fields.
   */
  @NonNull
  public final View deviceIconDivider;

  @NonNull
  public final CircleBackgroundImageView hideDevice;

  @NonNull
  public final TextView hostname;

  @NonNull
  public final View hostnameDivider;

  @NonNull
  public final TextView hostnameLabel;

  @NonNull
  public final TextView ipv4;

  @NonNull
  public final View ipv4Divider;

  @NonNull
  public final TextView ipv4Label;

  @NonNull
  public final TextView macAddress;

  @NonNull
  public final View macAddressDivider;

  @NonNull
  public final TextView macAddressLabel;

  @NonNull
  public final TextView nickname;

  /**
   * Only the nickname set has a separate container in this binding, a ConstraintLayout found by
   * nickname_container.
   */
  @NonNull
  public final ConstraintLayout nicknameContainer;

  @NonNull
  public final View nicknameDivider;

  @NonNull
  public final TextView nicknameLabel;

  @NonNull
  public final CircleBackgroundImageView parentalControl;

  @NonNull
  public final CircleBackgroundImageView pauseDevice;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private WifiFragmentDeviceDetailsBinding(@NonNull ScrollView rootView,
      @NonNull CircleBackgroundImageView deviceIcon, @NonNull View deviceIconDivider,
      @NonNull CircleBackgroundImageView hideDevice, @NonNull TextView hostname,
      @NonNull View hostnameDivider, @NonNull TextView hostnameLabel, @NonNull TextView ipv4,
      @NonNull View ipv4Divider, @NonNull TextView ipv4Label, @NonNull TextView macAddress,
      @NonNull View macAddressDivider, @NonNull TextView macAddressLabel,
      @NonNull TextView nickname, @NonNull ConstraintLayout nicknameContainer,
      @NonNull View nicknameDivider, @NonNull TextView nicknameLabel,
      @NonNull CircleBackgroundImageView parentalControl,
      @NonNull CircleBackgroundImageView pauseDevice) {
    this.rootView = rootView;
    this.deviceIcon = deviceIcon;
    this.deviceIconDivider = deviceIconDivider;
    this.hideDevice = hideDevice;
    this.hostname = hostname;
    this.hostnameDivider = hostnameDivider;
    this.hostnameLabel = hostnameLabel;
    this.ipv4 = ipv4;
    this.ipv4Divider = ipv4Divider;
    this.ipv4Label = ipv4Label;
    this.macAddress = macAddress;
    this.macAddressDivider = macAddressDivider;
    this.macAddressLabel = macAddressLabel;
    this.nickname = nickname;
    this.nicknameContainer = nicknameContainer;
    this.nicknameDivider = nicknameDivider;
    this.nicknameLabel = nicknameLabel;
    this.parentalControl = parentalControl;
    this.pauseDevice = pauseDevice;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiFragmentDeviceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the caller to add getRoot() to a view
    // tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiFragmentDeviceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root matching layout params; the
    // explicit addView below attaches it when asked, and needs parent non-null.
    View root = inflater.inflate(R.layout.wifi_fragment_device_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiFragmentDeviceDetailsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order; id is overwritten before each one, so when a break lands after
    // the block it holds the id that just failed.
    missingId: {
      id = R.id.device_icon;
      // findChildViewById is generic, so its result is cast to each local's declared type; a view
      // of the wrong class with a matching id fails at the assignment rather than returning null.
      CircleBackgroundImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.device_icon_divider;
      View deviceIconDivider = ViewBindings.findChildViewById(rootView, id);
      if (deviceIconDivider == null) {
        break missingId;
      }

      id = R.id.hide_device;
      CircleBackgroundImageView hideDevice = ViewBindings.findChildViewById(rootView, id);
      if (hideDevice == null) {
        break missingId;
      }

      id = R.id.hostname;
      TextView hostname = ViewBindings.findChildViewById(rootView, id);
      if (hostname == null) {
        break missingId;
      }

      id = R.id.hostname_divider;
      View hostnameDivider = ViewBindings.findChildViewById(rootView, id);
      if (hostnameDivider == null) {
        break missingId;
      }

      id = R.id.hostname_label;
      TextView hostnameLabel = ViewBindings.findChildViewById(rootView, id);
      if (hostnameLabel == null) {
        break missingId;
      }

      id = R.id.ipv4;
      TextView ipv4 = ViewBindings.findChildViewById(rootView, id);
      if (ipv4 == null) {
        break missingId;
      }

      id = R.id.ipv4_divider;
      View ipv4Divider = ViewBindings.findChildViewById(rootView, id);
      if (ipv4Divider == null) {
        break missingId;
      }

      id = R.id.ipv4_label;
      TextView ipv4Label = ViewBindings.findChildViewById(rootView, id);
      if (ipv4Label == null) {
        break missingId;
      }

      id = R.id.mac_address;
      TextView macAddress = ViewBindings.findChildViewById(rootView, id);
      if (macAddress == null) {
        break missingId;
      }

      id = R.id.mac_address_divider;
      View macAddressDivider = ViewBindings.findChildViewById(rootView, id);
      if (macAddressDivider == null) {
        break missingId;
      }

      id = R.id.mac_address_label;
      TextView macAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (macAddressLabel == null) {
        break missingId;
      }

      // nickname and nickname_label are separate lookups; if nickname is absent, nicknameContainer
      // is never searched and the error names nickname.
      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.nickname_container;
      ConstraintLayout nicknameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nicknameContainer == null) {
        break missingId;
      }

      id = R.id.nickname_divider;
      View nicknameDivider = ViewBindings.findChildViewById(rootView, id);
      if (nicknameDivider == null) {
        break missingId;
      }

      id = R.id.nickname_label;
      TextView nicknameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nicknameLabel == null) {
        break missingId;
      }

      id = R.id.parental_control;
      CircleBackgroundImageView parentalControl = ViewBindings.findChildViewById(rootView, id);
      if (parentalControl == null) {
        break missingId;
      }

      id = R.id.pause_device;
      CircleBackgroundImageView pauseDevice = ViewBindings.findChildViewById(rootView, id);
      if (pauseDevice == null) {
        break missingId;
      }

      // All eighteen lookups passed; a root that is not a ScrollView would still fail here with
      // ClassCastException instead of the missing-view error.
      return new WifiFragmentDeviceDetailsBinding((ScrollView) rootView, deviceIcon,
          deviceIconDivider, hideDevice, hostname, hostnameDivider, hostnameLabel, ipv4, ipv4Divider,
          ipv4Label, macAddress, macAddressDivider, macAddressLabel, nickname, nicknameContainer,
          nicknameDivider, nicknameLabel, parentalControl, pauseDevice);
    }
    // A layout lacking pause_device, for example, passes the first seventeen checks, breaks at the
    // last one, and the message ends in id/pause_device.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
