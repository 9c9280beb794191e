/*
 * Binds the speed test layout, including a nested binding for the included download and upload
 * section. bind resolves the button container, the included container, the home container, the
 * test button, and the device speed card and header, in that order. It hands the included view to
 * SpeedTestDownloadUploadBinding.bind and stores the resulting binding, not the raw view. A
 * missing child stops the lookup and raises an exception naming its resource.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;

public final class WifiFragmentSpeedTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView buttonCont;

  /**
   * Holds the nested binding for the included section, so its inner views are reached through this
   * object rather than by ID.
   */
  @NonNull
  public final SpeedTestDownloadUploadBinding deviceCont;

  @NonNull
  public final LinearLayout homeCont;

  @NonNull
  public final CustomButton speedTestButton;

  @NonNull
  public final CardView speedToDeviceCard;

  @NonNull
  public final TextView speedToDeviceHeader;

  private WifiFragmentSpeedTestBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView buttonCont, @NonNull SpeedTestDownloadUploadBinding deviceCont,
      @NonNull LinearLayout homeCont, @NonNull CustomButton speedTestButton,
      @NonNull CardView speedToDeviceCard, @NonNull TextView speedToDeviceHeader) {
    this.rootView = rootView;
    this.buttonCont = buttonCont;
    this.deviceCont = deviceCont;
    this.homeCont = homeCont;
    this.speedTestButton = speedTestButton;
    this.speedToDeviceCard = speedToDeviceCard;
    this.speedToDeviceHeader = speedToDeviceHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiFragmentSpeedTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiFragmentSpeedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches by hand when requested; the parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.wifi_fragment_speed_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiFragmentSpeedTestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_cont;
      CardView buttonCont = ViewBindings.findChildViewById(rootView, id);
      if (buttonCont == null) {
        break missingId;
      }

      id = R.id.device_cont;
      // Looked up as a plain View because its typed views belong to the included layout; the
      // nested bind below supplies them.
      View deviceCont = ViewBindings.findChildViewById(rootView, id);
      if (deviceCont == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the included section is bound even if a later view
      // such as home_cont turns out to be missing and the call throws.
      SpeedTestDownloadUploadBinding binding_deviceCont = SpeedTestDownloadUploadBinding.bind(deviceCont);

      id = R.id.home_cont;
      LinearLayout homeCont = ViewBindings.findChildViewById(rootView, id);
      if (homeCont == null) {
        break missingId;
      }

      id = R.id.speed_test_button;
      CustomButton speedTestButton = ViewBindings.findChildViewById(rootView, id);
      if (speedTestButton == null) {
        break missingId;
      }

      id = R.id.speed_to_device_card;
      CardView speedToDeviceCard = ViewBindings.findChildViewById(rootView, id);
      if (speedToDeviceCard == null) {
        break missingId;
      }

      id = R.id.speed_to_device_header;
      TextView speedToDeviceHeader = ViewBindings.findChildViewById(rootView, id);
      if (speedToDeviceHeader == null) {
        break missingId;
      }

      // Only reached after all six lookups succeed; the root must be a RelativeLayout.
      return new WifiFragmentSpeedTestBinding((RelativeLayout) rootView, buttonCont,
          binding_deviceCont, homeCont, speedTestButton, speedToDeviceCard, speedToDeviceHeader);
    }
    // Reports whatever ID was set last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
