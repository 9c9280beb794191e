/*
 * Binds the bill_history_overview layout, whose root is a LinearLayout. bind resolves four
 * children by id and takes container from the root itself, then builds the binding. If any child
 * is absent, bind throws a NullPointerException with that view's resource name. inflate sends its
 * result through bind, so the same checks apply to freshly inflated views.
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
import coop.nisc.android.core.ui.widget.TagPanel;

public final class BillHistoryOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView attachment;

  @NonNull
  public final TextView billingDate;

  /**
   * Same object as the root; bind casts rootView rather than looking it up, so it has no id check
   * of its own.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Declared as the project's TagPanel, so the view under R.id.tag_panel must be that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TagPanel tagPanel;

  @NonNull
  public final TextView totalDue;

  private BillHistoryOverviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView attachment,
      @NonNull TextView billingDate, @NonNull LinearLayout container,
      @NonNull TagPanel tagPanel, @NonNull TextView totalDue) {
    this.rootView = rootView;
    this.attachment = attachment;
    this.billingDate = billingDate;
    this.container = container;
    this.tagPanel = tagPanel;
    this.totalDue = totalDue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillHistoryOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillHistoryOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; attaching is left to the addView below, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.bill_history_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillHistoryOverviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.attachment;
      ImageView attachment = ViewBindings.findChildViewById(rootView, id);
      if (attachment == null) {
        break missingId;
      }

      id = R.id.billing_date;
      TextView billingDate = ViewBindings.findChildViewById(rootView, id);
      if (billingDate == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException before tag_panel and total_due are searched, even if one of them is
      // also missing.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tag_panel;
      TagPanel tagPanel = ViewBindings.findChildViewById(rootView, id);
      if (tagPanel == null) {
        break missingId;
      }

      // R.id.total_due is also bound as a ScrollingTextView in the payment summary binding.
      // Lookups here stay within this rootView, so only this layout's view decides the type.
      id = R.id.total_due;
      TextView totalDue = ViewBindings.findChildViewById(rootView, id);
      if (totalDue == null) {
        break missingId;
      }

      return new BillHistoryOverviewBinding((LinearLayout) rootView, attachment, billingDate,
          container, tagPanel, totalDue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
