/*
 * Binds the advanced notifications layout: a LinearLayout root with one ListView of categories.
 * inflate builds the tree, and bind finds the single list by id before the private constructor
 * stores both views.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentManagedNotificationsAdvancedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child this binding exposes; bind fails if the layout lacks it.
   */
  @NonNull
  public final ListView advancedModeCategoryList;

  private FragmentManagedNotificationsAdvancedBinding(@NonNull LinearLayout rootView,
      @NonNull ListView advancedModeCategoryList) {
    this.rootView = rootView;
    this.advancedModeCategoryList = advancedModeCategoryList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManagedNotificationsAdvancedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManagedNotificationsAdvancedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return the layout root instead of parent; when attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_managed_notifications_advanced, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManagedNotificationsAdvancedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // The only lookup, so any missing-view error from bind names advanced_mode_category_list.
      id = R.id.advanced_mode_category_list;
      ListView advancedModeCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (advancedModeCategoryList == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after the list is found, so a missing list is reported
      // before a wrong root type.
      return new FragmentManagedNotificationsAdvancedBinding((LinearLayout) rootView,
          advancedModeCategoryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
