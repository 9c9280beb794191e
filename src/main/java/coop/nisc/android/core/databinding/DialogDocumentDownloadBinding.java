/*
 * Binds the dialog_document_download layout: four TextViews under a LinearLayout root. bind looks
 * the views up in field order, and inflate builds the tree before calling bind. The first view
 * that is not found stops the lookups and raises an exception naming its ID, so a returned binding
 * has all four fields set.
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

public final class DialogDocumentDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView documentName;

  @NonNull
  public final TextView reDownload;

  /**
   * Named view, so inside this class it hides nothing, but in bind the local of the same name
   * holds the child found by that ID.
   */
  @NonNull
  public final TextView view;

  private DialogDocumentDownloadBinding(@NonNull LinearLayout rootView, @NonNull TextView delete,
      @NonNull TextView documentName, @NonNull TextView reDownload, @NonNull TextView view) {
    this.rootView = rootView;
    this.delete = delete;
    this.documentName = documentName;
    this.reDownload = reDownload;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDocumentDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDocumentDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; the next lines add it when asked. A null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_document_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDocumentDownloadBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break leaves it naming the failed view. For example,
    // if delete and document_name exist but re_download does not, the message names re_download
    // and view is never looked up.
    missingId: {
      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.document_name;
      TextView documentName = ViewBindings.findChildViewById(rootView, id);
      if (documentName == null) {
        break missingId;
      }

      id = R.id.re_download;
      TextView reDownload = ViewBindings.findChildViewById(rootView, id);
      if (reDownload == null) {
        break missingId;
      }

      id = R.id.view;
      TextView view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogDocumentDownloadBinding((LinearLayout) rootView, delete, documentName,
          reDownload, view);
    }
    // Turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
