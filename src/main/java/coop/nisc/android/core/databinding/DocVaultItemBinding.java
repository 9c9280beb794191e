/*
 * Wraps the doc_vault_item layout in typed view references, either by inflating it or by binding
 * an existing view tree. inflate loads the layout without attaching it, adds it to the parent only
 * when asked, and then hands the root to bind. bind looks up each required child by id and fails
 * fast with a NullPointerException naming the first missing id, so every public view field is
 * non-null once a binding exists. The root LinearLayout is reachable twice, through getRoot and
 * through the root field, and both hold the same object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;

public final class DocVaultItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allAccounts;

  @NonNull
  public final TextView date;

  @NonNull
  public final ConstraintLayout documentCont;

  @NonNull
  public final ContentEmptyProgressView imageLoading;

  @NonNull
  public final TextView name;

  /**
   * Same object as rootView, because bind casts the root view into both.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Private, so a binding can only come from bind, which has already checked every view.
   */
  private DocVaultItemBinding(@NonNull LinearLayout rootView, @NonNull TextView allAccounts,
      @NonNull TextView date, @NonNull ConstraintLayout documentCont,
      @NonNull ContentEmptyProgressView imageLoading, @NonNull TextView name,
      @NonNull LinearLayout root, @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.allAccounts = allAccounts;
    this.date = date;
    this.documentCont = documentCont;
    this.imageLoading = imageLoading;
    this.name = name;
    this.root = root;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocVaultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocVaultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false keeps the view
    // detached until the explicit addView below. When attachToParent is true, parent must be
    // non-null, or addView fails.
    View root = inflater.inflate(R.layout.doc_vault_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocVaultItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named.
    int id;
    // Lookups run in field order, so if both date and name are missing, the error names date.
    missingId: {
      id = R.id.all_accounts;
      TextView allAccounts = ViewBindings.findChildViewById(rootView, id);
      if (allAccounts == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.document_cont;
      ConstraintLayout documentCont = ViewBindings.findChildViewById(rootView, id);
      if (documentCont == null) {
        break missingId;
      }

      id = R.id.image_loading;
      ContentEmptyProgressView imageLoading = ViewBindings.findChildViewById(rootView, id);
      if (imageLoading == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root view fills this role itself, so it is cast rather than searched for. A root that
      // is not a LinearLayout throws ClassCastException here, before thumbnail is checked.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      return new DocVaultItemBinding((LinearLayout) rootView, allAccounts, date, documentCont,
          imageLoading, name, root, thumbnail);
    }
    // getResourceName turns the int id into package:type/name form, so a missing thumbnail gives a
    // message ending in id/thumbnail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
