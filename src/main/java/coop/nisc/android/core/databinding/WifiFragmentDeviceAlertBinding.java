/*
 * Holds typed references to the eight required children of the device alert layout, whose root is
 * a RelativeLayout. inflate reads the layout resource, attaches it to the parent only on request,
 * and calls bind. bind fetches each child by id; it stops at the first one absent and throws a
 * NullPointerException naming it, and otherwise builds the holder. All fields are final and set
 * once, so a binding stays tied to the one view tree it was made from.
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

public final class WifiFragmentDeviceAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alertDescription;

  /**
   * Project widget; bind assigns whatever view carries alert_loading to this type, so a layout
   * element of another class fails with ClassCastException.
   */
  @NonNull
  public final ContentEmptyProgressView alertLoading;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final CardView buttonCont;

  @NonNull
  public final ImageView severityImage;

  /**
   * Both solution buttons share the CustomButton type but come from distinct ids,
   * solution_action_button and solution_link_button.
   */
  @NonNull
  public final CustomButton solutionActionButton;

  @NonNull
  public final CustomButton solutionLinkButton;

  @NonNull
  public final TextView solutionStatemnt;

  private WifiFragmentDeviceAlertBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alertDescription, @NonNull ContentEmptyProgressView alertLoading,
      @NonNull TextView alertTitle, @NonNull CardView buttonCont, @NonNull ImageView severityImage,
      @NonNull CustomButton solutionActionButton, @NonNull CustomButton solutionLinkButton,
      @NonNull TextView solutionStatemnt) {
    this.rootView = rootView;
    this.alertDescription = alertDescription;
    this.alertLoading = alertLoading;
    this.alertTitle = alertTitle;
    this.buttonCont = buttonCont;
    this.severityImage = severityImage;
    this.solutionActionButton = solutionActionButton;
    this.solutionLinkButton = solutionLinkButton;
    this.solutionStatemnt = solutionStatemnt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiFragmentDeviceAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiFragmentDeviceAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true with a null parent reaches parent.addView and throws
    // NullPointerException before bind runs.
    View root = inflater.inflate(R.layout.wifi_fragment_device_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiFragmentDeviceAlertBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Any break leaves this block before the constructor call, with id set to the resource of the
    // missing child.
    missingId: {
      id = R.id.alert_description;
      TextView alertDescription = ViewBindings.findChildViewById(rootView, id);
      if (alertDescription == null) {
        break missingId;
      }

      id = R.id.alert_loading;
      ContentEmptyProgressView alertLoading = ViewBindings.findChildViewById(rootView, id);
      if (alertLoading == null) {
        break missingId;
      }

      id = R.id.alert_title;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.button_cont;
      CardView buttonCont = ViewBindings.findChildViewById(rootView, id);
      if (buttonCont == null) {
        break missingId;
      }

      id = R.id.severity_image;
      ImageView severityImage = ViewBindings.findChildViewById(rootView, id);
      if (severityImage == null) {
        break missingId;
      }

      id = R.id.solution_action_button;
      CustomButton solutionActionButton = ViewBindings.findChildViewById(rootView, id);
      if (solutionActionButton == null) {
        break missingId;
      }

      id = R.id.solution_link_button;
      CustomButton solutionLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (solutionLinkButton == null) {
        break missingId;
      }

      id = R.id.solution_statemnt;
      TextView solutionStatemnt = ViewBindings.findChildViewById(rootView, id);
      if (solutionStatemnt == null) {
        break missingId;
      }

      // All eight lookups passed; the root is cast rather than searched, so a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new WifiFragmentDeviceAlertBinding((RelativeLayout) rootView, alertDescription,
          alertLoading, alertTitle, buttonCont, severityImage, solutionActionButton,
          solutionLinkButton, solutionStatemnt);
    }
    // getResourceName turns the numeric id back into a package:id/entry string, so a missing
    // severity_image reports a name ending in id/severity_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
