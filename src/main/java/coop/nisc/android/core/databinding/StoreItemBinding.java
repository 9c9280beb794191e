/*
 * Binds the store_item layout: a ConstraintLayout root holding four TextViews (address, distance,
 * phone, storeName) and an ImageView (directions), with the root also exposed as storeCont.
 * inflate inflates the layout unattached, adds it to the parent if asked, and calls bind. bind
 * looks up the five children by ID and builds the binding only when all are present.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

/**
 * View binding for the store_item layout.
 */
public final class StoreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView directions;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView phone;

  /**
   * storeCont and getRoot return the same ConstraintLayout, since bind fills both from the one
   * root view.
   */
  @NonNull
  public final ConstraintLayout storeCont;

  @NonNull
  public final TextView storeName;

  private StoreItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull ImageView directions, @NonNull TextView distance, @NonNull TextView phone,
      @NonNull ConstraintLayout storeCont, @NonNull TextView storeName) {
    this.rootView = rootView;
    this.address = address;
    this.directions = directions;
    this.distance = distance;
    this.phone = phone;
    this.storeCont = storeCont;
    this.storeName = storeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, as from the one-argument overload, no layout params are built for the
    // root. attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.store_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a failure reports the first missing child. For example, if
    // phone is missing, id is R.id.phone and store_name is never looked up.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.directions;
      ImageView directions = ViewBindings.findChildViewById(rootView, id);
      if (directions == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here, before store_name is checked.
      ConstraintLayout storeCont = (ConstraintLayout) rootView;

      id = R.id.store_name;
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      // Four parameters are TextView, so the argument order must match the constructor or fields
      // bind to the wrong views without any error.
      return new StoreItemBinding((ConstraintLayout) rootView, address, directions, distance, phone,
          storeCont, storeName);
    }
    // The exception message names the missing view by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
