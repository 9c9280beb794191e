/*
 * Binds the tabbed manage-notifications layout, whose root is a ContentEmptyProgressView holding a
 * CustomTabLayout and a ViewPager2. inflate builds the tree, and bind looks up the two children,
 * failing with the first missing id.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;
import coop.nisc.android.core.ui.widget.CustomTabLayout;

public final class FragmentManageNotificationsBinding implements ViewBinding {
  @NonNull
  private final ContentEmptyProgressView rootView;

  /**
   * Same object as the root. bind takes it by casting rootView rather than by an id lookup, so
   * this field and getRoot() return one view.
   */
  @NonNull
  public final ContentEmptyProgressView messengerDataLoadingIndicator;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentManageNotificationsBinding(@NonNull ContentEmptyProgressView rootView,
      @NonNull ContentEmptyProgressView messengerDataLoadingIndicator,
      @NonNull CustomTabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.messengerDataLoadingIndicator = messengerDataLoadingIndicator;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ContentEmptyProgressView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from returning parent; attaching, when asked for, is done just
    // below.
    View root = inflater.inflate(R.layout.fragment_manage_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageNotificationsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // No id lookup has run before this cast, so a root of the wrong type throws
      // ClassCastException before any missing-view check.
      ContentEmptyProgressView messengerDataLoadingIndicator = (ContentEmptyProgressView) rootView;

      id = R.id.tab_layout;
      CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casts rootView again; it already passed the same cast above, so this one cannot fail.
      return new FragmentManageNotificationsBinding((ContentEmptyProgressView) rootView,
          messengerDataLoadingIndicator, tabLayout, viewPager);
    }
    // At this point id is either tab_layout or view_pager, the only two ids bind looks up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
