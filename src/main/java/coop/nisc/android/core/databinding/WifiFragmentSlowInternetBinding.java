/*
 * Binds the slow internet layout: a ScrollView root holding an image and an informational text
 * view. bind finds both children by ID and throws with the missing view's resource name if either
 * is absent; both inflate overloads route through bind.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class WifiFragmentSlowInternetBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView slowConnectionImage;

  @NonNull
  public final TextView slowConnectionInfo;

  private WifiFragmentSlowInternetBinding(@NonNull ScrollView rootView,
      @NonNull ImageView slowConnectionImage, @NonNull TextView slowConnectionInfo) {
    this.rootView = rootView;
    this.slowConnectionImage = slowConnectionImage;
    this.slowConnectionInfo = slowConnectionInfo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiFragmentSlowInternetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is inflated without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiFragmentSlowInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches manually only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.wifi_fragment_slow_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiFragmentSlowInternetBinding bind(@NonNull View rootView) {
    int id;
    // The image is checked before the text, so if both are missing the error names
    // slow_connection_image.
    missingId: {
      id = R.id.slow_connection_image;
      ImageView slowConnectionImage = ViewBindings.findChildViewById(rootView, id);
      if (slowConnectionImage == null) {
        break missingId;
      }

      id = R.id.slow_connection_info;
      TextView slowConnectionInfo = ViewBindings.findChildViewById(rootView, id);
      if (slowConnectionInfo == null) {
        break missingId;
      }

      // Requires the root to be a ScrollView.
      return new WifiFragmentSlowInternetBinding((ScrollView) rootView, slowConnectionImage,
          slowConnectionInfo);
    }
    // The message names the ID held in id at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
