/*
 * Wraps the navigation_list_header layout, whose root is a LinearLayout, and exposes its group
 * indicator image, header label and icon image as fields. Both inflate overloads load the layout
 * and pass the root to bind. bind looks up each child by id in a fixed order, then builds the
 * binding through the private constructor, so every instance holds non-null views.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

/**
 * The Class NavigationListHeaderBinding
 * 
 * ViewBinding to access a layout resource.
 */
public final class NavigationListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView groupindicator;

  @NonNull
  public final TextView headerLabel;

  @NonNull
  public final ImageView iconimage;

  private NavigationListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView groupindicator, @NonNull TextView headerLabel,
      @NonNull ImageView iconimage) {
    this.rootView = rootView;
    this.groupindicator = groupindicator;
    this.headerLabel = headerLabel;
    this.iconimage = iconimage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters are taken from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the layout's own root is returned and handed to bind, not
    // the parent. If attachToParent is true while parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.navigation_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationListHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run groupindicator, then header_label, then iconimage. If only header_label is
    // absent, id still holds R.id.header_label at the break, so the message names that id.
    missingId: {
      id = R.id.groupindicator;
      ImageView groupindicator = ViewBindings.findChildViewById(rootView, id);
      if (groupindicator == null) {
        break missingId;
      }

      id = R.id.header_label;
      TextView headerLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerLabel == null) {
        break missingId;
      }

      id = R.id.iconimage;
      ImageView iconimage = ViewBindings.findChildViewById(rootView, id);
      if (iconimage == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new NavigationListHeaderBinding((LinearLayout) rootView, groupindicator, headerLabel,
          iconimage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
