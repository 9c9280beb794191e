/*
 * Gives typed access to the map_location_detail layout: a LinearLayout root holding a directions
 * button and labels for a location's name and address. Both inflate methods end in bind, which
 * looks up each child once and throws a NullPointerException if any is absent, so a returned
 * binding always holds all four views.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class MapLocationDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button mapBtnGetDirections;

  /**
   * Not a looked-up child: bind fills it with the root cast to LinearLayout, so this field and
   * getRoot return the same object.
   */
  @NonNull
  public final LinearLayout mapDetailContainer;

  @NonNull
  public final TextView mapLblLocationAddress;

  @NonNull
  public final TextView mapLblLocationName;

  private MapLocationDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button mapBtnGetDirections, @NonNull LinearLayout mapDetailContainer,
      @NonNull TextView mapLblLocationAddress, @NonNull TextView mapLblLocationName) {
    this.rootView = rootView;
    this.mapBtnGetDirections = mapBtnGetDirections;
    this.mapDetailContainer = mapDetailContainer;
    this.mapLblLocationAddress = mapLblLocationAddress;
    this.mapLblLocationName = mapLblLocationName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapLocationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapLocationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.map_location_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapLocationDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    missingId: {
      // The button is checked first, so if it and a label are both missing, the error names
      // map_btn_get_directions.
      id = R.id.map_btn_get_directions;
      Button mapBtnGetDirections = ViewBindings.findChildViewById(rootView, id);
      if (mapBtnGetDirections == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it can't be missing; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout mapDetailContainer = (LinearLayout) rootView;

      id = R.id.map_lbl_location_address;
      TextView mapLblLocationAddress = ViewBindings.findChildViewById(rootView, id);
      if (mapLblLocationAddress == null) {
        break missingId;
      }

      id = R.id.map_lbl_location_name;
      TextView mapLblLocationName = ViewBindings.findChildViewById(rootView, id);
      if (mapLblLocationName == null) {
        break missingId;
      }

      return new MapLocationDetailBinding((LinearLayout) rootView, mapBtnGetDirections,
          mapDetailContainer, mapLblLocationAddress, mapLblLocationName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
