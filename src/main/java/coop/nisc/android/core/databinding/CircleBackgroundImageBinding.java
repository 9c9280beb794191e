/*
 * Binds the circle_background_image layout, whose root is a ConstraintLayout, to typed fields for
 * two images, a loading view and a label. inflate creates the layout as a standalone view and
 * attaches it to parent only on request. It then binds against that new root, so a parent is
 * optional here.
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
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;

public final class CircleBackgroundImageBinding implements ViewBinding {
  /**
   * This is the layout's own root, not the caller's parent, which is why getRoot can return the
   * narrower ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView circleBackground;

  @NonNull
  public final ContentEmptyProgressView circleImageLoading;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView label;

  private CircleBackgroundImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView circleBackground,
      @NonNull ContentEmptyProgressView circleImageLoading, @NonNull ImageView image,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.circleBackground = circleBackground;
    this.circleImageLoading = circleImageLoading;
    this.image = image;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleBackgroundImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot build layout params for the root from its XML
    // attributes, so the caller must size the view when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleBackgroundImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's root rather than parent, and bind
    // searches inside that root.
    View root = inflater.inflate(R.layout.circle_background_image, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleBackgroundImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.circle_background;
      ImageView circleBackground = ViewBindings.findChildViewById(rootView, id);
      if (circleBackground == null) {
        break missingId;
      }

      id = R.id.circle_image_loading;
      ContentEmptyProgressView circleImageLoading = ViewBindings.findChildViewById(rootView, id);
      if (circleImageLoading == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed. A view that is not a ConstraintLayout
      // therefore fails here with a ClassCastException, not with the missing-ID message.
      return new CircleBackgroundImageBinding((ConstraintLayout) rootView, circleBackground,
          circleImageLoading, image, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
