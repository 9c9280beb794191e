/*
 * Binds the wifi_single_cpe_overview layout, a LinearLayout root holding two ImageViews and two
 * TextViews, so callers can reach those four views directly. inflate builds the tree, optionally
 * attaches it, and defers to bind, which finds each view by ID and throws naming the first that is
 * missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class WifiSingleCpeOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView connectDevicesBackground;

  @NonNull
  public final TextView connectDevicesCount;

  @NonNull
  public final ImageView deviceOverviewStatusImage;

  @NonNull
  public final TextView deviceOverviewStatusText;

  /**
   * Called only from bind, after all four lookups have returned non-null views.
   */
  private WifiSingleCpeOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView connectDevicesBackground, @NonNull TextView connectDevicesCount,
      @NonNull ImageView deviceOverviewStatusImage, @NonNull TextView deviceOverviewStatusText) {
    this.rootView = rootView;
    this.connectDevicesBackground = connectDevicesBackground;
    this.connectDevicesCount = connectDevicesCount;
    this.deviceOverviewStatusImage = deviceOverviewStatusImage;
    this.deviceOverviewStatusText = deviceOverviewStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiSingleCpeOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiSingleCpeOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so a given parent only supplies layout params; attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.wifi_single_cpe_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiSingleCpeOverviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it naming the failed lookup; the order is
    // connect_devices_background, connect_devices_count, device_overview_status_image,
    // device_overview_status_text.
    missingId: {
      id = R.id.connect_devices_background;
      ImageView connectDevicesBackground = ViewBindings.findChildViewById(rootView, id);
      if (connectDevicesBackground == null) {
        break missingId;
      }

      id = R.id.connect_devices_count;
      TextView connectDevicesCount = ViewBindings.findChildViewById(rootView, id);
      if (connectDevicesCount == null) {
        break missingId;
      }

      id = R.id.device_overview_status_image;
      ImageView deviceOverviewStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceOverviewStatusImage == null) {
        break missingId;
      }

      id = R.id.device_overview_status_text;
      TextView deviceOverviewStatusText = ViewBindings.findChildViewById(rootView, id);
      if (deviceOverviewStatusText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, and only after all
      // children were found.
      return new WifiSingleCpeOverviewBinding((LinearLayout) rootView, connectDevicesBackground,
          connectDevicesCount, deviceOverviewStatusImage, deviceOverviewStatusText);
    }
    // For example, if device_overview_status_image is absent, the third check breaks with id equal
    // to R.id.device_overview_status_image, and the message is "Missing required view with ID: "
    // followed by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
