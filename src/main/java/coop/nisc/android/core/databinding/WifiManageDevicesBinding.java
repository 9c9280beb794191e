/*
 * Holds direct references to the views of the wifi_manage_devices layout so callers reach them
 * without repeated lookups. inflate builds the view tree, optionally adds it to a parent, then
 * hands the root to bind. bind looks up each required child by ID and either builds the binding or
 * throws, naming the first ID it could not find. The root must be a SwipeRefreshLayout, and the
 * private constructor sets every field once, so instances come only from bind.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class WifiManageDevicesBinding implements ViewBinding {
  /**
   * Same object as swipeContainer, because bind passes the one root view for both.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout featureContainer;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView wifiAlerts;

  @NonNull
  public final LinearLayout wifiAlertsContainer;

  @NonNull
  public final TextView wifiConnectedDevices;

  @NonNull
  public final LinearLayout wifiConnectedDevicesContainer;

  @NonNull
  public final LinearLayout wifiContainer;

  @NonNull
  public final LinearLayout wifiRebootContainer;

  @NonNull
  public final TextView wifiRebootRouter;

  @NonNull
  public final TextView wifiSettings;

  @NonNull
  public final LinearLayout wifiSettingsContainer;

  @NonNull
  public final TextView wifiSpeedTest;

  @NonNull
  public final LinearLayout wifiSpeedTestContainer;

  /**
   * Stores the views exactly as bind passes them; many parameters share a type, so swapping two
   * arguments would compile but wire fields to the wrong views.
   */
  private WifiManageDevicesBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout featureContainer, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull TextView wifiAlerts, @NonNull LinearLayout wifiAlertsContainer,
      @NonNull TextView wifiConnectedDevices, @NonNull LinearLayout wifiConnectedDevicesContainer,
      @NonNull LinearLayout wifiContainer, @NonNull LinearLayout wifiRebootContainer,
      @NonNull TextView wifiRebootRouter, @NonNull TextView wifiSettings,
      @NonNull LinearLayout wifiSettingsContainer, @NonNull TextView wifiSpeedTest,
      @NonNull LinearLayout wifiSpeedTestContainer) {
    this.rootView = rootView;
    this.featureContainer = featureContainer;
    this.swipeContainer = swipeContainer;
    this.wifiAlerts = wifiAlerts;
    this.wifiAlertsContainer = wifiAlertsContainer;
    this.wifiConnectedDevices = wifiConnectedDevices;
    this.wifiConnectedDevicesContainer = wifiConnectedDevicesContainer;
    this.wifiContainer = wifiContainer;
    this.wifiRebootContainer = wifiRebootContainer;
    this.wifiRebootRouter = wifiRebootRouter;
    this.wifiSettings = wifiSettings;
    this.wifiSettingsContainer = wifiSettingsContainer;
    this.wifiSpeedTest = wifiSpeedTest;
    this.wifiSpeedTestContainer = wifiSpeedTestContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiManageDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is not
    // attached; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiManageDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so a given parent only supplies layout params, and the call
    // returns the inflated view itself rather than the parent.
    View root = inflater.inflate(R.layout.wifi_manage_devices, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing ID throws only once the view is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static WifiManageDevicesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so any break out of this labelled block
    // leaves id on the ID that was not found; only a full run reaches the return.
    missingId: {
      id = R.id.feature_container;
      // findChildViewById searches the views under rootView, not rootView itself, and gives null
      // when no view has the ID.
      LinearLayout featureContainer = ViewBindings.findChildViewById(rootView, id);
      if (featureContainer == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup because it is not among its own children;
      // a root of another type throws ClassCastException here, after feature_container is checked.
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView;

      id = R.id.wifi_alerts;
      TextView wifiAlerts = ViewBindings.findChildViewById(rootView, id);
      if (wifiAlerts == null) {
        break missingId;
      }

      id = R.id.wifi_alerts_container;
      LinearLayout wifiAlertsContainer = ViewBindings.findChildViewById(rootView, id);
      if (wifiAlertsContainer == null) {
        break missingId;
      }

      id = R.id.wifi_connected_devices;
      TextView wifiConnectedDevices = ViewBindings.findChildViewById(rootView, id);
      if (wifiConnectedDevices == null) {
        break missingId;
      }

      id = R.id.wifi_connected_devices_container;
      LinearLayout wifiConnectedDevicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (wifiConnectedDevicesContainer == null) {
        break missingId;
      }

      id = R.id.wifi_container;
      LinearLayout wifiContainer = ViewBindings.findChildViewById(rootView, id);
      if (wifiContainer == null) {
        break missingId;
      }

      id = R.id.wifi_reboot_container;
      LinearLayout wifiRebootContainer = ViewBindings.findChildViewById(rootView, id);
      if (wifiRebootContainer == null) {
        break missingId;
      }

      id = R.id.wifi_reboot_router;
      TextView wifiRebootRouter = ViewBindings.findChildViewById(rootView, id);
      if (wifiRebootRouter == null) {
        break missingId;
      }

      id = R.id.wifi_settings;
      TextView wifiSettings = ViewBindings.findChildViewById(rootView, id);
      if (wifiSettings == null) {
        break missingId;
      }

      id = R.id.wifi_settings_container;
      LinearLayout wifiSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (wifiSettingsContainer == null) {
        break missingId;
      }

      id = R.id.wifi_speed_test;
      TextView wifiSpeedTest = ViewBindings.findChildViewById(rootView, id);
      if (wifiSpeedTest == null) {
        break missingId;
      }

      id = R.id.wifi_speed_test_container;
      LinearLayout wifiSpeedTestContainer = ViewBindings.findChildViewById(rootView, id);
      if (wifiSpeedTestContainer == null) {
        break missingId;
      }

      return new WifiManageDevicesBinding((SwipeRefreshLayout) rootView, featureContainer,
          swipeContainer, wifiAlerts, wifiAlertsContainer, wifiConnectedDevices,
          wifiConnectedDevicesContainer, wifiContainer, wifiRebootContainer, wifiRebootRouter,
          wifiSettings, wifiSettingsContainer, wifiSpeedTest, wifiSpeedTestContainer);
    }
    // Reached only on a break; with wifi_alerts absent, id is R.id.wifi_alerts and the message
    // reads "Missing required view with ID: <package>:id/wifi_alerts".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
