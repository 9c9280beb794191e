/*
 * Binds the manage-account layout, whose root is a ContentEmptyProgressView, to a tab strip and a
 * ViewPager2. inflate builds the fragment_manage_account tree, and bind finds tab_layout and
 * view_pager among its descendants, then stores them together with the root.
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

public final class FragmentManageAccountBinding implements ViewBinding {
  @NonNull
  private final ContentEmptyProgressView rootView;

  @NonNull
  public final CustomTabLayout tabLayout;

  /**
   * Holds the same object as the private root, since bind assigns both from rootView.
   */
  @NonNull
  public final ContentEmptyProgressView userRegisterLoadingIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentManageAccountBinding(@NonNull ContentEmptyProgressView rootView,
      @NonNull CustomTabLayout tabLayout,
      @NonNull ContentEmptyProgressView userRegisterLoadingIndicator,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.userRegisterLoadingIndicator = userRegisterLoadingIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ContentEmptyProgressView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return this layout's root. Attaching to a
    // parent happens only through addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_manage_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.tab_layout;
      CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup, and placed between the two searches. If
      // tab_layout is missing this cast is never reached, and a root of another type throws
      // ClassCastException before view_pager is searched.
      ContentEmptyProgressView userRegisterLoadingIndicator = (ContentEmptyProgressView) rootView;

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentManageAccountBinding((ContentEmptyProgressView) rootView, tabLayout,
          userRegisterLoadingIndicator, viewPager);
    }
    // id names whichever of tab_layout or view_pager was not found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
