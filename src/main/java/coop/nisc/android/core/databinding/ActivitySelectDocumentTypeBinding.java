/*
 * Binds the document-type picker layout, whose LinearLayout root contains two TextViews, one for
 * company documents and one for customer documents. The inflate overloads lead into bind, which
 * checks both ids in turn and either returns the holder or throws naming the first id not found.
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

public final class ActivitySelectDocumentTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView companyDocuments;

  @NonNull
  public final TextView customerDocuments;

  private ActivitySelectDocumentTypeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView companyDocuments, @NonNull TextView customerDocuments) {
    this.rootView = rootView;
    this.companyDocuments = companyDocuments;
    this.customerDocuments = customerDocuments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectDocumentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches only when attachToParent is true, which then needs a non-null
   * parent.
   */
  @NonNull
  public static ActivitySelectDocumentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_document_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectDocumentTypeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the shared throw below reports the view that was missing. If
    // company_documents is absent, customer_documents is never searched.
    missingId: {
      id = R.id.company_documents;
      TextView companyDocuments = ViewBindings.findChildViewById(rootView, id);
      if (companyDocuments == null) {
        break missingId;
      }

      id = R.id.customer_documents;
      TextView customerDocuments = ViewBindings.findChildViewById(rootView, id);
      if (customerDocuments == null) {
        break missingId;
      }

      // This cast requires the layout root to be a LinearLayout.
      return new ActivitySelectDocumentTypeBinding((LinearLayout) rootView, companyDocuments,
          customerDocuments);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
