/*
 * Binds the home_gadget layout: a LinearLayout root holding an icon, an EllipsizingTextView title
 * and a ProgressBar. Both inflate overloads pass the new root to bind, which finds the three
 * children by id in order and stops at the first one missing with a NullPointerException naming
 * its resource id.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.EllipsizingTextView;

public final class HomeGadgetBinding implements ViewBinding {
  /**
   * Set only by bind from the view it was given; getRoot returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView homeGadgetIcon;

  @NonNull
  public final EllipsizingTextView homeGadgetTitle;

  @NonNull
  public final ProgressBar progress;

  private HomeGadgetBinding(@NonNull LinearLayout rootView, @NonNull ImageView homeGadgetIcon,
      @NonNull EllipsizingTextView homeGadgetTitle, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.homeGadgetIcon = homeGadgetIcon;
    this.homeGadgetTitle = homeGadgetTitle;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeGadgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeGadgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true; the optional addView below attaches it
    // and fails on a null parent.
    View root = inflater.inflate(R.layout.home_gadget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeGadgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Storing each id before its lookup lets the failure path name the missing view; if
      // home_gadget_icon is absent, the title and progress bar are never checked.
      id = R.id.home_gadget_icon;
      ImageView homeGadgetIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeGadgetIcon == null) {
        break missingId;
      }

      id = R.id.home_gadget_title;
      // Assigning to EllipsizingTextView means a view with this id of another class throws
      // ClassCastException instead of the missing-id error.
      EllipsizingTextView homeGadgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeGadgetTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed, so a missing child
      // is reported before any ClassCastException.
      return new HomeGadgetBinding((LinearLayout) rootView, homeGadgetIcon, homeGadgetTitle,
          progress);
    }
    // id here is the lookup that returned null; getResourceName expands it to its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
