/*
 * Wraps the views of the provider_entry layout: inflate builds the view tree, and bind looks up
 * the provider and user text views and the trash_can image under the root, then keeps them in
 * final fields. Both inflate overloads end in bind. A layout missing any of the three ids
 * therefore fails at once with an exception, and no binding is built with a null field.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class ProviderEntryBinding implements ViewBinding {
  /**
   * Same view object that getRoot returns. bind casts the passed root to ConstraintLayout only
   * after all lookups succeed, so a layout with another top element type throws
   * ClassCastException.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextView provider;

  @NonNull public final ImageView trashCan;

  @NonNull public final TextView user;

  private ProviderEntryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView provider,
      @NonNull ImageView trashCan, @NonNull TextView user) {
    this.rootView = rootView;
    this.provider = provider;
    this.trashCan = trashCan;
    this.user = user;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProviderEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProviderEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view itself below, so inflate returns the new
    // item rather than parent. Passing parent still lets the inflater build layout params for it.
    // With attachToParent true and parent null, addView throws.
    View root = inflater.inflate(R.layout.provider_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProviderEntryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.provider;
      TextView provider = ViewBindings.findChildViewById(rootView, id);
      if (provider == null) {
        break missingId;
      }

      id = R.id.trash_can;
      ImageView trashCan = ViewBindings.findChildViewById(rootView, id);
      if (trashCan == null) {
        break missingId;
      }

      id = R.id.user;
      TextView user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      return new ProviderEntryBinding((ConstraintLayout) rootView, provider, trashCan, user);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
