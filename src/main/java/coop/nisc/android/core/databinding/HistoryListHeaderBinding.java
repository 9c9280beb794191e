/*
 * Wraps the history_list_header layout, whose root LinearLayout is also exposed as the container
 * field, together with three TextViews found by id. Inflation always goes through bind, which
 * checks the children in a fixed order and throws a NullPointerException naming the first missing
 * id.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class HistoryListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountDetailsLabel;

  @NonNull
  public final LinearLayout container;

  /**
   * Looked up with the platform id android.R.id.empty, not an id from the module's own R class.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final TextView historyHeader;

  private HistoryListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountDetailsLabel, @NonNull LinearLayout container,
      @NonNull TextView empty, @NonNull TextView historyHeader) {
    this.rootView = rootView;
    this.accountDetailsLabel = accountDetailsLabel;
    this.container = container;
    this.empty = empty;
    this.historyHeader = historyHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is attached and no parent
    // layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done by addView below, which requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.history_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryListHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.account_details_label;
      TextView accountDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsLabel == null) {
        break missingId;
      }

      // container is not looked up: it is the root itself, so getRoot and container return the
      // same object, and id is left unchanged by this step.
      LinearLayout container = (LinearLayout) rootView;

      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.history_header;
      TextView historyHeader = ViewBindings.findChildViewById(rootView, id);
      if (historyHeader == null) {
        break missingId;
      }

      return new HistoryListHeaderBinding((LinearLayout) rootView, accountDetailsLabel, container,
          empty, historyHeader);
    }
    // Reached only by a break; id then holds the lookup that returned null, for example
    // android.R.id.empty when that TextView is absent, which getResourceName renders as
    // android:id/empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
