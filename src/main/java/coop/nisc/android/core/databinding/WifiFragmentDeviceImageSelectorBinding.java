/*
 * Binds the views of the device image selector layout into one object of typed, non-null
 * references. Either inflate overload inflates the layout and hands the root to bind. bind looks
 * up each required child by ID in a fixed order, then either returns the binding or throws naming
 * the first missing view. Callers reach the views through the public final fields and the root
 * through getRoot; the private constructor sets each reference once.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.smarthubwifi.ui.widget.CircleBackgroundImageView;
import coop.nisc.android.core.ui.widget.CustomButton;
import coop.nisc.android.core.ui.widget.FloatingEditText;

public final class WifiFragmentDeviceImageSelectorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView buttonCont;

  @NonNull
  public final CircleBackgroundImageView deviceImage;

  @NonNull
  public final FloatingEditText deviceName;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final RecyclerView imageRecyclerView;

  @NonNull
  public final CustomButton saveButton;

  @NonNull
  public final Guideline startGuide;

  /**
   * Private, so bind is the only way instances are made, and only after every view has been found.
   */
  private WifiFragmentDeviceImageSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView buttonCont, @NonNull CircleBackgroundImageView deviceImage,
      @NonNull FloatingEditText deviceName, @NonNull View divider, @NonNull Guideline endGuide,
      @NonNull RecyclerView imageRecyclerView, @NonNull CustomButton saveButton,
      @NonNull Guideline startGuide) {
    this.rootView = rootView;
    this.buttonCont = buttonCont;
    this.deviceImage = deviceImage;
    this.deviceName = deviceName;
    this.divider = divider;
    this.endGuide = endGuide;
    this.imageRecyclerView = imageRecyclerView;
    this.saveButton = saveButton;
    this.startGuide = startGuide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiFragmentDeviceImageSelectorBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout parameters from a container; use
    // the three-argument form when the view will live inside one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiFragmentDeviceImageSelectorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only. Attachment is always false here and is done
    // separately below, so a caller asking for attachment must pass a non-null parent.
    View root = inflater.inflate(R.layout.wifi_fragment_device_image_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiFragmentDeviceImageSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labelled block
    // leaves id naming the view that was not found. For example, if device_name is absent,
    // button_cont and device_image pass and id equals R.id.device_name.
    missingId: {
      id = R.id.button_cont;
      CardView buttonCont = ViewBindings.findChildViewById(rootView, id);
      if (buttonCont == null) {
        break missingId;
      }

      id = R.id.device_image;
      CircleBackgroundImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.device_name;
      FloatingEditText deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.image_recycler_view;
      RecyclerView imageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imageRecyclerView == null) {
        break missingId;
      }

      id = R.id.save_button;
      CustomButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast requires the layout root to be a
      // RelativeLayout; otherwise a ClassCastException is thrown.
      return new WifiFragmentDeviceImageSelectorBinding((RelativeLayout) rootView, buttonCont,
          deviceImage, deviceName, divider, endGuide, imageRecyclerView, saveButton, startGuide);
    }
    // Turns the numeric ID into its resource name so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
