/*
 * Binds the history_list_header_with_scheduled_payments layout to the same four typed fields as
 * the plain history header: the root LinearLayout, exposed again as container, and three
 * TextViews. Both inflate overloads hand the new root to bind, which finds each TextView in a
 * fixed order and throws a NullPointerException naming the first id not found.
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

public final class HistoryListHeaderWithScheduledPaymentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountDetailsLabel;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView empty;

  @NonNull
  public final TextView historyHeader;

  private HistoryListHeaderWithScheduledPaymentsBinding(@NonNull LinearLayout rootView,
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
  public static HistoryListHeaderWithScheduledPaymentsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the inflated root has no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryListHeaderWithScheduledPaymentsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters since attachToRoot is false; with
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.history_list_header_with_scheduled_payments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryListHeaderWithScheduledPaymentsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each lookup first stores its id so the failure message can name it; if
      // account_details_label is missing, the method breaks here before any other view is checked.
      id = R.id.account_details_label;
      TextView accountDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsLabel == null) {
        break missingId;
      }

      // The root itself serves as container rather than a child found by id, so this step cannot
      // break out and needs no id.
      LinearLayout container = (LinearLayout) rootView;

      // Uses the platform android.R.id.empty, which getResourceName reports under the android
      // package if this view is missing.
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

      return new HistoryListHeaderWithScheduledPaymentsBinding((LinearLayout) rootView,
          accountDetailsLabel, container, empty, historyHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
