/*
 * Holds the views of the navigation_list_row layout: a left image and two text views, one on the
 * left and one on the right, under a LinearLayout root. A binding comes either from inflate, which
 * delegates to bind, or from bind called directly on an already inflated view. bind confirms that
 * all three children exist before calling the private constructor.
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
 * The Class NavigationListRowBinding
 * 
 * ViewBinding to access a layout resource.
 */
public final class NavigationListRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView navigationListRowLeftImg;

  @NonNull
  public final TextView navigationListRowLeftText;

  @NonNull
  public final TextView navigationListRowRightText;

  /**
   * Private, so instances come only from bind, after every view has been checked as present.
   */
  private NavigationListRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView navigationListRowLeftImg,
      @NonNull TextView navigationListRowLeftText,
      @NonNull TextView navigationListRowRightText) {
    this.rootView = rootView;
    this.navigationListRowLeftImg = navigationListRowLeftImg;
    this.navigationListRowLeftText = navigationListRowLeftText;
    this.navigationListRowRightText = navigationListRowRightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // The row is neither attached nor given layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the row's own root. If it were told to attach, it
    // would return the parent instead, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.navigation_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationListRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out with id set to that view's id. For example, when the left
    // image is present but the left text is not, id is R.id.navigation_list_row_left_text and the
    // exception names it.
    missingId: {
      id = R.id.navigation_list_row_left_img;
      ImageView navigationListRowLeftImg = ViewBindings.findChildViewById(rootView, id);
      if (navigationListRowLeftImg == null) {
        break missingId;
      }

      id = R.id.navigation_list_row_left_text;
      TextView navigationListRowLeftText = ViewBindings.findChildViewById(rootView, id);
      if (navigationListRowLeftText == null) {
        break missingId;
      }

      id = R.id.navigation_list_row_right_text;
      TextView navigationListRowRightText = ViewBindings.findChildViewById(rootView, id);
      if (navigationListRowRightText == null) {
        break missingId;
      }

      return new NavigationListRowBinding((LinearLayout) rootView, navigationListRowLeftImg,
          navigationListRowLeftText, navigationListRowRightText);
    }
    // getResourceName turns the integer id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
