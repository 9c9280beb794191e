/*
 * Binds one list item of the image selector, whose LinearLayout root also serves as the rootItem
 * field. bind finds only the device image by ID and throws naming it when it is absent.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.smarthubwifi.ui.widget.CircleBackgroundImageView;

public final class WifiImageSelectorListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleBackgroundImageView deviceImage;

  /**
   * Same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout rootItem;

  private WifiImageSelectorListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CircleBackgroundImageView deviceImage, @NonNull LinearLayout rootItem) {
    this.rootView = rootView;
    this.deviceImage = deviceImage;
    this.rootItem = rootItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiImageSelectorListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiImageSelectorListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the item, as a list container would, while
    // attachment stays off unless requested.
    View root = inflater.inflate(R.layout.wifi_image_selector_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiImageSelectorListItemBinding bind(@NonNull View rootView) {
    int id;
missingId: {
    id = R.id.device_image;
    CircleBackgroundImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
    if (deviceImage == null) {
      break missingId;
    }

    // The root is reused rather than searched for, since the child search only looks below it; a
    // root that is not a LinearLayout throws ClassCastException.
    LinearLayout rootItem = (LinearLayout) rootView;

    return new WifiImageSelectorListItemBinding((LinearLayout) rootView, deviceImage, rootItem);
}
    // Only device_image can fail here, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
