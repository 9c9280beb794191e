/*
 * Binds the usage home screen, whose root is a ContentEmptyProgressView holding a
 * SwipeRefreshLayout and a FrameLayout. Only two children are looked up by id. The third field,
 * usageProgressSwitcher, is the root itself, so bind requires rootView to be a
 * ContentEmptyProgressView.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;

public final class UsageHomeScreenBinding implements ViewBinding {
  @NonNull
  private final ContentEmptyProgressView rootView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final FrameLayout usageAnalysisDashboardDashFragCont;

  /**
   * The same object as rootView. It gives callers a named field for the root alongside getRoot.
   */
  @NonNull
  public final ContentEmptyProgressView usageProgressSwitcher;

  private UsageHomeScreenBinding(@NonNull ContentEmptyProgressView rootView,
      @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull FrameLayout usageAnalysisDashboardDashFragCont,
      @NonNull ContentEmptyProgressView usageProgressSwitcher) {
    this.rootView = rootView;
    this.swipeContainer = swipeContainer;
    this.usageAnalysisDashboardDashFragCont = usageAnalysisDashboardDashFragCont;
    this.usageProgressSwitcher = usageProgressSwitcher;
  }

  @Override
  @NonNull
  public ContentEmptyProgressView getRoot() {
    return rootView;
  }

  @NonNull
  public static UsageHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsageHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true with a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.usage_home_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsageHomeScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.usage_analysis_dashboard_dash_frag_cont;
      FrameLayout usageAnalysisDashboardDashFragCont = ViewBindings.findChildViewById(rootView, id);
      if (usageAnalysisDashboardDashFragCont == null) {
        break missingId;
      }

      // No lookup here: the root itself fills this field through a direct cast, and a root of any
      // other type throws a ClassCastException.
      ContentEmptyProgressView usageProgressSwitcher = (ContentEmptyProgressView) rootView;

      return new UsageHomeScreenBinding((ContentEmptyProgressView) rootView, swipeContainer,
          usageAnalysisDashboardDashFragCont, usageProgressSwitcher);
    }
    // Reached only when one of the two looked-up children is missing; id holds whichever was
    // missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
