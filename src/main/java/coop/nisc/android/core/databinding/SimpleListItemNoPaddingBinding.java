/*
 * Binds the simple_list_item_no_padding layout, whose root is itself a TextView, so bind does no
 * child lookups. inflate builds the view and bind wraps it, returning an object whose root and
 * spinnerText are the same view.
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

public final class SimpleListItemNoPaddingBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView spinnerText;

  private SimpleListItemNoPaddingBinding(@NonNull TextView rootView, @NonNull TextView spinnerText) {
    this.rootView = rootView;
    this.spinnerText = spinnerText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleListItemNoPaddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleListItemNoPaddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the TextView is attached afterwards so bind gets the
    // TextView, not the parent.
    View root = inflater.inflate(R.layout.simple_list_item_no_padding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleListItemNoPaddingBinding bind(@NonNull View rootView) {
    // Explicit check gives a NullPointerException naming rootView before any cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting throws ClassCastException if the layout's root is not a TextView.
    TextView spinnerText = (TextView) rootView;

    return new SimpleListItemNoPaddingBinding((TextView) rootView, spinnerText);
  }
}
