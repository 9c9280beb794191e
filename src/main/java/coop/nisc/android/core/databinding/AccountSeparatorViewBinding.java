/*
 * Binds the account_separator_view layout, whose root is itself a TextView with no children to
 * look up, so bind only checks for null and casts.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import coop.nisc.android.core.R;

public final class AccountSeparatorViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private AccountSeparatorViewBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSeparatorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSeparatorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created detached even when a parent is given. The parent only supplies layout params, and
    // addView attaches the view when attachToParent is true.
    View root = inflater.inflate(R.layout.account_separator_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSeparatorViewBinding bind(@NonNull View rootView) {
    // A null rootView fails here with a NullPointerException named for the argument, before the
    // cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // title and the root are the same TextView object, so setting text through title changes the
    // root's text.
    TextView title = (TextView) rootView;

    return new AccountSeparatorViewBinding((TextView) rootView, title);
  }
}
