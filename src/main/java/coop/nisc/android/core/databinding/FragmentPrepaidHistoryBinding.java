/*
 * Binds the prepaid history layout, whose root is a SwipeRefreshLayout wrapping a content
 * container, a divider and a last-updated label. Both inflate overloads end in bind. bind finds
 * each child, reads the root itself as swipeContainer, and builds the holder. A missing child
 * raises a NullPointerException naming its ID.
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

public final class FragmentPrepaidHistoryBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView lastUpdated;

  /**
   * Not a child but the root, so it refers to the same instance that getRoot returns.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private FragmentPrepaidHistoryBinding(@NonNull SwipeRefreshLayout rootView,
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
  public static FragmentPrepaidHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrepaidHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params for the root. Attaching happens below
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_prepaid_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrepaidHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and a null result breaks to the throw, so the first missing
    // view in the order content container, divider, last-updated label is reported. For example,
    // with no divider, R.id.divider is named and the label is never searched.
    missingId: {
      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.last_updated;
      TextView lastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdated == null) {
        break missingId;
      }

      // Taken by cast, not by lookup, so id is untouched. This step comes after the three lookups,
      // so a missing child is reported before a wrong root type would raise ClassCastException.
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView;

      // The same root is passed both as rootView and as swipeContainer.
      return new FragmentPrepaidHistoryBinding((SwipeRefreshLayout) rootView, contentContainer,
          divider, lastUpdated, swipeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
