/*
 * Binds a card made of a CustomButton inside a LinearLayout root. bind requires only the button to
 * be found. The container is the root itself, so getRoot and gatewayOfflineContainer hold the same
 * view.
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
import coop.nisc.android.core.ui.widget.CustomButton;

public final class WifiCpeOfflineCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton gatewayOfflineButton;

  @NonNull
  public final LinearLayout gatewayOfflineContainer;

  private WifiCpeOfflineCardBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton gatewayOfflineButton,
      @NonNull LinearLayout gatewayOfflineContainer) {
    this.rootView = rootView;
    this.gatewayOfflineButton = gatewayOfflineButton;
    this.gatewayOfflineContainer = gatewayOfflineContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiCpeOfflineCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiCpeOfflineCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, while attaching is left to the flag. A true flag with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.wifi_cpe_offline_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiCpeOfflineCardBinding bind(@NonNull View rootView) {
    // Holds the id last looked up so the error below can name it. With a single lookup, that id
    // can only be gateway_offline_button.
    int id;
    missingId: {
      id = R.id.gateway_offline_button;
      // The result is cast to CustomButton on assignment. A view of another class under this id
      // throws ClassCastException instead of taking the missing-view path.
      CustomButton gatewayOfflineButton = ViewBindings.findChildViewById(rootView, id);
      if (gatewayOfflineButton == null) {
        break missingId;
      }

      // Cast rather than looked up, so it cannot reach the error path. A root that is not a
      // LinearLayout throws ClassCastException instead.
      LinearLayout gatewayOfflineContainer = (LinearLayout) rootView;

      return new WifiCpeOfflineCardBinding((LinearLayout) rootView, gatewayOfflineButton,
          gatewayOfflineContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
