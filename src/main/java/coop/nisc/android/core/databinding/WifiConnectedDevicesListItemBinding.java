/*
 * Binds the views of one device row: a name and a monthly usage figure, each with its holder, plus
 * a reorder handle and a signal-strength image. inflate builds the row layout and forwards its
 * root to bind. bind looks up six children by id in a fixed order and stops at the first one
 * missing. The root LinearLayout is exposed twice, through getRoot and as rootDeviceContainer.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class WifiConnectedDevicesListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final LinearLayout deviceNameHolder;

  @NonNull
  public final TextView monthlyUsage;

  @NonNull
  public final ConstraintLayout monthlyUsageHolder;

  @NonNull
  public final ImageView reorderHandle;

  /**
   * Same object as rootView. bind takes it from the root by cast, so no lookup exists for it.
   */
  @NonNull
  public final LinearLayout rootDeviceContainer;

  @NonNull
  public final ImageView signalStrengthIndicator;

  private WifiConnectedDevicesListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deviceName, @NonNull LinearLayout deviceNameHolder,
      @NonNull TextView monthlyUsage, @NonNull ConstraintLayout monthlyUsageHolder,
      @NonNull ImageView reorderHandle, @NonNull LinearLayout rootDeviceContainer,
      @NonNull ImageView signalStrengthIndicator) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.deviceNameHolder = deviceNameHolder;
    this.monthlyUsage = monthlyUsage;
    this.monthlyUsageHolder = monthlyUsageHolder;
    this.reorderHandle = reorderHandle;
    this.rootDeviceContainer = rootDeviceContainer;
    this.signalStrengthIndicator = signalStrengthIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiConnectedDevicesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiConnectedDevicesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the row layout params built for that
    // parent. The adding is left to the caller or to the branch below.
    View root = inflater.inflate(R.layout.wifi_connected_devices_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiConnectedDevicesListItemBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; id then names it for the error.
    int id;
    missingId: {
      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_name_holder;
      LinearLayout deviceNameHolder = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameHolder == null) {
        break missingId;
      }

      id = R.id.monthly_usage;
      TextView monthlyUsage = ViewBindings.findChildViewById(rootView, id);
      if (monthlyUsage == null) {
        break missingId;
      }

      id = R.id.monthly_usage_holder;
      ConstraintLayout monthlyUsageHolder = ViewBindings.findChildViewById(rootView, id);
      if (monthlyUsageHolder == null) {
        break missingId;
      }

      id = R.id.reorder_handle;
      ImageView reorderHandle = ViewBindings.findChildViewById(rootView, id);
      if (reorderHandle == null) {
        break missingId;
      }

      // Taken from the root by cast rather than looked up, so this step never breaks to the error
      // path. A root that is not a LinearLayout throws ClassCastException here, before the signal
      // indicator is checked.
      LinearLayout rootDeviceContainer = (LinearLayout) rootView;

      id = R.id.signal_strength_indicator;
      ImageView signalStrengthIndicator = ViewBindings.findChildViewById(rootView, id);
      if (signalStrengthIndicator == null) {
        break missingId;
      }

      // rootView and rootDeviceContainer are passed as the same object.
      return new WifiConnectedDevicesListItemBinding((LinearLayout) rootView, deviceName,
          deviceNameHolder, monthlyUsage, monthlyUsageHolder, reorderHandle, rootDeviceContainer,
          signalStrengthIndicator);
    }
    // Example: a row without reorder_handle stops the block at that check, leaving id as
    // R.id.reorder_handle. The thrown message then names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
