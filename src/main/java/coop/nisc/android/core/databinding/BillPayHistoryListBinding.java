/*
 * Binds the bill_pay_history_list layout, whose root is a SwipeRefreshLayout. bind looks up three
 * children by id and takes swipeContainer from the root, then passes all of them to the private
 * constructor. The first missing child ends bind with a NullPointerException naming its resource;
 * the overloads of inflate both route their root through bind.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class BillPayHistoryListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView lastUpdated;

  /**
   * Same object as rootView and getRoot(); it is filled by a cast, not a lookup.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private BillPayHistoryListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull View divider, @NonNull TextView lastUpdated,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.divider = divider;
    this.lastUpdated = lastUpdated;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillPayHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillPayHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the root's layout params; the root joins parent through addView,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.bill_pay_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillPayHistoryListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Children are checked in the order content_container, divider, last_updated; the first
      // absent one is the id reported.
      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as plain View, so any widget class under R.id.divider satisfies the lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.last_updated;
      TextView lastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdated == null) {
        break missingId;
      }

      // A root of another class throws ClassCastException here, after all three children were
      // found.
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView;

      return new BillPayHistoryListBinding((SwipeRefreshLayout) rootView, contentContainer, divider,
          lastUpdated, swipeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
