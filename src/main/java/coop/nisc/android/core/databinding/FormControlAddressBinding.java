/*
 * Binds the views of the form_control_address layout to typed fields, so callers can reach each of
 * its twelve child views without doing their own id lookups. The usual path is inflate, which
 * turns the layout resource into a view tree and hands its root to bind. bind can also be called
 * alone to wrap a tree inflated elsewhere. bind looks up every child by id in a fixed order and
 * either builds the holder with all of them or throws naming the first id it could not find, so a
 * returned holder never holds a null view.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.FloatingEditText;

public final class FormControlAddressBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. bind casts the top view of the layout to
   * LinearLayout, so this is that top view, not one of the looked-up children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingEditText address1;

  @NonNull
  public final FloatingEditText address2;

  @NonNull
  public final FloatingEditText address3;

  @NonNull
  public final FloatingEditText city;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView requiredErrorMessage;

  @NonNull
  public final Spinner state;

  @NonNull
  public final FloatingEditText zip;

  @NonNull
  public final FloatingEditText zip4;

  @NonNull
  public final LinearLayout zipContainer;

  @NonNull
  public final TextView zipDash;

  /**
   * Private, so holders come only from bind, which has already null-checked every argument.
   */
  private FormControlAddressBinding(@NonNull LinearLayout rootView, @NonNull FloatingEditText address1,
      @NonNull FloatingEditText address2, @NonNull FloatingEditText address3,
      @NonNull FloatingEditText city, @NonNull LinearLayout container, @NonNull TextView label,
      @NonNull TextView requiredErrorMessage, @NonNull Spinner state,
      @NonNull FloatingEditText zip, @NonNull FloatingEditText zip4,
      @NonNull LinearLayout zipContainer, @NonNull TextView zipDash) {
    this.rootView = rootView;
    this.address1 = address1;
    this.address2 = address2;
    this.address3 = address3;
    this.city = city;
    this.container = container;
    this.label = label;
    this.requiredErrorMessage = requiredErrorMessage;
    this.state = state;
    this.zip = zip;
    this.zip4 = zip4;
    this.zipContainer = zipContainer;
    this.zipDash = zipDash;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormControlAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached; the
    // caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormControlAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for the
    // root from parent's type, but leaves attaching to the addView below; bind then runs on the
    // root either way.
    View root = inflater.inflate(R.layout.form_control_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and each break leaves the block at once, so only the first absent
   * view is reported. For example, if address_2 is absent the message names it and address_3
   * onward are never checked.
   */
  @NonNull
  public static FormControlAddressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.address_1;
      FloatingEditText address1 = ViewBindings.findChildViewById(rootView, id);
      if (address1 == null) {
        break missingId;
      }

      id = R.id.address_2;
      FloatingEditText address2 = ViewBindings.findChildViewById(rootView, id);
      if (address2 == null) {
        break missingId;
      }

      id = R.id.address_3;
      FloatingEditText address3 = ViewBindings.findChildViewById(rootView, id);
      if (address3 == null) {
        break missingId;
      }

      id = R.id.city;
      FloatingEditText city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.required_error_message;
      TextView requiredErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (requiredErrorMessage == null) {
        break missingId;
      }

      id = R.id.state;
      Spinner state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.zip;
      FloatingEditText zip = ViewBindings.findChildViewById(rootView, id);
      if (zip == null) {
        break missingId;
      }

      id = R.id.zip_4;
      FloatingEditText zip4 = ViewBindings.findChildViewById(rootView, id);
      if (zip4 == null) {
        break missingId;
      }

      id = R.id.zip_container;
      LinearLayout zipContainer = ViewBindings.findChildViewById(rootView, id);
      if (zipContainer == null) {
        break missingId;
      }

      id = R.id.zip_dash;
      TextView zipDash = ViewBindings.findChildViewById(rootView, id);
      if (zipDash == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast comes after them, so a root that
      // is not a LinearLayout fails here with ClassCastException.
      return new FormControlAddressBinding((LinearLayout) rootView, address1, address2, address3,
          city, container, label, requiredErrorMessage, state, zip, zip4, zipContainer, zipDash);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message names the
    // absent view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
