/*
 * Binds the custom_list_fragment layout: a LinearLayout root holding a TextView and a ListView
 * that carry the platform's empty and list IDs. bind fills the fields from an existing view tree.
 * inflate creates that tree first and adds it to parent itself rather than through the inflater.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class CustomListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ListView list;

  private CustomListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView empty, @NonNull ListView list) {
    this.rootView = rootView;
    this.container = container;
    this.empty = empty;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach set to false lets the inflater take layout parameters from the
    // parent without adding the view. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.custom_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListFragmentBinding bind(@NonNull View rootView) {
    // findChildViewById skips the root itself, so container is the root, cast directly. This cast
    // runs before any lookup, so a root that is not a LinearLayout throws ClassCastException
    // before any ID is checked.
    LinearLayout container = (LinearLayout) rootView;
    int id;
    missingId: {
      // These are framework IDs, so the layout must declare the views as @android:id/empty and
      // @android:id/list rather than with IDs from this module's R.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new CustomListFragmentBinding((LinearLayout) rootView, container, empty, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
