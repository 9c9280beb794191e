/*
 * Binds the service_location_item layout, a CardView root with two TextViews and a TagPanel
 * widget. inflate creates the tree and passes it to bind. bind resolves the three children by ID
 * and throws on the first missing one, so every field of a returned binding refers to a view in
 * that card.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.TagPanel;

/**
 * Bindings for the {@link coop.nisc.android.core.R.layout#service_location_item} layout.
 */
public final class ServiceLocationItemBinding implements ViewBinding {
  /**
   * Typed as CardView, so getRoot() returns the card itself and callers can use its card methods
   * without a cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView serviceDescription;

  /**
   * The app's TagPanel widget. The view under R.id.tag_panel must be that type or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final TagPanel tagPanel;

  private ServiceLocationItemBinding(@NonNull CardView rootView, @NonNull TextView address,
      @NonNull TextView serviceDescription, @NonNull TagPanel tagPanel) {
    this.rootView = rootView;
    this.address = address;
    this.serviceDescription = serviceDescription;
    this.tagPanel = tagPanel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent for layout params without attaching. With attachToParent true,
    // the parent must not be null for the addView below.
    View root = inflater.inflate(R.layout.service_location_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceLocationItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // address is checked first, so if it and tag_panel are both absent the error names address.
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.service_description;
      TextView serviceDescription = ViewBindings.findChildViewById(rootView, id);
      if (serviceDescription == null) {
        break missingId;
      }

      id = R.id.tag_panel;
      TagPanel tagPanel = ViewBindings.findChildViewById(rootView, id);
      if (tagPanel == null) {
        break missingId;
      }

      // The root must be a CardView; a different top element throws ClassCastException at this
      // cast.
      return new ServiceLocationItemBinding((CardView) rootView, address, serviceDescription,
          tagPanel);
    }
    // id holds the ID of the first failed lookup, for example R.id.service_description if only
    // that view is absent, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
