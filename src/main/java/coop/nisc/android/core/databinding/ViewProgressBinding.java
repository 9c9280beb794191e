/*
 * Inflates the view_progress layout straight into a caller's container, then binds its headline
 * and caption TextViews using that container as the binding's root.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class ViewProgressBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view was given to bind, so getRoot returns the
   * caller's container rather than a view from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView internalProgessCaption;

  @NonNull
  public final TextView internalProgressHeadline;

  private ViewProgressBinding(@NonNull View rootView, @NonNull TextView internalProgessCaption,
      @NonNull TextView internalProgressHeadline) {
    this.rootView = rootView;
    this.internalProgessCaption = internalProgessCaption;
    this.internalProgressHeadline = internalProgressHeadline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at runtime; this check throws NullPointerException
    // naming parent, because the inflate below always adds the layout into a container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the layout's views become its children, and
    // bind then searches parent for the two ids.
    inflater.inflate(R.layout.view_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.internal_progess_caption;
      TextView internalProgessCaption = ViewBindings.findChildViewById(rootView, id);
      if (internalProgessCaption == null) {
        break missingId;
      }

      id = R.id.internal_progress_headline;
      TextView internalProgressHeadline = ViewBindings.findChildViewById(rootView, id);
      if (internalProgressHeadline == null) {
        break missingId;
      }

      return new ViewProgressBinding(rootView, internalProgessCaption, internalProgressHeadline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
