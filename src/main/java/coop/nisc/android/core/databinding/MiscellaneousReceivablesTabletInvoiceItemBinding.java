/*
 * Holds typed references for the miscellaneous_receivables_tablet_invoice_item layout: a
 * RelativeLayout root with four TextViews and a TagPanel. inflate builds the view tree and passes
 * its root to bind. bind resolves the five children by ID in a fixed order and builds the binding
 * only when all are present. Otherwise it throws a NullPointerException carrying the resource name
 * of the first missing view.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.TagPanel;

public final class MiscellaneousReceivablesTabletInvoiceItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView number;

  @NonNull
  public final TagPanel tagPanel;

  /**
   * Private, so instances exist only through bind, after every child lookup has succeeded.
   */
  private MiscellaneousReceivablesTabletInvoiceItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView amount, @NonNull TextView date, @NonNull TextView description,
      @NonNull TextView number, @NonNull TagPanel tagPanel) {
    this.rootView = rootView;
    this.amount = amount;
    this.date = date;
    this.description = description;
    this.number = number;
    this.tagPanel = tagPanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiscellaneousReceivablesTabletInvoiceItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiscellaneousReceivablesTabletInvoiceItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false; when attachToParent is true the root
    // is added below instead, which requires a non-null parent.
    View root = inflater.inflate(R.layout.miscellaneous_receivables_tablet_invoice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiscellaneousReceivablesTabletInvoiceItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so on a break it identifies exactly which child was
    // absent. For example, if amount and date exist but description does not, the break happens at
    // the third step with id equal to R.id.description.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.tag_panel;
      // findChildViewById returns a generic type, so a view with this ID that is not a TagPanel
      // fails here with ClassCastException rather than producing null.
      TagPanel tagPanel = ViewBindings.findChildViewById(rootView, id);
      if (tagPanel == null) {
        break missingId;
      }

      // The root must really be a RelativeLayout, or this cast throws ClassCastException.
      return new MiscellaneousReceivablesTabletInvoiceItemBinding((RelativeLayout) rootView, amount,
          date, description, number, tagPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
