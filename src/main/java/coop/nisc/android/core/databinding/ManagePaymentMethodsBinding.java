/*
 * Binds the manage_payment_methods layout to typed fields: a LinearLayout root with a
 * disabled_note TextView, a note_container LinearLayout and a payment_method_holder RecyclerView
 * below it. The inflate overloads inflate the layout and pass the root to bind. bind looks up the
 * three ids in that order and builds the holder only when all are found; otherwise it throws
 * naming the first missing id.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class ManagePaymentMethodsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView disabledNote;

  /**
   * Looked up separately from disabledNote; bind does not check how the two views are nested.
   */
  @NonNull
  public final LinearLayout noteContainer;

  @NonNull
  public final RecyclerView paymentMethodHolder;

  private ManagePaymentMethodsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView disabledNote, @NonNull LinearLayout noteContainer,
      @NonNull RecyclerView paymentMethodHolder) {
    this.rootView = rootView;
    this.disabledNote = disabledNote;
    this.noteContainer = noteContainer;
    this.paymentMethodHolder = paymentMethodHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManagePaymentMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManagePaymentMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated root for bind; attaching is done by addView below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.manage_payment_methods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManagePaymentMethodsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.disabled_note;
      TextView disabledNote = ViewBindings.findChildViewById(rootView, id);
      if (disabledNote == null) {
        break missingId;
      }

      id = R.id.note_container;
      LinearLayout noteContainer = ViewBindings.findChildViewById(rootView, id);
      if (noteContainer == null) {
        break missingId;
      }

      id = R.id.payment_method_holder;
      RecyclerView paymentMethodHolder = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodHolder == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after all three lookups, so a wrong root type surfaces only
      // once every id was found.
      return new ManagePaymentMethodsBinding((LinearLayout) rootView, disabledNote, noteContainer,
          paymentMethodHolder);
    }
    // Example: with disabled_note found and note_container missing, id is R.id.note_container, the
    // message names it, and payment_method_holder is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
