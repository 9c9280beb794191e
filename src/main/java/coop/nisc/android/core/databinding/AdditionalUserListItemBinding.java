/*
 * Binds one row of an additional-user list: a LinearLayout root with TextViews for a user's email,
 * name and status. inflate with no parent produces a detached row. The three-argument form lets a
 * container supply layout params and attach the row on request. bind resolves the three ids in
 * order and throws naming the first absent one.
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

public final class AdditionalUserListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView additionalUserEmailText;

  @NonNull
  public final TextView additionalUserNameText;

  @NonNull
  public final TextView additionalUserStatusText;

  private AdditionalUserListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView additionalUserEmailText, @NonNull TextView additionalUserNameText,
      @NonNull TextView additionalUserStatusText) {
    this.rootView = rootView;
    this.additionalUserEmailText = additionalUserEmailText;
    this.additionalUserNameText = additionalUserNameText;
    this.additionalUserStatusText = additionalUserStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdditionalUserListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false the row is returned unattached; when true, parent must be
   * non-null.
   */
  @NonNull
  public static AdditionalUserListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.additional_user_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdditionalUserListItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so the throw after the block reports exactly the
    // TextView that was missing, and any views already found are dropped.
    missingId: {
      id = R.id.additional_user_email_text;
      TextView additionalUserEmailText = ViewBindings.findChildViewById(rootView, id);
      if (additionalUserEmailText == null) {
        break missingId;
      }

      id = R.id.additional_user_name_text;
      TextView additionalUserNameText = ViewBindings.findChildViewById(rootView, id);
      if (additionalUserNameText == null) {
        break missingId;
      }

      id = R.id.additional_user_status_text;
      TextView additionalUserStatusText = ViewBindings.findChildViewById(rootView, id);
      if (additionalUserStatusText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new AdditionalUserListItemBinding((LinearLayout) rootView, additionalUserEmailText,
          additionalUserNameText, additionalUserStatusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
