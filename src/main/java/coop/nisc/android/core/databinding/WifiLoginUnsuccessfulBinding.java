/*
 * Binds the failed-login layout: a retry button, its container and a logo image under a
 * LinearLayout root. inflate hands the root to bind, which finds the three views in order. It
 * throws naming the first absent one, or else stores them in final fields.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;

public final class WifiLoginUnsuccessfulBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton tryAgain;

  @NonNull
  public final LinearLayout tryAgainCont;

  @NonNull
  public final ImageView wifiLoginLogo;

  /**
   * Private, so instances come only from bind with every view present.
   */
  private WifiLoginUnsuccessfulBinding(@NonNull LinearLayout rootView,
      @NonNull CustomButton tryAgain, @NonNull LinearLayout tryAgainCont,
      @NonNull ImageView wifiLoginLogo) {
    this.rootView = rootView;
    this.tryAgain = tryAgain;
    this.tryAgainCont = tryAgainCont;
    this.wifiLoginLogo = wifiLoginLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiLoginUnsuccessfulBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiLoginUnsuccessfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; the addView below does, and that requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.wifi_login_unsuccessful, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiLoginUnsuccessfulBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored before its lookup. If try_again_cont is missing, try_again has already
    // passed and id equals R.id.try_again_cont at the break.
    missingId: {
      id = R.id.try_again;
      CustomButton tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      id = R.id.try_again_cont;
      LinearLayout tryAgainCont = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainCont == null) {
        break missingId;
      }

      id = R.id.wifi_login_logo;
      ImageView wifiLoginLogo = ViewBindings.findChildViewById(rootView, id);
      if (wifiLoginLogo == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new WifiLoginUnsuccessfulBinding((LinearLayout) rootView, tryAgain, tryAgainCont,
          wifiLoginLogo);
    }
    // Converts the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
