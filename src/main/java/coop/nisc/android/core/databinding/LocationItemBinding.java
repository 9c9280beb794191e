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
 * A view binding for the res/layout/location_item.xml
 * layout resource file.
 *
 * <p>Exposes member variables allowing interaction with the included views. Inflate an instance via one of the bundled
 * {@code inflate()} methods, or
 * bind to an existing, inflated layout with {@code bind()}.
 *
 * @see LocationItemBinding#inflate(LayoutInflater)
 * @see LocationItemBinding#inflate(LayoutInflater,ViewGroup,boolean)
 * @see LocationItemBinding#bind(View)
 */
public final class LocationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView addressName;

  /**
   * This field is the same object as rootView, exposed under the public name cont.
   */
  @NonNull
  public final ConstraintLayout cont;

  @NonNull
  public final ImageView directions;

  private LocationItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull TextView addressName, @NonNull ConstraintLayout cont, @NonNull ImageView directions) {
    this.rootView = rootView;
    this.address = address;
    this.addressName = addressName;
    this.cont = cont;
    this.directions = directions;
  }

  /**
   * A reference to the inflated root view of the layout resource
   * wrapped by this object.
   *
   * @return The inflated root view that this object wraps, typed as {@link ConstraintLayout}.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Return a new instance of this binding wrapping an inflated
   * layout resource.
   *
   * @param inflater The inflater to use to inflate the root view.
   * @return A new LocationItemBinding containing references to all
   *         view resource IDs in the inflated layout file.
   *         @see LocationItemBinding#inflate(LayoutInflater, ViewGroup, boolean)
   */
  @NonNull
  public static LocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  /**
   * Return a new instance of this binding wrapping an inflated layout
   * resource. Views are first inflated, then bound.
   *
   * @param inflater           The inflater to use to inflate the root view.
   * @param parent             The parent view used when inflating.
   * @param attachToParent     Whether the newly inflated view should be attached
   *                           to {@code parent}.
   * @return A new LocationItemBinding containing references to all
   *         view resource IDs in the inflated layout file.
   * @see LocationItemBinding#bind(View)
   */
  @NonNull
  public static LocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.location_item, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * @param rootView The view to wrap.
   * @return A new LocationItemBinding containing references to all
   *         view resource IDs in the inflated rootView.
   * @throws NullPointerException if any of rootView's fields do not match an element in the given view.
   */
  @NonNull
  public static LocationItemBinding bind(@NonNull View rootView) {

    // id tracks the current lookup so that after a break it names the first missing view.
    int id;
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_name;
      TextView addressName = ViewBindings.findChildViewById(rootView, id);
      if (addressName == null) {
        break missingId;
      }

      // cont is the root itself, so it needs no lookup and cannot be missing; a
      // non-ConstraintLayout root throws ClassCastException here, before directions is checked.
      ConstraintLayout cont = (ConstraintLayout) rootView;

      id = R.id.directions;
      // If only directions is absent, the cast above has already run, and the message names
      // directions.
      ImageView directions = ViewBindings.findChildViewById(rootView, id);
      if (directions == null) {
        break missingId;
      }

      return new LocationItemBinding((ConstraintLayout) rootView, address, addressName, cont,
          directions);
    }
    // getResourceName turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
