/*
 * Binds the navigation_list_submenu layout, a ConstraintLayout holding a single TextView named
 * submenu. With only one required child, bind checks it directly rather than in a labeled block,
 * then wraps the root and the text view.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

/**
 * The Class NavigationListSubmenuBinding
 * 
 * ViewBinding to access a layout resource.
 */
public final class NavigationListSubmenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView submenu;

  private NavigationListSubmenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView submenu) {
    this.rootView = rootView;
    this.submenu = submenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationListSubmenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationListSubmenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is the submenu's own root, which bind then casts
    // to ConstraintLayout.
    View root = inflater.inflate(R.layout.navigation_list_submenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationListSubmenuBinding bind(@NonNull View rootView) {
    TextView submenu = ViewBindings.findChildViewById(rootView, R.id.submenu);
    if (submenu == null) {
      // The message is the fixed prefix followed by the full resource name of R.id.submenu, built
      // with plain string concatenation.
      throw new NullPointerException("Missing required view with ID: "+rootView.getResources().getResourceName(R.id.submenu));
    }

    // Throws ClassCastException if the root is not a ConstraintLayout; this is reached only once
    // submenu is found.
    return new NavigationListSubmenuBinding((ConstraintLayout) rootView, submenu);
  }
}
