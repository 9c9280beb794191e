/*
 * Binds the five required children of the fragment_unsupported_coop layout, whose root is a
 * RelativeLayout, to typed final fields. Inflate builds the tree and hands its root to bind. Bind
 * looks the children up in field order and either constructs the binding or throws an exception
 * naming the first missing id.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentUnsupportedCoopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressSearchHint;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final ImageView header;

  /**
   * Typed as LinearLayout, a container, so the view at this id must be a LinearLayout or bind
   * fails on the cast when it assigns the lookup result.
   */
  @NonNull
  public final LinearLayout providerDescriptionText;

  @NonNull
  public final TextView providerNotListedHeader;

  private FragmentUnsupportedCoopBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addressSearchHint, @NonNull TextView backBtn, @NonNull ImageView header,
      @NonNull LinearLayout providerDescriptionText, @NonNull TextView providerNotListedHeader) {
    this.rootView = rootView;
    this.addressSearchHint = addressSearchHint;
    this.backBtn = backBtn;
    this.header = header;
    this.providerDescriptionText = providerDescriptionText;
    this.providerNotListedHeader = providerNotListedHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnsupportedCoopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnsupportedCoopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root that bind expects.
    // parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_unsupported_coop, parent, false);
    // Passing attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnsupportedCoopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.address_search_hint;
      TextView addressSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (addressSearchHint == null) {
        break missingId;
      }

      id = R.id.back_btn;
      TextView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.provider_description_text;
      LinearLayout providerDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (providerDescriptionText == null) {
        break missingId;
      }

      id = R.id.provider_not_listed_header;
      TextView providerNotListedHeader = ViewBindings.findChildViewById(rootView, id);
      if (providerNotListedHeader == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout requires the bound tree's root to be of that type, or a
      // ClassCastException is thrown.
      return new FragmentUnsupportedCoopBinding((RelativeLayout) rootView, addressSearchHint,
          backBtn, header, providerDescriptionText, providerNotListedHeader);
    }
    // id still holds the lookup that failed. For example, it is R.id.header when
    // address_search_hint and back_btn were found but header was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
