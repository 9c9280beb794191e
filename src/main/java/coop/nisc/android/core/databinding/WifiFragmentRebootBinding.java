/*
 * Wraps the reboot screen layout in a binding that holds its button container, reboot button,
 * image, loading view and text. Inflation feeds the root to bind, which resolves the five children
 * in declaration order and throws with the resource name of the first one absent. Otherwise it
 * stores a RelativeLayout root and the found views once and exposes them as final fields.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;
import coop.nisc.android.core.ui.widget.CustomButton;

public final class WifiFragmentRebootBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView buttonCont;

  @NonNull
  public final CustomButton rebootButton;

  @NonNull
  public final ImageView rebootImage;

  @NonNull
  public final ContentEmptyProgressView rebootLoading;

  @NonNull
  public final TextView rebootText;

  /**
   * Only bind calls this, so every field is non-null whenever an instance exists.
   */
  private WifiFragmentRebootBinding(@NonNull RelativeLayout rootView, @NonNull CardView buttonCont,
      @NonNull CustomButton rebootButton, @NonNull ImageView rebootImage,
      @NonNull ContentEmptyProgressView rebootLoading, @NonNull TextView rebootText) {
    this.rootView = rootView;
    this.buttonCont = buttonCont;
    this.rebootButton = rebootButton;
    this.rebootImage = rebootImage;
    this.rebootLoading = rebootLoading;
    this.rebootText = rebootText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiFragmentRebootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiFragmentRebootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when asked, then adds the root to the parent itself;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.wifi_fragment_reboot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiFragmentRebootBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on break it still holds the ID whose view was null,
    // e.g. R.id.reboot_loading when only that view is missing.
    missingId: {
      id = R.id.button_cont;
      CardView buttonCont = ViewBindings.findChildViewById(rootView, id);
      if (buttonCont == null) {
        break missingId;
      }

      id = R.id.reboot_button;
      CustomButton rebootButton = ViewBindings.findChildViewById(rootView, id);
      if (rebootButton == null) {
        break missingId;
      }

      id = R.id.reboot_image;
      ImageView rebootImage = ViewBindings.findChildViewById(rootView, id);
      if (rebootImage == null) {
        break missingId;
      }

      id = R.id.reboot_loading;
      ContentEmptyProgressView rebootLoading = ViewBindings.findChildViewById(rootView, id);
      if (rebootLoading == null) {
        break missingId;
      }

      id = R.id.reboot_text;
      TextView rebootText = ViewBindings.findChildViewById(rootView, id);
      if (rebootText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new WifiFragmentRebootBinding((RelativeLayout) rootView, buttonCont, rebootButton,
          rebootImage, rebootLoading, rebootText);
    }
    // Converts the failing ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
