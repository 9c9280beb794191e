/*
 * Binds the dialog_bill_pdf_download layout: eleven TextViews under a LinearLayout root. bind
 * finds each one by ID in field order and throws at the first missing view. inflate builds the
 * tree, attaches it to parent only on request, and then delegates to bind. Every field of a
 * returned binding is non-null.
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

public final class DialogBillPdfDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView deleteBill;

  @NonNull
  public final TextView deleteInsert;

  @NonNull
  public final TextView downloadBill;

  @NonNull
  public final TextView downloadInsert;

  @NonNull
  public final TextView insertIncluded;

  @NonNull
  public final TextView reDownloadBill;

  @NonNull
  public final TextView reDownloadInsert;

  @NonNull
  public final TextView viewAdjustments;

  @NonNull
  public final TextView viewBill;

  @NonNull
  public final TextView viewInsert;

  /**
   * The constructor is private, so bind is the only way to get an instance, and bind only calls it
   * after all eleven lookups succeed.
   */
  private DialogBillPdfDownloadBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView deleteBill, @NonNull TextView deleteInsert, @NonNull TextView downloadBill,
      @NonNull TextView downloadInsert, @NonNull TextView insertIncluded,
      @NonNull TextView reDownloadBill, @NonNull TextView reDownloadInsert,
      @NonNull TextView viewAdjustments, @NonNull TextView viewBill, @NonNull TextView viewInsert) {
    this.rootView = rootView;
    this.date = date;
    this.deleteBill = deleteBill;
    this.deleteInsert = deleteInsert;
    this.downloadBill = downloadBill;
    this.downloadInsert = downloadInsert;
    this.insertIncluded = insertIncluded;
    this.reDownloadBill = reDownloadBill;
    this.reDownloadInsert = reDownloadInsert;
    this.viewAdjustments = viewAdjustments;
    this.viewBill = viewBill;
    this.viewInsert = viewInsert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBillPdfDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBillPdfDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use the parent's layout
    // parameters. Adding the view is left to the next lines, which require parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bill_pdf_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBillPdfDownloadBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id first, so a break leaves id holding the failed one. For
    // example, if re_download_bill is absent, the six lookups from date through insert_included
    // succeed, the seventh fails, and the message names re_download_bill. The later lookups do not
    // run.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.delete_bill;
      TextView deleteBill = ViewBindings.findChildViewById(rootView, id);
      if (deleteBill == null) {
        break missingId;
      }

      id = R.id.delete_insert;
      TextView deleteInsert = ViewBindings.findChildViewById(rootView, id);
      if (deleteInsert == null) {
        break missingId;
      }

      id = R.id.download_bill;
      TextView downloadBill = ViewBindings.findChildViewById(rootView, id);
      if (downloadBill == null) {
        break missingId;
      }

      id = R.id.download_insert;
      TextView downloadInsert = ViewBindings.findChildViewById(rootView, id);
      if (downloadInsert == null) {
        break missingId;
      }

      id = R.id.insert_included;
      TextView insertIncluded = ViewBindings.findChildViewById(rootView, id);
      if (insertIncluded == null) {
        break missingId;
      }

      id = R.id.re_download_bill;
      TextView reDownloadBill = ViewBindings.findChildViewById(rootView, id);
      if (reDownloadBill == null) {
        break missingId;
      }

      id = R.id.re_download_insert;
      TextView reDownloadInsert = ViewBindings.findChildViewById(rootView, id);
      if (reDownloadInsert == null) {
        break missingId;
      }

      id = R.id.view_adjustments;
      TextView viewAdjustments = ViewBindings.findChildViewById(rootView, id);
      if (viewAdjustments == null) {
        break missingId;
      }

      id = R.id.view_bill;
      TextView viewBill = ViewBindings.findChildViewById(rootView, id);
      if (viewBill == null) {
        break missingId;
      }

      id = R.id.view_insert;
      TextView viewInsert = ViewBindings.findChildViewById(rootView, id);
      if (viewInsert == null) {
        break missingId;
      }

      // Casting here throws ClassCastException if the root is not a LinearLayout. That check only
      // happens after every child has been found.
      return new DialogBillPdfDownloadBinding((LinearLayout) rootView, date, deleteBill,
          deleteInsert, downloadBill, downloadInsert, insertIncluded, reDownloadBill,
          reDownloadInsert, viewAdjustments, viewBill, viewInsert);
    }
    // Reached only through a break. getResourceName maps the stored ID to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
